/*
 * Drives the order pay screen, opened the way checkout opens it, for user 7 with a pay password
 * and a server offering alipay and weixinpay next to a wallet balance of 500. Confirm always sends
 * the buylist contract check for the order first. Depending on that reply, the chosen channel, the
 * balance, the pay password flag and any terms, the screen either starts the password or the
 * Alipay screen for a result, or shows a dialog and starts nothing. The wallet path is followed
 * through the password screen to an encrypted payorder request. The helpers drain Robolectric's
 * record of started activities and search the shown dialogs for text.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.bean.AgreeBean;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.model.Goods;
import cn.landania.app.model.Order;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.Navigator;

/** The pay job: an order from checkout is paid from the wallet with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {
    /**
     * Balance 500 and two external channels; together with the wallet row the pay list shows three
     * rows.
     */
    private static final String PAY_TYPES = "{\"status\":\"success\",\"data\":{\"walletMoney\":500,"
            + "\"showPayment\":[{\"name\":\"alipay\"},{\"name\":\"weixinpay\"}]}}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Login returns the user; setting the pay password flag to 1 and saving the user again
        // makes the stored user carry it.
        User user = TestServer.login(7, "tok-7");
        user.setPay_pwd(1);
        BaseApplication.getInstance().getAccessTokenManager().saveUser(user, false);
        server.reply("/app/account.php?depositCFG3", PAY_TYPES)
                .reply("/app/order.php?buylist", "{\"status\":\"success\",\"list\":[{\"id\":55,\"pay_money\":208}]}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void walletPaymentWithPayPasswordSendsEncryptedPayorder() throws Exception {
        // A freshly generated RSA public key, as Base64 of its X.509 encoding, gives the app a
        // real key to encrypt with; the private half is never used.
        String publicKey = Base64.getEncoder().encodeToString(
                KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded());
        server.reply("/app/servertime.php", "{\"status\":\"success\",\"serverTime\":\"1765700000\",\"key\":\"" + publicKey + "\"}")
                .reply("/app/order.php?payorder", "{\"status\":\"success\"}");
        OrderPayActivity pay = openPay();
        ViewGroup shown = pay.findViewById(R.id.pay_show_wrap);
        // Three rows: the wallet plus the two channels from showPayment.
        assertTrue(TestServer.await(() -> shown.getChildCount() == 3));
        // pay_money 208 is shown in float form, 208.0, and the same form is expected in the money
        // parameter further down.
        assertEquals("合计：￥208.0", ((TextView) pay.findViewById(R.id.bar_txt_hint)).getText().toString());
        assertEquals("余额：￥500.0", ((TextView) shown.findViewById(R.id.money_detail)).getText().toString());
        // 500 is at least 208, so the wallet must already be ticked without a click.
        assertTrue("the balance covers the order, so the wallet is chosen", ((CheckBox) shown.findViewById(R.id.money_check)).isChecked());

        assertFalse("an order without terms shows no agreement box and pays unticked", pay.findViewById(R.id.agreement_cb).isShown());
        pay.findViewById(R.id.confirm).performClick();
        // startedForResult skips other recorded starts until it meets the password screen.
        ShadowActivity.IntentForResult toPassword = startedForResult(pay, SettingPayPasswordActivity.class);
        assertNotNull("the contract check runs first", server.find("action=buylist", "orderIds=55", "token=tok-7"));

        SettingPayPasswordActivity password = Robolectric.buildActivity(SettingPayPasswordActivity.class, toPassword.intent).setup().get();
        ((GridPasswordView) password.findViewById(R.id.password)).setPassword("123456");
        assertTrue(TestServer.await(password::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        assertNotNull(server.find("/app/servertime.php"));
        // The bare "ekey=" and "edata=" only require those parameters to be present, since their
        // values are encrypted.
        String payorder = server.find("/app/order.php", "action=payorder", "orderIds=55", "money=208.0", "ekey=", "edata=");
        assertNotNull(payorder);
        assertFalse("the password only goes encrypted", payorder.contains("123456"));
    }

    @Test
    public void aRequiredContractStopsPaymentAndShowsTheFadadaDialog() {
        // The buylist reply now carries contract details instead of a list, and that alone must
        // stop the payment.
        server.reply("/app/order.php?buylist", "{\"status\":\"success\",\"data\":{\"fadada\":"
                + "{\"signUrl\":\"https://contract.example/sign\"}}}");
        OrderPayActivity pay = openPay();
        assertTrue(TestServer.await(() -> ((ViewGroup) pay.findViewById(R.id.pay_show_wrap)).getChildCount() == 3));
        ((CheckBox) pay.findViewById(R.id.agreement_cb)).setChecked(true);
        pay.findViewById(R.id.confirm).performClick();

        // The contract dialog is recognised by the authentication3 text.
        String sign = pay.getString(R.string.authentication3);
        assertTrue(TestServer.await(() -> dialogWith(sign) != null));
        assertFalse("no payment starts", started(pay).contains(SettingPayPasswordActivity.class.getName()));
        assertNull(server.find("action=payorder"));
    }

    @Test
    public void aContractEntryWithoutDetailsEndsTheWaitWithoutPaying() {
        // A contract entry that is null: the waiting dialog must close, and neither a contract
        // dialog nor a payment may follow.
        server.reply("/app/order.php?buylist", "{\"status\":\"success\",\"data\":{\"fadada\":null}}");
        OrderPayActivity pay = openPay();
        assertTrue(TestServer.await(() -> ((ViewGroup) pay.findViewById(R.id.pay_show_wrap)).getChildCount() == 3));
        pay.findViewById(R.id.confirm).performClick();
        // Taken right after the click, this is the dialog shown while buylist is pending.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(TestServer.await(() -> !waiting.isShowing()));
        assertNotNull(server.find("action=buylist", "orderIds=55"));
        assertFalse("no payment starts", started(pay).contains(SettingPayPasswordActivity.class.getName()));
    }

    @Test
    public void anUnpaidAlipayAnswerLeavesTheOrderUnpaid() {
        OrderPayActivity pay = openPay();
        ViewGroup shown = pay.findViewById(R.id.pay_show_wrap);
        assertTrue(TestServer.await(() -> shown.getChildCount() == 3));
        // Row 1 is the channel expected to start PayDemoActivity, and the Money extra must be the
        // order total, 208.
        shown.getChildAt(1).performClick();
        ((CheckBox) pay.findViewById(R.id.agreement_cb)).setChecked(true);
        pay.findViewById(R.id.confirm).performClick();
        ShadowActivity.IntentForResult toAlipay = startedForResult(pay, PayDemoActivity.class);
        assertEquals(208f, toAlipay.intent.getFloatExtra("Money", 0), 0.001);

        // A cancelled result must leave the pay screen unfinished, with no OK result and no order
        // detail as if paid.
        shadowOf(pay).receiveResult(toAlipay.intent, Activity.RESULT_CANCELED, null);
        TestServer.await(() -> true);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertFalse(pay.isFinishing());
        assertFalse("no order detail as if paid", started(pay).contains(OrderDetailActivity.class.getName()));
    }

    @Test
    public void withTooLittleBalanceTheWalletAsksToRecharge() {
        // replace turns walletMoney 500 into 100, which is below 208, so paying from the wallet
        // must offer a recharge instead.
        server.reply("/app/account.php?depositCFG3", PAY_TYPES.replace("500", "100"));
        OrderPayActivity pay = openPay();
        ViewGroup shown = pay.findViewById(R.id.pay_show_wrap);
        assertTrue(TestServer.await(() -> shown.getChildCount() == 3));
        shown.findViewById(R.id.pay_money).performClick();
        ((CheckBox) pay.findViewById(R.id.agreement_cb)).setChecked(true);
        pay.findViewById(R.id.confirm).performClick();
        assertTrue(TestServer.await(() -> dialogWith("余额不足，马上充值？") != null));
        assertFalse(started(pay).contains(SettingPayPasswordActivity.class.getName()));
    }

    @Test
    public void withoutAPayPasswordTheWalletAsksToSetOne() {
        // Logging in again replaces the user saved in setUp, so this user lacks the pay password
        // flag.
        TestServer.login(7, "tok-7");
        OrderPayActivity pay = openPay();
        ViewGroup shown = pay.findViewById(R.id.pay_show_wrap);
        assertTrue(TestServer.await(() -> shown.getChildCount() == 3));
        ((CheckBox) pay.findViewById(R.id.agreement_cb)).setChecked(true);
        pay.findViewById(R.id.confirm).performClick();
        assertTrue(TestServer.await(() -> dialogWith("还没有设置支付密码,立即设置？") != null));
        assertFalse(started(pay).contains(SettingPayPasswordActivity.class.getName()));
    }

    @Test
    public void withNoChannelOfferedConfirmStartsNoPayment() {
        // An empty showPayment leaves only the wallet row, so the list holds one child.
        server.reply("/app/account.php?depositCFG3", "{\"status\":\"success\",\"data\":{\"walletMoney\":100,\"showPayment\":[]}}");
        OrderPayActivity pay = openPay();
        ViewGroup shown = pay.findViewById(R.id.pay_show_wrap);
        assertTrue(TestServer.await(() -> shown.getChildCount() == 1));
        pay.findViewById(R.id.confirm).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must close once buylist answers, after which the screen stays open
        // and nothing is started.
        assertTrue("the order check answers", TestServer.await(() -> !loading.isShowing()));
        assertFalse(pay.isFinishing());
        assertTrue("no pay screen starts", started(pay).isEmpty());
    }

    @Test
    public void theAgreementMustBeTickedBeforePaying() {
        // One set of terms on the order makes the agreement box visible; confirming without
        // ticking it must show the request to read and agree.
        AgreeBean terms = new AgreeBean();
        terms.setTitle("买家须知");
        terms.setContent("rules");
        TreatiesBean treaties = new TreatiesBean();
        treaties.setList(new ArrayList<>(java.util.Collections.singletonList(terms)));
        OrderPayActivity pay = openPay(treaties);
        ViewGroup shown = pay.findViewById(R.id.pay_show_wrap);
        assertTrue(TestServer.await(() -> shown.getChildCount() == 3));
        assertTrue(pay.findViewById(R.id.agreement_cb).isShown());
        pay.findViewById(R.id.confirm).performClick();
        assertTrue(TestServer.await(() -> dialogWith("请您阅读并同意确认书") != null));
        assertFalse(started(pay).contains(SettingPayPasswordActivity.class.getName()));
    }

    /** Opens the pay screen the way order confirmation does after addOrderV3. */
    private OrderPayActivity openPay() {
        return openPay(null);
    }

    /**
     * Builds one order, id 55 and pay_money 208 with one goods item and the given treaties, then
     * opens the pay screen through Navigator from a host; null treaties means the order has no
     * terms.
     */
    private OrderPayActivity openPay(TreatiesBean treaties) {
        Goods goods = new Goods();
        goods.setGoods_name("Lafite 2010");
        ArrayList<Goods> goodsList = new ArrayList<>();
        goodsList.add(goods);
        Order order = new Order();
        order.setId(55);
        order.setPay_money(208);
        order.setGoodsList(goodsList);
        order.setTreatiesData(treaties);
        ArrayList<Order> orders = new ArrayList<>();
        orders.add(order);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openOrderPayIfNotOpen(from, orders, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
    }

    /** Waits for the screen to be started for a result, passing over other starts on record. */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> screen) {
        // A one-element array, because the lambda cannot assign a local variable.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        assertTrue(screen.getSimpleName() + " is started", TestServer.await(() -> {
            // Each pass consumes entries from the record, so starts of other screens are dropped
            // and later calls will not see them.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (screen.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** The screens started so far (taken from the record). */
    private static java.util.List<String> started(Activity activity) {
        // getNextStartedActivity consumes each entry, so a second call returns only the starts
        // made after the first.
        java.util.List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Returns the first dialog that is still showing and has the text anywhere in its decor view,
     * otherwise null.
     */
    private static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Unlike hasText in the other tests, this matches a substring and ignores visibility, so a
     * phrase inside a longer dialog message is still found.
     */
    private static boolean contains(View view, String text) {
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
