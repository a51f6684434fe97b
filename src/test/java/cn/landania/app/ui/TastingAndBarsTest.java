/*
 * Covers tasting events and bars from end to end. Each test registers TestServer replies, gets the
 * first screen's intent from the app's own Navigator call (opened), builds it with start, then
 * waits for rows before checking texts and recorded requests. XListView rows are counted and built
 * through the adapter, with header and footer views left out. Later screens are built from the
 * intent a click tried to start, and a picked city is handed back with receiveResult. EVENT serves
 * as both the list row and the detail, so both screens describe event 31.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.model.CartItem;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.XlistView.XListView;

/** Tasting events (list and detail) and bars (list by tab and detail). */
@RunWith(RobolectricTestRunner.class)
public class TastingAndBarsTest {
    /**
     * max_num 10 with participate_num 7 gives the row's "已报7人" and the detail's "还差3人" (10 - 7 =
     * 3). The single joinList entry gives one avatar in the row's users group.
     */
    private static final String EVENT = "{\"id\":31,\"title\":\"Islay evening\",\"price\":\"199\",\"status\":2,"
            + "\"max_num\":10,\"participate_num\":7,\"activity_address\":\"Bund 1\",\"activity_time\":\"Fri 20:00\","
            + "\"joinList\":[{\"userData\":{\"id\":8,\"nickname\":\"guest\"}}],\"userData\":{\"uid\":3,\"nickname\":\"host\"}}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void tastingEventListOpensTheEventDetail() {
        // Replies are registered before any screen is built, so the first fetches already find an
        // answer.
        server.reply("/app/conlist.php?conlist", "{\"maxpage\":1,\"list\":[" + EVENT + "]}");
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"data\":" + EVENT + "}");
        server.reply("/app/content.php?commentlist", "{\"maxpage\":1,\"list\":[{\"id\":90,\"comment_body\":\"Count me in\","
                + "\"posttime\":\"1700000000\",\"userData\":{\"uid\":4,\"nickname\":\"reader\"}}]}");
        FragmentActivity events = start(GroupListActivity.class, opened(ctx -> Navigator.openGroupList(ctx)));

        XListView list = events.findViewById(R.id.list);
        assertTrue(TestServer.await(() -> rowCount(list) == 1));
        // The event list asks conlist for contype 8, category 品鉴会, page 1.
        assertNotNull(server.find("/app/conlist.php", "action=conlist", "contype=8", "cate=品鉴会", "page=1"));
        View row = rowView(list, 0);
        assertEquals("Islay evening", text(row, R.id.title));
        assertEquals("报名开局", text(row, R.id.button));
        assertEquals("已报7人", text(row, R.id.user_count));
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.users)).getChildCount());

        row.performClick();
        Intent toDetail = shadowOf(events).getNextStartedActivity();
        // The row click passes the event id as the int extra "id".
        assertEquals(31, toDetail.getIntExtra("id", 0));
        FragmentActivity detail = start(GroupDetailActivity.class, toDetail);

        XListView comments = detail.findViewById(R.id.list);
        // The detail header, which holds the price view, sits inside the comment list, so the
        // price view turning up means the conview data has been rendered.
        assertTrue(TestServer.await(() -> comments.findViewById(R.id.price) != null));
        assertNotNull(server.find("/app/content.php", "action=conview", "cid=31"));
        ViewGroup header = (ViewGroup) comments.findViewById(R.id.price).getParent();
        // child reads the header's own title; findViewById could instead return a view with the
        // same id nested deeper.
        assertEquals("Islay evening", ((TextView) child(header, R.id.title)).getText().toString());
        assertEquals("￥199", text(header, R.id.price));
        // The join texts live in the activity window outside the list, so they are looked up from
        // the decor view.
        assertEquals("报名开局", text(detail.getWindow().getDecorView(), R.id.btn_txt));
        assertEquals("(还差3人开局)", text(detail.getWindow().getDecorView(), R.id.btn_num));

        assertNotNull(server.find("/app/content.php", "action=commentlist", "cid=31", "page=1"));
        GroupDetailFragment shown = (GroupDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_group_detail_container);
        // cachedComments is read on the fragment because the loaded comments are kept there, not
        // listed, while the details tab is selected.
        assertTrue(TestServer.await(() -> shown.cachedComments != null && shown.cachedComments.size() == 1));
        assertEquals("the details tab shows first", 0, rowCount(comments));
        android.widget.RadioGroup tabs = (android.widget.RadioGroup) child(header, R.id.select_tab);
        ((android.widget.RadioButton) tabs.getChildAt(1)).performClick();
        assertEquals(1, rowCount(comments));
        assertEquals("Count me in", text(rowView(comments, 0), R.id.content));
    }

    @Test
    public void joiningAnEventAsksGuestsToLogInAndTakesMembersToOrderConfirmation() {
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"data\":" + EVENT + "}");
        server.reply("/app/content.php?commentlist", "{\"maxpage\":1,\"list\":[]}");
        FragmentActivity detail = start(GroupDetailActivity.class, opened(ctx -> Navigator.openGroupDetailById(ctx, 31)));
        assertTrue(TestServer.await(() -> "报名开局".equals(text(detail.getWindow().getDecorView(), R.id.btn_txt))));

        // As a guest, the join button shows a login dialog and starts nothing.
        detail.findViewById(R.id.btn).performClick();
        TestServer.await(() -> true);
        assertTrue("guests are asked to log in", ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Logging in after the screen is open is enough: the second press reads the current login.
        TestServer.login(7, "tok-7");
        detail.findViewById(R.id.btn).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        // The event goes to OrderConfirmActivity as a one-item ArrayList of CartItem under
        // "cartItems", with cid 31 and price 199 parsed from the string "199".
        CartItem item = ((java.util.ArrayList<CartItem>) order.getSerializableExtra("cartItems")).get(0);
        assertEquals(31, item.getCid());
        assertEquals(199f, item.getPrice(), 0.001f);
    }

    @Test
    public void barListLoadsByTabAndOpensTheBarDetail() {
        server.reply("/app/bar.php?barlist", "{\"maxpage\":1,\"list\":[{\"id\":5,\"title\":\"Bar Five\",\"avg_spend\":\"150\"}]}");
        server.reply("/app/bar.php?nearbarlist", "{\"maxpage\":1,\"list\":[]}");
        server.reply("/app/bar.php?barview", "{\"status\":\"success\",\"data\":{\"id\":5,\"title\":\"Bar Five\","
                + "\"description\":\"Whisky bar\",\"tel\":\"021-1234\",\"avg_spend\":\"150\",\"whiskeys_num\":\"300\",\"contentData\":[]}}");
        FragmentActivity bars = start(BarTopActivity.class, opened(ctx -> Navigator.openBarTop(ctx)));

        ViewPager pager = bars.findViewById(R.id.bar_viewpager);
        // The bars pager holds three pages, and page 0's list loads barlist with sort=iscommend.
        assertEquals(3, pager.getAdapter().getCount());
        // instantiateItem gives the page-0 fragment, whose view holds the list.
        XListView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.list);
        assertTrue(TestServer.await(() -> rowCount(list) == 1));
        assertNotNull(server.find("/app/bar.php", "action=barlist", "sort=iscommend", "page=1"));
        View row = rowView(list, 0);
        assertEquals("Bar Five", text(row, R.id.title));

        // The click goes to the row's wrap view, which carries the listener, not to the row
        // itself.
        row.findViewById(R.id.wrap).performClick();
        Intent toDetail = shadowOf(bars).getNextStartedActivity();
        assertEquals(BarDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        Activity detail = start(BarDetailActivity.class, toDetail);

        assertTrue(TestServer.await(() -> "Bar Five".equals(text(detail.getWindow().getDecorView(), R.id.title))));
        assertNotNull(server.find("/app/bar.php", "action=barview", "bid=5"));
        assertEquals("Whisky bar", text(detail.getWindow().getDecorView(), R.id.title2));
        assertEquals("021-1234", text(detail.getWindow().getDecorView(), R.id.bar_phone));
        // whiskeys_num "300" is put into the bar_wine label as "威士忌：300种".
        assertEquals("威士忌：300种", text(detail.getWindow().getDecorView(), R.id.bar_wine));
    }

    @Test
    public void pressingThePriceTabAgainSortsBarsFromDearestFirst() {
        server.reply("/app/bar.php?barlist", "{\"maxpage\":1,\"list\":[{\"id\":5,\"title\":\"Bar Five\"}]}");
        server.reply("/app/bar.php?nearbarlist", "{\"maxpage\":1,\"list\":[]}");
        FragmentActivity bars = start(BarTopActivity.class, opened(ctx -> Navigator.openBarTop(ctx)));
        // The ascending price request is already made before any tab is pressed, so the test waits
        // for it; only after that can a desc request be told apart.
        assertTrue(TestServer.await(() -> server.find("sort=avg_spend_asc") != null));
        ViewGroup tabs = bars.findViewById(R.id.tab_wrap);

        // The first press on the price tab must not ask for avg_spend_desc; the second press must.
        tabs.getChildAt(1).performClick();
        TestServer.await(() -> true);
        assertNull("the first press only shows the cheapest-first list", server.find("sort=avg_spend_desc"));
        tabs.getChildAt(1).performClick();
        assertTrue(TestServer.await(() -> server.find("/app/bar.php", "action=barlist", "sort=avg_spend_desc") != null));
    }

    @Test
    public void pickingACityReloadsTheBarsForThatCity() {
        server.reply("/app/bar.php?barlist", "{\"maxpage\":1,\"list\":[]}");
        server.reply("/app/bar.php?nearbarlist", "{\"maxpage\":1,\"list\":[]}");
        // The two allCity entries give the picker's two rows.
        server.reply("/app/bar.php?getcity", "{\"data\":{\"allCity\":[\"Shanghai\",\"Beijing\"],\"hotCity\":[\"Shanghai\"]}}");
        FragmentActivity bars = start(BarTopActivity.class, opened(ctx -> Navigator.openBarTop(ctx)));

        bars.findViewById(R.id.title_right).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(bars).getNextStartedActivityForResult();
        assertEquals(LocationEditActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Location permissions are granted before the picker is built, so it starts with location
        // access.
        shadowOf(bars.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity cities = start(LocationEditActivity.class, pick.intent);
        XListView list = cities.findViewById(R.id.list);
        assertTrue(TestServer.await(() -> rowCount(list) == 2));
        assertNotNull(server.find("/app/bar.php", "action=getcity"));

        View beijing = rowView(list, 0);
        assertEquals("Beijing", text(beijing, R.id.city));
        beijing.findViewById(R.id.wrap).performClick();
        assertTrue(cities.isFinishing());
        // Robolectric does not pass results between activities, so the picker's own result code
        // and intent are handed to the bars screen by hand.
        shadowOf(bars).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // The picked city goes into a new barlist request as city=Beijing and into the title bar.
        assertTrue(TestServer.await(() -> server.find("/app/bar.php", "action=barlist", "city=Beijing") != null));
        assertEquals("Beijing", text(bars.getWindow().getDecorView(), R.id.titlebar_location));
    }

    private interface Opener {
        /**
         * One Navigator call made on a host activity.
         */
        void open(Activity context);
    }

    /** The intent the app's own navigation builds. */
    private static Intent opened(Opener opener) {
        // Builds a plain host activity, runs the opener on it and returns the intent it tried to
        // start, so tests use the extras the app itself puts in.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        opener.open(from);
        return shadowOf(from).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The activity is built and set up, then queued work gets one turn before it is returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.await(() -> true);
        return activity;
    }

    private static int rowCount(XListView list) {
        ListAdapter adapter = list.getAdapter();
        // The adapter count includes XListView's header and footer views, so they are subtracted.
        // For example, one header and one footer around one event gives 3 - 1 - 1 = 1. A null
        // adapter means nothing has loaded and gives 0.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View rowView(XListView list, int index) {
        // Data rows come after the headers, so the index is shifted by the header count. Passing a
        // null convertView makes the adapter build a fresh view.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    /** A direct child by id (nested content views hold views of the same ids). */
    private static View child(ViewGroup parent, int id) {
        // Only direct children are checked; null comes back when none has the id.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == id) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        View view = root.findViewById(id);
        // Null when the id is absent or the view is not a TextView, so assertEquals reports a
        // missing view as null.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
