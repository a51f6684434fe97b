/*
 * Shows the trade home screen: handleResponse parses one JSON response into banners, topics, a
 * flash-sale block with its start and end times, and the paged list items. onDataLoaded then
 * rebuilds the list header from those parsed fields. The header holds a row of shortcut buttons, a
 * banner pager with dot indicators, and a horizontal flash-sale list with a countdown. serverTime,
 * serverTimeReadAt and the flash times are written by parsing and read by the countdown, so the
 * header has to be built after a response has been handled for the countdown to use current
 * values. Paging state and list items are inherited fields updated on each response.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;
import cn.landania.app.adapter.FocusPageAdapter;
import cn.landania.app.adapter.ListFlashBuyFixedAdapter;
import cn.landania.app.adapter.ListTradeAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.LoginUtils;
import com.talnovik.base.widget.CustomViewPager;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeIndexFragment extends BaseListFragment {

    /**
     * One parser instance, handed to the NotifyMsg.Relate list builders for both banners and
     * topics.
     */
    private Gson gson = new Gson();

    /**
     * Server clock value from the latest response. It is compared with flashStartTime to tell
     * whether the sale has begun, and getCountTime uses it as the starting point.
     */
    private long serverTime;
    /**
     * Both flash times come from offersData. A response without offersData leaves the previous
     * values in place.
     */
    private long flashStartTime;
    private long flashEndTime;
    /**
     * These three lists are replaced only when the response carries a non-empty array, so an empty
     * or missing array keeps the previous contents on screen.
     */
    private List<NotifyMsg.Relate> mTopics = new ArrayList<>();
    private List<NotifyMsg.Relate> mBanners = new ArrayList<>();
    private List<Article> mFlashBuys = new ArrayList<>();

    /**
     * Set once when the fragment object is built, not per load.
     */
    final long nowTime = new Date().getTime();

    /**
     * Local time at which serverTime was last read; getCountTime subtracts the time elapsed since
     * then from the server-side gap.
     */
    private long serverTimeReadAt = nowTime;

    /**
     * Reruns reload and drops any exception, so a refresh attempted while the view is not ready has
     * no visible effect.
     */
    public void hotNeedFreash() {
        try {
            reload();
        } catch (Exception e) {
        }
    }

    /**
     * Passes the url unchanged, together with this class, to the inherited factory.
     */
    public static BaseListFragment newInstance(String url) {
        return createFragment(url, R.drawable.ic_none_default, R.string.empty_default, true, R.layout.view_empty, false,TradeIndexFragment.class);
    }

    @Override
    public void addItems(JSONArray array) {
        try {
            // Appends rather than replaces, so pages accumulate in items. A parse failure drops
            // the whole page without any message.
            items.addAll(Article.getArticleSimpleListFromJSONArray(array));
        } catch (Exception e) {
        }
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void createAdapter() {

        // The adapter is built over the inherited items list that addItems fills.
        adapter = new ListTradeAdapter(activity, (List) items);

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the loadableContainer and list ids, because both inherited view
        // fields are assigned from them here.
        rootView = inflater.inflate(R.layout.fragment_tradeindex, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);

    }

    @Override
    public void handleResponse(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONArray array, flashBuyArray = null;
            try {
                JSONObject obj = new JSONObject(json);
                serverTime = obj.optLong("serverTime");
                // The local read time is recorded right after serverTime, so that getCountTime can
                // subtract the time spent since this response arrived.
                serverTimeReadAt = new Date().getTime();
                array = obj.optJSONArray("huandengList");
                if (array != null && array.length() > 0) {
                    // Banners use the inner-list builder, and topics below use the plain one.
                    mBanners = NotifyMsg.Relate.getRelateInnerListFromJSONObject(gson, array);
                }
                array = obj.optJSONArray("mixList");
                if (array != null && array.length() > 0) {
                    mTopics = NotifyMsg.Relate.getRelateListFromJSONObject(gson, array);
                }

                // The offersData object supplies the sale window and its goods. The goods list is
                // replaced only when it is non-empty.
                JSONObject flashObj = obj.optJSONObject("offersData");
                if (flashObj != null) {
                    flashStartTime = flashObj.optLong("starttime");
                    flashEndTime = flashObj.optLong("overtime");
                    flashBuyArray = flashObj.optJSONArray("list");
                    if (flashBuyArray != null && flashBuyArray.length() > 0) {
                        mFlashBuys = Article.getArticleSimpleListFromJSONArray(flashBuyArray);
                    }
                }

                if (array != null && array.length() > 0) {
                    mTopics = NotifyMsg.Relate.getRelateListFromJSONObject(gson, array);
                }
                array = obj.optJSONArray("list");
                // Once the current page reaches maxpage, paging stops and handler code 23 is
                // posted before the items are processed. For example, page 3 with maxpage 3 ends
                // paging.
                if (page >= obj.optInt("maxpage")) {
                    this.hasMore = false;
                    handler.sendEmptyMessage(23);
                }
                // A non-empty list appends the items and posts 3, and an empty list posts 1. Any
                // exception during parsing posts 2 instead.
                if (array.length() > 0) {
                    addItems(array);
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }
                // The adapter receives this response's serverTime, so its rows use the same server
                // clock as the header.
                long latestServerTime = obj.optLong("serverTime");
                if (adapter != null) {
                    ((ListTradeAdapter) adapter).setServerTime(latestServerTime);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void onDataLoaded(Boolean isFirst) {
        // The header is rebuilt after every load, so it reflects the banners and flash data of the
        // most recent response.
        addHeaderView();
    }

    private void addHeaderView() {
        if (headerView != null) {
            // Clearing first stops repeated loads from stacking several copies of the header.
            headerView.removeAllViews();
            View view = LayoutInflater.from(activity).inflate(R.layout.view_index_header_new2, null);
            headerView.addView(view);
            // iniBar looks its buttons up through headerView, iniFocusTab works on the view just
            // inflated, and iniFlashBuys reads the parsed flash fields.
            iniBar();
            iniFocusTab(view);
            iniFlashBuys();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void iniFocusTab(View view) {
        try {
            ViewGroup barVG = (ViewGroup) view.findViewById(R.id.focus_wrap);
            final ViewGroup group = (ViewGroup) view.findViewById(R.id.viewGroup);
            CustomViewPager viewPager = (CustomViewPager) view.findViewById(R.id.focus_tab);
            int px = CommonUtils.getScreenWidth(activity);
            // The banner area is two fifths of the screen width. For example, a 1080 px wide
            // screen gives a height of 432 px.
            int height = (int) ((px / 5f * 2));
            ViewGroup.LayoutParams lp = barVG.getLayoutParams();
            lp.height = height;
            // The initial dots highlight page 0. With no banners, no dots are drawn.
            if (mBanners.size() > 0) {
                iniFocusNav(0, group);
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Moves the highlight to the newly selected page by redrawing every dot.
                    iniFocusNav(position, group);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            viewPager.setAdapter(new FocusPageAdapter((ArrayList<NotifyMsg.Relate>) mBanners, activity));
            // The banner area is hidden when the latest data has no banners. Any exception in this
            // setup is dropped.
            if (mBanners.size() <= 0) {
                barVG.setVisibility(View.GONE);
            } else {
                barVG.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Redraws every dot on each call: one 10 dp square per banner, with 5 dp on each side. The dot
     * at position uses the focus drawable and the rest use the blur drawable, so a position
     * outside the banner range leaves every dot unfocused.
     */
    private void iniFocusNav(int position, ViewGroup group) {
        group.removeAllViews();
        for (int i = 0; i < mBanners.size(); i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int length = CommonUtils.dpToPx(activity, 10);
            int margin = CommonUtils.dpToPx(activity, 5);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(length, length);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            imageView.setLayoutParams(lp);
            if (i == position) {
                imageView.setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                imageView.setBackgroundResource(R.drawable.banner_dian_blur);
            }
            group.addView(imageView);
        }
    }

    private void iniBar() {
        try {
            headerView.findViewById(R.id.btn_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the filtered trade list with a fixed query and a fixed title.
                    String url = "https://data.shop.example/app/conlist.php?action=conlist&contype=2";
                    IntentUtils.intentToTradeListWithFilter(activity, url, "全部");
                }
            });
            headerView.findViewById(R.id.btn_cate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the category screen.
                    IntentUtils.intentToTradeCate(activity);
                }
            });
            headerView.findViewById(R.id.btn_around).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the first button, with an extra goodsType filter and its own title.
                    String url = "https://data.shop.example/app/conlist.php?action=conlist&goodsType=周边&contype=2";
                    IntentUtils.intentToTradeListWithFilter(activity, url, "周边");
                }
            });
            headerView.findViewById(R.id.btn_ib).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intentToPoints(activity);

                }
            });
            headerView.findViewById(R.id.btn_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A signed-in user whose svip level is zero or lower is sent to the VIP page,
                    // and any higher level goes to the VIP trade list. A user who is not signed in
                    // gets the login box.
                    if (app.isLogin()) {
                        if(app.getUser_2().getSvip_level()<=0){
                            IntentUtils.intentToVip(activity);
                        }else {
                            IntentUtils.intentToVipTradeList(activity);
                        }

                    } else {
                        LoginUtils.showLoginBox(activity);
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Before the sale starts it counts down to the start time, otherwise to the end time, both
     * measured from serverTime; e.g. start 10:00, server 09:58 and 30 s spent since serverTimeReadAt
     * gives 90 000 ms.
     */
    private long getCountTime() {
        long cost = new Date().getTime() - serverTimeReadAt;
        long startTime = 0, endTime = 0;
        if (serverTime < flashStartTime) {
            startTime = DateUtils.getLongDate(flashStartTime);
            endTime = DateUtils.getLongDate(serverTime);
        } else {
            startTime = DateUtils.getLongDate(flashEndTime);
            endTime = DateUtils.getLongDate(serverTime);
        }
        // The result goes negative once the chosen target time lies before the current estimated
        // server time.
        return startTime - endTime - cost;
    }

    private void iniFlashBuys() {
        // With no flash items, the whole flash block is hidden.
        if (mFlashBuys != null && mFlashBuys.size() > 0) {
            try {
                headerView.findViewById(R.id.flash_wrap).setVisibility(View.VISIBLE);
                TextView flashTitleMinTime = (TextView) headerView.findViewById(R.id.flash_title_min_time);
                final CountdownView countdownView = (CountdownView) headerView.findViewById(R.id.flash_title_min_count);
                // Both patterns format flashStartTime. The choice depends only on whether the
                // server time is still before the start.
                if (serverTime < flashStartTime) {
                    flashTitleMinTime.setText(DateUtils.getFormateDate(flashStartTime, "HH点开始"));
                } else {
                    flashTitleMinTime.setText(DateUtils.getFormateDate(flashStartTime, "HH点场"));
                }
                // Starts counting from the remaining time worked out at this moment.
                countdownView.start(getCountTime());
                countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        try {
                            // Each time the view is attached to a window, the remaining time is
                            // worked out again from the current clock, so the count stays tied to
                            // serverTimeReadAt rather than to how long the view was off screen.
                            countdownView.start(getCountTime());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });
                RecyclerView flashList = (RecyclerView) headerView.findViewById(R.id.flash_list);
                flashList.setHasFixedSize(true);
                // The flash goods scroll horizontally in one row.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayout.HORIZONTAL, false);
                flashList.setLayoutManager(linearLayoutManager);
                flashList.setAdapter(new ListFlashBuyFixedAdapter(activity, mFlashBuys));
            } catch (Exception e) {
                // Failures here are only logged, and the flash block stays visible.
                CommonUtils.log(e.getMessage());
            }
        } else {
            headerView.findViewById(R.id.flash_wrap).setVisibility(View.GONE);
        }
    }

    @Override
    public void addItem(Object msg) {

    }

    @Override
    public void bindListeners() {

    }
}
