/*
 * Full-screen popup listing an article's comments page by page, with a title that shows the reply
 * count. The constructor inflates and binds the layout, configures the window, and then runs
 * initViews, loadComments and setupRefresh in that order. initViews creates the adapter that the
 * load callback refreshes. Pull-down refresh is disabled, and load-more raises page and fetches
 * again; page 1 replaces the list while later pages append. Each added comment or reply raises the
 * article's reply count, and updateTitle shows it and passes it to the optional listener.
 */
package cn.landania.app.ui.comment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.model.Comment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.ServerApi;
import com.talnovik.base.widget.LoaderLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentViewPop extends PopupWindow implements PopupWindow.OnDismissListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private final static String TAG = CommentViewPop.class.getSimpleName();

    @BindView(R.id.loadingLayout)
    LoaderLayout mLoadingLayout;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Built in initViews on the comments list itself, so changes to comments show after
     * notifyDataSetChanged.
     */
    private CommentAdapter adapter;

    /**
     * Optional listener that receives the reply count after every updateTitle call.
     */
    private RepTimesListener repTimesListener;

    private View contentView;
    private AppCompatActivity activity;

    private Article article;
    /**
     * The single list that loads, new comments and the adapter all share.
     */
    private List<Comment> comments = new ArrayList<>();

    //评论分页所用
    private int page = 1;

    public CommentViewPop(AppCompatActivity activity, Article article) {

        this.activity = activity;
        this.article = article;

        contentView = LayoutInflater.from(activity).inflate(R.layout.view_pop_comment, null);
        ButterKnife.bind(this, contentView);

        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        this.setAnimationStyle(R.style.pop_show_animation);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // PopupWindow keeps one soft-input mode, so this call replaces the one set just above and
        // resize is the mode in effect.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(contentView);

        setOnDismissListener(this);
        // Creates the adapter before the first load, since the load's success callback calls
        // notifyDataSetChanged on it.
        initViews();
        loadComments();
        setupRefresh();
    }

    /**
     * An empty list shows the no-result state and a non-empty list shows content. The title
     * appends the count only when it is positive: reptimes 3 gives 评论3 and 0 gives just 评论.
     */
    private void updateTitle() {
        if (comments == null || comments.size() == 0) {
            mLoadingLayout.showNoResult(false);
        } else {
            mLoadingLayout.showContent();
        }

        titleTv.setText("评论" + (article.getReptimes() > 0 ? article.getReptimes() : ""));
        if (repTimesListener != null) {
            repTimesListener.onRepTimesChanged(article.getReptimes());
        }
    }


    @OnClick({R.id.pop_view, R.id.img_close, R.id.btn_comment, R.id.btn_02})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_view:
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn_comment:
                showCommentDialog();
                break;
        }
    }

    private void showCommentDialog() {
        // Opens a top-level comment on the article, with 0 passed as the parent id and no prefill
        // text. The new comment is appended, and the count is raised by one before the title is
        // redrawn.
        ReplyBoxUtils.showReplyDialogWithText(activity, article.getId(), 0, null, "我来说两句",
                true, new ReplyBoxUtils.CommentCallback() {
                    @Override
                    public void onCommentAdded(Comment comment) {
                        try {
                            comments.add(comment);
                            adapter.notifyDataSetChanged();
                            article.setReptimes(article.getReptimes() + 1);
                            updateTitle();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void setupRefresh() {
        mRefreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
    }


    private void initViews() {
        // Same title rule as updateTitle, applied before any data has loaded.
        String title = "评论" + (article.getReptimes() > 0 ? article.getReptimes() : "");
        titleTv.setText(title);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Replies added inside rows are already stored under their parent comment by the adapter,
        // so this callback only raises the article's total and redraws the title.
        adapter = new CommentAdapter(comments, new ReplyBoxUtils.CommentCallback() {
            @Override
            public void onCommentAdded(Comment comment) {
                //新增的回复
                //更新总评论数
                article.setReptimes(article.getReptimes() + 1);
                updateTitle();
            }

            @Override
            public void onCancel() {

            }
        });
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setAdapter(adapter);


    }

    /**
     * Moves to the next page before fetching. The success callback appends, because the loaded
     * page is then above 1.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadComments();
    }

    public void loadComments() {
        ServerApi.ContentApi.loadComments(activity,
                article.getId(), page,
                new ServerApi.ContentApi.Callback() {
                    @Override
                    public void onSuccess(List<Comment> list, int loadedPage, int totalPages) {
                        // Page 1 replaces the whole list, so reloading the first page cannot leave
                        // duplicates. Any later page is appended after what is already there.
                        if (loadedPage == 1) {
                            comments.clear();
                            comments.addAll(list);
                        } else {
                            comments.addAll(list);
                        }

                        mRefreshLayout.finishLoadMore();
                        adapter.notifyDataSetChanged();
                        updateTitle();
                    }

                    @Override
                    public void error(String msg) {
                        // Ends the load-more spinner so the user can try again. The list and title
                        // are left as they were.
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }


    public void setRepTimesListener(RepTimesListener repTimesListener) {
        this.repTimesListener = repTimesListener;
    }

    @Override
    public void onDismiss() {

    }

    public interface RepTimesListener {
        void onRepTimesChanged(int repTimes);
    }

    public void showAtView(View view) {
        // Bottom gravity with no offset. The width and height were set to match parent, so the
        // popup covers the window.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
