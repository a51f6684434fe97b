/*
 * Robolectric tests of the buyer's shop orders. Each test registers canned replies on a TestServer
 * and opens a screen through the same Navigator or IntentUtils call the app uses. It then taps
 * through the screen while polling TestServer.await for requests and texts. ORDER is one order
 * from seller 9, with order_status filled in per test, so one body serves the shipped, unpaid,
 * refund and completed cases. setUp logs in user 7 with the pay password flag set, which the
 * confirm-receipt flow depends on.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jungly.gridpasswordview.GridPasswordView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyPairGenerator;
import java.util.Base64;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.model.Order;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.Navigator;

/** My shop orders as a buyer: the list, the detail, confirm receipt and cancel. */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrdersTest {
    /**
     * Two bottles at 100 each, shown as 共2件商品 from goods_number; String.format fills the %d
     * order_status.
     */
    private static final String ORDER = "{\"id\":55,\"uid\":7,\"seller_uid\":9,\"sn\":\"SN0055\",\"order_status\":%d,"
            + "\"pay_money\":208,\"buyerFee\":\"0\",\"consignee\":\"Li Lei\",\"tel\":\"13800000000\","
            + "\"province\":\"上海\",\"city\":\"上海市\",\"address\":\"南京路1号\",\"seller\":{\"uid\":9,\"nickname\":\"cellar\"},"
            + "\"goodsList\":[{\"goods_id\":11,\"goods_name\":\"Lafite 2010\",\"goods_number\":2,\"goods_price\":100}]}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        User user = TestServer.login(7, "tok-7");
        // pay_pwd 1 is saved back with the user; the confirm-receipt test expects the pay password
        // screen next.
        user.setPay_pwd(1);
        BaseApplication.getInstance().getAccessTokenManager().saveUser(user, false);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void shippedOrdersListShowsTheOrderAndOpensItsDetail() {
        server.reply("/app/order.php?buylist", "{\"status\":\"success\",\"maxpage\":1,\"list\":[" + String.format(ORDER, 6) + "]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openBuyerOrdersShipped(from);
        // Built from the intent Navigator recorded, so the extras that choose the page are the
        // ones the app sends.
        OrderBuyerListActivity orders = Robolectric.buildActivity(OrderBuyerListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        ViewPager pager = orders.findViewById(R.id.search_viewpager);
        // Page 3 is the one openBuyerOrdersShipped selects, and its tab is labelled 待收货.
        assertEquals("the shipped page (待收货) is shown", 3, pager.getCurrentItem());
        assertEquals("待收货", ((TextView) orders.findViewById(R.id.tab_notreceive).findViewWithTag("txt")).getText().toString());
        // The page's fragment comes from the adapter; its view is null until the pager creates it,
        // hence the null check in the wait.
        Fragment page = ((FragmentListPagerAdapter) pager.getAdapter()).getItem(3);
        assertTrue(TestServer.await(() -> page.getView() != null && rows(page.getView().findViewById(R.id.list)) == 1));
        // The shipped page asks for order_status=6, starting at page 1.
        assertNotNull(server.find("action=buylist", "order_status=6", "token=tok-7", "page=1"));

        ListView list = page.getView().findViewById(R.id.list);
        // The row is built straight from the adapter, past any headers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(Order.getOrder_statusStr(6), ((TextView) row.findViewById(R.id.state)).getText().toString());
        assertEquals("共2件商品", ((TextView) row.findViewById(R.id.freight_hint)).getText().toString());
        // A status 6 row offers 确认收货 as its main button.
        assertEquals("确认收货", ((TextView) row.findViewById(R.id.btn_color)).getText().toString());

        row.findViewById(R.id.wrap).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the order id 55 as the int extra id.
        assertEquals(55, detail.getIntExtra("id", 0));
    }

    @Test
    public void aShippedOrdersContactButtonOpensAChatNotARefund() {
        server.reply("/app/order.php?buylist", "{\"status\":\"success\",\"maxpage\":1,\"list\":[" + String.format(ORDER, 6) + "]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openBuyerOrdersShipped(from);
        OrderBuyerListActivity orders = Robolectric.buildActivity(OrderBuyerListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        Fragment page = ((FragmentListPagerAdapter) ((ViewPager) orders.findViewById(R.id.search_viewpager)).getAdapter()).getItem(3);
        assertTrue(TestServer.await(() -> page.getView() != null && rows(page.getView().findViewById(R.id.list)) == 1));
        ListView list = page.getView().findViewById(R.id.list);
        // On a shipped row, btn2 is the contact button.
        TextView contact = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.btn2);
        assertEquals("联系客服", contact.getText().toString());

        contact.performClick();
        Intent chat = shadowOf(orders).getNextStartedActivity();
        assertEquals(MessagePageNewActivity.class.getName(), chat.getComponent().getClassName());
        // toUserId is the order's seller_uid, 9.
        assertEquals(9, chat.getIntExtra("toUserId", 0));
    }

    @Test
    public void confirmReceiptFromDetailAsksThenSendsEncryptedConfirmorder() throws Exception {
        // A fresh RSA public key, Base64 of its encoded form, which servertime serves as key for
        // encrypting confirmorder.
        String publicKey = Base64.getEncoder().encodeToString(
                KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded());
        // reply returns the server, so the four replies chain.
        server.reply("/app/order.php?getorder", "{\"status\":\"success\",\"data\":" + String.format(ORDER, 6) + "}")
                .reply("/app/member.php", "{\"status\":\"success\",\"data\":{\"id\":7},\"id\":7,\"pay_pwd\":1,\"nickname\":\"tester\"}")
                .reply("/app/servertime.php", "{\"status\":\"success\",\"serverTime\":\"1765700000\",\"key\":\"" + publicKey + "\"}")
                .reply("/app/order.php?confirmorder", "{\"status\":\"success\"}");
        OrderDetailActivity detail = openDetail();
        TextView state = detail.findViewById(R.id.order_state);
        assertTrue(TestServer.await(() -> detail.getString(R.string.order_not_receive).equals(state.getText().toString())));
        assertNotNull(server.find("action=getorder", "orderid=55", "token=tok-7"));
        // The consignee is shown after a 收货人: prefix.
        assertEquals("收货人: Li Lei", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("SN0055", ((TextView) detail.findViewById(R.id.order_number)).getText().toString());
        TextView confirm = detail.findViewById(R.id.confirm);
        assertEquals("确认收货", confirm.getText().toString());

        confirm.performClick();
        assertTrue(TestServer.await(() -> dialogWith("确定要确认收货吗") != null));
        // Accepting the question does not send confirmorder yet; it starts the pay password screen
        // for a result.
        dialogWith("确定要确认收货吗").findViewById(R.id.btn_pos).performClick();
        ShadowActivity.IntentForResult toPassword = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(SettingPayPasswordActivity.class.getName(), toPassword.intent.getComponent().getClassName());

        SettingPayPasswordActivity password = Robolectric.buildActivity(SettingPayPasswordActivity.class, toPassword.intent).setup().get();
        ((GridPasswordView) password.findViewById(R.id.password)).setPassword("123456");
        // Setting six digits is enough for the screen to finish with RESULT_OK, which the next
        // line checks.
        assertTrue(TestServer.await(password::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // confirmorder goes out with ekey and edata parameters; the next check only needs 55
        // somewhere in the recorded request.
        String sent = server.find("action=confirmorder", "ekey=", "edata=");
        assertNotNull(sent);
        assertTrue(sent.contains("55"));
    }

    @Test
    public void cancellingAnUnpaidOrderAsksFirstThenSendsCancelorder() {
        // Status 0 gives the unpaid detail, with 取消订单 on btn1 and 去付款 on confirm.
        server.reply("/app/order.php?getorder", "{\"status\":\"success\",\"data\":" + String.format(ORDER, 0) + "}")
                .reply("/app/order.php?cancelorder", "{\"status\":\"success\"}");
        OrderDetailActivity detail = openDetail();
        TextView cancel = detail.findViewById(R.id.btn1);
        assertTrue(TestServer.await(() -> "取消订单".equals(cancel.getText().toString())));
        assertEquals("去付款", ((TextView) detail.findViewById(R.id.confirm)).getText().toString());

        cancel.performClick();
        Dialog ask = dialogWith("确定取消订单吗?");
        assertNotNull(ask);
        // Checked right after the click, before any wait, so the question alone has sent nothing.
        assertEquals("nothing is sent before the user agrees", null, server.find("action=cancelorder"));
        ask.findViewById(R.id.btn_pos).performClick();
        assertTrue(TestServer.await(() -> server.find("action=cancelorder") != null));
        // Matches 55 anywhere in the request, whichever parameter carries it.
        assertNotNull(server.find("action=cancelorder", "55", "token=tok-7"));
    }

    @Test
    public void refundListShowsRefundOrdersAndTheirProgress() {
        server.reply("/app/order.php?buylist", "{\"status\":\"success\",\"maxpage\":1,\"list\":[" + String.format(ORDER, 3) + "]}")
                .reply("/app/order.php?getrefundlist", "{\"status\":\"success\",\"maxpage\":1,\"serverTime\":\"1765700000\","
                        + "\"over_time\":\"1765900000\",\"list\":[{\"id\":1,\"order_id\":55,\"seller_uid\":9,\"action_uid\":7,"
                        + "\"action_status\":1,\"action_type\":1,\"refund_money\":208,\"action_note\":\"broken\",\"osp_status\":\"161\",\"action_user\":{\"uid\":7,\"nickname\":\"tester\"}}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the refund list; the test then reads page 0 of its pager.
        Navigator.openBuyerRefundList(from, 0, null);
        OrderBuyerRefundListActivity refunds = Robolectric.buildActivity(OrderBuyerRefundListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager pager = refunds.findViewById(R.id.search_viewpager);
        Fragment page = ((FragmentListPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(TestServer.await(() -> page.getView() != null && rows(page.getView().findViewById(R.id.list)) == 1));
        // The refund page asks for both statuses 3 and 4 in a single order_status value.
        assertNotNull(server.find("action=buylist", "order_status=3,4", "token=tok-7"));

        ListView list = page.getView().findViewById(R.id.list);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(Order.getOrder_statusStr(3), ((TextView) row.findViewById(R.id.state)).getText().toString());
        TextView progress = row.findViewById(R.id.btn_color);
        // A status 3 row offers 查看进度, which opens RefundListActivity.
        assertEquals("查看进度", progress.getText().toString());
        progress.performClick();
        Intent toRefund = shadowOf(refunds).getNextStartedActivity();
        assertEquals(RefundListActivity.class.getName(), toRefund.getComponent().getClassName());

        RefundListActivity refund = Robolectric.buildActivity(RefundListActivity.class, toRefund).setup().get();
        TextView state = refund.findViewById(R.id.order_state);
        // The refund record's status is shown in words as 等待卖家确认.
        assertTrue(TestServer.await(() -> "等待卖家确认".equals(state.getText().toString())));
        // The progress screen loads the refund records of order 55.
        assertNotNull(server.find("action=getrefundlist", "orderid=55", "token=tok-7"));
    }

    @Test
    public void aRatingDraggedToZeroIsSentAsOneStar() throws Exception {
        server.reply("/app/order.php?appraiseorder", "{\"status\":\"success\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The rating screen is opened with an Order parsed from ORDER at status 7.
        IntentUtils.intentToAddRate(from, Order.getOrderFromJSONObject(new JSONObject(String.format(ORDER, 7))));
        AddRateActivity rate = Robolectric.buildActivity(AddRateActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(0);
        // A rating of 0 sets the tip to 差评! at once.
        assertEquals("差评!", ((TextView) rate.findViewById(R.id.tip)).getText().toString());
        ((EditText) rate.findViewById(R.id.content)).setText("good wine");
        rate.findViewById(R.id.save).performClick();
        assertTrue(TestServer.await(() -> server.find("action=appraiseorder") != null));
        // The rating dragged to 0 goes out as service_score=1.0.
        assertNotNull(server.find("action=appraiseorder", "orderid=55", "service_score=1.0", "token=tok-7"));
    }

    private OrderDetailActivity openDetail() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openOrderDetail(from, 55);
        return Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static int rows(ListView list) {
        // Returns 0 while no adapter is set, so waits can poll before the first load; headers and
        // footers are not counted.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static Dialog dialogWith(String text) {
        // Only dialogs still showing count, and a substring is enough, unlike the exact match in
        // dialogSays.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        // A substring of the text is enough, so 确定要确认收货吗 matches a longer question.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
