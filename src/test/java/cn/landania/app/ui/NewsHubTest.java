/*
 * Covers the news screens: the top list, a news detail with its comments and collect button, and
 * the tabbed news list. Each is started from the intent Navigator builds. opened() captures that
 * intent from a bare Activity, and start() builds the requested FragmentActivity from it. The
 * lists are XListViews with header and footer views, so articleCount, rowView and rowText offset
 * by the header count to reach article rows. TestServer answers each action with a canned reply
 * and records the requests, which each test then matches by their parameters.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.XlistView.XListView;

/** The news hub: the news top list with its header, and the news detail with its comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsHubTest {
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
    public void newsTopListShowsBarsFocusAndArticlesAndOpensADetail() {
        // Logged in as uid 7, so the _zixun.php request carries token=tok-7. The reply is
        // registered on the bare path, with no action after it.
        TestServer.login(7, "tok-7");
        // One focus item, one bar and two articles. The focus item gives the header's title_img
        // text and one child in foucs_nav, the bar fills bar_list, and the articles make
        // articleCount 2.
        server.reply("/app/_zixun.php", "{\"maxpage\":1,"
                + "\"huandengList\":[{\"title\":\"Focus one\",\"picurl\":\"\"}],"
                + "\"barList\":[{\"id\":5,\"title\":\"Bar Five\",\"city\":\"Shanghai\"}],"
                + "\"list\":[{\"id\":11,\"title\":\"Vintage report\",\"nickname\":\"editor\"},"
                + "{\"id\":12,\"title\":\"Harvest notes\",\"nickname\":\"editor\"}]}");
        FragmentActivity top = start(NewsTopListActivity.class, opened(ctx -> Navigator.openNewsTopList(ctx)));

        XListView list = top.findViewById(R.id.list);
        // articleCount leaves out the XListView's header and footer, so 2 means both articles.
        assertTrue(TestServer.await(() -> articleCount(list) == 2));
        assertNotNull(server.find("/app/_zixun.php", "token=tok-7", "page=1"));
        assertEquals("Vintage report", rowText(list, 0, R.id.title));

        // The bars and links sit in the list header and are reached through findViewById on the
        // list. child() looks only at the header's direct children because the focus views reuse
        // the same ids.
        RecyclerView bars = list.findViewById(R.id.bar_list);
        assertEquals(1, bars.getAdapter().getItemCount());
        assertEquals("Focus one", ((TextView) child((android.view.ViewGroup) bars.getParent(), R.id.title_img)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) list.findViewById(R.id.foucs_nav)).getChildCount());

        // Each of the three header links starts a different screen. getNextStartedActivity
        // consumes the intent it returns, so each assertion sees only the click just before it.
        child((android.view.ViewGroup) bars.getParent(), R.id.link_group).performClick();
        assertEquals(GroupListActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        child((android.view.ViewGroup) bars.getParent(), R.id.link_search).performClick();
        assertEquals(SearchWineActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        child((android.view.ViewGroup) bars.getParent(), R.id.link_bar).performClick();
        assertEquals(BarTopActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());

        // Article 1 is Harvest notes with id 12. rowView adds the header count to reach it.
        View row = rowView(list, 1);
        row.findViewById(R.id.wrap).performClick();
        Intent detail = shadowOf(top).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(12, detail.getIntExtra("id", 0));
    }

    @Test
    public void newsDetailShowsTheArticleAndItsComments() {
        TestServer.login(7, "tok-7");
        // The article header is bound from conview and the single comment row from commentlist,
        // both for cid 12.
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"data\":{\"id\":12,"
                + "\"title\":\"Harvest notes\",\"nickname\":\"editor\",\"uid\":3,\"reptimes\":1}}");
        server.reply("/app/content.php?commentlist", "{\"maxpage\":1,\"list\":[{\"id\":90,"
                + "\"comment_body\":\"Great year\",\"posttime\":\"1700000000\",\"userData\":{\"uid\":4,\"nickname\":\"reader\"}}]}");
        FragmentActivity detail = start(NewsDetailActivity.class, opened(ctx -> Navigator.openNewsDetailById(ctx, 12)));

        XListView list = detail.findViewById(R.id.list);
        // An articleCount of 1 means the one comment. The article is in the header, which is why
        // title and user_name are found on the list and not in a row.
        assertTrue(TestServer.await(() -> articleCount(list) == 1));
        assertNotNull(server.find("/app/content.php", "action=conview", "cid=12", "token=tok-7"));
        assertNotNull(server.find("/app/content.php", "action=commentlist", "cid=12", "page=1"));
        assertEquals("Harvest notes", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals("editor", ((TextView) list.findViewById(R.id.user_name)).getText().toString());
        assertEquals("reader", rowText(list, 0, R.id.name));
        assertEquals("Great year", rowText(list, 0, R.id.content));

        // commentsave is registered only now, right before the comment is submitted.
        server.reply("/app/content.php?commentsave", "{\"status\":\"success\",\"data\":{\"id\":91,"
                + "\"comment_body\":\"Agreed\",\"userData\":{\"uid\":7,\"nickname\":\"tester\"}}}");
        detail.findViewById(R.id.btn_comment).performClick();
        // The reply box is found in the latest dialog's window, and its field and button are found
        // by tag rather than by id.
        View replyBox = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.reply_box_new);
        ((EditText) replyBox.findViewWithTag("reply_txt")).setText("Agreed");
        ((Button) replyBox.findViewWithTag("reply_submit")).performClick();
        // After submitting, the list holds two comment rows, and the comment_title header is
        // expected to show the literal checked on the next line.
        assertTrue(TestServer.await(() -> articleCount(list) == 2));
        assertEquals("评论 2", ((TextView) list.findViewById(R.id.comment_title)).getText().toString());
    }

    @Test
    public void collectingANewsArticleMarksItCollected() {
        TestServer.login(7, "tok-7");
        server.reply("/app/content.php?conview", "{\"status\":\"success\",\"data\":{\"id\":12,\"title\":\"Harvest notes\",\"uid\":3}}");
        server.reply("/app/content.php?commentlist", "{\"maxpage\":1,\"list\":[]}");
        server.reply("/app/content.php?addfav", "{\"status\":\"success\"}");
        FragmentActivity detail = start(NewsDetailActivity.class, opened(ctx -> Navigator.openNewsDetailById(ctx, 12)));
        XListView list = detail.findViewById(R.id.list);
        // user_name appearing in the header shows the conview reply has been bound, and only then
        // is the collect label read.
        assertTrue(TestServer.await(() -> list.findViewById(R.id.user_name) != null));
        TextView collect = detail.findViewById(R.id.txt_collect);
        assertEquals("收藏", collect.getText().toString());

        // Pressing btn_collect sends addfav for cid 12. After the success reply, the txt_collect
        // text changes.
        detail.findViewById(R.id.btn_collect).performClick();
        assertTrue(TestServer.await(() -> "已收藏".equals(collect.getText().toString())));
        assertNotNull(server.find("/app/content.php", "action=addfav", "cid=12", "token=tok-7"));
    }

    @Test
    public void newsListShowsTheFirstTabAndLoadsATabWhenItIsPressed() {
        // A single conlist reply is registered. The first tab's request is matched by contype=5
        // and its cate value.
        server.reply("/app/conlist.php?conlist", "{\"maxpage\":1,\"list\":[{\"id\":21,\"title\":\"Cellar news\",\"userData\":{\"uid\":3,\"nickname\":\"editor\"}}]}");
        FragmentActivity news = start(NewsListActivity.class, opened(ctx -> Navigator.openNewsList(ctx)));

        androidx.viewpager.widget.ViewPager pager = news.findViewById(R.id.news_viewpager);
        // Four tabs. instantiateItem returns page 0's fragment so its list can be read.
        assertEquals(4, pager.getAdapter().getCount());
        XListView first = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.list);
        assertTrue(TestServer.await(() -> articleCount(first) == 1));
        assertNotNull(server.find("/app/conlist.php", "action=conlist", "contype=5", "cate=资讯", "page=1"));
        assertEquals("Cellar news", rowText(first, 0, R.id.title));

        android.view.ViewGroup tabs = news.findViewById(R.id.tab_wrap);
        // Clicking tab child 2 moves the pager to page 2 and makes that tab send its own conlist
        // request, told apart by its cate value.
        tabs.getChildAt(2).performClick();
        assertTrue(TestServer.await(() -> server.find("/app/conlist.php", "cate=新品") != null));
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * Lets Navigator calls be passed as lambdas that take the starting Activity.
     */
    private interface Opener {
        void open(Activity context);
    }

    /** The intent the app's own navigation builds. */
    private static Intent opened(Opener opener) {
        // The bare Activity is only the context whose started intent the shadow records.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        opener.open(from);
        return shadowOf(from).getNextStartedActivity();
    }

    private static <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.await(() -> true);
        return activity;
    }

    /** A direct child by id (the focus dots hold views of the same ids). */
    private static View child(android.view.ViewGroup parent, int id) {
        // Searches direct children only, and returns null when no child has the id.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == id) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    private static int articleCount(XListView list) {
        ListAdapter adapter = list.getAdapter();
        // Adapter count minus header and footer views. For example, an adapter count of 4 with one
        // header and one footer gives 2. A missing adapter counts as zero.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View rowView(XListView list, int index) {
        // index counts articles only, so the header count is added to get the adapter position.
        // For example, article 1 with one header is position 2.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    private static String rowText(XListView list, int index, int id) {
        return ((TextView) rowView(list, index).findViewById(id)).getText().toString();
    }
}
