/*
 * Robolectric tests for the profile screen: editing the nickname and the sex, opening the
 * blacklist, and logging out with and without the server's consent. Each test builds the screens
 * from the intents the previous screen started, performs the clicks, waits on the TestServer for
 * the asynchronous request, and then feeds each child screen's result back to the profile so that
 * it refreshes its labels. Before each test the user 8 with token tok-8 is logged in and saved
 * with sex male, so the profile starts out showing 男. dialogShows and hasText search the views of
 * every shown dialog for a given text.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.AppPrefs.MsgNotifyPrefs;

/** Editing the profile (nickname, sex), the blacklist and logging out, from settings → profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndLogoutTest {
    /**
     * A success reply with an empty msg, used wherever only success matters.
     */
    private static final String OK = "{\"status\":\"success\",\"msg\":\"\"}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The user returned by login is changed and saved again, so the profile reads sex male
        // from the stored user.
        User user = TestServer.login(8, "tok-8");
        user.setSex("male");
        BaseApplication.getInstance().getAccessTokenManager().saveUser(user, false);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Reaches the profile the way settings does: the profile row starts MineEditInfoActivity, and
     * the test builds it from that exact intent.
     */
    private MineEditInfoActivity openProfile() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.profile).performClick();
        Intent toProfile = shadowOf(settings).getNextStartedActivity();
        assertEquals(MineEditInfoActivity.class.getName(), toProfile.getComponent().getClassName());
        return Robolectric.buildActivity(MineEditInfoActivity.class, toProfile).setup().get();
    }

    /** Main → Mine tab → the head image, as a user opens the profile. */
    private MineEditInfoActivity openProfileFromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(4)).performClick();
        // Runs the posted work so that the pager switches pages and the Mine fragment gets its
        // view before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // The Mine fragment is taken from the pager's adapter at the same index as the tab.
        Fragment mine = ((FragmentListPagerAdapter) pager.getAdapter()).getItem(4);
        mine.getView().findViewById(R.id.head_image).performClick();
        Intent toProfile = null;
        // Drains every intent the main screen started and keeps the last one aimed at the profile,
        // so screens the main activity starts for other reasons are skipped.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            toProfile = MineEditInfoActivity.class.getName().equals(next.getComponent().getClassName()) ? next : toProfile;
        }
        assertNotNull("the head image opens the profile", toProfile);
        return Robolectric.buildActivity(MineEditInfoActivity.class, toProfile).setup().get();
    }

    @Test
    public void editNicknameAndSexSavesThemAndShowsThemOnTheProfile() {
        // reply returns the server, so both replies are registered in one chain.
        server.reply("/app/sign.php?editnickname", OK).reply("/app/sign.php?edit", OK);
        MineEditInfoActivity info = openProfileFromMineTab();
        assertEquals("tester", ((TextView) info.findViewById(R.id.nickname_txt)).getText().toString());
        assertEquals("男", ((TextView) info.findViewById(R.id.sex_txt)).getText().toString());

        info.findViewById(R.id.name).performClick();
        Intent toName = shadowOf(info).getNextStartedActivity();
        assertEquals(MineEditNameActivity.class.getName(), toName.getComponent().getClassName());
        MineEditNameActivity name = Robolectric.buildActivity(MineEditNameActivity.class, toName).setup().get();
        ((EditText) name.findViewById(R.id.mine_edit_name_name)).setText("  vintner ");
        name.findViewById(R.id.title_finish).performClick();
        assertTrue(TestServer.await(name::isFinishing));
        assertNotNull(server.find("action=editnickname", "nickname=vintner", "token=tok-8"));
        assertEquals("vintner", BaseApplication.getInstance().getUser_2().getNickname());
        // The profile updates its nickname label only when it receives the name screen's result.
        shadowOf(info).receiveResult(toName, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("vintner", ((TextView) info.findViewById(R.id.nickname_txt)).getText().toString());

        info.findViewById(R.id.sex).performClick();
        Intent toSex = shadowOf(info).getNextStartedActivity();
        assertEquals(MineEditSexActivity.class.getName(), toSex.getComponent().getClassName());
        MineEditSexActivity sex = Robolectric.buildActivity(MineEditSexActivity.class, toSex).setup().get();
        // Tapping female finishes the sex screen on its own, with no separate confirm button.
        sex.findViewById(R.id.mine_edit_sex_female).performClick();
        assertTrue(TestServer.await(sex::isFinishing));
        // Female is sent as sex=2 but stored on the user as female, and the profile shows it as 女.
        assertNotNull(server.find("action=edit", "sex=2", "token=tok-8"));
        assertEquals("female", BaseApplication.getInstance().getUser_2().getSex());
        shadowOf(info).receiveResult(toSex, Activity.RESULT_OK, shadowOf(sex).getResultIntent());
        assertEquals("女", ((TextView) info.findViewById(R.id.sex_txt)).getText().toString());
    }

    @Test
    public void anEmptyNicknameIsRefusedBeforeSending() {
        // The username extra gives the name screen its current name; the field is then overwritten
        // with blanks.
        Intent intent = new Intent().putExtra("username", "tester");
        MineEditNameActivity name = Robolectric.buildActivity(MineEditNameActivity.class, intent).setup().get();
        ((EditText) name.findViewById(R.id.mine_edit_name_name)).setText("   ");
        name.findViewById(R.id.title_finish).performClick();
        // Lets the main looper run any posted UI update before the warning view is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView warn = name.findViewById(R.id.warn_view);
        assertEquals("昵称不能为空", warn.getText().toString());
        assertEquals(View.VISIBLE, warn.getVisibility());
        // A nickname of blanks only is refused on the device, and no request is sent.
        assertNull(server.find("editnickname"));
    }

    @Test
    public void theBlacklistIsAskedWithTheLoginTokenAndListed() {
        // A one-page list with a single blocked user.
        server.reply("/app/user_relation.php?myblack", "{\"maxpage\":1,\"list\":[{\"uid\":21,\"nickname\":\"blocked\"}]}");
        MineEditInfoActivity info = openProfile();
        info.findViewById(R.id.setting_blacklist).performClick();
        Intent toList = shadowOf(info).getNextStartedActivity();
        assertEquals(UserListEditActivity.class.getName(), toList.getComponent().getClassName());

        UserListEditActivity list = Robolectric.buildActivity(UserListEditActivity.class, toList).setup().get();
        // The list screen's edit button becomes visible once the list request has been answered.
        assertTrue(TestServer.await(() -> list.findViewById(R.id.title_edit).getVisibility() == View.VISIBLE));
        // The token and page=1 appear next to each other in the request.
        assertNotNull(server.find("/app/user_relation.php", "action=myblack", "token=tok-8&page=1"));
    }

    @Test
    public void logoutAfterConfirmClearsTheUserAndTheMessageCounts() {
        server.reply("/app/sign.php?logout", OK);
        // Seeds a comment count of 3, so that the check for 0 after logout shows the counts were
        // cleared.
        MsgNotifyPrefs.addMsgCount(BaseApplication.getInstance(), MsgNotifyPrefs.commentMsgKey, 3);
        MineEditInfoActivity info = openProfile();
        assertEquals(View.VISIBLE, info.findViewById(R.id.setting_logout).getVisibility());

        info.findViewById(R.id.setting_logout).performClick();
        // Logout first shows a confirm dialog; nothing is sent until its positive button is
        // pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("action=logout")));
        confirm.findViewById(R.id.btn_pos).performClick();

        assertTrue(TestServer.await(info::isFinishing));
        assertNotNull(server.find("/app/sign.php", "action=logout", "token=tok-8"));
        assertFalse(BaseApplication.getInstance().isLogin());
        // The comment count is cleared to 0 by a successful logout.
        assertEquals(0, AppPrefs.MsgNotifyPrefs.getMsgCount(info, MsgNotifyPrefs.commentMsgKey));
        // Once logged out, the profile hides its logout row.
        assertEquals(View.GONE, info.findViewById(R.id.setting_logout).getVisibility());
    }

    @Test
    public void aRefusedLogoutKeepsTheUserLoggedIn() {
        // A refused logout whose msg should reach the user.
        server.reply("/app/sign.php?logout", "{\"status\":\"fail\",\"msg\":\"稍后再试\"}");
        MineEditInfoActivity info = openProfile();
        info.findViewById(R.id.setting_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        // The refusal text appears in some dialog, so every shown dialog is searched rather than
        // only the latest one.
        assertTrue(TestServer.await(() -> dialogShows("稍后再试")));
        assertTrue(BaseApplication.getInstance().isLogin());
        // A refused logout leaves the profile open and the user logged in.
        assertFalse(info.isFinishing());
    }

    private static boolean dialogShows(String text) {
        // Looks at every dialog the shadow recorded but counts only those still showing, so a
        // dismissed dialog with the same text does not match.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the characters only, so styled text still matches a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first search through the children; for example, a TextView nested two levels down
        // in a decor view is found through two recursive calls.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
