/*
 * Robolectric tests for the global search opened from the mall tab. searchIntentFromMallTab hosts
 * the trade home fragment in a plain FragmentActivity, clicks its search button and captures the
 * intent, which is then used to build SearchActivity. The TestServer answers the home list, the
 * hot words and the search with canned JSON; tapping a hot word runs a goods search whose rows are
 * read from the goods page of the search pager, and a second SearchActivity built from the same
 * intent shows that word in its history. The other test checks that a blank keyword is refused
 * with a tip dialog and that no search request is sent.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

/** Global search from the mall tab: the hot words, a search with its goods results, and the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The home fragment loads its list when it is added, so it needs a reply even though these
        // tests do not look at that list.
        server.reply("/app/flashbuy.php?shouye", "{\"status\":\"success\",\"maxpage\":1,\"list\":[]}");
        server.reply("/app/_sundry.php?hotsearch", "{\"status\":\"success\",\"list\":[{\"keyword\":\"Lafite\"}]}");
        // The search reply has one page with a single goods entry, TradeHomeTest.GOODS, whose
        // title is checked below.
        server.reply("/app/conlist.php?search", "{\"status\":\"success\",\"maxpage\":1,\"list\":[" + TradeHomeTest.GOODS + "]}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void hotWordSearchShowsGoodsAndIsKeptInTheHistory() {
        Intent intent = searchIntentFromMallTab();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView hot = search.findViewById(R.id.hot_list);
        // The hot words are loaded asynchronously; one keyword in the reply gives one item.
        assertTrue(TestServer.await(() -> hot.getAdapter().getItemCount() == 1));
        androidx.viewpager.widget.ViewPager pages = search.findViewById(R.id.search_viewpager);
        // The tab strip has one child for each page of the pager.
        assertEquals("one tab a page", pages.getAdapter().getCount(), ((android.view.ViewGroup) search.findViewById(R.id.tab_wrap)).getChildCount());
        assertNotNull(server.find("/app/_sundry.php", "action=hotsearch"));
        View word = TradeHomeTest.row(hot, 0);
        assertEquals("Lafite", ((TextView) word.findViewById(R.id.btn_tag_txt)).getText().toString());
        // The word's text sits inside its tap area, so clicking btn_tag below is the same as
        // tapping the word.
        assertNotNull("the word is on its tap area", word.findViewById(R.id.btn_tag).findViewById(R.id.btn_tag_txt));

        word.findViewById(R.id.btn_tag).performClick();
        ListView results = resultsOf(search);
        assertTrue(TestServer.await(() -> results.getAdapter() != null && shows(results, "Chateau Test 2015")));
        // A goods search sends contype=2 and starts at page 1.
        assertNotNull(server.find("/app/conlist.php", "action=search", "contype=2", "keywords=Lafite", "page=1"));
        assertEquals(View.GONE, search.findViewById(R.id.hot_wrap).getVisibility());
        // isShown is false because the hot panel, an ancestor, is GONE.
        assertFalse("the hot words hide with their panel", hot.isShown());

        // A new search screen built from the same intent shows the earlier word in its history, so
        // the history outlives the screen that recorded it.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertTrue(TestServer.await(() -> again.findViewById(R.id.history_wrap).getVisibility() == View.VISIBLE));
        View history = TradeHomeTest.row(again.findViewById(R.id.history_list), 0);
        assertEquals("Lafite", ((TextView) history.findViewById(R.id.btn_tag_txt)).getText().toString());
    }

    @Test
    public void anEmptyKeywordIsRefusedWithATipAndNotSearched() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntentFromMallTab()).setup().get();
        ((EditText) search.findViewById(R.id.search_txt)).setText("   ");
        search.findViewById(R.id.search_btn).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip != null && tip.isShowing());
        assertEquals("请输入关键词", ((TextView) tip.findViewById(R.id.tipdialog_txt)).getText().toString());
        // The hot words are still requested; waiting for that request gives any search request
        // time to arrive before the null check.
        assertTrue(TestServer.await(() -> server.find("action=hotsearch") != null));
        assertNull(server.find("action=search"));
    }

    /** The search button of the mall tab opens the search on the goods tab. */
    private Intent searchIntentFromMallTab() {
        // A plain FragmentActivity is enough to host the mall fragment on its own.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and its views at once, so search_wrap can be found on
        // the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TradeHomeFragment.newInstance()).commitNow();
        home.findViewById(R.id.search_wrap).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // A type flag of 1 asks the search screen to open on its goods page.
        assertEquals(1, intent.getIntExtra(SearchActivity.TYPE_FLAG, 0));
        return intent;
    }

    private static ListView resultsOf(SearchActivity search) {
        androidx.viewpager.widget.ViewPager pager = search.findViewById(R.id.search_viewpager);
        // Index 1 is the goods page opened by the type flag from the mall tab.
        assertEquals(1, pager.getCurrentItem());
        SearchTradeFragment goods = (SearchTradeFragment) ((cn.landania.app.adapter.FragmentListPagerAdapter) pager.getAdapter()).getItem(1);
        return goods.getView().findViewById(R.id.list);
    }

    private static boolean shows(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row from the adapter with no recycled view, so rows that are off screen
            // are checked too.
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.title);
            // Rows without a title view are skipped, not treated as a failure.
            if (title != null && text.contentEquals(title.getText())) {
                return true;
            }
        }
        return false;
    }
}
