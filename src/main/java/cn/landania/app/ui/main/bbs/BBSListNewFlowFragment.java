/*
 * Shows a paged, two-column staggered feed of articles, with extra rows rebuilt on each refresh.
 * Page loads arrive in onLoadData: a refresh (request code 0) rebuilds the leading rows, then each
 * page's items are appended to the shared dataList that the adapter draws. With a positive uid,
 * the leading row is a video-draft row, shown only on the signed-in user's own list. Otherwise hot
 * topics and a hot-news marquee fill the header, and a banner list, when sent, becomes a single
 * banner row. The fragment registers with EventBus in initView and unregisters in onDestroyView,
 * and the video player's updates patch single rows in between.
 */
package cn.landania.app.ui.main.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ListTopicHotAdapter;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Square;
import cn.landania.app.model.Topic;
import cn.landania.app.model.Video;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.ui.utils.Navigator;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.talnovik.base.BaseLib;
import com.talnovik.base.base.BaseListFragment3;
import com.sunfusheng.marqueeview.MarqueeView;
import com.talnovik.base.http.RequestSuccess;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class BBSListNewFlowFragment extends BaseListFragment3 {

    private static final String TAG = "BBSListNewFlowFragment";

    private View headerView;

    private View topicContainer;
    private View newsContainer;
    private RecyclerView hotRecyclerView;

    /**
     * Along with the other header fields, this is assigned only by initHeaderViews, which runs
     * only when adMode is true.
     */
    private MarqueeView<String> marqueeView;

    private ListTopicHotAdapter hotTagAdapter;
    private List<Topic> topics = new ArrayList<>();
    private List<Article> hotArticles = new ArrayList<>();

    /**
     * Read from the "uid" argument; a positive value turns on the adapter's user mode and the
     * draft-row branch of onLoadData, while 0 (the getInt default) means the general list.
     */
    private int uid;
    /**
     * Comes from the "isAd" argument and decides whether the header is built and attached.
     */
    private boolean adMode = false;

    @Override
    protected Class getRequestClass() {
        return Article.class;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter draws the fragment's own dataList, so clear/add calls in onLoadData change
        // its rows directly. uid is read at the moment this runs, and a positive uid makes rows
        // report VIDEO_PLAY_USER_UI, which the Event subscriber here ignores.
        return new ListArticleFlowAdapter((List) dataList, uid > 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_load_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle.
        adMode = getArguments().getBoolean("isAd");
        uid = getArguments().getInt("uid");

        rootView.findViewById(R.id.back_to_top).setVisibility(View.VISIBLE);
        getRecyclerView().setBackgroundColor(getContext().getResources().getColor(R.color.color_F2));

        // Inflated with no parent; it only appears in the list once added as an adapter header.
        headerView = LayoutInflater.from(activity).inflate(R.layout.view_post_list_header, null);
        // Clears earlier header rows so that at most this one header is attached.
        adapter.removeAllHeaderView();

        if (adMode) {
            initHeaderViews();
            adapter.addHeaderView(headerView);
        }
    }

    @Override
    protected void onInitData() {
        // Padding is in raw pixels, 10 on each side.
        getRecyclerView().setPadding(10, 10, 10, 10);
    }


    @Override
    protected String getDefaultUrl() {
        return mUrl;
    }

    private void initHeaderViews() {
        topicContainer = headerView.findViewById(R.id.view1);
        newsContainer = headerView.findViewById(R.id.view2);
        marqueeView = headerView.findViewById(R.id.sort_marquee_item);

        hotRecyclerView = headerView.findViewById(R.id.hot_list);
        hotRecyclerView.setHasFixedSize(true);
        hotRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        hotRecyclerView.setLayoutManager(layoutManager);

        hotTagAdapter = new ListTopicHotAdapter(topics);
        hotRecyclerView.setAdapter(hotTagAdapter);

        headerView.findViewById(R.id.sign_in_but).setOnClickListener(this::onSignInClick);
        headerView.findViewById(R.id.wine_bureau_but).setOnClickListener(this::onWineBureauClick);
    }

    /**
     * The container is hidden for a null or empty list. The marquee is restarted with the text
     * built by Article.getListArticle, and its clicks index back into the same list.
     */
    private void showHotNews(List<Article> articles) {
        if (articles == null || articles.size() == 0) {
            newsContainer.setVisibility(View.GONE);
        } else {
            newsContainer.setVisibility(View.VISIBLE);
        }

        marqueeView.startWithList(Article.getListArticle(articles));

        // The lambda keeps the list passed in; onLoadData passes hotArticles, which it clears and
        // refills in place, so later clicks see the current contents.
        marqueeView.setOnItemClickListener((position, textView) -> onMarqueeItemClick(articles, position, textView));
    }

    /**
     * Wired through the generated binding class; back_to_top is made visible in initView.
     */
    @OnClick({R.id.back_to_top})
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.back_to_top) {
            getRecyclerView().scrollToPosition(0);
        }
    }

    private void onSignInClick(View view) {
        // A guest is sent to login instead of the sign page.
        if (BaseApplication.getInstance().isLogin()) {
            Navigator.openSign(activity);
        } else {
            LoginUtils.goToLogin(getActivity());
        }
    }

    private void onWineBureauClick(View view) {
        Navigator.dispatchExec(activity, "clientPage", "8周年", "", "", null);
    }

    private void onMarqueeItemClick(List<Article> articles, int position, TextView textView) {
        Navigator.openPostDetailById(activity, articles.get(position).getId());
    }

    /**
     * Runs on the main thread, so it can touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if (null == eventBean) {
            return;
        }

        // Only list-mode rows carry this event kind, because the adapter tags them
        // VIDEO_PLAY_LIST_UI when userMode is false.
        if (eventBean.getEvent() == EventsEnum.VIDEO_PLAY_LIST_UI) {
            Article article = (Article) eventBean.getObject();

            // Reads, set() and the notify call all go through the attached adapter over the
            // shared dataList. The stored position is the row's layout position, so header rows
            // are taken off it to find the item in dataList.
            int index = article.getPosition() - adapter.getHeaderLayoutCount();
            // Guards against a stale position: with one header and a stored position of 3, index
            // is 2, and if the row at 2 now has another id the update is dropped.
            if (article.getId() != ((Article) adapter.getItem(index)).getId()) {
                return;
            }

            adapter.getData().set(index, article);
            // Notified by layout position, which includes headers, whereas set() above used the
            // header-free index.
            adapter.notifyItemChanged(article.getPosition());
        }
    }

    /**
     * Request code 0 is a refresh and 1 a load-more, matching the pageIndex handling below.
     */
    @Override
    protected void onLoadData(int requestCode, RequestSuccess success) {
        // 只有刷新的时候才会进行，上拉不会重新拉取头部浮动数据
        if (requestCode == 0) {
            if (uid > 0) {
                List<Video> videoList;

                try {
                    // Any failure reading drafts is treated as no drafts, so the draft row still
                    // shows its empty hint.
                    videoList = Video.findAllVideo(activity);
                } catch (Exception e) {
                    videoList = new ArrayList<>();
                }
                // The draft row appears only when uid is the signed-in user's own id; for another
                // user's uid dataList is left as it is.
                if (uid == BaseApplication.getInstance().getUser_2().getId()) {
                    dataList.clear();
                    BaseObject article = new Article();
                    article.setVideoList(videoList == null ? new ArrayList<>() : videoList);
                    dataList.add(article);
                    adapter.notifyDataSetChanged();
                }
            } else {
                List<Topic> topics;
                if (success.getData().has("hotTags")) {
                    // The raw JSON array is parsed with fastjson, then passed through
                    // Topic.getTopics before it fills the shared list the header adapter draws.
                    topics = JSON.parseObject(success.getData().optJSONArray("hotTags").toString(), new TypeReference<List<Topic>>() {
                    });
                    this.topics.clear();
                    this.topics.addAll(Topic.getTopics(topics));
                    hotTagAdapter.notifyDataSetChanged();

                    // The container is only ever shown here, never hidden, so an empty refresh
                    // leaves its earlier state.
                    if (this.topics != null && this.topics.size() > 0) topicContainer.setVisibility(View.VISIBLE);
                }

                List<Article> articles;
                if (success.getData().has("hotNews")) {
                    articles = JSON.parseObject(success.getData().optJSONArray("hotNews").toString(), new TypeReference<List<Article>>() {
                    });
                    hotArticles.clear();
                    hotArticles.addAll(articles);
                    showHotNews(hotArticles);

                    if (hotArticles != null && hotArticles.size() > 0) newsContainer.setVisibility(View.VISIBLE);
                }
            }

            ArrayList<Square.Banner> arrayList;
            // A banner list clears dataList, so on one's own list it also removes the draft row
            // just added; only the banner row then precedes the page items.
            if (success.getData().has("huandengList")) {
                arrayList = JSON.parseObject(success.getData().optJSONArray("huandengList").toString(), new TypeReference<ArrayList<Square.Banner>>() {
                });

                dataList.clear();
                Article article = new Article();
                article.setHuandengList(arrayList);
                dataList.add(article);
                createAdapter().notifyDataSetChanged();
            }
        }

        if (requestCode == 0) {
            // A refresh resets paging to the first page from the request format, and a load-more
            // advances it by one.
            pageIndex = BaseLib.getInstance().handler.getRequestFormat().PARAMS_FIRST_PAGE;
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1) {
            pageIndex += 1;
        }

        // Types 11 and 12 append the page's items after any leading row, 13 shows the empty view,
        // and any other type adds nothing.
        switch (success.getType()) {
            case 11:
            case 12:
                dataList.addAll(success.getLists());
                adapter.notifyDataSetChanged();
                break;
            case 13:
                showEmptyView();
                break;
        }

        // The override below is empty, so this call has no effect in this class.
        onDataLoaded(requestCode, success);
    }

    @Override
    protected void onDataLoaded(int requestCode, RequestSuccess success) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
