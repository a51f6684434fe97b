/*
 * Binds a two-type RecyclerView list for the mall home page: a single header item that hosts
 * several sections, followed by product cards. For the header, convert runs a fixed series of
 * setup methods on the same item view; each finds its own child views, wires listeners and
 * installs nested adapters. The flash-sale section shares state with the countdown helper:
 * setupFlashSale stores the server and phase times, and getCountdownMillis reads them whenever the
 * countdown view starts or reattaches. For a product card, convert fills two alternative layouts
 * from one Article, shows only the one that matches the item's span size, then styles it as in
 * stock or sold out. The context passed in is cast to Activity and BaseActivity throughout, so it
 * must be one.
 */
package cn.landania.app.ui.branch.mall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ArticleAdapter2;
import cn.landania.app.adapter.BannerPagerAdapter3;
import cn.landania.app.adapter.ImgAdapter;
import cn.landania.app.bean.ImgBean;
import cn.landania.app.bean.ImgList;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Article;
import cn.landania.app.model.Auction;
import cn.landania.app.model.HeadBean;
import cn.landania.app.model.MultipleItem;
import cn.landania.app.ui.branch.mall.adapter.HosAuctionAdapter;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.util.GlideRoundTransform;
import com.talnovik.base.widget.CustomViewPager;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Item type 1 maps to the header layout and type 2 to the product card; MultipleItem.getItemType
 * decides which branch of convert runs.
 */
public class MallGoodsAdapter2 extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    private static final String TAG = "MallGoodsAdapter2";

    /**
     * Backing list for the flash-sale row; it is cleared and refilled in place on every header
     * bind and handed directly to a fresh ArticleAdapter2 each time.
     */
    List<Article> flashBuys = new ArrayList<>();

    /**
     * Times copied from the last HeadBean bound. Comparing serverTime with flashStartTime decides
     * whether the flash sale is still upcoming or already running, and DateTimeUtils.toMillis
     * converts these times before any subtraction.
     */
    long serverTime;
    long flashStartTime;
    long flashEndTime;

    /**
     * Device time when this adapter was built.
     */
    final long createdTime = new Date().getTime();

    /**
     * Device time when the current serverTime was read. getCountdownMillis subtracts the time
     * elapsed since then, so a header rebound later still counts down from the right point.
     */
    long serverTimeReadAt = createdTime;

    private Context mContext;

    /**
     * Replaced with a new horizontal manager each time the flash-sale row is set up, so it always
     * refers to the row's current layout manager.
     */
    private LinearLayoutManager flashLayoutManager;

    private BaseApplication mApp;

    /**
     * Registers both item layouts before any binding. mContext is later cast to Activity and
     * BaseActivity, and mApp answers the login checks for the points button and for coupon claims.
     */
    public MallGoodsAdapter2(Context mContext, List<MultipleItem> data, BaseApplication mApp) {
        super(data);
        addItemType(1, R.layout.view_index_header_new2);
        addItemType(2, R.layout.item_list_trade_new);
        this.mContext = mContext;
        this.mApp = mApp;
    }

    /**
     * Toggles a reminder for one auction if the user is logged in, otherwise starts the one-tap
     * login flow. On success the reminder flag returned by the server is written into datas at
     * position and the given adapter is fully refreshed; on error only a tip is shown and the list
     * is left as it was.
     */
    private void toggleAuctionRemind(Auction auction, int position, List<Auction> datas, HosAuctionAdapter adapter) {
        if (((BaseApplication) this.mContext.getApplicationContext()).isLogin()) {
            // Created before the request so both callbacks can show their tip through the same
            // dialog.
            final LoadingDialog loadingDialog = new LoadingDialog((Activity) this.mContext);
            AuctionUtils.toggleRemind((Activity) this.mContext, auction, auction.getContype(), new AuctionUtils.AuctionCallback() {
                @Override
                public void onAuctionLoaded(Auction newAuction) {
                    loadingDialog.showTip(R.drawable.ic_success_white, newAuction.getIsRemind() == 1 ? "已关注" : "取消关注", true);
                    datas.get(position).setIsRemind(newAuction.getIsRemind());

                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(String msg) {
                    loadingDialog.showTip(R.drawable.ic_alert_white, msg, true);
                }
            });
        } else {
            AccountUtils.startOneLogin(this.mContext);
        }
    }

    // Remaining time until the flash sale starts (or ends), minus the time elapsed since serverTime was read
    private long getCountdownMillis() {
        // Example: if toMillis puts the start 60,000 ms after the server time and 15,000 ms of
        // device time have passed since that server time was read, the result is 60,000 - 15,000 =
        // 45,000. The value is not clamped, so it can reach zero or go negative once the phase has
        // passed on the device clock.
        long millis = 0L;
        long now = new Date().getTime();
        long delta = now - serverTimeReadAt;
        // Only a strictly earlier server time counts as upcoming; when serverTime equals
        // flashStartTime the countdown already targets the end time.
        if (serverTime < flashStartTime) {
            millis = DateTimeUtils.toMillis(flashStartTime) - DateTimeUtils.toMillis(serverTime) - delta;
        } else {
            millis = DateTimeUtils.toMillis(flashEndTime) - DateTimeUtils.toMillis(serverTime) - delta;
        }
        return millis;
    }

    /**
     * Shows the auction row only when the list has entries, but the layout manager, adapter and
     * listeners are installed in either case, using the same auctions list.
     */
    private void setupAuctionList(View mHeaderView, List<Auction> auctions) {
        LinearLayout auctionWrap = (LinearLayout) mHeaderView.findViewById(R.id.ll_auction);
        auctionWrap.setVisibility(auctions == null || auctions.size() == 0 ? View.GONE : View.VISIBLE);

        RecyclerView auctionList = (RecyclerView) mHeaderView.findViewById(R.id.list_auction);
        auctionList.setHasFixedSize(true);
        auctionList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        HosAuctionAdapter hosAuctionAdapter = new HosAuctionAdapter(mContext, auctions);
        auctionList.setAdapter(hosAuctionAdapter);

        mHeaderView.findViewById(R.id.auction_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link does not open the full list itself; it posts an event on the default
                // EventBus and leaves navigation to whichever subscriber handles
                // HOS_FAST_AUCTION_LIST.
                EventBus.getDefault().post(new EventBean(EventsEnum.HOS_FAST_AUCTION_LIST));
            }
        });

        hosAuctionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item container open details. The position indexes the auctions
                // list captured at setup, so that list must match what hosAuctionAdapter displays.
                if (view.getId() == R.id.item_in_auction_rl) {
                    Navigator.openAuctionDetailByType( mContext, auctions.get(position).getId(), auctions.get(position).getContype());
                }
            }
        });
    }

    /**
     * Rebuilds every indicator dot on each call rather than restyling the existing ones. Each dot
     * is 10 dp square with a 5 dp margin on both sides; for size 3 and pos 1 the group holds blur,
     * focus, blur.
     */
    private void updateFocusDots(int pos, ViewGroup viewGroup, int size) {
        viewGroup.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView img = new ImageView(mContext);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // dpToPx takes an Activity, which is another reason mContext must be one.
            int dotSize = CommonUtils.dpToPx((Activity) mContext, 10);
            int padding = CommonUtils.dpToPx((Activity) mContext, 5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            layoutParams.leftMargin = padding;
            layoutParams.rightMargin = padding;
            img.setLayoutParams(layoutParams);
            if (i == pos) {
                img.setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                img.setBackgroundResource(R.drawable.banner_dian_blur);
            }
            viewGroup.addView(img);
        }
    }

    /**
     * Rewires the five shortcut buttons on each header bind; setting a click listener replaces the
     * previous one, so repeated binds do not stack clicks. Any exception, such as a button missing
     * from the layout, is swallowed and leaves every button after it unwired.
     */
    private void setupQuickButtons(View mHeaderView) {
        try {
            mHeaderView.findViewById(R.id.btn_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both list shortcuts open the same trade-list screen with a fixed request
                    // address and title; the two differ only in the filter carried in that
                    // address.
                    Navigator.openTradeListWithFilter(mContext, "https://data.shop.example/app/conlist.php?action=conlist&contype=2", "全部");
                }
            });
            mHeaderView.findViewById(R.id.btn_cate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openBrandCategories(mContext);
                }
            });
            mHeaderView.findViewById(R.id.btn_around).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openTradeListWithFilter(mContext, "https://data.shop.example/app/conlist.php?action=conlist&goodsType=周边&contype=2", "周边");
                }
            });
            mHeaderView.findViewById(R.id.btn_ib).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The points page needs an account; guests get a login confirmation dialog
                    // instead.
                    if (mApp.isLogin()) {
                        Navigator.openPoints(mContext);
                    } else {
                        AccountUtils.showLoginConfirmDialog(mContext);
                    }
                }
            });
            mHeaderView.findViewById(R.id.btn_zixun).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openNewsTopList(mContext);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds one grid per coupon group, each with the group's own column count. The container is
     * cleared first so rebinding does not duplicate grids, and groups with a null or empty list
     * are skipped. The padding is in raw pixels, not dp.
     */
    private void setupCouponList(View mHeaderView, List<ImgList> couponList) {
        LinearLayout linearLayout = (LinearLayout) mHeaderView.findViewById(R.id.coupon_list);
        linearLayout.setPadding(20, 10, 20, 10);

        try {
            if (couponList == null || couponList.size() <= 0) {
                linearLayout.removeAllViews();
                return;
            }
            linearLayout.removeAllViews();
            for (ImgList imgList : couponList) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                if (imgList.getList() != null && imgList.getList().size() > 0) {
                    // Inflating with a null parent drops the root's layout attributes from the
                    // XML, so the grid takes the container's default layout params when added.
                    View v = inflater.inflate(R.layout.view_rv, null);
                    RecyclerView gRecyclerView = (RecyclerView) v.findViewById(R.id.mRecyclerView);
                    gRecyclerView.setLayoutManager(new GridLayoutManager(mContext, imgList.getColNum()));
                    gRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    ImgAdapter imgAdapter = new ImgAdapter(mContext, imgList.getColNum(), imgList.getList());
                    gRecyclerView.setAdapter(imgAdapter);
                    imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                            // A couponId of 0 marks a plain image link, which is dispatched like
                            // any other image; any other id is a coupon to claim.
                            ImgBean imgBean = (ImgBean) adapter.getData().get(position);
                            if (imgBean.getCouponId() == 0) {
                                Navigator.dispatchImg(mContext, imgBean);
                            } else {
                                // Claiming needs a login; guests get the confirmation dialog and
                                // no request is sent.
                                if (mApp.isLogin()) {
                                    ApiRequests.CardLoader.receiveCoupon(mContext, imgBean.getCouponId(), new ApiRequests.CouponCallback() {

                                        @Override
                                        public void error(String msg) {
                                            final LoadingDialog mLoadingDialog = new LoadingDialog((Activity) mContext);
                                            mLoadingDialog.showTip(R.drawable.ic_alert_white, msg, true);
                                        }

                                        @Override
                                        public void success(String msg) {
                                            LoadingDialog mLoadingDialog = new LoadingDialog((Activity) mContext);
                                            mLoadingDialog.showTip(R.drawable.ic_success_white, "领取成功", true);
                                            // Marking the bean as got and refreshing only this
                                            // grid's adapter lets ImgAdapter redraw the claimed
                                            // state without rebinding the header.
                                            imgBean.setIsGot(1);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    AccountUtils.showLoginConfirmDialog(mContext);
                                }
                            }
                        }
                    });
                    linearLayout.addView(v);
                }
            }
        } catch (Exception e) {
            // If building any grid throws, the whole container is emptied so the section is never
            // left half-built.
            linearLayout.removeAllViews();
            return;
        }
    }

    /**
     * Copies the flash-sale items and times from the header data. It then shows the section with a
     * phase label, a countdown and a horizontal product row, or hides the section when there are
     * no items.
     */
    private void setupFlashSale(View mHeaderView, HeadBean headBean) {
        flashBuys.clear();
        flashBuys.addAll(headBean.getmFlashBuys());

        // The reference point is reset only when the server sends a new time. Rebinding the same
        // HeadBean keeps the earlier read time, so the countdown carries on from the right point
        // instead of jumping back to the full interval.
        if (headBean.getServerTime() != serverTime) {
            serverTimeReadAt = new Date().getTime();
        }
        serverTime = headBean.getServerTime();
        flashStartTime = headBean.getFlashStartTime();
        flashEndTime = headBean.getFlashEndTime();

        if (flashBuys == null || flashBuys.size() <= 0) {
            mHeaderView.findViewById(R.id.flash_wrap).setVisibility(View.GONE);
        } else {
            try {
                mHeaderView.findViewById(R.id.flash_wrap).setVisibility(View.VISIBLE);
                TextView flashTitleMinTime = (TextView) mHeaderView.findViewById(R.id.flash_title_min_time);
                CountdownView flashTitleMinCount = (CountdownView) mHeaderView.findViewById(R.id.flash_title_min_count);

                // The label shows the start hour in both phases; only the suffix differs between
                // an upcoming sale and a running one.
                if (serverTime < flashStartTime) {
                    String startTime = DateTimeUtils.formatTimestamp(flashStartTime, "HH点开始");
                    flashTitleMinTime.setText(startTime);
                } else {
                    String startTime = DateTimeUtils.formatTimestamp(flashStartTime, "HH点场");
                    flashTitleMinTime.setText(startTime);
                }

                // Started right away for the current bind and restarted on every reattach, so
                // getCountdownMillis subtracts the time spent off screen instead of resuming a
                // stale value.
                flashTitleMinCount.start(getCountdownMillis());
                flashTitleMinCount.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        try {
                            // Any exception from the restart is ignored, and the countdown keeps
                            // whatever state it had.
                            flashTitleMinCount.start(getCountdownMillis());
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });

                // The row gets a new manager and a new adapter over the shared flashBuys list on
                // every header bind.
                RecyclerView flashList = (RecyclerView) mHeaderView.findViewById(R.id.flash_list);
                flashList.setHasFixedSize(true);
                flashLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                flashList.setLayoutManager(flashLayoutManager);
                ArticleAdapter2 flashAdapter = new ArticleAdapter2(mContext, flashBuys);
                flashList.setAdapter(flashAdapter);
            } catch (Exception e) {
                // Any failure while building the section is reduced to its message and ignored,
                // and the section stays visible in whatever state it reached.
                CommonUtils.ignore(e.getMessage());
            }
        }
    }

    /**
     * Sizes the banner area to two fifths of the screen width (a 1080 px wide screen gives a
     * height of 432 px), sets up the page indicator dots and installs the banner pager adapter.
     */
    private void setupBanner(View mLayout, HeadBean headBean) {
        try {
            final List banners = headBean.getmBanners();
            final ViewGroup focusWrap = (ViewGroup) mLayout.findViewById(R.id.focus_wrap);
            final ViewGroup viewGroup = (ViewGroup) mLayout.findViewById(R.id.viewGroup);
            final CustomViewPager focusTab = (CustomViewPager) mLayout.findViewById(R.id.focus_tab);

            int width = CommonUtils.getScreenWidth((Activity) mContext);
            float ratio = (1 / 5f) * 2;
            int height = (int) (width * ratio);
            focusWrap.getLayoutParams().height = height;

            // Dots are drawn for page 0 up front because ViewPager does not call onPageSelected
            // for the initial page when an adapter is set.
            if (banners.size() > 0) {
                updateFocusDots(0, viewGroup, banners.size());
            }

            focusTab.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int position) {
                    updateFocusDots(position, viewGroup, banners.size());
                }

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                public void onPageScrollStateChanged(int state) {

                }
            });

            // The raw banner list is cast to ArrayList for the adapter. If it is another List
            // type, or getmBanners returned null earlier, the exception is caught below and the
            // banner is left as far as it got.
            BannerPagerAdapter3 adapter = new BannerPagerAdapter3((ArrayList) banners, mContext);
            focusTab.setAdapter(adapter);
            // Hidden when there are no banners, so the sized empty area takes no space.
            if (banners.size() <= 0) {
                focusWrap.setVisibility(View.GONE);
            } else {
                focusWrap.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same pattern as the coupon grids: one grid per non-empty image group with its
     * own column count, cleared first so rebinding does not duplicate grids, and emptied entirely
     * if anything throws. Taps always go to Navigator.dispatchImg, with no login check.
     */
    private void setupImgList(View mHeaderView, List<ImgList> imgLists) {
        LinearLayout linearLayout = (LinearLayout) mHeaderView.findViewById(R.id.img_list);
        linearLayout.removeAllViews();
        linearLayout.setPadding(20, 10, 20, 10);
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        try {
            if (imgLists == null || imgLists.size() <= 0) {
                linearLayout.removeAllViews();
                return;
            }
            for (ImgList imgList : imgLists) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                if (imgList.getList() != null && imgList.getList().size() > 0) {
                    View v = inflater.inflate(R.layout.view_rv, null);
                    RecyclerView gRecyclerView = (RecyclerView) v.findViewById(R.id.mRecyclerView);
                    gRecyclerView.setLayoutManager(new GridLayoutManager(mContext, imgList.getColNum()));
                    gRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    ImgAdapter imgAdapter = new ImgAdapter(mContext, imgList.getColNum(), imgList.getList());
                    gRecyclerView.setAdapter(imgAdapter);
                    imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                            // Looks up the tapped bean in the group list captured by the closure,
                            // the same list that was given to imgAdapter.
                            Navigator.dispatchImg(mContext, imgList.getList().get(position));
                        }
                    });
                    linearLayout.addView(v);
                    // Requests a redraw of the grid right after it is added to the container.
                    imgAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            linearLayout.removeAllViews();
            return;
        }
    }


    /**
     * Binds one list row by item type. The header branch runs every section setup in order on each
     * bind. The card branch sets every visibility, text and color it touches in both stock states,
     * because holders are recycled and would otherwise keep values from an earlier article.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultipleItem data) {
        switch (data.getItemType()) {
            case 1:
                // Header items carry their data in getHeadData as a HeadBean, and product rows
                // carry an Article in getViewData.
                HeadBean headData = (HeadBean) data.getHeadData();
                View mHeaderView = helper.itemView;
                setupQuickButtons(mHeaderView);
                setupBanner(mHeaderView, headData);
                // 闪购专区
                setupFlashSale(mHeaderView, headData);
                // 图文
                setupImgList(mHeaderView, headData.getImgList());
                // 拍卖
                setupAuctionList(mHeaderView, headData.getAuction2List());
                // 优惠券
                setupCouponList(mHeaderView, headData.getCouponList());
                break;
            case 2:
                final Article article = (Article) data.getViewData();
                // Both card variants live in the same layout and are bound from the same article;
                // span size 2 shows wrap, and any other value shows wrap2.
                if (data.getSpanSize() == 2) {
                    helper.itemView.findViewById(R.id.wrap).setVisibility(View.VISIBLE);
                    helper.itemView.findViewById(R.id.wrap2).setVisibility(View.GONE);
                } else {
                    helper.itemView.findViewById(R.id.wrap).setVisibility(View.GONE);
                    helper.itemView.findViewById(R.id.wrap2).setVisibility(View.VISIBLE);
                }
                View picWrap = helper.itemView.findViewById(R.id.pic_wrap);
                // The picture frame spans the screen width at half that height, for example 1080 x
                // 540 px.
                int screenWidth = CommonUtils.getScreenWidth((Activity) mContext);
                picWrap.getLayoutParams().width = screenWidth;
                picWrap.getLayoutParams().height = ( int ) ( screenWidth * 0.5);
                Glide.with(mContext).load(article.getLitpic()).centerCrop().placeholder(R.drawable.ic_loading_default).transform(new GlideRoundTransform(mContext, 3)).error(R.drawable.ic_loading_default).dontAnimate().into((ImageView) helper.itemView.findViewById(R.id.pic));
                helper.itemView.findViewById(R.id.cws).setVisibility( article.getVip_price() > 0 ? View.VISIBLE : View.GONE );
                helper.setText(R.id.title, article.getTitle());
                helper.setText(R.id.price, TextSpanHelper.formatPriceString(article.getPrice()));
                helper.setText(R.id.price_average, "市场价￥" + TextSpanHelper.formatPrice(article.getPriceAverage()));
                TextView priceAverage = (TextView) helper.itemView.findViewById(R.id.price_average);
                // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
                // strike-through on the market price.
                priceAverage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                Glide.with(mContext).load(article.getTitlepic()).placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).dontAnimate().into((ImageView) helper.itemView.findViewById(R.id.pic2));
                helper.itemView.findViewById(R.id.cws2).setVisibility( article.getVip_price() > 0 ? View.VISIBLE : View.GONE );
                helper.setText(R.id.title2, article.getTitle());
                helper.setText(R.id.price2, TextSpanHelper.formatPriceString(article.getPrice()));
                helper.setText(R.id.price_average2, "市场价￥" + TextSpanHelper.formatPrice(article.getPriceAverage()));
                TextView priceAverage2 = (TextView) helper.itemView.findViewById(R.id.price_average2);
                priceAverage2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                // The VIP price appears in both variants only when svipPrice is a non-empty
                // string.
                if ( StringUtils.isEmpty( article.getSvipPrice() ) ) {
                    helper.itemView.findViewById(R.id.price_vip).setVisibility(View.GONE);
                    helper.itemView.findViewById(R.id.price_vip2).setVisibility(View.GONE);
                } else {
                    helper.itemView.findViewById(R.id.price_vip).setVisibility(View.VISIBLE);
                    helper.itemView.findViewById(R.id.price_vip2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price_vip, "VIP￥" + TextSpanHelper.formatPriceString(article.getSvipPrice()));
                    helper.setText(R.id.price_vip2, "VIP￥" + TextSpanHelper.formatPriceString(article.getSvipPrice()));
                }

                // Points show only for a positive integral, and the two variants word the label
                // differently.
                helper.setText(R.id.points, "+" + article.getIntegral() + "积分");
                helper.setText(R.id.points2, "" + article.getIntegral() + "积分");

                helper.itemView.findViewById(R.id.points).setVisibility(article.getIntegral() > 0 ? View.VISIBLE : View.GONE);
                helper.itemView.findViewById(R.id.points2).setVisibility(article.getIntegral() > 0 ? View.VISIBLE : View.GONE);

                // Cart buttons are shown first and hidden again below only for sold-out articles,
                // so a recycled holder never keeps them hidden.
                helper.itemView.findViewById(R.id.add_to_cart_but).setVisibility(View.VISIBLE);
                helper.itemView.findViewById(R.id.add_to_cart_but2).setVisibility(View.VISIBLE);

                // Zero or negative stock switches the card to a sold-out style: the cart buttons
                // are replaced by reminder checkboxes, the text is grayed out and the picture
                // cover is shown.
                if (article.getGoods_num() <= 0) {
                    final CheckBox notice = (CheckBox) helper.itemView.findViewById(R.id.notice);
                    final CheckBox notice2 = (CheckBox) helper.itemView.findViewById(R.id.notice2);
                    helper.itemView.findViewById(R.id.add_to_cart_but).setVisibility(View.GONE);
                    helper.itemView.findViewById(R.id.add_to_cart_but2).setVisibility(View.GONE);
                    notice.setVisibility(View.VISIBLE);
                    notice2.setVisibility(View.VISIBLE);
                    if (article.getIsRemind() > 0) {
                        notice.setChecked(true);
                        notice.setText("已设提醒");
                        notice2.setChecked(true);
                    } else {
                        notice.setText("到货提醒");
                        notice.setChecked(false);
                        notice2.setChecked(false);
                        helper.setTextColor(R.id.points, mContext.getResources().getColor(R.color.color_cccccc));
                        helper.setTextColor(R.id.points2, mContext.getResources().getColor(R.color.color_cccccc));

                    }
                    // Clicking a CheckBox flips its checked state before the request returns. Both
                    // callbacks rebind the whole list so the boxes are reset from
                    // article.getIsRemind: on success that flag now holds the server's value, and
                    // on error the old flag undoes the flip. The isFinishing check skips rebinding
                    // once the activity is closing.
                    helper.itemView.findViewById(R.id.notice).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AuctionUtils.toggleFlashBuyRemind((Activity) mContext, article, new AuctionUtils.ArticleCallback() {
                                @Override
                                public void onArticleLoaded(Article newArticle) {
                                    if (((BaseActivity) mContext).isFinishing())
                                        return;
                                    article.setIsRemind(newArticle.getIsRemind());
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void error(String msg) {
                                    if (((BaseActivity) mContext).isFinishing())
                                        return;
                                    notifyDataSetChanged();
                                }

                            });
                        }
                    });
                    // Same reminder toggle as notice, for the wrap2 variant.
                    helper.itemView.findViewById(R.id.notice2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AuctionUtils.toggleFlashBuyRemind((Activity) mContext, article, new AuctionUtils.ArticleCallback() {
                                @Override
                                public void onArticleLoaded(Article newArticle) {
                                    if (((BaseActivity) mContext).isFinishing())
                                        return;
                                    article.setIsRemind(newArticle.getIsRemind());
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void error(String msg) {
                                    if (((BaseActivity) mContext).isFinishing())
                                        return;
                                    notifyDataSetChanged();
                                }

                            });
                        }
                    });
                    helper.itemView.findViewById(R.id.time).setVisibility(View.GONE);
                    helper.itemView.findViewById(R.id.time2).setVisibility(View.GONE);
                    helper.setTextColor(R.id.title, mContext.getResources().getColor(R.color.color_b3b3b3));
                    helper.setTextColor(R.id.title2, mContext.getResources().getColor(R.color.color_b3b3b3));
                    helper.setTextColor(R.id.price_hint, mContext.getResources().getColor(R.color.color_b3b3b3));
                    helper.setTextColor(R.id.price_hint2, mContext.getResources().getColor(R.color.color_b3b3b3));
                    helper.setTextColor(R.id.price, mContext.getResources().getColor(R.color.color_b3b3b3));
                    helper.setTextColor(R.id.price2, mContext.getResources().getColor(R.color.color_b3b3b3));
                    helper.setTextColor(R.id.price_vip, mContext.getResources().getColor(R.color.color_b3b3b3));
                    helper.setTextColor(R.id.price_vip2, mContext.getResources().getColor(R.color.color_b3b3b3));
                    helper.setTextColor(R.id.points, mContext.getResources().getColor(R.color.color_b3b3b3));
                    helper.setTextColor(R.id.points2, mContext.getResources().getColor(R.color.color_b3b3b3));
                    helper.itemView.findViewById(R.id.pic_cover).setVisibility(View.VISIBLE);
                    helper.itemView.findViewById(R.id.pic_cover2).setVisibility(View.VISIBLE);
                } else {
                    // In-stock articles hide the reminder boxes, restore the normal colors and
                    // hide the picture covers, which undoes any sold-out styling left on a
                    // recycled holder.
                    helper.itemView.findViewById(R.id.notice).setVisibility(View.GONE);
                    helper.itemView.findViewById(R.id.notice2).setVisibility(View.GONE);
                    helper.setTextColor(R.id.time, mContext.getResources().getColor(R.color.color_999999));
                    helper.setTextColor(R.id.time2, mContext.getResources().getColor(R.color.color_999999));
                    // The start-time text is cleared once the article's start has passed the
                    // server time, and otherwise holds the start date and hour.
                    if (article.getStarttime() < article.getServerTime()) {
                        helper.setText(R.id.time, "");
                        helper.setText(R.id.time2, "");
                    } else {
                        helper.setText(R.id.time, DateTimeUtils.formatTimestamp(article.getStarttime(), "MM月dd日HH时") + "开始");
                        helper.setText(R.id.time2, DateTimeUtils.formatTimestamp(article.getStarttime(), "MM月dd日HH时") + "开始");
                    }
                    helper.itemView.findViewById(R.id.time).setVisibility(View.GONE);
                    helper.itemView.findViewById(R.id.time2).setVisibility(View.GONE);
                    helper.setTextColor(R.id.title, mContext.getResources().getColor(R.color.color_1a1a1a));
                    helper.setTextColor(R.id.title2, mContext.getResources().getColor(R.color.color_1a1a1a));
                    helper.setTextColor(R.id.price_hint, mContext.getResources().getColor(R.color.color_F40B27));
                    helper.setTextColor(R.id.price_hint2, mContext.getResources().getColor(R.color.color_F40B27));
                    helper.setTextColor(R.id.price, mContext.getResources().getColor(R.color.color_F40B27));
                    helper.setTextColor(R.id.price2, mContext.getResources().getColor(R.color.color_F40B27));
                    helper.setTextColor(R.id.price_vip, mContext.getResources().getColor(R.color.color_FF7A0F));
                    helper.setTextColor(R.id.price_vip2, mContext.getResources().getColor(R.color.color_FF7A0F));
                    helper.setTextColor(R.id.points, mContext.getResources().getColor(R.color.color_F40B27));
                    helper.setTextColor(R.id.points2, mContext.getResources().getColor(R.color.color_F40B27));
                    helper.itemView.findViewById(R.id.pic_cover).setVisibility(View.GONE);
                    helper.itemView.findViewById(R.id.pic_cover2).setVisibility(View.GONE);
                }
                // Registers child clicks so that the item-child click listener set by the
                // adapter's owner receives taps on either card variant and on both cart buttons.
                helper.addOnClickListener(R.id.wrap, R.id.wrap2, R.id.add_to_cart_but, R.id.add_to_cart_but2);
                break;
        }
    }
}
