/*
 * Builds the header section above an auction list: the constructor inflates a layout, binds its
 * views through ButterKnife and sets the first visibility from mode, and the hosting screen then
 * pushes data in through the public setters and adds getView() to its own layout. The mode value
 * decides which parts stay hidden: mode 17 skips the alert row and the horizontal auction row and
 * shows the ptj section, while mode 16 shows the current-period card. setFlashData stores
 * serverTime, startTime, overTime and openTime, and getCountTime reads them to run the countdown.
 * Item clicks are routed to Navigator, AuctionUtils or EventBus.
 */
package cn.landania.app.ui.branch.auction.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ImgAdapter;
import cn.landania.app.bean.ImgBean;
import cn.landania.app.bean.ImgList;
import cn.landania.app.bean.OffersData;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Auction;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.model.FocusItem;
import cn.landania.app.ui.branch.auction.adapter.InAuctionHeadAdapter;
import cn.landania.app.ui.branch.auction.pop.DelayRulePop;
import cn.landania.app.ui.branch.mall.adapter.HosAuctionAdapter;
import cn.landania.app.util.GlideImageLoader;
import cn.landania.app.widget.ExpandLayout;
import cn.landania.app.widget.dialog.TipDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.adapter.ListFlashBuyFixedAdapter;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import org.greenrobot.eventbus.EventBus;
import com.youth.banner.listener.OnBannerListener;
import com.noober.background.view.BLTextView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The visible content lives in rootView rather than in this View, so callers must attach
 * getView(). Child clicks from the horizontal auction row arrive in onItemChildClick.
 */
public class InAuctionHeadView extends View implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "InAuctionHeadView";

    @BindView(R.id.in_auction_banner)
    Banner banner;
    @BindView(R.id.ptj_view2)
    LinearLayout ptjView2;

    @BindView(R.id.alert_txt)
    TextView alertTv;
    @BindView(R.id.alert_follow)
    TextView alertFollowTv;

    @BindView(R.id.ptj_more)
    TextView ptjMore;

    @BindView(R.id.in_auction_hint)
    TextView hintTv;

    @BindView(R.id.layout_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.ptj_recycler)
    RecyclerView ptjRecycler;

    @BindView(R.id.in_auction_view)
    View lineView;

    @BindView(R.id.ll)
    LinearLayout ll;

    @BindView(R.id.view1)
    View view1;

    @BindView(R.id.special_topic_view)
    LinearLayout specialTopicView;

    @BindView(R.id.UI_delay_rule)
    BLTextView UI_delay_rule;

    @BindView(R.id.flash_wrap)
    View flashWrap;

    @BindView(R.id.flash_title_min_time)
    TextView flashTime;

    @BindView(R.id.flash_title_min_count)
    CountdownView flashCountdownView;

    @BindView(R.id.bg_tail)
    View bg_tail;

    @BindView(R.id.flash_list)
    RecyclerView flashList;

    @BindView(R.id.current_period_view)
    CardView current_period_view;

    @BindView(R.id.expand_layout)
    ExpandLayout expandLayout;

    @BindView(R.id.expand_layout1)
    ExpandLayout expandLayout1;

    @BindView(R.id.bg_current_period)
    ImageView bg_current_period;


    private Context context;
    private Activity activity;
    /**
     * Reused list of banner picture URLs that is cleared and refilled on every setBanner call and
     * handed to the Banner.
     */
    private List<String> bannerImageUrls;
    /**
     * Backing list shared with auctionAdapter. It is cleared and refilled in place so the adapter
     * keeps the same reference, and toggleRemind indexes it by adapter position.
     */
    private ArrayList<Auction> auctionList;
    private View rootView;
    /**
     * Created only in mode 17 by initPtjView, and setPtjList fills it in place for ptjAdapter.
     */
    private ArrayList<Auction> ptjAuctionList;
    private GridLayoutManager gridLayoutManager;
    private InAuctionHeadAdapter auctionAdapter;

    private AuctionAlertData alertData;
    private Intent intent;
    /**
     * auctionType is the type last passed to setAuctionList and is forwarded to
     * AuctionUtils.toggleRemind. mode starts at 7, but the constructor always overwrites it.
     */
    private int auctionType, mode = 7;
    private List<AuctionCate> cateList = new ArrayList<>();
    private HosAuctionAdapter ptjAdapter;
    /**
     * serverTime, startTime and overTime are copied from the last OffersData in setFlashData and
     * read by getCountTime. A changed serverTime also resets openTime.
     */
    long serverTime;
    long overTime;
    long startTime;
    /**
     * Device time when the current serverTime was read, used as the local baseline for elapsed
     * time, so countdowns started later subtract how long ago the server time was read.
     */
    long  openTime = new Date().getTime();
    /**
     * Created on the first delay-rule click and reused afterwards.
     */
    private DelayRulePop delayRulePop;


    /**
     * context must be an Activity, because it is cast to Activity here and in several other
     * methods. mode must be set before initViews, because initViews reads it to decide visibility.
     */
    public InAuctionHeadView(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;

        activity =(Activity) context;

        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_view_in_auction_head, null);
        // Binding has to come before initViews, which touches every bound field.
        ButterKnife.bind(this, rootView);

        initViews();

        initImageList();
    }

    /**
     * Returns the time left in the flash countdown, corrected by how long has passed locally since
     * openTime, so the stale serverTime is not shown as if it were current. For example, with
     * countTo minus timerCount equal to 60 seconds and 10000 ms elapsed since openTime, the result
     * is 50000 ms. The value can be negative once the target time has passed.
     */
    private long getCountTime() {
        long now = new Date().getTime();
        long addTime = now - openTime;

        long countTo;
        long timerCount;
        //未开始时倒计时到开始时间，否则倒计时到结束时间
        if(serverTime < startTime) {
            countTo = DateTimeUtils.toSeconds(startTime);
            timerCount = DateTimeUtils.toSeconds(serverTime);
        } else {
            countTo = DateTimeUtils.toSeconds(overTime);
            timerCount = DateTimeUtils.toSeconds(serverTime);
        }

        return (countTo - timerCount) * 1000L - addTime;
    }

    //拍品关注
    //toggle follow goods
    private void toggleRemind(final Auction item, final int position) {
        // Only logged-in users can toggle a reminder. For anyone else the login flow starts and
        // the list is left unchanged.
        if (((BaseApplication) context.getApplicationContext()).isLogin()) {
            AuctionUtils.toggleRemind((Activity) context, item, auctionType, new AuctionUtils.AuctionCallback() {
                @Override
                public void onAuctionLoaded(Auction auction) {
                    // Only the isRemind flag is copied from the returned auction into the entry at
                    // the clicked position, and then the whole row is redrawn.
                    auctionList.get(position).setIsRemind(auction.getIsRemind());
                    auctionAdapter.notifyDataSetChanged();
                }

                @Override
                public void error(String message) {

                }
            });
        } else {
            AccountUtils.startOneLogin(context);
        }
    }

    /**
     * Creates the banner URL list once, so setBanner can clear it without a null check.
     */
    private void initImageList() {

        bannerImageUrls = new ArrayList<>();

    }

    //showActivityHeaderImg
    private void showCurrentPeriod(AuctionAlertData data) {
        // A null alert hides both the period image and the card.
        if(data == null) {
            bg_current_period.setVisibility(GONE);
            current_period_view.setVisibility(GONE);
            return;
        }
        // Only mode 16 shows the period card. It replaces the banner, the alert row and view1, and
        // it starts with expandLayout collapsed.
        if (mode == 16) {
            view1.setVisibility(GONE);
            banner.setVisibility(GONE);
            ll.setVisibility(GONE);
            current_period_view.setVisibility(VISIBLE);
            expandLayout.setExpandGone(true);
            expandLayout.setIsExpand(false);
            // getBorderColor must be a string that Color.parseColor accepts, such as "#FF0000";
            // any other value makes parseColor throw.
            current_period_view.setCardBackgroundColor(Color.parseColor(data.getBorderColor()));
            bg_current_period.setVisibility(VISIBLE);

            // The image spans the screen width minus 20dp and keeps a 0.48 height ratio. For
            // example, a 1080 px screen at density 3 gives a width of 1080 - 60 = 1020 px and a
            // height of (int) 489.6 = 489 px.
            int bannerWidth = CommonUtils.getScreenWidth((Activity) context) - CommonUtils.dpToPx((Activity)context,20);
            bg_current_period.getLayoutParams().width = bannerWidth;
            bg_current_period.getLayoutParams().height = (int) ((float) bannerWidth * 0.48);
            Glide.with(context).load(data.getLitpic()).into(bg_current_period);

            //专场介绍
            if (data.getAuctionNote() != null && !data.getAuctionNote().isEmpty()) {
                expandLayout.setTitleAndHint("专场介绍", "Exclusive Introduction", R.drawable.ic_hint_);
                // The listener only forwards to the layout's own collapse and expand, so the
                // layout keeps its own open or closed state.
                expandLayout.loadContent(data.getAuctionNote(), new ExpandLayout.OnExpandListener() {
                    @Override
                    public void onCollapse() {
                        expandLayout.collapse();
                    }

                    @Override
                    public void onExpand() {
                        expandLayout.expand();
                    }
                });
            }
            //竞拍规则
            if (data.getAuctionRule() != null && !data.getAuctionRule().isEmpty()) {
                expandLayout1.setTitleAndHint("竞拍规则", "Bidding Rules", R.drawable.ic_hint_);
                expandLayout1.loadContent(data.getAuctionRule(), new ExpandLayout.OnExpandListener() {
                    @Override
                    public void onCollapse() {
                        expandLayout1.collapse();
                    }

                    @Override
                    public void onExpand() {
                        expandLayout1.expand();
                    }
                });
            }
        } else {
            current_period_view.setVisibility(GONE);
        }
    }

    private void initViews() {
        // All list sections start hidden, and the setters reveal them once data arrives.
        banner.setVisibility(GONE);
        hintTv.setVisibility(GONE);
        mRecyclerView.setVisibility(GONE);
        lineView.setVisibility(GONE);
        specialTopicView.setVisibility(GONE);
        auctionList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built over auctionList, so setAuctionList must change that same list
        // instance rather than replace it.
        auctionAdapter = new InAuctionHeadAdapter(context, auctionList);
        auctionAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setAdapter(auctionAdapter);
        auctionAdapter.setOnItemChildClickListener(this);
        // Mode 17 hides the alert row and view1 for the whole life of this view, and mode 16 shows
        // the current-period card from the start.
        ll.setVisibility(mode == 17 ? GONE:VISIBLE);
        view1.setVisibility((mode == 17 ? GONE:VISIBLE));
        current_period_view.setVisibility(mode == 16 ? VISIBLE:GONE);
        initPtjView();
    }

    private void initPtjView() {
        // The ptj list, adapter and listeners exist only in mode 17. In other modes ptjAuctionList
        // and ptjAdapter stay null, so setPtjList with a non-empty list needs mode 17.
        if(mode == 17) {
            ptjView2.setVisibility(VISIBLE);
            ptjAuctionList = new ArrayList<>();
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            ptjRecycler.setLayoutManager(manager);
            ptjAdapter = new HosAuctionAdapter(context, ptjAuctionList);
            ptjRecycler.setAdapter(ptjAdapter);
            // The more link posts an EventBus event instead of navigating, so the subscriber to
            // AUCTION_FAST_BRAND_A_TYPE decides what opens.
            ptjMore.setOnClickListener(InAuctionHeadView::postFastBrandEvent);
            ptjAdapter.setOnItemChildClickListener((adapter, viewItem, position) -> onPtjItemClick(adapter,viewItem, position));
        } else {
            ptjView2.setVisibility(GONE);
        }
    }

    /**
     * position indexes the ImgList captured when the topic row was built. This works because
     * ImgAdapter was created over imgList.getList() in the same order.
     */
    private void onSpecialItemClick(ImgList imgList,BaseQuickAdapter adapter, View view, int position) {
        ImgBean item = imgList.getList().get(position);
        Navigator.dispatchImg(context,item);
    }

    /**
     * Ignores the clicked view. It matches the OnClickListener signature so that initPtjView can
     * pass it as a method reference.
     */
    private static void postFastBrandEvent(View view) {
        EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_FAST_BRAND_A_TYPE,"葡萄酒"));
    }

    private void onPtjItemClick(BaseQuickAdapter adapter, View view, int position) {
        Auction item = (Auction)adapter.getItem(position);
        // Only clicks on item_in_auction_rl open the detail screen, and other child ids do
        // nothing.
        switch (view.getId()) {
            case R.id.item_in_auction_rl:
                Navigator.openAuctionDetailByType(context, item.getId(), item.getContype());
                break;
        }
    }


    public View getView() {
        return rootView;
    }

    public void setAlert(AuctionAlertData data) {
       // In mode 17 the alert is neither stored nor shown.
       if(mode == 17) return;
        alertData = data;

        if (data != null) {
            ll.setVisibility(VISIBLE);
            alertTv.setVisibility(VISIBLE);
            alertTv.setText(data.getTitle());
            // getDelayName must not be null here. An empty name hides the delay-rule button.
            if(data.getDelayName().isEmpty()) {
                UI_delay_rule.setVisibility(GONE);
            } else {
                UI_delay_rule.setText(data.getDelayName());
                UI_delay_rule.setVisibility(VISIBLE);
            }
        } else {
            // A null alert also hides the follow button, and only toggleFollow makes it visible
            // again.
            ll.setVisibility(GONE);
            alertTv.setVisibility(GONE);
            alertFollowTv.setVisibility(GONE);
        }
        // Runs for both null and non-null data, so the current-period card is hidden as well when
        // the alert goes away.
        showCurrentPeriod(data);
    }

    public void setBanner(final List<FocusItem> focusItems) {
        // Cleared first so that old URLs never mix with new ones.
        bannerImageUrls.clear();
        if (focusItems == null || focusItems.size() == 0) {
            banner.setVisibility(GONE);
        } else {
            banner.setVisibility(VISIBLE);
            for (FocusItem item : focusItems) {
                bannerImageUrls.add(item.getPicurl());
            }
            banner.setImageLoader(new GlideImageLoader(0))
                    .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    .setIndicatorGravity(BannerConfig.RIGHT)
                    .isAutoPlay(true)
                    .setImages(bannerImageUrls)
                    .setDelayTime(5000)
                    .start();
            // The listener captures focusItems, so each banner position maps onto the same list
            // that filled bannerImageUrls.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (focusItems != null) {
                        FocusItem item = focusItems.get(position);
                        Navigator.dispatchExec(context, item.getExectype(), item.getExeccmd(), item.getContype(), item.getTitle(), null);
                    }
                }
            });
        }
    }

    public void setAuctionList(List<Auction> list, int type) {
        // Mode 17 ignores the call entirely, and auctionType stays unchanged.
        if(mode == 17) return;
        auctionType = type;
        // Cleared before the empty check, so an empty call drops the old items and hides the row
        // without notifying the adapter.
        auctionList.clear();
        if (list == null || list.size() == 0) {
            hintTv.setVisibility(GONE);
            mRecyclerView.setVisibility(GONE);
            lineView.setVisibility(GONE);
        } else {
            hintTv.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
            auctionList.addAll(list);
            auctionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends alertData's current isRemind state and item's id to the server. On success the local
     * flag flips (1 becomes 0, anything else becomes 1), a tip is shown, and the follow text and
     * icon follow the new state.
     */
    public void toggleFollow(AuctionAlertData item) {


            alertFollowTv.setVisibility(VISIBLE);
            AuctionUtils.setPhaseRemind(activity, item.getId(), alertData.getIsRemind(), new AuctionUtils.AuctionCallback() {
                @Override
                public void onAuctionLoaded(Auction auction) {
                    // Exceptions from showing the dialog or updating the button are swallowed.
                    try {
                        alertData.setIsRemind(alertData.getIsRemind() == 1 ? 0 : 1);
                        new TipDialog(activity).show(R.drawable.ic_success_white, alertData.getIsRemind() == 1 ? "添加关注成功" : "取消关注", true);
                        alertFollowTv.setText(alertData.getIsRemind() == 1 ? "已关注" : "关注");
                        alertFollowTv.setCompoundDrawablesWithIntrinsicBounds(alertData.getIsRemind() == 1 ? R.drawable.attention_img : R.drawable.no_attention_img, 0, 0, 0);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void error(String message) {
                    try {
                        new TipDialog(activity).show(R.drawable.ic_alert_white, message, true);
                    } catch (Exception e) {
                        // If the error tip cannot be shown, the follow button is still made
                        // visible.
                        alertFollowTv.setVisibility(VISIBLE);
                    }
                }
            });

    }

    /**
     * Both ids reach this method through the binding class's click listeners.
     */
    @OnClick({R.id.alert_follow, R.id.UI_delay_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alert_follow:
                toggleFollow(alertData);
                break;
            case R.id.UI_delay_rule:
                if(delayRulePop == null) {
                    // The pop-up is anchored to UI_delay_rule and kept for later clicks.
                    delayRulePop = new DelayRulePop(context, UI_delay_rule);
                }
                // Without alert data there is no delay note, so nothing is shown.
                if(alertData!= null  ) {
                    delayRulePop.setRuleHtml(alertData.getDelayNote());
                    delayRulePop.showBelow(view);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The attention icon toggles the reminder for that position, and the item body opens the
        // detail screen chosen by contype.
        Auction item = (Auction) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.item_attention_img:
                toggleRemind(item, position);
                break;
            case R.id.item_in_auction_rl:
                Navigator.openAuctionDetailByType(context, item.getId(), item.getContype());
                break;
        }
    }

    public void setPtjList(List<Auction> list) {
        // An empty list only hides the section and leaves the previous items in ptjAuctionList.
        if(list == null || list.size() ==0) {
            ptjView2.setVisibility(GONE);
        } else {
            ptjView2.setVisibility(VISIBLE);
            ptjAuctionList.clear();
            ptjAuctionList.addAll(list);
            ptjAdapter.notifyDataSetChanged();
        }
    }

    public void setFlashData(OffersData data) {

        // A null payload hides the flash block without touching the stored times.
        if(data == null) {
            flashWrap.setVisibility(GONE);
            return;
        }
        // openTime is reset only when serverTime changes. Repeated calls with the same server
        // snapshot therefore keep counting from the first call instead of restarting the
        // countdown.
        if (data.getServerTime() != serverTime) {
            openTime = new Date().getTime();
        }
        serverTime = data.getServerTime();
        startTime = data.getStarttime();
        overTime = data.getOvertime();

        // The times are stored before the list check, so a payload without items still updates the
        // countdown state.
        if(data.getList() == null || data.getList().size()<=0) {
            flashWrap.setVisibility(GONE);
            return;
        }

        try {
            flashWrap.setVisibility(VISIBLE);
            bg_tail.setVisibility(VISIBLE);
            long nowTime = this.serverTime;

            //未开始时显示开始时间，否则显示结束时间
            if(nowTime < startTime) {
                flashTime.setText(DateTimeUtils.formatTimestamp(startTime,"MM月dd日HH时开始"));
            } else {
                flashTime.setText(DateTimeUtils.formatTimestamp(overTime,"MM月dd日HH时"));
            }

            // Starts with the remaining time corrected for the local time elapsed since openTime.
            flashCountdownView.start(getCountTime());
            // Restarts the countdown each time the view is reattached, recomputing from openTime
            // so that time spent detached is subtracted.
            flashCountdownView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    try {
                        flashCountdownView.start(getCountTime());
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onViewDetachedFromWindow(View view) {

                }
            });

            flashList.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            flashList.setLayoutManager(manager);
            // A new adapter is built over data.getList() on every call instead of updating an
            // existing one.
            ListFlashBuyFixedAdapter adapter = new ListFlashBuyFixedAdapter(context, data.getList());
            flashList.setAdapter(adapter);
        } catch(Exception e) {
            flashWrap.setVisibility(GONE);
            CommonUtils.log(e.getMessage());
        }



    }


    public void setSpecialTopics(final List<ImgList> list) {
        // Returns early when auctionType, as set by setAuctionList, is 16, and also for a null or
        // empty list. In both cases any earlier topic rows stay in place.
        if(this.auctionType == 16) return;
        if (list == null || list.size() == 0) {
            return;
        }
        specialTopicView.setVisibility(VISIBLE);
        // Old rows are removed before rebuilding, so repeated calls do not stack rows.
        specialTopicView.removeAllViews();
        specialTopicView.setPadding(5, 10, 5, 10);
        try {
            if (list.size() > 0) {
                for (final ImgList imgList : list) {



                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Topic groups with no images are skipped and produce no row.
                    if (imgList.getList() == null || imgList.getList().size() <= 0)
                        continue;
                    View topicView = inflater.inflate(R.layout.view_rv, null);
                    RecyclerView mRecyclerView = topicView.findViewById(R.id.mRecyclerView);
                    // getColNum sets the grid's column count and must be at least 1. For example,
                    // 2 lays out four images as two rows of two.
                    mRecyclerView.setLayoutManager(new GridLayoutManager(context, imgList.getColNum()));
                    mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    ImgAdapter topicAdapter = new ImgAdapter(context, imgList.getColNum(), imgList.getList());
                    mRecyclerView.setAdapter(topicAdapter);
                    // The lambda captures this group's imgList, so each click resolves against the
                    // right group.
                    topicAdapter.setOnItemClickListener((adapter, view,position) -> onSpecialItemClick(imgList,adapter, view,position));

                    specialTopicView.addView(topicView);
                    topicAdapter.notifyDataSetChanged();
                }
            } else {
                specialTopicView.removeAllViews();
            }
        } catch (Exception e) {
            specialTopicView.removeAllViews();
        }
    }

}
