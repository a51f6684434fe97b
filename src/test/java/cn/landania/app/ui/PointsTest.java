/*
 * Tests the points centre, a gift's page and the coupon screens, all as user 7 with 60 points
 * saved in setUp and an empty claimable-coupon reply by default. pointsHome builds the centre's
 * reply with two gifts and a sign-in flag, so a test can swap in the signed-in version before
 * clicking sign in and then watch the screen reload. Screens open through WalletTest.open with a
 * Navigator method, and the gift tests weigh the saved points against the gift's price of 100.
 * RecyclerViews are measured and laid out by hand before their children are read or clicked.
 * Coupon tabs are found through the fragment manager.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.Navigator;

/** Points centre with sign-in and gifts, a gift's page, and the coupon lists. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        User user = TestServer.login(7, "tok-7");
        // 60 points is below the 100 that gift 3 costs on its page.
        user.setIntegral(60);
        BaseApplication.getInstance().getAccessTokenManager().saveUser(user, false);
        // Screens that ask for claimable coupons get an empty answer by default; the coupon tests
        // replace it.
        server.reply("/app/coupon.php?cangetCoupon", "{\"status\":\"success\",\"list\":[]}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * signedIn goes into isSignin, 0 before signing in and 1 after; growth is 120 of a maxGrowth
     * of 500.
     */
    private static String pointsHome(int signedIn) {
        return "{\"status\":\"success\",\"data\":{\"user\":{\"growth_value\":120,\"vip_level\":2,"
                + "\"levelData\":{\"maxGrowth\":500}},\"giftList\":[{\"id\":3,\"title\":\"红酒杯\",\"integral\":100},"
                + "{\"id\":4,\"title\":\"开瓶器\",\"integral\":50}],\"signInList\":[{\"day\":1,\"integral\":5},"
                + "{\"day\":2,\"integral\":5}],\"RuleUrl\":\"\",\"isSignin\":" + signedIn + "}}";
    }

    @Test
    public void pointsCentreShowsGiftsAndSigningInReloadsItAsSignedIn() {
        server.reply("/app/integral.php?shouyeV2", pointsHome(0));
        PointsActivity points = WalletTest.open(PointsActivity.class, Navigator::openPoints);

        TextView signIn = points.findViewById(R.id.sign_in_but);
        // The button shows the not-signed-in text once the isSignin 0 reply is loaded.
        assertTrue(TestServer.await(() -> "点击签到".equals(signIn.getText().toString())));
        assertNotNull(server.find("/app/integral.php", "action=shouyeV2", "token=tok-7"));
        assertEquals("成长积分: 120", ((TextView) points.findViewById(R.id.lv_points)).getText().toString());
        // The 60 shown here comes from the saved user, since the reply holds no points total.
        assertEquals("60", ((TextView) points.findViewById(R.id.integration_hint)).getText().toString());
        RecyclerView gifts = points.findViewById(R.id.product_list);
        assertEquals("two gifts and the footer", 3, gifts.getAdapter().getItemCount());
        // Measured and laid out by hand so the RecyclerView creates its child views; child 1 is
        // then the second gift, id 4.
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 1920);
        gifts.getChildAt(1).performClick();
        Intent toGift = shadowOf(points).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), toGift.getComponent().getClassName());
        assertEquals(4, toGift.getIntExtra("id", 0));

        // Both replies are swapped before the click: sign-in succeeds and the reload now reports
        // isSignin 1, so the button must change to the signed-in text.
        server.reply("/app/signin.php?signin", "{\"status\":\"success\",\"data\":{}}");
        server.reply("/app/integral.php?shouyeV2", pointsHome(1));
        signIn.performClick();
        assertTrue(TestServer.await(() -> "已签到".equals(signIn.getText().toString())));
        assertNotNull(server.find("/app/signin.php", "action=signin", "click_focus=1", "token=tok-7"));
    }

    @Test
    public void aClaimedCouponShowsAsClaimed() {
        server.reply("/app/integral.php?shouyeV2", pointsHome(0));
        // One coupon that is not yet got (isGot 0), and a getCoupon reply that succeeds.
        server.reply("/app/coupon.php?cangetCoupon", "{\"status\":\"success\",\"list\":[{\"couponId\":5,"
                + "\"title\":\"满100减10\",\"money\":10,\"use_cond\":100,\"isGot\":0}]}");
        server.reply("/app/coupon.php?getCoupon", "{\"status\":\"success\",\"data\":{}}");
        PointsActivity points = WalletTest.open(PointsActivity.class, Navigator::openPoints);
        RecyclerView cards = points.findViewById(R.id.card_list);
        // One coupon gives an adapter count of 2, and the coupon itself is child 0.
        assertTrue(TestServer.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2));
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        TextView claim = cards.getChildAt(0).findViewById(R.id.item_voucher_but);
        assertEquals("立即领取", claim.getText().toString());

        claim.performClick();
        assertTrue(TestServer.await(() -> server.find("/app/coupon.php", "action=getCoupon", "couponId=5", "token=tok-7") != null));
        assertTrue(TestServer.await(() -> {
            // Laid out again inside the wait so that child 0 is rebound from the updated data
            // after the claim.
            cards.measure(0, 0);
            cards.layout(0, 0, 1080, 1920);
            return "已领取".equals(((TextView) cards.getChildAt(0).findViewById(R.id.item_voucher_but)).getText().toString());
        }));
    }

    @Test
    public void aRefusedSignInShowsTheServersMessage() {
        server.reply("/app/integral.php?shouyeV2", pointsHome(0));
        // A refused sign-in with a msg: the tip must show that msg, while the button keeps its
        // text and stays enabled.
        server.reply("/app/signin.php?signin", "{\"status\":\"fail\",\"msg\":\"今天已签到\"}");
        PointsActivity points = WalletTest.open(PointsActivity.class, Navigator::openPoints);
        TextView signIn = points.findViewById(R.id.sign_in_but);
        assertTrue(TestServer.await(() -> "点击签到".equals(signIn.getText().toString())));

        signIn.performClick();
        assertTrue(TestServer.await(() -> "今天已签到".equals(WalletTest.latestTip())));
        assertEquals("点击签到", signIn.getText().toString());
        assertTrue(signIn.isEnabled());
    }

    /**
     * Gift 3 costs 100 points, with 5 in stock and a limit_num of 10.
     */
    private static final String GIFT = "{\"status\":\"success\",\"data\":{\"id\":3,\"title\":\"红酒杯\",\"integral\":100,"
            + "\"price\":0,\"goods_num\":5,\"limit_num\":10,\"isover\":0,\"overtime\":1900000000,\"content\":\"水晶杯\"}}";

    @Test
    public void giftPageShowsTheGiftAndRefusesAnExchangeWithTooFewPoints() {
        server.reply("/app/integral.php?viewgift", GIFT);
        GiftDetailActivity gift = WalletTest.open(GiftDetailActivity.class, host -> Navigator.openGiftDetail(host, 3));

        TextView title = gift.findViewById(R.id.title);
        assertTrue(TestServer.await(() -> "红酒杯".equals(title.getText().toString())));
        assertNotNull(server.find("/app/integral.php", "action=viewgift", "id=3"));
        assertEquals("100积分", ((TextView) gift.findViewById(R.id.points)).getText().toString());
        // limit_num 10 is shown with a line break between the label and the count.
        assertEquals("限量\n10个", ((TextView) gift.findViewById(R.id.no)).getText().toString());

        TextView save = gift.findViewById(R.id.save);
        // 60 is less than 100, so the button reports too few points and a click starts nothing.
        assertEquals("积分不足", save.getText().toString());
        save.performClick();
        assertNull(shadowOf(gift).getNextStartedActivity());
    }

    @Test
    public void giftWithEnoughPointsGoesToOrderConfirmation() {
        // Raises the saved user to 500 points, which covers the gift's 100, so the button must
        // lead on to OrderConfirmActivity.
        User user = BaseApplication.getInstance().getUser_2();
        user.setIntegral(500);
        BaseApplication.getInstance().getAccessTokenManager().saveUser(user, false);
        server.reply("/app/integral.php?viewgift", GIFT);
        GiftDetailActivity gift = WalletTest.open(GiftDetailActivity.class, host -> Navigator.openGiftDetail(host, 3));
        TextView title = gift.findViewById(R.id.title);
        assertTrue(TestServer.await(() -> "红酒杯".equals(title.getText().toString())));

        gift.findViewById(R.id.save).performClick();
        Intent next = shadowOf(gift).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void couponListsLoadTheGotCouponsUnusedAndInvalid() {
        server.reply("/app/coupon.php?gotList", "{\"status\":\"success\",\"maxpage\":1,\"list\":["
                + "{\"couponId\":5,\"title\":\"满100减10\",\"money\":10,\"use_cond\":100,\"end_date\":\"2027-01-01\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Built straight from a plain intent, without Navigator.
        CardStatusListActivity cards = Robolectric.buildActivity(CardStatusListActivity.class,
                new Intent(host, CardStatusListActivity.class)).setup().get();

        // The claimable coupons are asked for at startup.
        assertTrue(TestServer.await(() -> server.find("action=cangetCoupon") != null));
        ViewPager pager = cards.findViewById(R.id.card_viewpager);
        ((android.view.ViewGroup) cards.findViewById(R.id.tab_wrap)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(TestServer.await(() -> server.find("/app/coupon.php", "action=gotList", "invalid=0", "token=tok-7") != null));
        assertTrue(TestServer.await(() -> listWithOneRow(cards, CardListFragment.class) != null));
        ListView list = listWithOneRow(cards, CardListFragment.class);
        // The first row after the header views is the single coupon.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("满100减10", ((TextView) row.findViewById(R.id.item_voucher_title)).getText().toString());
        // use_cond 100 must be shown as the coupon's condition.
        assertEquals("满100使用", ((TextView) row.findViewById(R.id.item_voucher_hint)).getText().toString());
    }

    @Test
    public void aCouponClaimedInTheCouponCentreOffersToUseIt() {
        server.reply("/app/coupon.php?cangetCoupon", "{\"status\":\"success\",\"maxpage\":1,\"list\":[{\"couponId\":5,"
                + "\"title\":\"满100减10\",\"money\":10,\"use_cond\":100,\"isGot\":0}]}");
        server.reply("/app/coupon.php?getCoupon", "{\"status\":\"success\",\"data\":{}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CardStatusListActivity cards = Robolectric.buildActivity(CardStatusListActivity.class,
                new Intent(host, CardStatusListActivity.class)).setup().get();
        // The claimable coupon appears in the BranchCardFragment tab.
        assertTrue(TestServer.await(() -> listWithOneRow(cards, BranchCardFragment.class) != null));
        ListView list = listWithOneRow(cards, BranchCardFragment.class);
        TextView claim = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_voucher_but);
        assertEquals("立即领取", claim.getText().toString());

        claim.performClick();
        assertTrue(TestServer.await(() -> server.find("/app/coupon.php", "action=getCoupon", "couponId=5", "token=tok-7") != null));
        // After the claim the row is fetched again from the adapter, and its button must now offer
        // to use the coupon.
        assertTrue(TestServer.await(() -> "去使用".contentEquals(((TextView) list.getAdapter()
                .getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_voucher_but)).getText())));
    }

    /** The list of the shown coupon tab of the given fragment type once it holds a row, else null. */
    private static ListView listWithOneRow(CardStatusListActivity cards, Class<?> type) {
        // Only resumed fragments of the given type that have a view are searched.
        for (androidx.fragment.app.Fragment f : cards.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.isResumed()) {
                ListView list = f.getView().findViewById(R.id.list);
                // Headers and footers are subtracted, so for example 1 header, 1 coupon and 1
                // footer gives 3 - 1 - 1 = 1.
                if (list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1) {
                    return list;
                }
            }
        }
        return null;
    }
}
