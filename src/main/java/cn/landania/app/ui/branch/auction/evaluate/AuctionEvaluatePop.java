/*
 * A full-screen popup that lists evaluations and filters them with three radio buttons: all, good
 * and bad. show receives the initial list, splits it into good and bad caches, writes the counts
 * into the button labels and displays it. Switching filters reuses a non-empty cache or, when that
 * cache is empty, fetches the list for that filter through AuctionUtils. Every path refills
 * shownItems, the list handed to the adapter at construction, and then redraws.
 */
package cn.landania.app.ui.branch.auction.evaluate;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.QualityBean;

import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AuctionEvaluatePop extends PopupWindow {
    private static final String TAG = AuctionEvaluatePop.class.getSimpleName();

    private View contentView;
    private AppCompatActivity activity;

    //数据
    private List<QualityBean> allItems = new ArrayList<>();
    /**
     * Caches for the good and bad filters, beside allItems for all; when a cache is empty,
     * choosing its radio button fetches instead of reusing it.
     */
    private List<QualityBean> goodItems = new ArrayList<>();
    private List<QualityBean> badItems = new ArrayList<>();
    /**
     * Backs the adapter; filter changes clear and refill this list rather than replace it, so the
     * adapter keeps reading the same instance.
     */
    private List<QualityBean> shownItems = new ArrayList<>();
    private AuctionEvaluateAdapter adapter;

    /**
     * Passed unchanged to AuctionUtils.loadQualityList on every fetch.
     */
    private int type;
    //UI
    @BindView(R.id.pop_evaluate_rg)
    RadioGroup evaluateRg;
    @BindView(R.id.pop_evaluate_rb1)
    RadioButton rb1;
    @BindView(R.id.pop_evaluate_rb2)
    RadioButton rb2;
    @BindView(R.id.pop_evaluate_rb3)
    RadioButton rb3;
    @BindView(R.id.pop_evaluate_rv)
    RecyclerView popEvaluateRv;

    //初始化
    public AuctionEvaluatePop(AppCompatActivity activity, int type) {
        this.activity = activity;
        this.type = type;
        //样式设置
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_pop_auction_evaluate, null);
        // Binding must happen before initViews, which uses the bound RecyclerView and RadioGroup.
        ButterKnife.bind(this, contentView);
        //初始化布局
        initViews();
        //设置外部可点击
        this.setOutsideTouchable(true);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // A non-null background drawable lets the PopupWindow react to outside touches on older
        // Android versions, and setFocusable lets it take key events such as back.
        this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_66_666666)));
        //设置弹出窗体的动画效果
        this.setAnimationStyle(R.style.pop_show_animation);
        this.setContentView(contentView);
    }

    private void initViews() {
        //默认的适配器
        popEvaluateRv.setLayoutManager(new LinearLayoutManager(activity));
        //添加分隔符
        DividerItemDecoration decoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.item_decoration_1dp);
        popEvaluateRv.addItemDecoration(decoration);
        //适配器
        adapter = new AuctionEvaluateAdapter(shownItems);
        //设置空页面
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_default, null);
        popEvaluateRv.setAdapter(adapter);
        // The empty view appears whenever shownItems holds no rows.
        adapter.setEmptyView(emptyView);

        //视图设置点击事件
        evaluateRg.setOnCheckedChangeListener((group, checkedId) -> onFilterChecked(group, checkedId));
    }

    //显示数据到view
    private void refreshShownItems() {
        // Both branches redraw; the empty branch also clears adapter.getData() so that no earlier
        // rows remain.
        if (this.shownItems == null || this.shownItems.size() == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches one filter's list: "" means all, while "good" and "bad" are the two subsets; the
     * callback replaces the matching cache and the shown list together.
     */
    private void loadItems(final String filter) {
        AuctionUtils.loadQualityList(activity, type, filter, new AuctionUtils.QualityCallback() {
            @Override
            public void onQualityList(List<QualityBean> dataList) {
                shownItems.clear();
                adapter.getData().clear();
                // Any filter other than "good" or "bad", including "", fills allItems.
                if (filter.equals("good")) {
                    goodItems.clear();
                    goodItems.addAll(dataList);
                    shownItems.addAll(goodItems);
                } else if (filter.equals("bad")) {
                    badItems.clear();
                    badItems.addAll(dataList);
                    shownItems.addAll(badItems);
                } else {
                    allItems.clear();
                    allItems.addAll(dataList);
                    shownItems.addAll(allItems);
                }
                refreshShownItems();
            }

            // On error nothing changes: the current rows stay on screen and the cache stays empty,
            // so the next selection of that filter fetches again.
            @Override
            public void error(String errorMsg) {

            }
        });
    }

    /**
     * 选择筛选选项
     */
    private void onFilterChecked(RadioGroup group, int checkedId) {
        // Example: after show with 8 items of which 3 are good and none are bad, choosing rb2
        // copies the 3 cached items into shownItems, while choosing rb3 finds badItems empty and
        // calls loadItems("bad").
        switch (checkedId) {
            case R.id.pop_evaluate_rb1://全部
                if (allItems != null && allItems.size() > 0) {
                    shownItems.clear();
                    shownItems.addAll(allItems);
                    refreshShownItems();
                } else {
                    loadItems("");
                }
                break;
            case R.id.pop_evaluate_rb2://良好
                if (goodItems != null && goodItems.size() > 0) {
                    shownItems.clear();
                    shownItems.addAll(goodItems);
                    refreshShownItems();
                } else {
                    loadItems("good");
                }
                break;
            case R.id.pop_evaluate_rb3://恶劣
                if (badItems != null && badItems.size() > 0) {
                    shownItems.clear();
                    shownItems.addAll(badItems);
                    refreshShownItems();
                } else {
                    loadItems("bad");
                }
                break;

        }
    }

    @SuppressLint("WrongConstant")
    public void show(List<QualityBean> dataList) {//显示
        // A count is appended only when it is above zero: 12 items label the button "全部12", and
        // none leaves just "全部".
        rb1.setText("全部" + (dataList.size() > 0 ? dataList.size() : ""));
        // The good and bad caches are replaced with lists filtered by QualityBean, so later filter
        // switches reuse them without fetching.
        goodItems = QualityBean.filterListsSimpleGood(dataList);
        badItems = QualityBean.filterListsSimpleBad(dataList);
        rb2.setText("良好" + (goodItems.size() > 0 ? goodItems.size() : ""));
        rb3.setText("恶劣" + (badItems.size() > 0 ? badItems.size() : ""));
        // allItems holds the caller's list itself, while shownItems receives a copy of its
        // elements.
        this.allItems = dataList;
        shownItems.clear();
        shownItems.addAll(dataList);
        adapter.notifyDataSetChanged();
        showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.close_img)
    public void onClick(View view) {
        // Only the close image is wired to this method; it dismisses the window and leaves the
        // cached lists in place for the next show.
        if (view.getId() == R.id.close_img) {//关闭
            dismiss();
        }
    }
}
