package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
        server.reply("/app/_zixun.php", "{\"maxpage\":1,"
                + "\"huandengList\":[{\"title\":\"Focus one\",\"picurl\":\"\"}],"
                + "\"barList\":[{\"id\":5,\"title\":\"Bar Five\",\"city\":\"Shanghai\"}],"
                + "\"list\":[{\"id\":11,\"title\":\"Vintage report\",\"nickname\":\"editor\"},"
                + "{\"id\":12,\"title\":\"Harvest notes\",\"nickname\":\"editor\"}]}");
        FragmentActivity top = start(NewsTopListActivity.class, opened(ctx -> Navigator.openNewsTopList(ctx)));

        XListView list = top.findViewById(R.id.list);
        assertTrue(TestServer.await(() -> articleCount(list) == 2));
        assertNotNull(server.find("/app/_zixun.php", "page=1"));
        assertEquals("Vintage report", rowText(list, 0, R.id.title));

        RecyclerView bars = list.findViewById(R.id.bar_list);
        assertEquals(1, bars.getAdapter().getItemCount());
        assertEquals("Focus one", ((TextView) child((android.view.ViewGroup) bars.getParent(), R.id.title_img)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) list.findViewById(R.id.foucs_nav)).getChildCount());

        View row = rowView(list, 1);
        row.findViewById(R.id.wrap).performClick();
        Intent detail = shadowOf(top).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(12, detail.getIntExtra("id", 0));
    }

    private interface Opener {
        void open(Activity context);
    }

    /** The intent the app's own navigation builds. */
    private static Intent opened(Opener opener) {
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
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == id) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    private static int articleCount(XListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View rowView(XListView list, int index) {
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    private static String rowText(XListView list, int index, int id) {
        return ((TextView) rowView(list, index).findViewById(id)).getText().toString();
    }
}
