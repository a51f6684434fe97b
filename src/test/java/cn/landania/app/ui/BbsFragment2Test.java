package cn.landania.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.landania.app.R;
import cn.landania.app.TestServer;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseListFragment;

/** Community tab: the post list, a post opened from it, the topic index and a topic's posts. */
@RunWith(RobolectricTestRunner.class)
public class BbsFragment2Test {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer()
                .reply("/app/conlist.php?multiList", "{\"maxpage\":1,\"list\":[{\"id\":51,\"contype\":1,"
                        + "\"title\":\"A fine Bordeaux\",\"userData\":{\"uid\":9,\"nickname\":\"author9\"}}]}")
                .reply("/app/tags.php?index", "{\"maxpage\":1,\"list\":[{\"tagname\":\"Whisky talk\","
                        + "\"description\":\"all about malts\",\"content_num\":4}]}")
                .reply("/app/tags.php?getDetails", "{\"maxpage\":1,\"data\":{\"tagname\":\"Whisky talk\"},"
                        + "\"list\":[{\"id\":77,\"contype\":1,\"title\":\"Islay tonight\",\"userData\":{\"uid\":3,\"nickname\":\"peat3\"}}]}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void browsesPostsAndTopicsAndOpensThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(3)).performClick();
        ViewPager mainPager = main.findViewById(R.id.main_viewpager);
        BbsFragment2 bbs = (BbsFragment2) ((FragmentListPagerAdapter) mainPager.getAdapter()).getItem(3);
        assertTrue(TestServer.await(() -> bbs.getView() != null));
        ViewPager pager = bbs.getView().findViewById(R.id.bbs_viewpager);
        FragmentListPagerAdapter pages = (FragmentListPagerAdapter) pager.getAdapter();

        BaseListFragment posts = (BaseListFragment) pages.getItem(0);
        assertTrue(posts instanceof TopicListFragment);
        assertTrue(TestServer.await(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 1));
        assertNotNull(server.find("/app/conlist.php", "action=multiList", "contype=1,5", "page=1"));
        View row = posts.getAdapter().getView(0, null, posts.getListView());
        assertTrue(hasText(row, "A fine Bordeaux"));
        row.performClick();
        Intent toPost = shadowOf(main).getNextStartedActivity();
        assertEquals("a post opens the post detail", PostDetailActivity.class.getName(), toPost.getComponent().getClassName());
        assertEquals(51, toPost.getIntExtra("id", 0));

        ((ViewGroup) bbs.getView().findViewById(R.id.tab_wrap)).getChildAt(2).performClick();
        TestServer.await(() -> pager.getCurrentItem() == 2);
        BaseListFragment topics = (BaseListFragment) pages.getItem(2);
        assertTrue(topics instanceof TypeListFragment);
        assertTrue(TestServer.await(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 1));
        assertNotNull(server.find("/app/tags.php", "action=index"));
        View topicRow = topics.getAdapter().getView(0, null, topics.getListView());
        assertTrue(hasText(topicRow, "Whisky talk"));
        topicRow.findViewById(R.id.wrap).performClick();
        Intent toTopic = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), toTopic.getComponent().getClassName());
        assertEquals("Whisky talk", toTopic.getStringExtra("topic"));

        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, toTopic).setup().get();
        BaseListFragment topicPosts = (BaseListFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_topic_detail_container);
        assertTrue(TestServer.await(() -> topicPosts.getAdapter() != null && topicPosts.getAdapter().getCount() == 1));
        assertNotNull(server.find("/app/tags.php", "action=getDetails", "tag=Whisky talk"));
        assertTrue(hasText(topicPosts.getAdapter().getView(0, null, topicPosts.getListView()), "Islay tonight"));
    }

    private static boolean hasText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
