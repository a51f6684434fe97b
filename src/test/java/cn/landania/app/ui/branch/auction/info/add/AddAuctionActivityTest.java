/*
 * Exercises the consignment form and the real-name verification screen under Robolectric with
 * canned replies. Each AddAuctionActivity test first gets a getAddCfg reply built by config(). Its
 * auth_realname, canAdd, sendRule and extra fields decide which gate the screen shows: the
 * agreement dialog, the real-name prompt or the e-contract prompt. Tests that pass the gates fill
 * in or load a lot and check the saveAuction request for its cid, title, price, treaty ids and
 * picture address. Pictures are chosen by returning a temp file as the picker's activity result,
 * and the verification tests reuse this through pick() and fillIdentification().
 */
package cn.landania.app.ui.branch.auction.info.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import cn.landania.app.ui.branch.auction.identification.IdentificationActivity;
import cn.landania.app.widget.dialog.AuctionAgreementDialog;

/** Sell by auction: the consign form behind the real-name, e-contract and agreement gates. */
@RunWith(RobolectricTestRunner.class)
public class AddAuctionActivityTest {
    /**
     * One treaty with id 5. treatiesIds 5 is what each successful save must send, and its title
     * appears wrapped in 《 》 as the agreement hint.
     */
    private static final String TREATIES = "\"treatiesData\":{\"treatiesIds\":\"5\",\"list\":[{\"id\":5,\"title\":\"寄售协议\",\"content\":\"条款\"}]}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Every test runs as uid 7 with token tok-7.
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        // Runs the pending main-looper tasks before the server is closed.
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
    }

    /**
     * Builds the getAddCfg body. extra is spliced in right after the treaties object, so a
     * non-empty value must begin with a comma, as the e-contract test's does. For example,
     * config(0, 0, rule, "") yields canAdd 0 and auth_realname 0, with rule as sendRule.
     */
    private static String config(int authRealname, int canAdd, String sendRule, String extra) {
        return "{\"status\":\"success\",\"data\":{\"canAdd\":" + canAdd + ",\"sendRule\":\"" + sendRule
                + "\",\"sendTips\":\"送拍须知\",\"myUserInfo\":{\"id\":7,\"auth_realname\":" + authRealname + "},"
                + TREATIES + extra + "}}";
    }

    @Test
    public void verifiedSellerAgreesAndSavesTheEditedLot() {
        // Opening with the extra ID 42 also makes the screen fetch auctView for lot 42, so the
        // form is prefilled with its title, reserve price and one already-hosted picture.
        server.reply("/content.php?getAddCfg", config(1, 1, "", ""))
                .reply("/app/auctMy.php?auctView", "{\"status\":\"success\",\"data\":{\"id\":42,\"title\":\"麦卡伦18\","
                        + "\"content_body\":\"原箱\",\"reserve_price\":\"800\",\"aType\":\"威士忌\","
                        + "\"imgdatalist\":[{\"filepath\":\"https://img.example/a.jpg\"}]}}")
                .reply("/app/content.php?saveAuction", "{\"status\":\"success\",\"msg\":\"提交成功\"}");
        Intent intent = new Intent().putExtra("ID", 42);
        AddAuctionActivity activity = Robolectric.buildActivity(AddAuctionActivity.class, intent).setup().get();

        // The config and the lot arrive as separate replies, so the wait needs both the agreement
        // dialog and the filled-in name.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AuctionAgreementDialog
                && "麦卡伦18".equals(((EditText) activity.findViewById(R.id.name)).getText().toString())));
        // The config request is sent with contype=7 and the session token.
        assertNotNull(server.find("action=getAddCfg", "contype=7", "token=tok-7"));
        assertEquals("《寄售协议》", ((TextView) activity.findViewById(R.id.agreement_hint)).getText().toString());
        assertEquals("送拍须知", ((TextView) activity.findViewById(R.id.hint_tip)).getText().toString());
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        // Pressing the dialog's button ticks the form's agreement checkbox.
        agreement.findViewById(R.id.but).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.agreement_cb)).isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.release_but).performClick();

        // The hosted picture's address is sent unchanged, and cid=42 marks the save as an edit of
        // that lot.
        assertTrue(TestServer.await(() -> server.find("action=saveAuction") != null));
        String save = server.find("action=saveAuction");
        assertTrue(save, save.contains("cid=42") && save.contains("title=麦卡伦18") && save.contains("reserve_price=800")
                && save.contains("treatiesIds=5") && save.contains("https://img.example/a.jpg"));
        assertTrue(TestServer.await(activity::isFinishing));
    }

    @Test
    public void aNewLotUploadsItsPictureThenSaves() throws Exception {
        server.reply("/content.php?getAddCfg", config(1, 1, "", ""))
                .reply("/app/upfile_api.php", "{\"status\":\"success\",\"url\":\"https://img.example/new.jpg\"}")
                .reply("/app/content.php?saveAuction", "{\"status\":\"success\",\"msg\":\"提交成功\"}");
        // With no ID extra, the screen fetches no lot, and the save must carry cid=0.
        AddAuctionActivity activity = Robolectric.buildActivity(AddAuctionActivity.class).setup().get();
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AuctionAgreementDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.name)).setText("山崎12年");
        ((EditText) activity.findViewById(R.id.description)).setText("带盒");
        ((EditText) activity.findViewById(R.id.money)).setText("600");

        RecyclerView pics = activity.findViewById(R.id.mRecyclerView);
        // Clicking the first tile's image starts the picker for a result.
        pics.getChildAt(0).findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A real temp file with a few bytes is returned, so the picked path points at a file that
        // exists.
        File picture = File.createTempFile("lot", ".jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        ArrayList<Photo> chosen = new ArrayList<>();
        chosen.add(new Photo("lot.jpg", null, picture.getPath(), 0, 10, 10, 3, 0, "image/jpeg"));
        // The selection is delivered under the keyOfEasyPhotosResult extra, as a list of
        // EasyPhotos Photo objects.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", chosen));
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.release_but).performClick();
        assertTrue(TestServer.await(() -> server.find("action=saveAuction") != null));
        // The picture is uploaded with filetype=flashbuyimg, and the save carries the address that
        // upload returned rather than the local path.
        assertNotNull(server.find("/app/upfile_api.php", "filetype=flashbuyimg"));
        String save = server.find("action=saveAuction");
        assertTrue(save, save.contains("cid=0") && save.contains("title=山崎12年") && save.contains("reserve_price=600")
                && save.contains("treatiesIds=5") && save.contains("https://img.example/new.jpg"));
    }

    @Test
    public void anUnverifiedSellerIsSentToRealNameVerification() {
        // auth_realname 0 and canAdd 0, with the rule text that the gate dialog must show.
        server.reply("/content.php?getAddCfg", config(0, 0, "发布拍品需实名认证", ""));
        AddAuctionActivity activity = Robolectric.buildActivity(AddAuctionActivity.class).setup().get();

        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("发布拍品需实名认证", ((TextView) gate.findViewById(R.id.text)).getText().toString());
        // The form's release button stays disabled while the seller is unverified.
        assertFalse(activity.findViewById(R.id.release_but).isEnabled());

        // The gate dialog's own button opens IdentificationActivity and finishes the form.
        gate.findViewById(R.id.release_but).performClick();
        assertEquals(IdentificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPendingEContractAsksToSignFirst() {
        // A fadada object with a signUrl and mustAuth 1 is appended through extra.
        server.reply("/content.php?getAddCfg", config(1, 1, "",
                ",\"fadada\":{\"signUrl\":\"https://sign.example/c\",\"mustAuth\":1}"));
        AddAuctionActivity activity = Robolectric.buildActivity(AddAuctionActivity.class).setup().get();

        // The agreement dialog and the signing prompt are both shown, so at least two dialogs are
        // expected.
        assertTrue(TestServer.await(() -> server.find("action=getAddCfg") != null
                && ShadowDialog.getShownDialogs().size() >= 2));
        // The signing prompt is the first shown dialog, at index 0, and its message is the
        // authentication3 string.
        Dialog sign = ShadowDialog.getShownDialogs().get(0);
        assertTrue(sign.isShowing());
        assertTrue(((TextView) sign.findViewById(R.id.txt_msg)).getText().toString()
                .equals(activity.getString(R.string.authentication3)));
        // The positive button opens a screen whose url extra is the signUrl.
        sign.findViewById(R.id.btn_pos).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://sign.example/c", web.getStringExtra("url"));
    }

    /**
     * Clicks a picture tile and answers the picker it starts with one three-byte temp file named
     * after name, then idles so the result is handled.
     */
    private static void pick(Activity activity, int tile, String name) throws Exception {
        activity.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile(name, ".jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        ArrayList<Photo> chosen = new ArrayList<>();
        chosen.add(new Photo(name + ".jpg", null, picture.getPath(), 0, 10, 10, 3, 0, "image/jpeg"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", chosen));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers the upload reply before the screen opens, then types a name and ID number. The
     * submit button must stay disabled until both card sides have been picked.
     */
    private IdentificationActivity fillIdentification() throws Exception {
        server.reply("/app/upfile_api.php", "{\"status\":\"success\",\"url\":\"https://img.example/card.jpg\"}");
        IdentificationActivity activity = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.name)).setText("李四");
        ((TextView) activity.findViewById(R.id.card)).setText("110101199001011234");
        assertFalse(activity.findViewById(R.id.release_but).isEnabled());
        pick(activity, R.id.img_rl1, "front");
        pick(activity, R.id.img_rl2, "back");
        assertTrue(activity.findViewById(R.id.release_but).isEnabled());
        activity.findViewById(R.id.release_but).performClick();
        return activity;
    }

    /**
     * Text of the latest dialog's tip view, where the screen shows the outcome of the submit.
     */
    private static String tip() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tipdialog_txt)).getText().toString();
    }

    @Test
    public void realNameVerificationUploadsBothSidesThenSubmitsTheTypedIdentity() throws Exception {
        server.reply("/app/member.php?submitAuth", "{\"status\":\"success\"}");
        IdentificationActivity activity = fillIdentification();

        assertTrue(TestServer.await(() -> server.find("action=submitAuth") != null));
        String submit = server.find("action=submitAuth");
        assertTrue(submit, submit.contains("realname=李四") && submit.contains("identity_card=110101199001011234")
                && submit.contains("auth_type=auth_realname") && submit.contains("token=tok-7")
                && submit.contains("https://img.example/card.jpg"));
        // Exactly two userauth uploads, one for each side of the card; both get the same reply
        // address.
        assertEquals(2, server.requests.stream().filter(r -> r.contains("filetype=userauth")).count());
        assertTrue(TestServer.await(() -> "提交成功".equals(tip())));
        assertTrue(TestServer.await(activity::isFinishing));
    }

    @Test
    public void aRefusedVerificationShowsTheServerMessageAndStays() throws Exception {
        // An error status with a msg: that msg must appear in the tip dialog, and the screen must
        // stay open.
        server.reply("/app/member.php?submitAuth", "{\"status\":\"error\",\"msg\":\"身份证号码有误\"}");
        IdentificationActivity activity = fillIdentification();

        assertTrue(TestServer.await(() -> "身份证号码有误".equals(tip())));
        assertFalse(activity.isFinishing());
    }
}
