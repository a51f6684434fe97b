/*
 * Drives the community posting flow under Robolectric against a local TestServer, with user 5
 * logged in as tok-5. Each test opens PublishVerifyActivity with an intent made by
 * Navigator.openPublishVerify and answers its getAddCfg check; an allowed check leads into the
 * editor and a refused one keeps the verify screen open. The screens are chained by hand: each
 * started intent is read from the shadow of the previous activity and built again, and results are
 * passed back with receiveResult. The dialog helpers at the end search the view trees of shown
 * dialogs for a given text, so the tests can wait for a prompt and press its button.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.utils.Navigator;

/** Posting to the community: the publish check, the editor with a topic, text and a picture, then save. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {
    /**
     * A new server for each test, closed in tearDown, so one test's replies and recorded requests
     * never reach another.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Logged in before any screen is built; the token tok-5 is what the request checks below
        // look for.
        TestServer.login(5, "tok-5");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Navigator only starts an activity, so the intent is taken from a throwaway host's shadow
     * instead of being launched. This lets the test build the verify screen with exactly the
     * intent the app would use.
     */
    private Intent publishIntent(int type) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openPublishVerify(from, type);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Builds the getAddCfg reply in which only canAdd changes. With canSendNum 3 and
     * surplusSendNum 0, the refused case must show 3 allowed and 0 left, and the tip text comes
     * from sendRule.
     */
    private static String verify(int canAdd) {
        return "{\"status\":\"success\",\"data\":{\"canAdd\":" + canAdd + ",\"timeLimit\":0,\"canSendNum\":3,"
                + "\"surplusSendNum\":0,\"sendRule\":\"be kind\",\"sendMinLevel\":0,\"myUserInfo\":{\"id\":5,\"userlock\":0}}}";
    }

    @Test
    public void writesAPostWithATopicTextAndAPictureAndUploadsThePicture() throws Exception {
        // The upload is answered with a failure on purpose, so that submitting goes through the
        // refused-upload prompt rather than straight to save.
        server.reply("/app/content.php?getAddCfg", verify(1))
                .reply("/app/tags.php?tagsList", "{\"maxpage\":1,\"list\":[{\"tagname\":\"Whisky talk\"}]}")
                .reply("/app/upfile_api.php", "{\"status\":\"fail\",\"msg\":\"too big\"}");
        PublishVerifyActivity verify = Robolectric.buildActivity(PublishVerifyActivity.class, publishIntent(1)).setup().get();
        // An allowed check makes the verify screen finish by itself after starting the editor,
        // which is then read from its shadow.
        assertTrue(TestServer.await(verify::isFinishing));
        assertNotNull(server.find("/app/content.php", "action=getAddCfg", "contype=1", "token=tok-5"));
        Intent toEditor = shadowOf(verify).getNextStartedActivity();
        assertEquals(PublishPostPicTxtActivity.class.getName(), toEditor.getComponent().getClassName());

        PublishPostPicTxtActivity editor = Robolectric.buildActivity(PublishPostPicTxtActivity.class, toEditor).setup().get();
        // Submit stays disabled until both a title and content have been entered.
        assertFalse("nothing to post yet", editor.findViewById(R.id.submit).isEnabled());

        RecyclerView list = editor.findViewById(R.id.list);
        // The topic selector sits in the list's last row, so its index is getItemCount() - 1.
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.select_topic).performClick();
        Intent toTopics = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectTopicActivity.class.getName(), toTopics.getComponent().getClassName());
        SelectTopicActivity topics = Robolectric.buildActivity(SelectTopicActivity.class, toTopics).setup().get();
        BaseListFragment found = (BaseListFragment) topics.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_selector_topic_container);
        // The topic fragment loads the tag list in the background, so the test waits until its
        // adapter holds the one tag from the reply.
        assertTrue(TestServer.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
        found.getAdapter().getView(0, null, found.getListView()).findViewById(R.id.wrap).performClick();
        assertTrue(topics.isFinishing());
        // Robolectric does not pass a result between activities built separately, so the
        // selector's result code and intent are delivered to the editor by hand.
        shadowOf(editor).receiveResult(toTopics, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertEquals("Whisky talk", ((TextView) row(list, list.getAdapter().getItemCount() - 1)
                .findViewById(R.id.select_topic_txt)).getText().toString());

        ((EditText) row(list, 0).findViewById(R.id.title)).setText("My first dram");
        ((EditText) row(list, 1).findViewById(R.id.content)).setText("smoky and sweet");
        // Title in row 0 and content in row 1 together enable submit.
        assertTrue(editor.findViewById(R.id.submit).isEnabled());

        // The album intent is never launched; the test answers it directly with one Photo that
        // points at a real file.
        row(list, 1).findViewById(R.id.add_img).performClick();
        Intent toAlbum = shadowOf(editor).getNextStartedActivity();
        // A three-byte temp file, so the upload has a real path to read from.
        File picture = File.createTempFile("dram", ".jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("dram.jpg", null, picture.getPath(), 0, 10, 10, 3, 0, "image/jpeg"));
        // The photos are put under EasyPhotos.RESULT_PHOTOS, the key the editor reads the album
        // result from.
        shadowOf(editor).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));

        editor.findViewById(R.id.submit).performClick();
        // Submit uploads the picture first, and the server answers that upload with a failure.
        assertTrue(TestServer.await(() -> server.find("/app/upfile_api.php") != null));
        // The upload form carries filetype=contentimg, a part named imgFile and the token.
        assertNotNull(server.find("/app/upfile_api.php", "filetype=contentimg", "name=\"imgFile\"", "tok-5"));
        assertTrue("a refused picture upload asks before publishing", TestServer.await(() -> shown("还有图片没有上传成功,是否继续上传?")));
        // Checked while no save reply exists yet, so a save sent early would show up here.
        assertNull("nothing is saved while the user decides", server.find("action=save"));

        // The save reply is set only now, just before the user chooses to publish anyway.
        server.reply("/app/content.php?save", "{\"status\":\"success\",\"id\":31}");
        visibleDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue("publishing anyway saves the post", TestServer.await(() -> server.find("action=save") != null));
        // The saved request carries the title, the content, the chosen topic's name and the token.
        assertNotNull(server.find("/app/content.php", "action=save", "My first dram", "smoky and sweet", "Whisky talk", "tok-5"));
    }

    @Test
    public void aSecondTapOnTheFaceButtonClosesTheEmoticonBar() {
        server.reply("/app/content.php?getAddCfg", verify(1));
        PublishVerifyActivity verify = Robolectric.buildActivity(PublishVerifyActivity.class, publishIntent(1)).setup().get();
        assertTrue(TestServer.await(verify::isFinishing));
        PublishPostPicTxtActivity editor = Robolectric.buildActivity(PublishPostPicTxtActivity.class,
                shadowOf(verify).getNextStartedActivity()).setup().get();
        RecyclerView list = editor.findViewById(R.id.list);
        // The title field must take focus before the face button is pressed; the assert makes sure
        // it did.
        assertTrue(row(list, 0).findViewById(R.id.title).requestFocus());

        View bar = editor.findViewById(R.id.face_wrap);
        // The first press shows the emoticon bar and the second press below hides it again.
        editor.findViewById(R.id.face_btn).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        editor.findViewById(R.id.face_btn).performClick();
        assertEquals("the bar makes way for the keyboard", View.GONE, bar.getVisibility());
    }

    /**
     * Returns the first showing dialog that contains the publish-anyway text. If none does, it
     * throws an AssertionError with a message, so the test fails clearly instead of with a null
     * dereference.
     */
    private static Dialog visibleDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), "继续发布")) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog offers to publish anyway");
    }

    /**
     * The same search for any text, but it returns false instead of failing, so it can be polled
     * with TestServer.await.
     */
    private static boolean shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search of the view tree. A TextView matches only when its whole text equals the
     * given string, not when it merely contains it.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list row at the position (header and footer count), scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // A view holder exists only after the list has laid out the scrolled position, so the test
        // waits for it before reading itemView.
        list.scrollToPosition(position);
        assertTrue(TestServer.await(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void whenPostingIsNotAllowedTheRequirementsAreShownAndNoEditorOpens() {
        server.reply("/app/content.php?getAddCfg", verify(0));
        PublishVerifyActivity verify = Robolectric.buildActivity(PublishVerifyActivity.class, publishIntent(1)).setup().get();
        TextView left = verify.findViewById(R.id.count_txt);
        assertTrue(TestServer.await(() -> "剩余0贴".equals(left.getText().toString())));
        assertEquals("今日可发3贴", ((TextView) verify.findViewById(R.id.count_all_txt)).getText().toString());
        assertEquals("be kind", ((TextView) verify.findViewById(R.id.tip)).getText().toString());
        assertFalse(verify.isFinishing());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }
}
