/*
 * Builds the mall home header from its own inflated layout: bind takes a HeadBean and fills a
 * banner, a flash sale section with a countdown, image grids, a horizontal auction row and coupon
 * grids, in that order. The class extends View, but the content shown is rootView from getView,
 * which the caller has to attach. The flash countdown uses the server's time, aged by the device
 * millis elapsed since readTime, so that it still holds after the view is reattached. Coupon image
 * clicks claim a coupon for a logged-in user, and the category buttons open filtered lists. The
 * constructor casts the context to Activity, so it must be one.
 */
package cn.landania.app.ui.branch.mall;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import cn.landania.app.model.HeadBean;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.ui.branch.barrel.BarrelListActivity;
import cn.landania.app.ui.branch.mall.adapter.HosAuctionAdapter;
import cn.landania.app.util.GlideImageLoader;
import cn.landania.app.widget.dialog.TipDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.CommonUtils;
import org.greenrobot.eventbus.EventBus;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MallHeaderView extends View {

    private Context context;
    private Activity activity;
    private View rootView;

    private static final String TAG = "MallHeaderView";

    private List<String> bannerUrls = new ArrayList<>();


    public MallHeaderView(Context context) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        // Inflated with a null parent, so the layout has no parent until the caller adds getView()
        // somewhere; ButterKnife then wires this class's onClick to buttons inside rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_index_header_new2, null);
        ButterKnife.bind(this, rootView);
    }


    /**
     * The times come from the offers data in bind. getCountTime subtracts the millis elapsed since
     * readTime, when the server's time was last read, to age the server's time.
     */
    long serverTime, startTime, overTime;
    /**
     * readTime starts at construction, so getCountTime measures from creation until setupFlash
     * records a fresh read time.
     */
    final long createTime = new Date().getTime();
    long readTime = createTime;

    /**
     * Hides the section when the list is null or empty but still builds the adapter; "more" posts
     * HOS_FAST_AUCTION_LIST for any subscriber, and item clicks open the clicked auction by its id
     * and contype.
     */
    private void setupAuction(View view, final List<Auction> auction) {
        LinearLayout ll = view.findViewById(R.id.ll_auction);
        ll.setVisibility(auction == null || auction.size() == 0 ? View.GONE : View.VISIBLE);

        RecyclerView recyclerView = view.findViewById(R.id.list_auction);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mgr = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mgr);

        HosAuctionAdapter auctionAdapter = new HosAuctionAdapter(context, auction);
        recyclerView.setAdapter(auctionAdapter);

        view.findViewById(R.id.auction_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBean(EventsEnum.HOS_FAST_AUCTION_LIST));
            }
        });

        auctionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_in_auction_rl) {
                    Navigator.openAuctionDetailByType(context, auction.get(position).getId(), auction.get(position).getContype());
                }
            }
        });
    }


    /**
     * Each ImgList with a non-empty list becomes its own grid with getColNum columns, and entries
     * that are null or empty are skipped; the layout is set visible only once a grid is added, and
     * any exception empties it.
     */
    private void setupCoupons(View view, final List<ImgList> imgList) {
        LinearLayout couponListLayout = view.findViewById(R.id.coupon_list);

        if (imgList == null || imgList.size() == 0) {
            couponListLayout.removeAllViews();
            couponListLayout.setVisibility(View.GONE);
            return;
        }

        // Cleared first so that a repeated bind does not stack old grids below the new ones.
        couponListLayout.removeAllViews();
        couponListLayout.setPadding(5, 10, 5, 10);

        try {
            if (imgList.size() > 0) {
                couponListLayout.removeAllViews();
                for (ImgList imgL : imgList) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    if (imgL.getList() != null && imgL.getList().size() > 0) {
                        View layout = inflater.inflate(R.layout.view_rv, null);
                        RecyclerView rv = layout.findViewById(R.id.mRecyclerView);

                        rv.setLayoutManager(new GridLayoutManager(context, imgL.getColNum()));
                        rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

                        ImgAdapter adapter = new ImgAdapter(context, imgL.getColNum(), imgL.getList());
                        rv.setAdapter(adapter);
                        // Clicks go to onImgItemClick, which decides between plain navigation and
                        // claiming a coupon.
                        adapter.setOnItemClickListener((adapter1, view1, position) -> onImgItemClick(adapter1, view1, position));
                        couponListLayout.addView(layout);
                        couponListLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                couponListLayout.removeAllViews();
            }
        } catch (Exception e) {
            couponListLayout.removeAllViews();
        }
    }

    private void setupFlash(View view, final OffersData offersData) {
        // Flash sale data is read only when there is at least one offer; otherwise the section
        // is hidden.
        if ((offersData != null) && !(offersData.getList() == null || offersData.getList().size() == 0)) {
            // The times are stored in fields so that getCountTime and the reattach listener can
            // recompute the remaining time later.
            serverTime = offersData.getServerTime();
            readTime = new Date().getTime();
            startTime = offersData.getStarttime();
            overTime = offersData.getOvertime();
            if (offersData.getList() != null && offersData.getList().size() > 0) {
                try {
                    view.findViewById(R.id.flash_wrap).setVisibility(View.VISIBLE);

                    TextView minTime = view.findViewById(R.id.flash_title_min_time);
                    final CountdownView countdownView = view.findViewById(R.id.flash_title_min_count);
                    // Before the start, the label shows the start time; from the start on, it
                    // shows the end time.
                    if (serverTime < startTime) {
                        minTime.setText(DateTimeUtils.formatTimestamp(startTime, "MM月dd日HH时开始"));
                    } else {
                        minTime.setText(DateTimeUtils.formatTimestamp(overTime, "MM月dd日HH时"));
                    }
                    // getCountTime counts toward the start or the end, using the same serverTime <
                    // startTime test as the label.
                    countdownView.start(getCountTime());

                    // The countdown is restarted on every reattach, so time passed while detached
                    // is counted again from readTime.
                    countdownView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            try {
                                countdownView.start(getCountTime());
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    });
                    RecyclerView flashList = view.findViewById(R.id.flash_list);

                    flashList.setHasFixedSize(true);
                    // A new horizontal layout manager is created and stored on each bind.
                    flashLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    flashList.setLayoutManager(flashLayoutManager);
                    SecKillAdapter flashSaleAdapter = new SecKillAdapter(context, offersData.getList());
                    flashList.setAdapter(flashSaleAdapter);

                } catch (Exception ex) {
                    CommonUtils.log(ex.getMessage());
                }
            } else {
                view.findViewById(R.id.flash_wrap).setVisibility(View.GONE);
            }

        } else {
            view.findViewById(R.id.flash_wrap).setVisibility(View.GONE);
        }
    }

    private void setupBanner(View view, final HeadBean indexBean) {
        ViewGroup focus_wrap = view.findViewById(R.id.focus_wrap);
        try {
            final List relates = indexBean.getHuandengList();
            Banner banner = view.findViewById(R.id.focus_tab_banner);

            // The banner height is two fifths of the screen width; for example, 1080 px wide gives
            // 1080 / 5.0 * 2 = 432 px.
            final int height = (int) (CommonUtils.getScreenWidth((Activity) context) / 5.0f * 2);
            focus_wrap.getLayoutParams().height = height;
            // Cleared so that rebinding does not append duplicate URLs.
            bannerUrls.clear();
            if (relates == null || relates.size() == 0) {
                focus_wrap.setVisibility(View.GONE);
                banner.setVisibility(View.GONE);
            } else {
                focus_wrap.setVisibility(View.VISIBLE);
                banner.setVisibility(View.VISIBLE);

                for (NotifyMsg.Relate relateItem : (List<NotifyMsg.Relate>) relates) {
                    bannerUrls.add(relateItem.getPicurl());
                }
                // Auto-plays with a 5000 ms delay between images and a circle indicator on the
                // right.
                banner.setImageLoader(new GlideImageLoader(0)).setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                        .setIndicatorGravity(BannerConfig.RIGHT).isAutoPlay(true).setImages(bannerUrls).setDelayTime(5000).start();
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (relates != null) {
                            // position indexes relates, which has the same order as bannerUrls, so
                            // a click dispatches the item that was shown.
                            NotifyMsg.Relate relate = (NotifyMsg.Relate) relates.get(position);
                            Navigator.dispatchExec(context, relate.getExectype(), relate.getExeccmd(), relate.getContype(), relate.getTitle(), null);

                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Any failure while building the banner hides the whole wrap.
            focus_wrap.setVisibility(View.GONE);
        }
    }

    private LinearLayoutManager flashLayoutManager;

    /**
     * The result is in millis: the seconds from toSeconds are scaled, then the elapsed millis in
     * diff are subtracted.
     */
    private long getCountTime() {
        final long diff = new Date().getTime() - readTime;
        // Counts toward the start before the sale begins and toward the end after it. For example,
        // if the seconds difference is 3600 and 10000 ms have passed since readTime, the result is
        // 3600 * 1000 - 10000 = 3590000 ms.
        if (serverTime < startTime) {
            return (DateTimeUtils.toSeconds(startTime) - DateTimeUtils.toSeconds(serverTime)) * 1000 - diff;
        } else {
            return (DateTimeUtils.toSeconds(overTime) - DateTimeUtils.toSeconds(serverTime)) * 1000 - diff;
        }
    }

    /**
     * Builds one grid per non-empty ImgList, like setupCoupons, but a click sends the item
     * straight to Navigator.dispatchImg without any coupon handling.
     */
    private void setupImgList(View view, final List<ImgList> imgList) {
        LinearLayout imgListLayout = view.findViewById(R.id.img_list);

        if (imgList == null || imgList.size() == 0) {
            imgListLayout.removeAllViews();
            imgListLayout.setVisibility(View.GONE);
            return;
        }

        imgListLayout.removeAllViews();
        imgListLayout.setPadding(5, 10, 5, 10);

        try {
            if (imgList.size() > 0) {

                for (ImgList imgL : imgList) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    if (imgL.getList() != null && imgL.getList().size() > 0) {
                        View layout = inflater.inflate(R.layout.view_rv, null);
                        RecyclerView rv = layout.findViewById(R.id.mRecyclerView);

                        rv.setLayoutManager(new GridLayoutManager(context, imgL.getColNum()));
                        rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

                        ImgAdapter adapter = new ImgAdapter(context, imgL.getColNum(), imgL.getList());
                        rv.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // imgL is the loop variable captured for this grid, so position
                                // indexes the list that this adapter shows.
                                Navigator.dispatchImg(context, imgL.getList().get(position));
                            }
                        });
                        imgListLayout.addView(layout);
                        imgListLayout.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                imgListLayout.removeAllViews();
            }
        } catch (Exception e) {
            imgListLayout.removeAllViews();
        }
    }

    /**
     * A couponId of 0 marks a plain image that only navigates; any other id needs a login and then
     * a claim request. On success the item is set to got and the adapter redraws; on error the
     * server's message is shown in a dialog.
     */
    private void onImgItemClick(final BaseQuickAdapter adapter, View view, int position) {
        final ImgBean imgBean = (ImgBean) adapter.getData().get(position);
        if (imgBean.getCouponId() == 0) {
            Navigator.dispatchImg(context, imgBean);
        } else {
            if (!BaseApplication.getInstance().isLogin()) {
                LoginUtils.goToLogin(context);
                return;
            }
            ApiRequests.CardLoader.receiveCoupon(context, imgBean.getCouponId(), new ApiRequests.CouponCallback() {
                @Override
                public void error(String errorMsg) {
                    new TipDialog((Activity) context).show(R.drawable.ic_alert_white, errorMsg, true);
                }

                @Override
                public void success(String message) {
                    new TipDialog((Activity) context).show(R.drawable.ic_success_white, "领取成功", true);
                    imgBean.setIsGot(1);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }


    @OnClick({R.id.btn_whiskey, R.id.btn_wine, R.id.btn_cate, R.id.btn_independent, R.id.btn_ib, R.id.btn_barrel, R.id.btn_all, R.id.btn_around})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_whiskey: {
                Navigator.openCategory(context, "威士忌");
                break;
            }
            case R.id.btn_wine: {
                Navigator.openCategory(context, "葡萄酒");
                break;
            }
            case R.id.btn_cate: {
                Navigator.openCategory(context, "其他酒类");
                break;
            }
            case R.id.btn_independent: {
                Navigator.openCategory(context, "独立瓶装商");
                break;
            }
            case R.id.btn_barrel: {
                Navigator.openActivity(context,BarrelListActivity.class);
                break;
            }
            case R.id.btn_ib: {
                // Points open only for a logged-in user; anyone else is sent to login.
                if (BaseApplication.getInstance().isLogin()) {
                    Navigator.openPoints(context);
                } else {
                    LoginUtils.goToLogin(context);
                }
                break;
            }
            case R.id.btn_all: {
                Navigator.openTradeListWithFilter(context, "https://data.shop.example/app/conlist.php?action=conlist&contype=2", "全部");
            }
            // The break sits outside the braces but still ends this case.
            break;
            case R.id.btn_around: {
                Navigator.openTradeListWithFilter(context, "https://data.shop.example/app/conlist.php?action=conlist&goodsType=周边&contype=2", "周边");
            }
            break;
        }
    }

    /**
     * Returns the inflated layout, which the caller has to add to a parent for the header to
     * appear.
     */
    public View getView() {
        return rootView;
    }

    /**
     * indexBean must not be null, since it is dereferenced outside any try.
     */
    public void bind(HeadBean indexBean) {
        setupBanner(rootView, indexBean);
        // The header's server time is copied into the offers data before setupFlash, which reads
        // serverTime from there.
        if (indexBean.getOffersData() != null) {
            indexBean.getOffersData().setServerTime(indexBean.getServerTime());
        }
        setupFlash(rootView, indexBean.getOffersData());
        setupImgList(rootView, indexBean.getImgList());
        setupAuction(rootView, indexBean.getAuction2List());
        setupCoupons(rootView, indexBean.getCouponList());
    }
}
