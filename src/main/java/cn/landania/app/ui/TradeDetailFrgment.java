/*
 * Displays one product as a scrolling list: two header views carry the product itself (pictures,
 * prices, flash-sale bar, discount rows, coupons and rich content), and the rows below are its
 * comments. The base list class drives loading. getHeaderUrl and getListUrl build the requests,
 * iniHeaderObject parses the header reply into mItem and records the server clock, addItems
 * appends comment pages, and iniHeaderView builds the header views from mItem. serverTime together
 * with nowTime gives a server-relative clock. The countdown and the footer's decision on whether
 * buying has started both read it. A scroll listener swaps between two title bars and highlights
 * one of three tabs. The fragment registers with EventBus in inflateView and unregisters in
 * onDestroy, and COLLECTION events restyle the favourite button.
 */
package cn.landania.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;
import cn.landania.app.adapter.ImgPageAdapter;
import cn.landania.app.adapter.ListCardGetFixedAdapter;
import cn.landania.app.adapter.ListCommentAdapter;
import cn.landania.app.adapter.ListMinusFixedAdapter;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseHeaderListFrgment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.DialogUtils;
import cn.landania.app.ui.utils.ExecuteHelper;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.ui.utils.ReplyUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.ContentView;
import com.talnovik.base.widget.CustomViewPager;
import cn.landania.app.widget.dialog.TipDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.media.UMImage;
import com.talnovik.base.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeDetailFrgment extends BaseHeaderListFrgment {

    private final static String TAG = "TradeDetailFrgment";

    /**
     * One Gson instance shared by header parsing and comment-page parsing.
     */
    private Gson gson = new Gson();
    /**
     * Content id read from the arguments in inflateView; both request URLs append it as cid.
     */
    private int id;
    /**
     * Optional comment id, as a string, to jump to once data arrives; scrollToComment sets it to
     * null after the first jump, so later page loads do not move the list.
     */
    private String tag;
    /**
     * Parsed product; null until the first successful header reply, which is why several click
     * handlers check it before use.
     */
    private Article mItem;
    /**
     * Both header views are inflated once and then reused; iniHeaderView removes and re-adds them
     * on every header reload.
     */
    ViewGroup convertView;
    ViewGroup convertView2;
    /**
     * Label in the second header that shows the comment count; it stays null until iniHeaderView
     * has run.
     */
    TextView comment_hint;
    /**
     * titleRl is shown while the list is at its first two positions; titleRl1, which holds the
     * tabs, is shown once the list scrolls past them.
     */
    RelativeLayout titleRl;
    RelativeLayout titleRl1;
    TextView text1;
    TextView text2;
    TextView text3;
    /**
     * Filled in the same order as views, so index i in both lists means tab i in initBar.
     */
    List<TextView> texts = new ArrayList<>();
    /**
     * Static, so every instance of this fragment shares one value, and the latest header load in
     * any instance overwrites it; 0 means no server time has been received yet.
     */
    private static long serverTime = 0L;
    List<View> views = new ArrayList<>();
    View view1;
    View view2;
    View view3;
    TextView cart_count;
    /**
     * True only while the finger is dragging the list; flings and idle states clear it.
     */
    boolean scrollFlag = false;
    /**
     * First visible position seen at the last direction check; it is updated only during a drag.
     */
    int lastVisibleItemPosition;
    /**
     * True when the first visible position grew, meaning the content moved up; it starts true
     * before any drag.
     */
    boolean isUpwardSlide = true;


    /**
     * Same as the two-argument factory with no comment to jump to.
     */
    public static BaseListFragment newInstance(int id) {
        return newInstance(id, null);
    }

    /**
     * Builds the fragment through the base helper, then stores tag and id in its arguments for
     * inflateView to read back.
     */
    public static BaseListFragment newInstance(int id, String tag) {

        BaseListFragment fragment = createFragment("", R.drawable.ic_none_default, R.string.empty_default, false, R.layout.view_empty, false, TradeDetailFrgment.class);
        fragment.getArguments().putString("tag", tag);
        fragment.getArguments().putInt("id", id);
        return fragment;
    }

    /**
     * Parses the header reply; on success it signals mHeaderHandle with 3, and on a non-success
     * status or a JSONException it signals 2.
     */
    @Override
    public void iniHeaderObject(JSONObject jsonObject) {

        try {

            // The status is compared ignoring case; a missing status key throws JSONException and
            // lands in the catch, which also signals 2.
            if ("success".equalsIgnoreCase(jsonObject.getString("status"))) {
                JSONObject contentJSON = jsonObject.optJSONObject("data");
                mItem = Article.getArticleFromJsonObject(gson, contentJSON);
                // optLong yields 0 when serverTime is absent, and iniFootBar then skips the whole
                // cart and buy setup because it requires serverTime > 0.
                serverTime = jsonObject.optLong("serverTime");
                // Captured right after serverTime so getCountTime can subtract the device time
                // that has passed since this reply.
                nowTime = new Date().getTime();
                mHeaderObject = mItem;
                mHeaderHandle.sendEmptyMessage(3);

            } else {
                mHeaderHandle.sendEmptyMessage(2);

            }
        } catch (JSONException e) {
            mHeaderHandle.sendEmptyMessage(2);
        }


    }

    /**
     * Builds the comment-list URL, leaving token and page as two %s placeholders, and wires the
     * footer and title bars at the same time.
     */
    @Override
    public void getListUrl() {
        url = "https://data.shop.example/app/content.php?action=commentlist&ver=" + UpdateUtils.getAndroidVerName() + "&cid=" + String.valueOf(id);

        url += "&token=%s&page=%s";

        iniFootBar();

        iniTitleBar();
    }

    @Override
    public void getHeaderUrl() {
        // Clears the reload flag before each header request is built.
        isReload = false;

        mHeaderUrl = "https://data.shop.example/app/content.php?action=conview&ver=" + UpdateUtils.getAndroidVerName();

        mHeaderUrl += "&cid=" + String.valueOf(id);

        // The token is appended only for a logged-in user, so a guest gets the header without a
        // token.
        if (app.isLogin()) {
            mHeaderUrl += "&token=" + app.getAccessTokenManager().getToken();
        }
    }

    /**
     * Appends one page of comments and refreshes the count label; any exception, including a parse
     * failure, is swallowed and the page is dropped.
     */
    @Override
    public void addItems(JSONArray jsonData) {

        try {
            items.addAll(Comment.getCommentListFromJSONObject(gson, jsonData));

            // Removes duplicate comments after the append, so overlapping pages do not show a
            // comment twice; the label count is taken after this step.
            ContentUtils.deleteRepeatComment((ArrayList) items);

            if (items != null && items.size() > 0 && comment_hint != null) {
                comment_hint.setText("评论" + items.size());
                comment_hint.setVisibility(View.VISIBLE);
            } else {
                comment_hint.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void addItem(Object object) {

    }

    /**
     * The tag is passed to the adapter as an integer comment id, or 0 when there is no tag.
     */
    @Override
    public void createAdapter() {
        int cid = 0;
        if (tag != null) {
            cid = Integer.valueOf(tag);
        }
        adapter = new ListCommentAdapter(activity, (List) items, new ReplyUtils.CallBack() {
            @Override
            public void success(Comment c) {
                // After a reply succeeds, the label is reset to the current list size, and the
                // empty and error placeholders in the second header are hidden so they do not sit
                // above the new comment.
                try {
                    comment_hint.setText("评论" + items.size());
                    comment_hint.setVisibility(View.VISIBLE);
                    mTempHeaderEmptyView.setVisibility(View.GONE);
                    mTempHeaderErrorView.setVisibility(View.GONE);

                } catch (Exception e) {

                }

            }

            @Override
            public void onCancel() {

            }
        }, cid);
    }

    /**
     * Both a loaded page and an empty result try the jump, so a deep link still scrolls even when
     * there are no comments.
     */
    @Override
    public void onDataSuccess() {
        scrollToComment();
    }

    @Override
    public void onDataEmpty() {
        scrollToComment();
    }

    /**
     * Deferred by 100 ms through a Handler on the calling thread's looper, so the jump runs after
     * the current data callback has returned.
     */
    private void scrollToComment(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tag != null && listView != null) {
                    int cid = 0;
                    try {
                        // A tag that is not a number leaves cid at 0, and the jump then falls back
                        // to getCommentIndexById's default.
                        cid = Integer.valueOf(tag);
                    } catch (Exception e) {

                    }

                    try {
                        listView.setSelection(getCommentIndexById(cid));

                    } catch (Exception e) {

                    }

                    // Cleared whether or not the jump succeeded, so the jump happens at most once
                    // per fragment.
                    tag = null;
                }
            }
        }, 100);
    }

    /**
     * Returns the index of the comment with the given id within items. When items is empty it
     * returns the list's last position (getCount() - 1); when items are present but none match it
     * returns 2. Example: items with ids [10, 15, 20] and id 15 give 1, and id 99 gives 2.
     */
    int getCommentIndexById(int id) {

        int returnIndex = 2;

        if (items.size() == 0) {

            returnIndex = listView.getCount() - 1;
        }


        if (items != null && items.size() > 0) {
            for (Object o : items) {
                Comment c = (Comment) o;
                if (c.getId() == id) {
                    returnIndex = items.indexOf(c);
                    break;
                }
            }
        }

        CommonUtils.log("returnIndex:" + returnIndex);
        return returnIndex;
    }

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

        // Registered here and unregistered in onDestroy; the two calls must stay paired or events
        // will reach a destroyed fragment.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_trade_detail, container, false);

        // The arguments are read before getHeaderUrl and getListUrl build their URLs, which both
        // append id.
        tag = getArguments().getString("tag");
        id = getArguments().getInt("id");

        titleRl = rootView.findViewById(R.id.title_trade_rl);
        titleRl1 = rootView.findViewById(R.id.title_trade_rl1);
        text1 = rootView.findViewById(R.id.text1);
        text2 = rootView.findViewById(R.id.text2);
        text3 = rootView.findViewById(R.id.text3);
        // The order matters: initBar pairs texts.get(i) with views.get(i).
        texts.add(text1);
        texts.add(text2);
        texts.add(text3);
        view1 = rootView.findViewById(R.id.view1);
        view2 = rootView.findViewById(R.id.view2);
        view3 = rootView.findViewById(R.id.view3);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        cart_count = rootView.findViewById(R.id.cart_count);

    }

    /**
     * 开始时间未到时显示倒计时，否则显示已售空
     *
     * @param timecount
     * @param startTime
     * @param nettime
     */
    public static final void setTimeView(TextView timecount, long startTime,
                                         long nettime) {
        // Compares the two instants as dates. If the start is still ahead of nettime, the view's
        // tag is set to startTime before the remaining-time text is formatted; otherwise the
        // sold-out text is shown.
        Date date1 = DateUtils.getDate(startTime);
        Date d = DateUtils.getDate(nettime);
        if (date1.getTime() > d.getTime()) {
            timecount.setTag(startTime);
            String timeDiff = DateUtils.getOrderOverTime(timecount, nettime);
            timecount.setText(timeDiff);
        } else {
            timecount.setText("已售空");
        }

    }

    // Device time when serverTime was last read; getCountTime subtracts the time since then.
    long nowTime = new Date().getTime();

    //头部信息
    @Override
    public void iniHeaderView() {

        // Nothing can be drawn before the header reply has been parsed into mItem.
        if (mItem == null) {
            return;
        }

        // On a reload the old header views are removed before being re-added, so the list never
        // holds the same header twice.
        if (headerView != null && convertView != null) {
            listView.removeHeaderView(convertView);
        }


        if (headerView != null && convertView2 != null) {
            listView.removeHeaderView(convertView2);
        }

        // Inflated only on the first call; later calls rebind data into the same views.
        if (convertView == null) {
            convertView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.view_trade_detail_header, null);
        }

        if (convertView2 == null) {
            convertView2 = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.view_trade_detail_header2, null);
        }

        // The product header always comes first and the content header second, and the comment
        // rows follow them.
        listView.addHeaderView(convertView);
        listView.addHeaderView(convertView2);
        // The empty and error placeholders live in the second header, just above the comment rows;
        // the reply callbacks hide them once a comment exists.
        mTempHeaderEmptyView = convertView2.findViewById(R.id.listemptyview);
        mTempHeaderErrorView = convertView2.findViewById(R.id.listerrorview);
        comment_hint = convertView2.findViewById(R.id.comment_hint);

        if (items != null && items.size() > 0) {
            comment_hint.setText("评论" + items.size());
            comment_hint.setVisibility(View.VISIBLE);
        } else {
            comment_hint.setVisibility(View.GONE);
        }


        ImageView pic = convertView.findViewById(R.id.pic);
        // With one or more gallery pictures, a pager is shown instead of the single image; any
        // exception while setting up the pager falls back to the single litpic image.
        if (mItem.getTitlepiclist() != null && mItem.getTitlepiclist().size() != 0) {

            pic.setVisibility(View.GONE);
            final ViewGroup pic_wrap = convertView.findViewById(R.id.foucs_wrap);
            pic_wrap.setVisibility(View.VISIBLE);

            try {
                final ViewGroup viewGroup = convertView.findViewById(R.id.viewGroup);
                CustomViewPager pageViewpager = (CustomViewPager) convertView.findViewById(R.id.foucs_tab);
                int widthPixels = CommonUtils.getScreenWidth(activity);
                // The pager area is a square whose side equals the screen width.
                pic_wrap.getLayoutParams().height = widthPixels;
                pic_wrap.getLayoutParams().width = widthPixels;

                if (mItem.getTitlepiclist().size() > 0) {
                    // Dots are drawn for page 0 before the adapter is attached; onPageSelected
                    // redraws them for each new page.
                    iniFocusNav(0, viewGroup);
                }

                pageViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        iniFocusNav(position, viewGroup);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                pageViewpager.setAdapter(new ImgPageAdapter(mItem.getTitlepiclist(),
                        activity));

                if (mItem.getTitlepiclist().size() <= 0) {
                    pic_wrap.setVisibility(View.GONE);
                } else {
                    pic_wrap.setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
                pic_wrap.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
                int widthPixels = CommonUtils.getScreenWidth(activity);
                pic.getLayoutParams().width = widthPixels;
                // Multiplying by 1f keeps the image square, as tall as the screen is wide.
                pic.getLayoutParams().height = (int) (1f * widthPixels);
                String url = mItem.getLitpic();
                Glide.with(activity).load(url).centerCrop()
                        .placeholder(R.drawable.ic_loading_default_big)
                        .dontAnimate().into(pic);
            }


        } else {
            int widthPixels = CommonUtils.getScreenWidth(activity);
            pic.getLayoutParams().width = widthPixels;
            pic.getLayoutParams().height = (int) (1f * widthPixels);
            String url = mItem.getLitpic();
            try {
                Glide.with(activity).load(url).centerCrop()
                        .placeholder(R.drawable.ic_loading_default_big)
                        .dontAnimate().into(pic);
            } catch (Exception e) {

            }
        }


        ((TextView) convertView.findViewById(R.id.title)).setText(mItem
                .getTitle());

        // The subtitle view is hidden when the short title is empty.
        if (StringUtils.isEmpty(mItem.getShortTitle())) {
            convertView.findViewById(R.id.title2).setVisibility(View.GONE);
        } else {
            ((TextView) convertView.findViewById(R.id.title2)).setText(mItem
                    .getShortTitle());
        }
        // The shipping-fee line is written only for a fee above 0; otherwise the layout's own text
        // stays.
        if (mItem.getShipping_fee() > 0) {
            ((TextView) convertView.findViewById(R.id.hint)).setText("运费" + "￥" + mItem.getShipping_fee());
        }
        ((TextView) convertView.findViewById(R.id.count)).setText("\t\t" + "剩余" + mItem.getGoods_num());


        ((TextView) convertView.findViewById(R.id.price)).setText("￥"
                + ContentUtils.getPrice(mItem.getPrice()));

        // The member-price block appears only for a positive vip_price.
        if (mItem.getVip_price() > 0) {
            ((TextView) convertView.findViewById(R.id.cws_price))
                    .setText("￥ " + ContentUtils.getPrice(mItem.getVip_price()));
            convertView.findViewById(R.id.cws_wrap).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.cws_wrap).setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(mItem.getSvipPrice())) {
            convertView.findViewById(R.id.vip_price).setVisibility(View.VISIBLE);
        } else {
            ((TextView) convertView.findViewById(R.id.vip_price))
                    .setText("VIP专享价￥ " + ContentUtils.getPrice(mItem.getSvipPrice()));
            convertView.findViewById(R.id.vip_price).setVisibility(View.VISIBLE);
        }

        // The whole VIP price row is hidden only when there is no positive vip_price and no svip
        // price string.
        if (mItem.getVip_price() <= 0 && StringUtils.isEmpty(mItem.getSvipPrice())) {
            convertView.findViewById(R.id.vip_price_wrap).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.vip_price_wrap).setVisibility(View.VISIBLE);
        }

        ((TextView) convertView.findViewById(R.id.price_average))
                .setText("市场价￥" + ContentUtils.getPrice(mItem.getPriceAverage()));
        ((TextView) convertView.findViewById(R.id.price_average))
                .getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ((TextView) convertView.findViewById(R.id.points))
                .setText("+" + mItem.getIntegral() + "积分");
        ((TextView) convertView.findViewById(R.id.points))
                .setVisibility(mItem.getIntegral() > 0 ? View.VISIBLE : View.GONE);


        // With an offer there are two cases. If the server time is before the offer start, the
        // normal price bar stays and a tip shows the start time and the offer price. Otherwise the
        // flash bar replaces the price bar.
        if (mItem.getOfferData() != null) {
            if (serverTime < mItem.getOfferData().getStarttime()) {
                convertView.findViewById(R.id.price_bar_wrap).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.flash_buy_no_start_tip).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.flash_buy_no_start_tip))
                        .setText(DateUtils.getFormateDate(mItem.getOfferData().getStarttime(), "MM月dd日HH:mm秒杀 秒杀价￥")
                                + ContentUtils.getPrice(mItem.getOfferData().getPrice()));
            } else {
                convertView.findViewById(R.id.price_bar_wrap).setVisibility(View.GONE);
                convertView.findViewById(R.id.flash_buy_no_start_tip).setVisibility(View.GONE);
                convertView.findViewById(R.id.flash_bar_wrap).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.flash_price))
                        .setText("￥" + ContentUtils.getPrice(mItem.getOfferData().getPrice()));
                ((TextView) convertView.findViewById(R.id.flash_price_common))
                        .setText("￥" + ContentUtils.getPrice(mItem.getPrice()));
                ((TextView) convertView.findViewById(R.id.flash_price_common))
                        .getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                ((TextView) convertView.findViewById(R.id.flash_tip))
                        .setText("已抢" + mItem.getOfferData().getSales_num() + " | 限量" + mItem.getOfferData().getMax_num() + "瓶");
                ((TextView) convertView.findViewById(R.id.flash_points))
                        .setText("+" + mItem.getOfferData().getIntegral() + "积分");
                ((TextView) convertView.findViewById(R.id.flash_points))
                        .setVisibility(mItem.getOfferData().getIntegral() > 0 ? View.VISIBLE : View.GONE);

                if (StringUtils.isEmpty(mItem.getSvipPrice())) {
                    convertView.findViewById(R.id.flash_price_vip).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) convertView.findViewById(R.id.flash_price_vip))
                            .setText("VIP￥ " + ContentUtils.getPrice(mItem.getSvipPrice()));
                    convertView.findViewById(R.id.flash_price_vip).setVisibility(View.VISIBLE);
                }
                // The countdown starts with the remaining time computed now. It is restarted with
                // a fresh getCountTime each time the view is attached to a window, so time that
                // passed while the header was scrolled away is still counted.
                final CountdownView count = convertView.findViewById(R.id.flash_bar_count);
                count.start(getCountTime());
                count.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        try {
                            count.start(getCountTime());
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });

            }
        } else {
            // Without offer data, only the normal price bar is shown.
            convertView.findViewById(R.id.flash_bar_wrap).setVisibility(View.GONE);
            convertView.findViewById(R.id.price_bar_wrap).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.flash_buy_no_start_tip).setVisibility(View.GONE);
        }

        // Discount rows are drawn by a nested RecyclerView with nested scrolling off, so the outer
        // list does all the scrolling.
        if (mItem.getMinusList() != null && mItem.getMinusList().size() > 0) {
            CommonUtils.log(mItem.getMinusList().size());
            convertView.findViewById(R.id.minus_wrap).setVisibility(View.VISIBLE);
            RecyclerView minus_list = (RecyclerView) convertView.findViewById(R.id.minus_list);
            minus_list.setHasFixedSize(true);
            minus_list.setNestedScrollingEnabled(false);
            minus_list.setLayoutManager(new LinearLayoutManager(activity));
            minus_list
                    .setAdapter(new ListMinusFixedAdapter(activity, mItem.getMinusList()));
        } else {
            convertView.findViewById(R.id.minus_wrap).setVisibility(View.GONE);
        }

        if (mItem.getTipCoupon() != null && mItem.getTipCoupon().size() > 0) {
            convertView.findViewById(R.id.card_btn_wrap).setVisibility(View.VISIBLE);
            final ViewGroup cardwrap = (ViewGroup) convertView.findViewById(R.id.card_btn_tip);
            // Old chips are cleared first, because this method runs again on every header reload.
            cardwrap.removeAllViews();
            cardwrap.addView(ContentUtils.getColorTxt(activity, mItem.getTipCoupon()));

            convertView.findViewById(R.id.card_btn_wrap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DialogUtils.showTradeCardDialog(activity, mItem, new ListCardGetFixedAdapter.CardSuccessCallBack() {
                        @Override
                        public void success() {
                            try {
                                CommonUtils.log(" CardSuccessCallBack success");
                                // After a coupon is claimed the header is fetched again, so the
                                // coupon state and prices are redrawn from fresh data.
                                loadHeaderObject();
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            });
        } else {
            convertView.findViewById(R.id.card_btn_wrap).setVisibility(View.GONE);
        }
        ((ContentView) convertView2.findViewById(R.id.detail_content)).fillContent(mItem, false);

        // A new listener replaces the old one on every header build. It picks the title bar and
        // the active tab from the first visible position and the visible count.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Only a touch drag counts for direction tracking; a fling or idle state stops
                // updates to lastVisibleItemPosition.
                if (i == SCROLL_STATE_TOUCH_SCROLL) {
                    scrollFlag = true;
                } else {
                    scrollFlag = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (scrollFlag) {
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        isUpwardSlide = true;
                    }
                    if (firstVisibleItem < lastVisibleItemPosition) {
                        isUpwardSlide = false;
                    }
                    // During a drag that has not yet crossed a row, nothing is updated, not even
                    // the bars.
                    if (firstVisibleItem == lastVisibleItemPosition) {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }

                // Positions 0 and 1 keep the top bar and tab 0.
                if (firstVisibleItem == 0 || firstVisibleItem == 1) {
                    titleRl.setVisibility(View.VISIBLE);
                    titleRl1.setVisibility(View.GONE);
                    initBar(0);
                } else {
                    // When the last row is in view, tab 2 is chosen whatever the direction.
                    if((firstVisibleItem+visibleItemCount)==totalItemCount){
                        initBar(2);
                        titleRl.setVisibility(View.GONE);
                        titleRl1.setVisibility(View.VISIBLE);
                    }else{
                        // Otherwise the tab depends on the visible count, with a threshold that
                        // differs by direction. Example: with exactly 3 rows visible, moving up
                        // gives tab 2 and moving down gives tab 1.
                        if (isUpwardSlide) {
                            initBar(visibleItemCount >= 3 ? 2 : 1);
                        } else {
                            initBar(visibleItemCount > 3 ? 2 : 1);
                        }
                        titleRl.setVisibility(View.GONE);
                        titleRl1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Highlights tab pos in bold black and shows its underline view; the other tabs become grey
     * and normal. Each call also reattaches the three click listeners, which jump to positions 0,
     * 3 and 4 after refreshing the adapter.
     */
    private void initBar(int pos) {
        for (int i = 0; i < texts.size(); i++) {
            if (i == pos) {
                views.get(i).setVisibility(View.VISIBLE);
                texts.get(i).setTextColor(activity.getResources().getColor(R.color.black));
                texts.get(i).setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
            } else {
                views.get(i).setVisibility(View.GONE);
                texts.get(i).setTextColor(activity.getResources().getColor(R.color.color_999999));
                texts.get(i).setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.NORMAL));
            }
        }
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyDataSetChanged();
                listView.setSelection(0);
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyDataSetChanged();
                listView.setSelection(3);
            }
        });
        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyDataSetChanged();
                listView.setSelection(4);
            }
        });
    }

    /**
     * Returns the remaining time in the units DateUtils.getLongDate yields, minus the device
     * milliseconds passed since the header reply. Before the offer starts it counts down to the
     * start time, and after that to the over time. Example: start 1,000,000, server 940,000 and
     * 10,000 elapsed give 50,000. Any exception, such as missing offer data, yields 0.
     */
    private long getCountTime() {
        long time = 0;
        try {
            long curTime = new Date().getTime();
            long t = curTime - nowTime;
            if (serverTime < mItem.getOfferData().getStarttime()) {
                time = DateUtils.getLongDate(mItem.getOfferData().getStarttime()) - DateUtils.getLongDate(serverTime) - t;
            } else {
                time = DateUtils.getLongDate(mItem.getOfferData().getOvertime()) - DateUtils.getLongDate(serverTime) - t;
            }
        } catch (Exception e) {

        }
        return time;
    }


    /**
     * An isFav of 0 gives the not-collected style; any other value gives the collected style and
     * icon. It is called from iniFootBar and from COLLECTION events.
     */
    private void getCollection(int isFav) {
        TextView tv = (TextView) rootView.findViewById(R.id.collection_but);
        if (isFav == 0) {
            tv.setTextColor(Color.parseColor("#1A1A1A"));
            tv.setText("收藏");
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_collection, 0, 0);
        } else {
            tv.setTextColor(Color.parseColor("#B3B3B3"));
            tv.setText("已收藏");
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_collection_off, 0, 0);
        }
    }

    /**
     * Snapshot of the user's svip level taken in iniFootBar for a logged-in user; onResume
     * compares against it to detect an upgrade.
     */
    int vipLevel;

    /**
     * Runs from getListUrl and again after a restock reminder is toggled, so each call
     * re-evaluates every footer button from the current mItem and serverTime.
     */
    private void iniFootBar() {

        if (mItem != null) {
            getCollection(mItem.getIsFav());
        }
        /**
         * 底部标签栏
         */
        Button footbar_btn_add = (Button) rootView.findViewById(R.id.btn_add_cart);
//      (添加购物车)
        Button footbar_btn_shopping = (Button) rootView.findViewById(R.id.btn_submit);
//      (直接购买)
        View footbar_btn_vip = rootView.findViewById(R.id.btn_vip);
        rootView.findViewById(R.id.collection_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collect request is sent and isFav is flipped locally; the button's look does
                // not change here, only when a COLLECTION event arrives or this method runs again.
                if (mItem != null) {
                    if (app.isLogin()) {
                        if (CommonUtils.isNetworkAvailable(activity)) {
                            ExecuteHelper.ArticleHelper.collect(activity, mItem);
                            mItem.setIsFav(mItem.getIsFav() == 0 ? 1 : 0);
                        } else {
                            new TipDialog(activity).show(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                        }
                    } else {

                        LoginUtils.showLoginBox(activity);
                    }
                }
            }
        });

        rootView.findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A posted comment is appended to the end of the current list and the count label
                // is updated, without reloading comments.
                if (app.isLogin()) {
                    ReplyUtils.iniReplyDialogBox(activity, mItem.getId(), 0, null, "我来说两句", true, new ReplyUtils.CallBack() {
                        @Override
                        public void success(Comment c) {
                            try {

                                items.add(c);
                                adapter.notifyDataSetChanged();
                                comment_hint.setText("评论" + items.size());

                                comment_hint.setVisibility(View.VISIBLE);
                                mTempHeaderEmptyView.setVisibility(View.GONE);
                                mTempHeaderErrorView.setVisibility(View.GONE);


                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {

                    LoginUtils.showLoginBox(activity);
                }
            }
        });

        // Add-to-cart is enabled only when stock is above 0.
        footbar_btn_add.setEnabled(mItem.getGoods_num() > 0);
        // The cart setup runs only once a server time is known and the product is loaded; until
        // then no add-to-cart listener is attached.
        if (serverTime > 0 && mItem != null) {
            // The product must be in stock and its start time must not be after the server time.
            if (mItem.getGoods_num() > 0
                    && DateUtils.getDate(mItem.getStarttime()).getTime() <= DateUtils
                    .getDate(serverTime).getTime()) {
                footbar_btn_add.setVisibility(View.VISIBLE);
                footbar_btn_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (app.isLogin()) {
                            ExecuteHelper.OrderHelper.addCart(activity, mItem.getId(), 1, new ExecuteHelper.OrderExecuteCallBack() {

                                @Override
                                public void success(String result) {
                                    try {

                                        // After a successful add, the cart badge is refreshed
                                        // before the toast is shown.
                                        updatineCartCount();
                                        new TipDialog(activity).show(R.drawable.ic_success_white, "已加入购物车", true);
                                    } catch (Exception e) {

                                    }
                                }


                                @Override
                                public void error(String errorMessage) {
                                    try {
                                        new TipDialog(activity).show(R.drawable.ic_alert_white, errorMessage, true);
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void success(Order order) {

                                }

                                @Override
                                public void success(ArrayList<Order> orders) {

                                }
                            });
                        } else {

                            LoginUtils.showLoginBox(activity);
                        }
                    }
                });
            } else {
                footbar_btn_add.setVisibility(View.GONE);
            }
        }
        footbar_btn_shopping.setEnabled(true);
        // Three cases for the buy button. If the product is in stock and has started, it opens
        // order confirmation. If it has not started yet, the button is disabled and shows the
        // start time. Otherwise, meaning it has started but is out of stock, the button toggles a
        // restock reminder.
        if (serverTime > 0 && mItem != null) {
            if (mItem.getGoods_num() > 0
                    && DateUtils.getDate(mItem.getStarttime()).getTime() <= DateUtils
                    .getDate(serverTime).getTime()) {
                footbar_btn_shopping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.intentOrderConfirm(activity, mItem);
                    }
                });

            } else if (DateUtils.getDate(mItem.getStarttime()).getTime() > DateUtils
                    .getDate(serverTime).getTime()) {
                // The smaller text makes room for the formatted start time.
                footbar_btn_shopping.setTextSize(11);
                footbar_btn_shopping.setEnabled(false);
                footbar_btn_shopping.setText(DateUtils.getFormateDate(mItem.getStarttime(), "MM月dd日HH时") + "开始");
            } else {
                if (mItem.getIsRemind() > 0) {
                    footbar_btn_shopping.setText("已设提醒");
                    footbar_btn_shopping.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    footbar_btn_shopping.setText("到货提醒");
                    footbar_btn_shopping.setTextColor(Color.parseColor("#FFFFFF"));
                }
                footbar_btn_shopping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuctionUtils.toggleFlashBuyRemind(activity, mItem, new AuctionUtils.ArticleCallback() {
                            @Override
                            public void onArticleLoaded(Article article) {
                                // The callback can arrive after the screen has begun closing, and
                                // it returns without touching views in that case.
                                if (activity.isFinishing()) {
                                    return;
                                }
                                // Only the reminder flag is copied from the returned article; then
                                // the footer is rebuilt so the button label follows it.
                                mItem.setIsRemind(article.getIsRemind());
                                iniFootBar();
                            }

                            @Override
                            public void error(String error) {

                            }
                        });
                    }
                });

            }
        }

        // This block runs last, so its visibility choices override the ones set above. For a
        // product limited to svip users, the cart and buy buttons are shown only to a logged-in
        // user with svip level above 0; everyone else sees only the VIP button.
        if (mItem.getOnly_svip() > 0) {
            if (app.isLogin()) {
                // vipLevel keeps its previous value when the user is not logged in.
                vipLevel = app.getUser_2().getSvip_level();
            }
            if (app.isLogin() && app.getUser_2().getSvip_level() > 0) {

                footbar_btn_add.setVisibility(View.VISIBLE);
                footbar_btn_shopping.setVisibility(View.VISIBLE);
                footbar_btn_vip.setVisibility(View.GONE);
            } else {

                footbar_btn_add.setVisibility(View.GONE);
                footbar_btn_shopping.setVisibility(View.GONE);
                footbar_btn_vip.setVisibility(View.VISIBLE);
            }

        } else {

            footbar_btn_add.setVisibility(View.VISIBLE);
            footbar_btn_shopping.setVisibility(View.VISIBLE);
            footbar_btn_vip.setVisibility(View.GONE);
        }

        footbar_btn_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the VIP page requires login; a guest gets the login box.
                if (app.isLogin()) {
                    IntentUtils.intentToVip(activity);
                } else {
                    LoginUtils.showLoginBox(activity);
                }
            }
        });

    }


    /*
     *
     * @description: 默认标题栏
     *
     */
    @Override
    public void iniTitleBar() {

        // Both title bars have their own back and share buttons, and each pair is wired the same
        // way.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        rootView.findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        rootView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem != null) {
                    UMImage image = new UMImage(activity, mItem.getLitpic());
                    // The share title comes from shareData when it has one, and falls back to the
                    // product title; the subtitle, link and image always come from mItem.
                    if (mItem.getShareData() != null && mItem.getShareData().getTitle() != null)
                        DialogUtils.shareDialog(activity, mItem.getShareData().getTitle(),
                                mItem.getTitle2(), mItem.getShareurl(), image);
                    else
                        DialogUtils.shareDialog(activity, mItem.getTitle(),
                                mItem.getTitle2(), mItem.getShareurl(), image);
                }
            }
        });
        rootView.findViewById(R.id.more1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem != null) {
                    UMImage image = new UMImage(activity, mItem.getLitpic());
                    if (mItem.getShareData() != null && mItem.getShareData().getTitle() != null)
                        DialogUtils.shareDialog(activity, mItem.getShareData().getTitle(),
                                mItem.getTitle2(), mItem.getShareurl(), image);
                    else
                        DialogUtils.shareDialog(activity, mItem.getTitle(),
                                mItem.getTitle2(), mItem.getShareurl(), image);
                }
            }
        });
        rootView.findViewById(R.id.ic_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cart opens only for a logged-in user with a loaded product.
                if (app.isLogin()) {

                    if (mItem != null)
                        IntentUtils.intentToCart(activity);
                } else {

                    LoginUtils.showLoginBox(activity);
                }
            }
        });
        //客服入口
        rootView.findViewById(R.id.customer_service_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The message page is opened only when the product carries a nonzero uid, a
                // nickname and an avatar.
                if (mItem == null || mItem.getUid() == 0 || mItem.getNickname() == null || mItem.getAvatar() == null) {
                    return;
                }
                IntentUtils.intentToMessagePage(activity, mItem);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in inflateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every return to the screen a logged-in user's cart badge and user info are refreshed.
        if (app.isLogin()) {
            updatineCartCount();

            WalletRequests.refreshUserInfo(getActivity(), new WalletRequests.SimpleCallback() {

                @Override
                public void success(String result) {

                    if (activity.isFinishing()) {
                        return;
                    }


                    // If the svip level has risen above the snapshot taken in iniFootBar, the
                    // header is reloaded, so VIP-only gates and prices are redrawn.
                    if (app.getUser_2().getSvip_level() > vipLevel) {
                        loadHeaderObject();
                    }
                }

                @Override
                public void error(String errorMessage) {

                }
            });
        }

    }

    //轮播图指示点
    private void iniFocusNav(int selectIndex, ViewGroup dots) {
        // Rebuilds every dot on each call, one per gallery picture, each 5 dp square with 5 dp on
        // both sides. Example: with 3 pictures and selectIndex 1, the dots are blur, focus, blur.
        dots.removeAllViews();
        for (int i = 0; i < mItem.getTitlepiclist().size(); i++) {

            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int iconWidth = CommonUtils.dpToPx(activity, 5);
            int iconLeftRightMargin = CommonUtils.dpToPx(activity, 5);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    iconWidth, iconWidth);
            mLayoutParams.leftMargin = iconLeftRightMargin;
            mLayoutParams.rightMargin = iconLeftRightMargin;
            imageView.setLayoutParams(mLayoutParams);
            if (i == selectIndex) {
                imageView.setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                imageView.setBackgroundResource(R.drawable.banner_dian_blur);
            }
            dots.addView(imageView);
        }
    }

    /**
     * 更换购物车数量
     */
    private void updatineCartCount() {
        try {


            // Each refresh also reapplies a white status bar with dark icons when the device
            // supports dark status-bar text.
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this)
                        .keyboardEnable(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .init();
            }
            ExecuteHelper.OrderHelper.getCartCount(activity, new ExecuteHelper.OrderExecuteCallBack() {

                @Override
                public void success(String result) {

                    int count = 0;
                    try {
                        // A reply that is not a number counts as 0.
                        count = Integer.parseInt(result);
                    } catch (Exception e) {

                    }
                    try {
                        // For a count of 0 the old text is left in place, but the badge is hidden.
                        // Example: "3" shows the badge with 3, and "0" hides it.
                        if (count > 0)
                            cart_count.setText(count + "");

                        cart_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void error(String errorMessage) {

                }

                @Override
                public void success(Order order) {

                }

                @Override
                public void success(ArrayList<Order> orders) {

                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Delivered on the main thread, so the favourite button can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean bean) {

        if (bean == null) {
            return;
        }

        if (bean.getEvent() == EventsEnum.COLLECTION) {

            // A COLLECTION event carries the new favourite state as an Integer, which
            // getCollection reads as 0 or non-zero.
            getCollection((Integer) bean.getObject());
        }

    }

}
