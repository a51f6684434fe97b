package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.ui.utils.UrlUtils;
import cn.landania.app.widget.XlistView.XListView;

/** The category search (SearchCateActivity, opened from the category screen) and the goods lists its entries open. */
@RunWith(RobolectricTestRunner.class)
public class TradeCateListTest {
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
    public void anEntryWhoseNameHoldsAnAmpersandAsksForThatWholeCategory() {
        server.reply("/app/flashbuy.php?getcate", "{\"status\":\"success\",\"data\":{\"letterList\":[{\"title\":\"R\",\"index\":\"R\","
                + "\"list\":[{\"name\":\"Rum & Cola\"}]}]}}");
        server.reply("/app/conlist.php?conlist", "{\"status\":\"success\",\"maxpage\":1,\"list\":[" + TradeHomeTest.GOODS + "]}");
        SearchCateActivity cates = Robolectric.buildActivity(SearchCateActivity.class).setup().get();
        ((EditText) cates.findViewById(R.id.search_txt)).setText("Rum");
        cates.findViewById(R.id.search_btn).performClick();
        XListView list = cates.findViewById(R.id.list);
        assertTrue(TestServer.await(() -> WineSearchTest.rowCount(list) == 1));

        RecyclerView entries = WineSearchTest.rowView(list, 0).findViewById(R.id.list);
        TradeHomeTest.row(entries, 0).findViewById(R.id.wrap).performClick();
        Intent goods = shadowOf(cates).getNextStartedActivity();
        assertEquals("Rum & Cola", goods.getStringExtra(TradeListWithFilterActivity.EXTAR_TITLE));
        String url = UrlUtils.formatUrl(goods.getStringExtra(TradeListWithFilterActivity.EXTAR_URL), "", "1");
        assertEquals("Rum & Cola", Uri.parse(url).getQueryParameter("cate"));

        Robolectric.buildActivity(TradeListWithFilterActivity.class, goods).setup();
        assertTrue(TestServer.await(() -> server.find("action=conlist", "page=1") != null));
        assertNotNull(server.find("cate=Rum & Cola&contype=2", "page=1"));
    }
}
