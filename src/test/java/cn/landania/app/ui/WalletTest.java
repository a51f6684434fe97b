/*
 * Walks the wallet screens against a TestServer: balance, statement, recharge, withdraw, cash
 * deposit and bank-card binding, checking what each screen shows and the requests it sends. Every
 * test starts logged in as user 7 with token tok-7, and richUser also stores a balance of 500, a
 * cash deposit of 200 and a set pay password for flows that check these locally. Screens are
 * reached through Navigator via open, which asserts the started class before building it.
 * Pay-password flows run in SettingPayPasswordActivity, whose sent data is encrypted with a key
 * from the /app/servertime.php reply. Crypto supplies that reply's RSA key and decrypts the
 * requests, so the tests can read the password and amount inside.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.jungly.gridpasswordview.GridPasswordView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.model.MoneyAccount;
import cn.landania.app.model.User;
import cn.landania.app.ui.branch.wallet.DepositActivity;
import cn.landania.app.ui.utils.AesCipher;
import cn.landania.app.ui.utils.Navigator;

/** The wallet job: balance, statement, recharge, withdraw, bank card. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Created for each test and closed in tearDown.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Logging in here makes every test, even one that never calls richUser, send tok-7.
        TestServer.login(7, "tok-7");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The balance fields sit at the top level beside status, with only couponNum under data; money
     * 500.0 and frozen_money 20.0 appear as "500.0" and "￥20.0", and pay_pwd 1 turns the password
     * row into the change option.
     */
    private static final String USER = "{\"status\":\"success\",\"data\":{\"couponNum\":1},\"id\":7,"
            + "\"nickname\":\"tester\",\"money\":500.0,\"frozen_money\":20.0,\"cash_deposit\":0,\"pay_pwd\":1}";

    /** Starts the screen the given Navigator call opens from a plain host activity. */
    static <T extends Activity> T open(Class<T> type, java.util.function.Consumer<Activity> navigator) {
        // The host only records the start request; the navigator call receives it as its context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        navigator.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Checking the class here makes a wrong target fail with both class names rather than
        // later on a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void walletShowsTheBalanceFromGetinfoAndLinksToWithdrawAndRecharge() {
        server.reply("/app/member.php?getinfo", USER);
        // The method reference fits Consumer<Activity> because openMineMoney takes only the
        // activity.
        MineMoneyActivity money = open(MineMoneyActivity.class, Navigator::openMineMoney);

        TextView balance = money.findViewById(R.id.money);
        // The balance appears only after getinfo answers, so the wait also proves the reply was
        // read.
        assertTrue(TestServer.await(() -> "500.0".equals(balance.getText().toString())));
        assertNotNull(server.find("/app/member.php", "action=getinfo", "token=tok-7"));
        // The pay_pwd of 1 in USER selects the change wording.
        assertEquals("修改支付密码", ((TextView) money.findViewById(R.id.paySecretTip)).getText().toString());
        assertEquals("￥20.0", ((TextView) money.findViewById(R.id.money_not_txt)).getText().toString());

        // getNextStartedActivity takes each recorded start off the queue, so every click below is
        // checked against its own intent.
        money.findViewById(R.id.withdraw_btn).performClick();
        assertEquals(WithDrawActivity.class.getName(),
                shadowOf(money).getNextStartedActivity().getComponent().getClassName());
        money.findViewById(R.id.recharge_btn).performClick();
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(money).getNextStartedActivity().getComponent().getClassName());
        money.findViewById(R.id.mine_money_dtl).performClick();
        assertEquals(MoneyDetailListActivity.class.getName(),
                shadowOf(money).getNextStartedActivity().getComponent().getClassName());
        money.findViewById(R.id.mine_paysecret_rl).performClick();
        assertEquals("a set pay password is changed, not set", SettingEditPayPasswordActivity.class.getName(),
                shadowOf(money).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statementListsTheAccountLog() {
        // One log row adds 50 and one reduces 30; the first is shown as its description followed
        // by +50.0.
        server.reply("/app/account.php?accountloglist", "{\"status\":\"success\",\"maxpage\":1,\"list\":["
                + "{\"change_desc\":\"充值\",\"add_money\":50,\"change_time\":1700000000,\"log_status\":1},"
                + "{\"change_desc\":\"提现\",\"reduce_money\":30,\"change_time\":1700000100,\"log_status\":0}]}");
        MoneyDetailListActivity list = open(MoneyDetailListActivity.class, Navigator::openMoneyDetail);

        ListView listView = list.findViewById(R.id.list);
        // countItems leaves out header and footer views, so 2 means exactly the two log rows.
        assertTrue(TestServer.await(() -> listView.getAdapter() != null && countItems(listView) == 2));
        assertNotNull(server.find("/app/account.php", "action=accountloglist", "token=tok-7", "page=1"));
        // The first log row sits after the header views, so its position is the header count.
        android.view.View first = listView.getAdapter().getView(listView.getHeaderViewsCount(), null, listView);
        assertEquals("充值+50.0", ((TextView) first.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void rechargeSendsTheChosenAmountToAlipayAndStaysOpenUnpaid() {
        // Alipay is the only payment offered, and nothing is hidden.
        server.reply("/app/account.php?depositCFG3", "{\"status\":\"success\",\"data\":{"
                + "\"showPayment\":[{\"name\":\"alipay\"}],\"hidePayment\":[]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openRecharge(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();

        // The save button becomes visible once the deposit config has been read.
        assertTrue(TestServer.await(() -> recharge.findViewById(R.id.save).getVisibility() == android.view.View.VISIBLE));
        assertNotNull(server.find("/app/account.php", "action=depositCFG3", "token=tok-7"));
        recharge.findViewById(R.id.save).performClick();

        Intent pay = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PayDemoActivity.class.getName(), pay.getComponent().getClassName());
        // No amount is typed, so the 50 sent as the float extra Money is the amount the screen
        // starts with.
        assertEquals(50f, pay.getFloatExtra("Money", 0), 0.001);
        assertEquals("deposit", pay.getStringExtra("extraRechargeType"));
        // Delivers a canceled result as if the pay screen came back without paying.
        shadowOf(recharge).receiveResult(pay, Activity.RESULT_CANCELED, null);
        assertFalse("an unpaid recharge leaves the screen open", recharge.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recharge).getResultCode());
    }

    @Test
    public void withdrawSendsTheAmountAndPayPasswordEncryptedAfterTheServerTime() throws Exception {
        // Rate 0.01, limits 10 to 1000, and a fee capped at 3; the rule text T+1 is shown under
        // the amount.
        server.reply("/app/account.php?withdrawCFG", "{\"status\":\"success\",\"data\":{\"withdraw_rates\":0.01,"
                + "\"withdraw_min\":10,\"withdraw_max\":1000,\"withdraw_fee_max\":3,\"withdrawRule\":\"T+1\"}}");
        // A single account, id 9, which the withdraw request later names as mybankid.
        server.reply("/app/account.php?mybanklist", "{\"status\":\"success\",\"list\":[{\"id\":9,"
                + "\"account_num\":\"622200001\",\"true_name\":\"张三\",\"pay_name\":\"支付宝\"}]}");
        server.reply("/app/account.php?withdraw", "{\"status\":\"success\",\"msg\":\"ok\"}");
        // Created before the screen so the servertime reply with the RSA key is ready when the
        // password screen asks.
        Crypto crypto = new Crypto(server);
        // Stores a balance of 500 and a set pay password, so the 500 withdrawal passes the
        // screen's local checks.
        richUser();
        WithDrawActivity withdraw = open(WithDrawActivity.class, Navigator::openWithdraw);

        TextView card = withdraw.findViewById(R.id.creditCard_number);
        // The card line is the account number and the holder's name joined by a space.
        assertTrue(TestServer.await(() -> "622200001 张三".equals(card.getText().toString())));
        ((EditText) withdraw.findViewById(R.id.value)).setText("500");
        // For 500, the fee at rate 0.01 would be 5.0, which the cap of 3 lowers to 3.0, leaving
        // 497.0; the rule text follows on a new line.
        assertEquals("提现￥500.0,可得￥497.0\nT+1", ((TextView) withdraw.findViewById(R.id.hint)).getText().toString());
        // Save opens the password screen instead of sending the withdrawal itself.
        withdraw.findViewById(R.id.save).performClick();

        Intent toPassword = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(SettingPayPasswordActivity.class.getName(), toPassword.getComponent().getClassName());
        SettingPayPasswordActivity password = Robolectric.buildActivity(SettingPayPasswordActivity.class, toPassword).setup().get();
        ((GridPasswordView) password.findViewById(R.id.password)).setPassword("135790");

        // Entering all six digits submits; the screen finishes once the withdraw reply arrives.
        assertTrue(TestServer.await(password::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // Compares positions in the recorded request list to show the servertime request came
        // before the withdraw request.
        assertTrue("the server time is fetched first",
                server.requests.indexOf(server.find("/app/servertime.php")) < server.requests.indexOf(server.find("action=withdraw&")));
        // The trailing & keeps the withdrawCFG request from matching.
        String data = crypto.decrypt(server.find("/app/account.php", "action=withdraw&"));
        // The fields arrive as JSON strings: the float 500 as "500.0" and the card id as "9".
        assertTrue(data, data.contains("\"password\":\"135790\"") && data.contains("\"money\":\"500.0\"")
                && data.contains("\"mybankid\":\"9\""));
    }

    @Test
    public void withdrawingTheWholeBalanceLeavesAZeroBalanceInTheWallet() throws Exception {
        // The reply reports the new subtotal of 0 after taking 500.
        server.reply("/app/account.php?withdraw", "{\"status\":\"success\",\"data\":{\"change_desc\":\"提现\","
                + "\"reduce_money\":500,\"subtotal_money\":0}}");
        // Only registers the servertime reply; nothing here is decrypted, so the instance is not
        // kept.
        new Crypto(server);
        richUser();
        // Opens the password screen directly with the withdraw type, card id 9 and 500 as a float,
        // skipping the withdraw form.
        Intent toPassword = new Intent(BaseApplication.getInstance(), SettingPayPasswordActivity.class)
                .putExtra(SettingPayPasswordActivity.EXTRA_TYPE, SettingPayPasswordActivity.TYPE_WITHDRAW)
                .putExtra("id", 9).putExtra("money", 500f);
        SettingPayPasswordActivity password = Robolectric.buildActivity(SettingPayPasswordActivity.class, toPassword).setup().get();
        ((GridPasswordView) password.findViewById(R.id.password)).setPassword("135790");

        assertTrue(TestServer.await(password::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // The stored user's balance must drop from 500 to 0 after the success reply.
        assertEquals(0f, BaseApplication.getInstance().getUser_2().getMoney(), 0.001);
    }

    @Test
    public void payingTheWholeBalanceIntoTheDepositLeavesAZeroBalanceInTheWallet() throws Exception {
        // Moving the whole balance into the cash deposit also reports a subtotal of 0.
        server.reply("/app/account.php?moneyToCashDeposit", "{\"status\":\"success\",\"data\":{\"change_desc\":\"缴纳保证金\","
                + "\"reduce_money\":500,\"subtotal_money\":0}}");
        new Crypto(server);
        richUser();
        Intent toPassword = new Intent(BaseApplication.getInstance(), SettingPayPasswordActivity.class)
                .putExtra(SettingPayPasswordActivity.EXTRA_TYPE, SettingPayPasswordActivity.TYPE_PAY_BOND)
                .putExtra("money", 500f);
        SettingPayPasswordActivity password = Robolectric.buildActivity(SettingPayPasswordActivity.class, toPassword).setup().get();
        ((GridPasswordView) password.findViewById(R.id.password)).setPassword("246810");

        assertTrue(TestServer.await(password::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // The trailing & limits the match to the moneyToCashDeposit request.
        assertNotNull(server.find("/app/account.php", "action=moneyToCashDeposit&"));
        assertEquals(0f, BaseApplication.getInstance().getUser_2().getMoney(), 0.001);
    }

    @Test
    public void withdrawBelowTheMinimumIsRefusedBeforeAskingForThePassword() {
        // Same limits as above; the rule text is empty.
        server.reply("/app/account.php?withdrawCFG", "{\"status\":\"success\",\"data\":{\"withdraw_rates\":0.01,"
                + "\"withdraw_min\":10,\"withdraw_max\":1000,\"withdraw_fee_max\":3,\"withdrawRule\":\"\"}}");
        server.reply("/app/account.php?mybanklist", "{\"status\":\"success\",\"list\":[{\"id\":9,\"account_num\":\"1\"}]}");
        richUser();
        WithDrawActivity withdraw = open(WithDrawActivity.class, Navigator::openWithdraw);
        // Waits for the bank list request so the screen has loaded before the amount is typed.
        assertTrue(TestServer.await(() -> server.find("action=mybanklist") != null));

        ((EditText) withdraw.findViewById(R.id.value)).setText("5");
        withdraw.findViewById(R.id.save).performClick();
        // 5 is below withdraw_min 10, so the tip dialog names the minimum as ￥10.0.
        assertEquals("请输入不低于￥10.0金额", latestTip());
        // Nothing was started: the password screen is not reached.
        assertNull(shadowOf(withdraw).getNextStartedActivity());
    }

    @Test
    public void withdrawWithoutAPayPasswordOffersToSetOneFirst() {
        server.reply("/app/account.php?withdrawCFG", "{\"status\":\"success\",\"data\":{\"withdraw_rates\":0,"
                + "\"withdraw_min\":10,\"withdraw_max\":1000,\"withdraw_fee_max\":0,\"withdrawRule\":\"\"}}");
        server.reply("/app/account.php?mybanklist", "{\"status\":\"success\",\"list\":[{\"id\":9,\"account_num\":\"1\"}]}");
        User user = richUser();
        // Clearing pay_pwd and saving the user makes the screen see no pay password.
        user.setPay_pwd(0);
        BaseApplication.getInstance().getAccessTokenManager().saveUser(user, false);
        WithDrawActivity withdraw = open(WithDrawActivity.class, Navigator::openWithdraw);
        TextView card = withdraw.findViewById(R.id.creditCard_number);
        // Waits for the card line, which is filled once the bank list arrives.
        assertTrue(TestServer.await(() -> card.getText().length() > 0));

        ((EditText) withdraw.findViewById(R.id.value)).setText("100");
        withdraw.findViewById(R.id.save).performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        // Without a pay password, save asks in a confirm dialog whether to set one.
        assertEquals("还没有设置支付密码,立即添加?", ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
        // Confirming opens the screen that sets a new pay password.
        ask.findViewById(R.id.btn_pos).performClick();
        assertEquals(SettingSetPayPasswordActivity.class.getName(),
                shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        // No servertime request means no encrypted send was started.
        assertNull(server.find("/app/servertime.php"));
    }

    @Test
    public void addingABankCardSendsItWithTheVerifiedPhoneAndReturnsTheAccount() {
        // The reply lists the new account with id 11, which the result intent must carry back.
        server.reply("/app/account.php?addbank", "{\"status\":\"success\",\"list\":[{\"id\":11,"
                + "\"account_num\":\"a@b.cn\",\"true_name\":\"李四\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No account is passed to edit, so the screen starts a new binding.
        Navigator.openAddCreditCard(host, null);
        AddCreditCardActivity add = Robolectric.buildActivity(AddCreditCardActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // The screen opens phone verification at once, asking for the bindbank action.
        Intent verify = shadowOf(add).getNextStartedActivity();
        assertEquals(VerifyMobileActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("bindbank", verify.getStringExtra("extraAction"));
        // The returned phone and code are sent later as phone and smscon.
        shadowOf(add).receiveResult(verify, Activity.RESULT_OK,
                new Intent().putExtra("mobile", "13800000000").putExtra("code", "4321"));

        add.findViewById(R.id.save).performClick();
        // An empty account number is refused with a tip before any request.
        assertEquals("请输入帐号", latestTip());
        assertNull("an empty account is refused before sending", server.find("action=addbank"));

        ((EditText) add.findViewById(R.id.account)).setText("a@b.cn");
        ((EditText) add.findViewById(R.id.name)).setText("李四");
        add.findViewById(R.id.save).performClick();
        assertTrue(TestServer.await(add::isFinishing));
        // With no payment chosen, the account is sent as an alipay one.
        assertNotNull(server.find("/app/account.php", "action=addbank", "payment_id=alipay", "account_num=a@b.cn",
                "true_name=李四", "phone=13800000000", "smscon=4321", "token=tok-7"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The result intent holds the MoneyAccount read from the addbank reply.
        MoneyAccount account = (MoneyAccount) shadowOf(add).getResultIntent().getSerializableExtra("MoneyAccount");
        assertEquals(11, account.getId());
    }

    @Test
    public void cashDepositListsItsLogAndMovesTheDepositBackToTheWalletWithThePayPassword() throws Exception {
        // One log row adding 200.
        server.reply("/app/account.php?cashDepositLogList", "{\"status\":\"success\",\"maxpage\":1,\"list\":["
                + "{\"change_desc\":\"缴纳保证金\",\"add_money\":200,\"change_time\":1700000000,\"log_status\":1}]}");
        server.reply("/app/account.php?cashDepositToMoney", "{\"status\":\"success\",\"msg\":\"ok\"}");
        Crypto crypto = new Crypto(server);
        richUser();
        // A lambda because openDeposit takes an extra int, here 0.
        DepositActivity deposit = open(DepositActivity.class, host -> Navigator.openDeposit(host, 0));

        RecyclerView list = deposit.findViewById(R.id.recycler_view);
        // Two items for one log row: the list keeps a header item above the rows.
        assertTrue(TestServer.await(() -> list.getAdapter().getItemCount() == 2));
        assertNotNull(server.find("/app/account.php", "action=cashDepositLogList", "page=1"));
        assertEquals("200.0", ((TextView) deposit.findViewById(R.id.money)).getText().toString());

        // This button moves the deposit back to the wallet through the password screen, typed with
        // TYPE_BOND_TO_WALLET under extraPayType.
        deposit.findViewById(R.id.reflected_in_wallet_but).performClick();
        Intent toPassword = shadowOf(deposit).getNextStartedActivity();
        assertEquals(SettingPayPasswordActivity.TYPE_BOND_TO_WALLET, toPassword.getIntExtra("extraPayType", 0));
        SettingPayPasswordActivity password = Robolectric.buildActivity(SettingPayPasswordActivity.class, toPassword).setup().get();
        ((GridPasswordView) password.findViewById(R.id.password)).setPassword("246810");

        assertTrue(TestServer.await(password::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // The trailing & limits the match to the cashDepositToMoney request.
        String data = crypto.decrypt(server.find("/app/account.php", "action=cashDepositToMoney&"));
        // The amount sent is the deposit shown above, 200.0.
        assertTrue(data, data.contains("\"password\":\"246810\"") && data.contains("\"money\":\"200.0\""));
    }

    @Test
    public void cashDepositWithAnEmptyLogKeepsItsHeaderAndOpensTheDepositPayment() {
        // A successful reply with no rows.
        server.reply("/app/account.php?cashDepositLogList", "{\"status\":\"success\",\"maxpage\":1,\"list\":[]}");
        DepositActivity deposit = open(DepositActivity.class, host -> Navigator.openDeposit(host, 0));

        android.view.View root = deposit.getWindow().getDecorView();
        // Waits until the loading text is gone; the no_result text must not replace the header.
        assertTrue(TestServer.await(() -> AuctionBrowseTest.texts(root, deposit.getString(R.string.loading)).isEmpty()));
        assertTrue(AuctionBrowseTest.texts(root, deposit.getString(R.string.no_result)).isEmpty());
        assertEquals("0.0", ((TextView) deposit.findViewById(R.id.money)).getText().toString());
        // isShown also checks that every ancestor is visible, not only the button.
        assertTrue(deposit.findViewById(R.id.pay_bond_but).isShown());

        deposit.findViewById(R.id.pay_bond_but).performClick();
        Intent toPay = shadowOf(deposit).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), toPay.getComponent().getClassName());
        // The recharge screen is opened for the deposit payment with extraType 2.
        assertEquals(2, toPay.getIntExtra("extraType", 0));
    }

    @Test
    public void aCashDepositLogWhoseRowsCannotBeReadShowsTheFailureNotAnEmptyLog() {
        server.reply("/app/account.php?cashDepositLogList", "{\"status\":\"success\",\"maxpage\":1,\"list\":["
                + "{\"change_desc\":\"缴纳\",\"money\":200,\"log_status\":\"paid\"}]}");
        DepositActivity deposit = open(DepositActivity.class, host -> Navigator.openDeposit(host, 0));

        android.view.View root = deposit.getWindow().getDecorView();
        // Waits for the unknown-error text; an unreadable reply must not show the empty-log text
        // instead.
        assertTrue(TestServer.await(() -> !AuctionBrowseTest.texts(root, deposit.getString(R.string.error_unknown)).isEmpty()));
        assertTrue(AuctionBrowseTest.texts(root, deposit.getString(R.string.no_result)).isEmpty());
    }

    @Test
    public void aRefusedUserReloadStillAnswersTheRealNameCheckWithTheServersMessage() {
        // getinfo refuses with a message.
        server.reply("/app/member.php?getinfo", "{\"status\":\"fail\",\"msg\":\"登录已失效\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A thread-safe list, since the callback and the polling check may run on different
        // threads.
        java.util.List<String> answers = new java.util.concurrent.CopyOnWriteArrayList<>();
        cn.landania.app.ui.utils.WalletRequests.checkAuth(host, new cn.landania.app.ui.utils.WalletRequests.AuthCallback() {
            @Override
            public void success(String message) {
                answers.add("success " + message);
            }

            @Override
            public void error(String message) {
                answers.add("error " + message);
            }
        });

        assertTrue(TestServer.await(() -> !answers.isEmpty()));
        // The callback gets error with the message from the fail reply.
        assertEquals("error 登录已失效", answers.get(0));
        // The check reloads the user through getinfo with the logged-in token.
        assertNotNull(server.find("/app/member.php", "action=getinfo", "token=tok-7"));
    }

    /** The logged-in user with a balance and a pay password, as the wallet screen's getinfo stores it. */
    static User richUser() {
        // TestServer.login returns the stored user, which is changed and saved again below.
        User user = TestServer.login(7, "tok-7");
        user.setMoney(500);
        user.setPay_pwd(1);
        user.setCash_deposit(200);
        BaseApplication.getInstance().getAccessTokenManager().saveUser(user, false);
        return user;
    }

    /**
     * Answers /app/servertime.php with a fresh RSA public key and opens the encrypted requests the
     * app sends after it (ekey: the AES key under RSA; edata: the data under AES).
     */
    static class Crypto {
        /**
         * The private half decrypts the AES key the app sends under the public half.
         */
        private final KeyPair keys;

        Crypto(TestServer server) throws Exception {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // A fresh 1024-bit key pair for each Crypto.
            generator.initialize(1024);
            keys = generator.generateKeyPair();
            // The public key goes out in its standard encoded form, Base64 without line breaks,
            // beside a serverTime.
            server.reply("/app/servertime.php", "{\"status\":\"success\",\"serverTime\":\"1700000000\",\"key\":\""
                    + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()) + "\"}");
        }

        String decrypt(String request) throws Exception {
            // Fails with a clear message when server.find found no such request.
            assertNotNull("no such request", request);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            // The MIME decoder tolerates line breaks in ekey, which the basic decoder would
            // reject; the RSA result is read as the UTF-8 text of the AES key.
            String key = new String(rsa.doFinal(Base64.getMimeDecoder().decode(param(request, "ekey"))), StandardCharsets.UTF_8);
            // Uses the app's own AesCipher to open edata with that key.
            return AesCipher.decrypt(key, param(request, "edata"));
        }

        private static String param(String request, String name) {
            // The name must follow ?, & or a space, and the value runs to the next & or
            // whitespace, so in "?edata=abc&ekey=xyz" ekey gives xyz and no other name ending in
            // ekey matches; values are not URL-decoded.
            Matcher m = Pattern.compile("[?& ]" + name + "=([^&\\s]+)").matcher(request);
            assertTrue(name + " missing in " + request, m.find());
            return m.group(1);
        }
    }

    /** The text of the tip dialog (LoadingDialog) shown last. */
    static String latestTip() {
        // Null when no dialog has been shown.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when the latest dialog is not a tip dialog with this text view.
        TextView text = dialog == null ? null : dialog.findViewById(R.id.tipdialog_txt);
        return text == null ? null : text.getText().toString();
    }

    private static int countItems(ListView listView) {
        // The adapter's count includes header and footer views; with 2 rows, 1 header and no
        // footer it counts 3, giving 2.
        return listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
    }
}
