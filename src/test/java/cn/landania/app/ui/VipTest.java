/*
 * Tests the VIP centre that Navigator.openVip opens according to the stored user. A user saved
 * with svip_level 0 gets VipCardNotPayActivity, which lists plans from getInfoV2 and orders one
 * through addOrder before moving on to OrderPayActivity. A user with level 1 gets
 * VipCardStatusActivity showing the card. A logged-out user gets only a login dialog. member must
 * run before the screen is opened, since the level it saves decides which screen the VIP entry
 * opens.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.model.Order;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.Navigator;

/** The VIP (SVIP) centre: plans for a non-member, ordering one, and a member's card. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private TestServer server;

    /**
     * One "year" plan at renewMoney 299 and one right, so desc1 counts one privilege. boughtMoney
     * 500 fills the spending line, and cardNum A001 shows as NO.A001 on a member's card.
     */
    private static final String INFO = "{\"status\":\"success\",\"serverTime\":1700000000,\"data\":{"
            + "\"boughtMoney\":500,\"cardNum\":\"A001\",\"typeName\":\"年卡会员\",\"endtime\":1893456000,"
            + "\"typeList\":[{\"svipType\":\"year\",\"typeName\":\"年卡\",\"renewMoney\":\"299\",\"moneyUnit\":\"元/年\"}],"
            + "\"rightsList\":[{\"name\":\"折扣\",\"title\":\"会员价\"}],\"giftList\":[]}}";

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void member(int svipLevel) {
        // The logged-in user gets the level and is saved again through the access token manager,
        // so the app reads the new level.
        User user = TestServer.login(7, "tok-7");
        user.setSvip_level(svipLevel);
        BaseApplication.getInstance().getAccessTokenManager().saveUser(user, false);
    }

    @Test
    public void aNonMemberSeesThePlansAndOrderingOneGoesToPayment() {
        member(0);
        server.reply("/app/svip.php?getInfoV2", INFO);
        server.reply("/app/svip.php?addOrder", "{\"status\":\"success\",\"data\":{\"id\":88,\"uid\":7,\"money\":299}}");
        VipCardNotPayActivity vip = WalletTest.open(VipCardNotPayActivity.class, Navigator::openVip);

        TextView desc = vip.findViewById(R.id.desc);
        assertTrue(TestServer.await(() -> "近一年消费金额：￥500".equals(desc.getText().toString())));
        assertNotNull(server.find("/app/svip.php", "action=getInfoV2", "token=tok-7"));
        assertEquals("tester", ((TextView) vip.findViewById(R.id.name)).getText().toString());
        assertEquals("开通VIP 专享商城超惠 优享1大特权", ((TextView) vip.findViewById(R.id.desc1)).getText().toString());

        RecyclerView plans = vip.findViewById(R.id.type_list);
        // RecyclerView creates its child views only after measure and layout, so it is laid out at
        // 1080x600 before the first plan is read.
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 600);
        TextView plan = plans.getChildAt(0).findViewById(R.id.title);
        assertEquals("年卡", plan.getText().toString());
        // Clicking the plan's bg view orders that plan, posting svipType=year.
        plans.getChildAt(0).findViewById(R.id.bg).performClick();

        // On success the screen finishes and starts payment with the new order.
        assertTrue(TestServer.await(vip::isFinishing));
        assertNotNull(server.find("/app/svip.php", "action=addOrder", "svipType=year", "token=tok-7"));
        Intent pay = shadowOf(vip).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<Order> orders = (ArrayList<Order>) pay.getSerializableExtra("order");
        assertEquals(88, orders.get(0).getId());
        assertEquals(299f, orders.get(0).getPay_money(), 0.001);

        // Registered before the pay screen is built, because that screen asks depositCFG3 for the
        // payment options of order 88.
        server.reply("/app/account.php?depositCFG3", "{\"status\":\"success\",\"data\":{"
                + "\"showPayment\":[{\"name\":\"alipay\"}],\"walletMoney\":0}}");
        OrderPayActivity payment = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        // The total comes from the passed order rather than from a reply, so 299 shows as "299.0"
        // right after setup.
        assertEquals("合计：￥299.0", ((TextView) payment.findViewById(R.id.bar_txt_hint)).getText().toString());
        assertTrue(TestServer.await(() -> server.find("/app/account.php", "action=depositCFG3", "orderIds=88") != null));
    }

    @Test
    public void aRefusedOrderShowsTheServersMessageAndStays() {
        member(0);
        server.reply("/app/svip.php?getInfoV2", INFO);
        // A fail status: its msg is shown as a tip, and the screen neither finishes nor starts
        // payment.
        server.reply("/app/svip.php?addOrder", "{\"status\":\"fail\",\"msg\":\"请先绑定手机\"}");
        VipCardNotPayActivity vip = WalletTest.open(VipCardNotPayActivity.class, Navigator::openVip);
        TextView desc = vip.findViewById(R.id.desc);
        assertTrue(TestServer.await(() -> desc.getText().length() > 0));

        RecyclerView plans = vip.findViewById(R.id.type_list);
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 600);
        plans.getChildAt(0).findViewById(R.id.bg).performClick();

        assertTrue(TestServer.await(() -> "请先绑定手机".equals(WalletTest.latestTip())));
        assertTrue(!vip.isFinishing());
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    @Test
    public void aMemberSeesTheirCard() {
        member(1);
        server.reply("/app/svip.php?getInfoV2", INFO);
        VipCardStatusActivity card = WalletTest.open(VipCardStatusActivity.class, Navigator::openVip);

        TextView number = card.findViewById(R.id.no);
        assertTrue(TestServer.await(() -> "NO.A001".equals(number.getText().toString())));
        assertEquals("年卡会员", ((TextView) card.findViewById(R.id.title)).getText().toString());
        // Only the ending is checked, which leaves out the expiry date built from endtime.
        assertTrue(((TextView) card.findViewById(R.id.desc)).getText().toString().endsWith("到期 | 积分0"));
    }

    @Test
    public void loggedOutTheVipButtonOnlyAsksToLogIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Without a login, openVip starts no activity and shows a dialog, and no svip.php request
        // is made.
        Navigator.openVip(host);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(server.find("/app/svip.php"));
    }
}
