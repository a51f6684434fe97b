/*
 * Robolectric tests that walk the app's start path as a user would. The first test accepts the
 * consent dialog, pages through the first-run guide, lands on MainActivity and switches tabs. The
 * second test declines consent and checks that nothing else starts. After every click the tests
 * drain the main looper with idle(), so work the screens post runs before the asserts look at it.
 * Each started activity is read from the Robolectric shadow, and the next screen is built from
 * that same intent. NATIVE graphics mode makes drawing real, so the saved picture shows the screen
 * rather than a blank bitmap.
 */
package cn.landania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.ui.BbsFragment2;
import cn.landania.app.ui.MainActivity;
import cn.landania.app.ui.StartActivity;
import cn.landania.app.ui.TradeHomeFragment;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.widget.dialog.ProtectionDialog;

/**
 * The start job, as the launcher runs it: the consent dialog first, then the first-run guide,
 * then the main screen with its five tabs. It also serves as the README's start command: it
 * prints each step and saves a picture of the main screen under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void consentThenGuideThenMainScreenWithFiveTabs() throws Exception {
        // setup() runs create, start and resume, so the consent dialog has already been shown once
        // the looper is drained.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        step("StartActivity started by the launcher");

        // The dialog is found as the most recently shown dialog rather than by a reference from
        // the activity.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue("the consent dialog comes first", consent instanceof ProtectionDialog);
        assertTrue(consent.isShowing());
        assertFalse(AppPrefs.SettingPrefs.isPersonalInfoProtected(start));
        assertEquals("the guide waits for consent", View.GONE, start.findViewById(R.id.foucs_wrap).getVisibility());
        assertNull("nothing starts before consent", shadowOf(start).getNextStartedActivity());
        step("consent dialog shown; nothing else started");

        // but2 is the accept button; the asserts below check that it stores consent and closes the
        // dialog.
        consent.findViewById(R.id.but2).performClick();
        idle();
        assertTrue(AppPrefs.SettingPrefs.isPersonalInfoProtected(start));
        assertFalse(consent.isShowing());
        step("consent accepted");

        assertEquals("first run shows the guide", View.VISIBLE, start.findViewById(R.id.foucs_wrap).getVisibility());
        ViewPager guide = start.findViewById(R.id.foucs_tab);
        assertEquals(3, guide.getAdapter().getCount());
        // Jumps straight to the third and last guide page with no animation, so the button is
        // looked up on the page being displayed.
        guide.setCurrentItem(2, false);
        idle();
        Fragment last = ((FragmentListPagerAdapter) guide.getAdapter()).getItem(2);
        View enter = last.getView().findViewById(R.id.focus_btn);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        idle();
        step("guide: last page's button pressed");

        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be read only once.
        Intent toMain = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Built from the intent StartActivity sent, so MainActivity sees the same extras it would
        // get in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        idle();
        step("MainActivity started");

        RadioGroup tabs = main.findViewById(R.id.tabs_rg);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        assertEquals(5, tabs.getChildCount());
        assertEquals(5, pager.getAdapter().getCount());
        // The first tab opens first, and its fragment is the trade home page.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((FragmentListPagerAdapter) pager.getAdapter()).getItem(0) instanceof TradeHomeFragment);

        ((RadioButton) tabs.getChildAt(3)).performClick();
        idle();
        // Clicking the fourth radio button (index 3) must move the pager to page 3, which holds
        // the community fragment.
        assertEquals("the community tab is shown", 3, pager.getCurrentItem());
        assertTrue(((FragmentListPagerAdapter) pager.getAdapter()).getItem(3) instanceof BbsFragment2);
        step("tab switched to the community tab");

        // Drawn last, so the picture shows the community tab.
        File picture = savePicture(main.getWindow().getDecorView());
        step("picture of the main screen: " + picture);
    }

    @Test
    public void decliningConsentClosesTheStartScreenAndStartsNothing() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        // but1 is the decline button; declining does not close the screen at once.
        consent.findViewById(R.id.but1).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A second dialog must be showing that is not the consent one; btn_pos confirms the
        // decline.
        assertTrue("declining asks again first", confirm != consent && confirm.isShowing());
        confirm.findViewById(R.id.btn_pos).performClick();
        idle();
        assertFalse(AppPrefs.SettingPrefs.isPersonalInfoProtected(start));
        assertTrue(start.isFinishing());
        assertEquals(View.GONE, start.findViewById(R.id.foucs_wrap).getVisibility());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    /**
     * Runs every task already due on the paused main looper without moving the clock forward.
     * Delayed posts stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fixed prefix makes the step lines easy to pick out of the test output.
     */
    private static void step(String what) {
        System.out.println("[start] " + what);
    }

    /**
     * Measures the root view with EXACTLY specs at 1080 by 1920, so the picture does not depend on
     * the emulated display size. It then lays the view out and draws it into an ARGB bitmap.
     */
    private static File savePicture(View root) throws Exception {
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so it resolves against the test's working directory; mkdirs returns
        // false when the folder already exists, and that is harmless here.
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, "main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
