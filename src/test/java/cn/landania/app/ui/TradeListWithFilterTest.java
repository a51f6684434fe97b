/*
 * Follows the mall's goods lists from the home header into TradeListWithFilterActivity and the
 * category screens, and checks the requests each screen sends. setUp hosts TradeHomeFragment in a
 * plain FragmentActivity and waits until its recycler holds the header and at least one goods row;
 * each test then clicks a button in that header, catches the started intent and builds the next
 * activity from it. The category tests check that a category title holding a space or an ampersand
 * reaches the server whole, by reading the cate parameter back after UrlUtils.formatUrl fills in
 * the URL. Goods fixtures and row lookups are shared with TradeHomeTest and WineSearchTest.
 */
package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.ui.branch.category.TradeCateListActivity2;
import cn.landania.app.ui.utils.UrlUtils;
import cn.landania.app.widget.XlistView.XListView;

/** Goods lists reached from the mall header: "all" with its sort tabs, the brand categories and their search. */
@RunWith(RobolectricTestRunner.class)
public class TradeListWithFilterTest {
    private TestServer server;
    private FragmentActivity home;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The home page gets one goods row and maxpage 1, so no second page is asked for.
        server.reply("/app/flashbuy.php?shouye", "{\"status\":\"success\",\"maxpage\":1,\"list\":[" + TradeHomeTest.GOODS + "]}");
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the wait below.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TradeHomeFragment.newInstance()).commitNow();
        // At least 2 because position 0 is the header that header() reads, and at least one goods
        // row follows it.
        assertTrue(TestServer.await(() -> count(home.findViewById(R.id.mRecyclerView)) >= 2));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void allButtonOpensTheGoodsListAndTheSortTabsReorderIt() {
        // Registered before the click because the list activity loads page 1 as soon as it is set
        // up.
        server.reply("/app/conlist.php?conlist", "{\"status\":\"success\",\"maxpage\":1,\"list\":[" + TradeHomeTest.GOODS + "]}");
        header().findViewById(R.id.btn_all).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TradeListWithFilterActivity.class.getName(), intent.getComponent().getClassName());

        TradeListWithFilterActivity list = Robolectric.buildActivity(TradeListWithFilterActivity.class, intent).setup().get();
        // The "all" list gets a fixed title rather than a category name.
        assertEquals("全部", ((TextView) list.findViewById(R.id.title_title)).getText().toString());
        assertTrue(TestServer.await(() -> count(list.findViewById(R.id.mRecyclerView)) >= 1));
        // The first load asks for contype 2 from page 1.
        assertNotNull(server.find("/app/conlist.php", "action=conlist", "contype=2", "page=1"));
        View card = TradeHomeTest.row(list.findViewById(R.id.mRecyclerView), 0);
        assertEquals("Chateau Test 2015", ((TextView) card.findViewById(R.id.title)).getText().toString());

        // The third sort tab moves the pager to index 2, whose page loads its goods sorted by
        // price_desc from page 1.
        list.findViewById(R.id.text3).performClick();
        assertEquals(2, ((ViewPager) list.findViewById(R.id.trade_viewpager)).getCurrentItem());
        assertTrue(TestServer.await(() -> server.find("action=conlist", "sort=price_desc", "page=1") != null));
    }

    @Test
    public void categoryButtonShowsCategoriesAndATileOpensItsGoodsList() {
        // One recommended group with one entry: its name is what the tile shows, its title is what
        // the goods list is named and filtered by; groupList is empty.
        server.reply("/app/flashbuy.php?getcate", "{\"status\":\"success\",\"data\":{\"commendList\":[{\"title\":\"热门推荐\","
                + "\"list\":[{\"id\":5,\"title\":\"Bordeaux\",\"name\":\"波尔多\"}]}],\"groupList\":[]}}");
        header().findViewById(R.id.btn_cate).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TradeCateListActivity2.class.getName(), intent.getComponent().getClassName());

        TradeCateListActivity2 cates = Robolectric.buildActivity(TradeCateListActivity2.class, intent).setup().get();
        RecyclerView tiles = cates.findViewById(R.id.mRecyclerView2);
        // One tile for the single entry.
        assertTrue(TestServer.await(() -> count(tiles) == 1));
        assertNotNull(server.find("/app/flashbuy.php", "action=getcate"));
        assertEquals("热门", ((TextView) cates.findViewById(R.id.hint)).getText().toString());
        View tile = TradeHomeTest.row(tiles, 0);
        // The tile shows the entry's name, not its title.
        assertEquals("波尔多", ((TextView) tile.findViewById(R.id.hint)).getText().toString());

        tile.findViewById(R.id.wrap).performClick();
        Intent goods = shadowOf(cates).getNextStartedActivity();
        assertEquals(TradeListWithFilterActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("Bordeaux", goods.getStringExtra(TradeListWithFilterActivity.EXTAR_TITLE));
        // The title goes into the URL as the cate value right after the conlist action.
        assertTrue(goods.getStringExtra(TradeListWithFilterActivity.EXTAR_URL).contains("action=conlist&cate=Bordeaux&contype=2"));
    }

    @Test
    public void aTileWhoseTitleHoldsASpaceAndAnAmpersandAsksForThatWholeCategory() {
        // The category title holds a space, an ampersand and a non-ASCII letter.
        server.reply("/app/flashbuy.php?getcate", "{\"status\":\"success\",\"data\":{\"commendList\":[{\"title\":\"热门推荐\","
                + "\"list\":[{\"id\":6,\"title\":\"Rhône & Loire\",\"name\":\"罗讷\"}]}],\"groupList\":[]}}");
        header().findViewById(R.id.btn_cate).performClick();
        TradeCateListActivity2 cates = Robolectric.buildActivity(TradeCateListActivity2.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView tiles = cates.findViewById(R.id.mRecyclerView2);
        assertTrue(TestServer.await(() -> count(tiles) == 1));

        TradeHomeTest.row(tiles, 0).findViewById(R.id.wrap).performClick();
        Intent goods = shadowOf(cates).getNextStartedActivity();
        // The goods list sends the URL as UrlUtils.formatUrl fills it in.
        assertEquals("Rhône & Loire", Uri.parse(UrlUtils.formatUrl(goods.getStringExtra(TradeListWithFilterActivity.EXTAR_URL))).getQueryParameter("cate"));
        Robolectric.buildActivity(TradeListWithFilterActivity.class, goods).setup();
        // The value is matched as the request was recorded, whole and followed by contype, so a
        // request cut at the ampersand would not match.
        assertTrue(TestServer.await(() -> server.find("/app/conlist.php", "cate=Rhône & Loire&contype=2", "page=1") != null));
    }

    @Test
    public void anEntryWhoseNameHoldsAnAmpersandAsksForThatWholeCategory() {
        // The search screen's reply groups entries under a letter; the single entry's name holds
        // an ampersand.
        server.reply("/app/flashbuy.php?getcate", "{\"status\":\"success\",\"data\":{\"letterList\":[{\"title\":\"R\",\"index\":\"R\","
                + "\"list\":[{\"name\":\"Rum & Cola\"}]}]}}");
        server.reply("/app/conlist.php?conlist", "{\"status\":\"success\",\"maxpage\":1,\"list\":[" + TradeHomeTest.GOODS + "]}");
        // Built without an intent: the search screen needs no extras.
        SearchCateActivity cates = Robolectric.buildActivity(SearchCateActivity.class).setup().get();
        ((EditText) cates.findViewById(R.id.search_txt)).setText("Rum");
        cates.findViewById(R.id.search_btn).performClick();
        XListView list = cates.findViewById(R.id.list);
        // One row for the single letter group.
        assertTrue(TestServer.await(() -> WineSearchTest.rowCount(list) == 1));

        // Each letter row holds its own RecyclerView of entries, also under the id list.
        RecyclerView entries = WineSearchTest.rowView(list, 0).findViewById(R.id.list);
        TradeHomeTest.row(entries, 0).findViewById(R.id.wrap).performClick();
        Intent goods = shadowOf(cates).getNextStartedActivity();
        assertEquals("Rum & Cola", goods.getStringExtra(TradeListWithFilterActivity.EXTAR_TITLE));
        // The three-argument form of formatUrl is used here; the cate check is the same one as
        // above.
        String url = UrlUtils.formatUrl(goods.getStringExtra(TradeListWithFilterActivity.EXTAR_URL), "", "1");
        assertEquals("Rum & Cola", Uri.parse(url).getQueryParameter("cate"));

        Robolectric.buildActivity(TradeListWithFilterActivity.class, goods).setup();
        assertTrue(TestServer.await(() -> server.find("action=conlist", "page=1") != null));
        // Checked only after the wait above, so the conlist request has been recorded.
        assertNotNull(server.find("cate=Rum & Cola&contype=2", "page=1"));
    }

    /**
     * Position 0 of the home recycler is the header holding the "all" and category buttons.
     */
    private View header() {
        return TradeHomeTest.row(home.findViewById(R.id.mRecyclerView), 0);
    }

    /**
     * Zero while the view or its adapter is missing, so polls made before layout do not throw.
     */
    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
