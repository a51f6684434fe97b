/*
 * Walks the merchant centre through its screens with canned server replies: the shop home, the
 * goods release form with picture and description, goods management, and an order from its list to
 * shipping. Screens are chained by taking the intent each one started and building the next
 * activity from it. Pictures are fed in by answering the form's picker request. Screen text is
 * checked through recursive view-tree helpers: texts flattens all TextView text, and findText,
 * findButton and findList locate views without ids. The main looper is idled after clicks so that
 * posted work runs before the next check.
 */
package cn.landania.app.ui.branch.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import cn.landania.app.ui.branch.merchants.logistics.LogisticsActivity;
import cn.landania.app.ui.branch.merchants.logistics.express.ExpressListActivity;
import cn.landania.app.ui.branch.merchants.management.ManagementActivity;
import cn.landania.app.ui.branch.merchants.order.MerchantsOrderActivity;
import cn.landania.app.ui.branch.merchants.order.details.MerchantsOrderDetailsActivity;
import cn.landania.app.ui.branch.merchants.release.ReleaseAddActivity;
import cn.landania.app.ui.branch.merchants.release.description.DescriptionActivity;

/** Merchant centre: shop home, release form, goods management, orders and shipping them. */
@RunWith(RobolectricTestRunner.class)
public class MerchantsHomeActivityTest {
    /**
     * One paid order, id 88, with status 5, which the orders list shows as waiting for shipment.
     * The amounts are consistent: 2 goods at 55 make 110, and the shipping fee of 10 brings
     * pay_money to 120.
     */
    private static final String ORDER = "{\"id\":88,\"sn\":\"SN2026\",\"order_status\":5,\"pay_money\":120,\"shipping_fee\":10,"
            + "\"consignee\":\"张三\",\"tel\":\"13800000000\",\"buyer\":{\"id\":9,\"nickname\":\"买家\"},"
            + "\"goodsList\":[{\"goods_name\":\"波尔多红酒\",\"goods_number\":2,\"goods_price\":55}]}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
    }

    /**
     * Registers a getAddCfg reply with a shop nickname and waits until the home shows that
     * nickname, so callers start with the home's first request already answered.
     */
    private MerchantsHomeActivity openHome() {
        server.reply("/content.php?getAddCfg", "{\"status\":\"success\",\"data\":{\"canAdd\":1,"
                + "\"myUserInfo\":{\"id\":7,\"nickname\":\"酒庄小铺\",\"auth_realname\":1}}}");
        MerchantsHomeActivity home = Robolectric.buildActivity(MerchantsHomeActivity.class).setup().get();
        assertTrue(TestServer.await(() -> "酒庄小铺".equals(((TextView) home.findViewById(R.id.mine_mane_tv)).getText().toString())));
        return home;
    }

    @Test
    public void homeShowsTheShopAndReleaseOpensTheGoodsForm() {
        MerchantsHomeActivity home = openHome();
        // The home asks for config with contype 2 and sends the login token.
        assertNotNull(server.find("action=getAddCfg", "contype=2", "token=tok-7"));

        home.findViewById(R.id.merchants_release_but).performClick();
        // The click makes at least one more request beyond the home's own before the form opens,
        // so the test waits for two recorded requests and then for the started activity.
        assertTrue(TestServer.await(() -> server.requests.size() >= 2));
        assertTrue(TestServer.await(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent release = shadowOf(home).getNextStartedActivity();
        assertEquals(ReleaseAddActivity.class.getName(), release.getComponent().getClassName());
        // New goods open the form with id -1, the same value the other tests pass when they build
        // the form directly.
        assertEquals(-1, release.getIntExtra("id", 0));
    }

    @Test
    public void releaseSavesTheGoodsWithItsPictureAndDescription() throws Exception {
        // The upload reply's url must show up in the save request, which shows that the save is
        // sent after the upload result.
        server.reply("/app/upfile_api.php", "{\"status\":\"success\",\"url\":\"https://img.example/goods.jpg\"}")
                .reply("/app/content.php?saveFlashbuy", "{\"status\":\"success\"}");
        MerchantsHomeActivity home = openHome();
        home.findViewById(R.id.merchants_release_but).performClick();
        assertTrue(TestServer.await(() -> shadowOf(home).peekNextStartedActivity() != null));
        ReleaseAddActivity form = Robolectric.buildActivity(ReleaseAddActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        RecyclerView pics = form.findViewById(R.id.mRecyclerView);
        // Tapping the first picture slot opens the picker, and choosePicture answers it.
        pics.getChildAt(0).findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choosePicture(form);
        ((EditText) form.findViewById(R.id.title_et)).setText("波尔多红酒");
        ((EditText) form.findViewById(R.id.money)).setText("55");
        ((EditText) form.findViewById(R.id.sum)).setText("10");
        ((EditText) form.findViewById(R.id.freight)).setText("8");

        // The description is edited in its own screen. After "完成" is tapped and the looper idles,
        // the typed text must appear in the form's description_tv.
        form.findViewById(R.id.description_but).performClick();
        DescriptionActivity description = Robolectric.buildActivity(DescriptionActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        EditText text = findText(description.getWindow().getDecorView());
        text.setText("2015年份，原瓶进口");
        findButton(description.getWindow().getDecorView(), "完成").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2015年份，原瓶进口", ((TextView) form.findViewById(R.id.description_tv)).getText().toString());

        form.findViewById(R.id.release_but).performClick();
        assertTrue(TestServer.await(() -> server.find("action=saveFlashbuy") != null));
        assertNotNull(server.find("/app/upfile_api.php", "filetype=flashbuyimg"));
        String save = server.find("action=saveFlashbuy");
        // Prices are sent as decimals, so the typed 55 and 8 arrive as 55.0 and 8.0, while the
        // stock count of 10 stays an integer.
        assertTrue(save, save.contains("title=波尔多红酒") && save.contains("price=55.0") && save.contains("goods_num=10")
                && save.contains("shipping_fee=8.0") && save.contains("https://img.example/goods.jpg")
                && save.contains("2015年份，原瓶进口") && save.contains("token=tok-7"));
        // After a successful save a dialog with the success text is shown, and the form finishes.
        assertTrue(TestServer.await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发布成功")));
        assertTrue(TestServer.await(form::isFinishing));
    }

    @Test
    public void aPriceTypedFromItsPointIsSentAndARefusedReleaseClosesTheUploadTip() throws Exception {
        // The save is refused with an error msg, which must appear in a dialog.
        server.reply("/app/upfile_api.php", "{\"status\":\"success\",\"url\":\"https://img.example/goods.jpg\"}")
                .reply("/app/content.php?saveFlashbuy", "{\"status\":\"error\",\"msg\":\"标题含违禁词\"}");
        ReleaseAddActivity form = Robolectric.buildActivity(ReleaseAddActivity.class,
                new Intent().putExtra("id", -1)).setup().get();
        ((RecyclerView) form.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choosePicture(form);
        ((EditText) form.findViewById(R.id.title_et)).setText("波尔多红酒");
        EditText money = form.findViewById(R.id.money);
        // Typing starts from the point: setText gives "." and append gives ".5", which must be
        // sent as price=0.5.
        money.setText(".");
        money.append("5");
        ((EditText) form.findViewById(R.id.sum)).setText("10");
        ((EditText) form.findViewById(R.id.freight)).setText("8");
        form.findViewById(R.id.description_but).performClick();
        DescriptionActivity description = Robolectric.buildActivity(DescriptionActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        findText(description.getWindow().getDecorView()).setText("原瓶进口");
        findButton(description.getWindow().getDecorView(), "完成").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        form.findViewById(R.id.release_but).performClick();
        assertTrue(TestServer.await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("标题含违禁词")));
        assertTrue(server.find("action=saveFlashbuy").contains("price=0.5"));
        // Once the save is refused, no dialog still showing may contain the picture-upload tip
        // text.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(!shown.isShowing() || !texts(shown.getWindow().getDecorView()).contains("正在上传图片"));
        }
    }

    @Test
    public void releaseFormRefusesGoodsWithoutATitle() {
        ReleaseAddActivity form = Robolectric.buildActivity(ReleaseAddActivity.class,
                new Intent().putExtra("id", -1)).setup().get();
        // An empty form never reaches the server. The title prompt is shown first.
        form.findViewById(R.id.release_but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).contains("请输入发布商品标题"));
    }

    @Test
    public void managementListsTheApprovedGoods() {
        server.reply("/app/conlist.php?conList", "{\"status\":\"success\",\"maxpage\":1,\"list\":[{\"id\":5,\"title\":\"波尔多红酒\","
                + "\"price\":55,\"goods_num\":10}]}");
        MerchantsHomeActivity home = openHome();
        home.findViewById(R.id.merchants_management_but).performClick();
        Intent toManagement = shadowOf(home).getNextStartedActivity();
        assertEquals(ManagementActivity.class.getName(), toManagement.getComponent().getClassName());

        ManagementActivity management = Robolectric.buildActivity(ManagementActivity.class, toManagement).setup().get();
        assertTrue(TestServer.await(() -> texts(management.getWindow().getDecorView()).contains("波尔多红酒")));
        // Management lists only approved goods of contype 2 for the logged-in token.
        assertNotNull(server.find("action=conList", "contype=2", "audit=pass", "token=tok-7"));
    }

    @Test
    public void aPaidOrderIsShippedFromItsDetails() {
        server.reply("/app/order.php?sellList", "{\"status\":\"success\",\"maxpage\":1,\"list\":[" + ORDER + "]}")
                .reply("/app/order.php?getorder", "{\"status\":\"success\",\"data\":" + ORDER + "}")
                .reply("/app/shipping.php?getlist", "{\"status\":\"success\",\"list\":[{\"id\":3,\"shipping_name\":\"顺丰速运\"}]}")
                .reply("/app/order.php?shippingorder", "{\"status\":\"success\"}");
        MerchantsHomeActivity home = openHome();
        // The orders list is built from the intent the home started, and it must show the sn with
        // its prefix and the waiting-for-shipment state of status 5.
        home.findViewById(R.id.merchants_order_but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toOrders = shadowOf(home).getNextStartedActivity();
        MerchantsOrderActivity orders = Robolectric.buildActivity(MerchantsOrderActivity.class, toOrders).setup().get();

        assertTrue(TestServer.await(() -> texts(orders.getWindow().getDecorView()).contains("订单编号SN2026")));
        assertNotNull(server.find("action=sellList", "token=tok-7"));
        assertTrue(texts(orders.getWindow().getDecorView()).contains("待发货"));

        // The goods rows have no id, so the list is found by its text before the first row's rl
        // view is tapped to open the details.
        RecyclerView goods = findList(orders.getWindow().getDecorView(), "波尔多红酒");
        goods.getChildAt(0).findViewById(R.id.rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toDetails = shadowOf(orders).getNextStartedActivity();
        assertEquals(MerchantsOrderDetailsActivity.class.getName(), toDetails.getComponent().getClassName());

        MerchantsOrderDetailsActivity details = Robolectric.buildActivity(MerchantsOrderDetailsActivity.class, toDetails).setup().get();
        // Waits for the details to load order 88, at which point the delivery button shows the
        // ship-now text.
        assertTrue(TestServer.await(() -> "立即发货".equals(((TextView) details.findViewById(R.id.delivery_but)).getText().toString())));
        assertNotNull(server.find("action=getorder", "orderid=88"));
        details.findViewById(R.id.delivery_but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toLogistics = shadowOf(details).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), toLogistics.getComponent().getClassName());

        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, toLogistics).setup().get();
        assertTrue(TestServer.await(() -> texts(logistics.getWindow().getDecorView()).contains("波尔多红酒")));
        // Choosing a company goes through ExpressListActivity. Tapping the first row's hint_tv
        // picks company 3, which the shipping request must then carry.
        logistics.findViewById(R.id.company_but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExpressListActivity express = Robolectric.buildActivity(ExpressListActivity.class,
                shadowOf(logistics).getNextStartedActivity()).setup().get();
        assertTrue(TestServer.await(() -> texts(express.getWindow().getDecorView()).contains("顺丰速运")));
        ((RecyclerView) express.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.hint_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) logistics.findViewById(R.id.courier_number_tv)).setText("SF888");
        logistics.findViewById(R.id.confirm_delivery_but).performClick();
        assertTrue(TestServer.await(() -> server.find("action=shippingorder") != null));
        String ship = server.find("action=shippingorder");
        // The shipping request joins the order id, the chosen company's id and name, and the typed
        // tracking number. On success the logistics screen finishes.
        assertTrue(ship, ship.contains("orderid=88") && ship.contains("shipping_id=3") && ship.contains("shipping_name=顺丰速运")
                && ship.contains("shipping_sn=SF888"));
        assertTrue(TestServer.await(logistics::isFinishing));
    }

    @Test
    public void anOrderWithoutAGoodsListStillShowsItsStateAndButton() {
        // An order with no goodsList and status 7.
        server.reply("/app/order.php?sellList", "{\"status\":\"success\",\"maxpage\":1,\"list\":[{\"id\":89,\"sn\":\"SN2027\","
                + "\"order_status\":7,\"pay_money\":60,\"shipping_fee\":0,\"consignee\":\"李四\",\"tel\":\"13900000000\","
                + "\"buyer\":{\"id\":10,\"nickname\":\"买家\"}}]}");
        // Built directly with state -1, without going through the home screen.
        MerchantsOrderActivity orders = Robolectric.buildActivity(MerchantsOrderActivity.class,
                new Intent().putExtra("state", -1)).setup().get();

        assertTrue(TestServer.await(() -> texts(orders.getWindow().getDecorView()).contains("订单编号SN2027")));
        String shown = texts(orders.getWindow().getDecorView());
        // Even without goods, the row must show the completed state, the delete button and a count
        // of 0 goods.
        assertTrue(shown, shown.contains("交易完成") && shown.contains("删除订单") && shown.contains("共0件商品"));
    }

    /** Answers the photo picker the form opened with one picture. */
    private static void choosePicture(ReleaseAddActivity form) throws java.io.IOException {
        // Takes the picker intent the form started for a result, so the reply is matched to that
        // request.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("goods", ".jpg");
        // Writes a tiny 3-byte JPEG-named file so the picture path points at a real file.
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        ArrayList<Photo> chosen = new ArrayList<>();
        chosen.add(new Photo("goods.jpg", null, picture.getPath(), 0, 10, 10, 3, 0, "image/jpeg"));
        // Returns one Photo with RESULT_OK under the key the form reads, then idles so the form
        // handles it.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", chosen));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first EditText in view order, or null if there is none.
     */
    private static EditText findText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = findText(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches a TextView, or a subclass such as Button, by its exact text. A non-matching TextView
     * returns null at once, because a TextView has no children to search.
     */
    private static View findButton(View v, String label) {
        if (v instanceof TextView) {
            return label.equals(((TextView) v).getText().toString()) ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findButton(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Checks each view before its children, so the outermost RecyclerView whose text contains the
     * value wins, even if a nested list also contains it.
     */
    private static RecyclerView findList(View v, String text) {
        if (v instanceof RecyclerView && texts(v).contains(text)) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Flattens the tree depth-first, adding each TextView's text followed by "|". EditTexts are
     * included, and views that are neither TextViews nor ViewGroups add nothing. Callers search
     * the result with contains.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
