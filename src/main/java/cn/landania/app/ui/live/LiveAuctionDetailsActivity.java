/*
 * Shows the full details of one auction lot: an image and video carousel, prices, seller and
 * product attributes, and the lot's rich content. initData reads the lot id and type from the
 * launching Intent and starts an asynchronous load. Only when the callback delivers the Auction
 * does onAuctionLoaded build the carousel and fill the views, so the auction field is null before
 * that. The screen also closes itself on a LIVE_FINISH_ACTIVITY event bus message, on its close
 * button, and whenever it is restarted after being stopped.
 */
package cn.landania.app.ui.live;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Auction;
import cn.landania.app.model.Square;
import cn.landania.app.widget.ContentView;

import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.google.gson.Gson;
import cn.landania.app.adapter.BannerPagerAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.talnovik.base.base.BaseActivity;
import com.talnovik.base.widget.CustomViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class LiveAuctionDetailsActivity extends BaseActivity {

    @BindView(R.id.commission_tv)
    TextView commissionTv;

    @BindView(R.id.circusee_tv)
    TextView circuseeTv;

    /**
     * Carousel entries in display order, shared by the pager adapter and the dot indicator.
     * initBanner clears and rebuilds the list.
     */
    private ArrayList<Square.Banner> bannerlist = new ArrayList<>();

    /**
     * Both values come from the Intent extras in initData, defaulting to 0 and 7 when the extras
     * are absent.
     */
    private int auctionId;
    private int conType;

    /**
     * Null until the load callback runs. fillAuctionInfo and initBanner read it, and both are
     * reached only through onAuctionLoaded.
     */
    private Auction auction;

    private void fillAuctionInfo() {
        ((TextView) findViewById(R.id.title)).setText(auction.getTitle());
        ((TextView) findViewById(R.id.desc)).setText(auction.getTitle2());
        // The official flag appears for any nonzero self_operate value, while the seller row
        // further down is hidden only when that value is positive.
        findViewById(R.id.flag_official).setVisibility(auction.getSelf_operate() == 0 ? View.GONE : View.VISIBLE);
        AuctionUtils.bindRemindButton(mContext, auction,
                (ViewGroup) findViewById(R.id.notice),
                (ImageView) findViewById(R.id.notice_pic),
                (TextView) findViewById(R.id.notice_txt),
                conType, false);
        ((TextView) findViewById(R.id.price)).setText(TextSpanHelper.formatPrice(auction.getPriceNew()));
        ((TextView) findViewById(R.id.price_start)).setText("起拍价:￥" + TextSpanHelper.formatPrice(auction.getPrice()));
        ((TextView) findViewById(R.id.price_add)).setText("加价幅度:￥" + TextSpanHelper.formatPrice(auction.getAddPrice()));
        ((TextView) findViewById(R.id.price_b)).setText("保证金:￥" + TextSpanHelper.formatPrice(auction.getCashDeposit()));
        ((TextView) findViewById(R.id.price_keep)).setText("保留价:" + (auction.getReserve_price() == 0 ? "无" : "有"));
        ((TextView) findViewById(R.id.price_keep)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.view_weight)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.seller)).setText("拍卖者:" + auction.getUserData().getNickname());
        // For example, 120 hits shows as "围观:120人".
        circuseeTv.setText("围观:" + auction.getHits() + "人");
        // Self-operated lots hide the seller row. Its click listener is still attached and opens
        // the seller's member page by uid and nickname.
        findViewById(R.id.seller).setVisibility(auction.getSelf_operate() > 0 ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.seller)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openMemberHomeByNickname(mContext, auction.getUserData().getUid(), auction.getUserData().getNickname());
            }
        });
        // The area label opens the auction list filtered by region name. Its text is set only in
        // the non-wine branch below, but the listener applies in both branches.
        findViewById(R.id.area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openAuctionList(mContext, auction.getRegion_name());
            }
        });
        // Lots whose type equals the wine type string use the wine rows and hide the generic
        // auction_details block. Capacity gets "ml" appended unless it already contains it, so
        // "750" becomes "750ml" and "750ml" stays. Alcohol gets a percent sign, so "13" becomes
        // "13%". Null or empty values show as blank.
        if (auction.getaType().equals("葡萄酒")) {
            findViewById(R.id.auction_details).setVisibility(View.GONE);
            (((TextView) findViewById(R.id.wine_brand))).setText(auction.getBrand() + "");
            (((TextView) findViewById(R.id.wine_type))).setText(auction.getWine_type() + "");
            (((TextView) findViewById(R.id.wine_chateau))).setText(auction.getChateau() + "");
            (((TextView) findViewById(R.id.wine_producing_tract))).setText(auction.getRegion_name());
            (((TextView) findViewById(R.id.wine_capacity))).setText(auction.getNet_volume() != null && !auction.getNet_volume().isEmpty() ? auction.getNet_volume().contains("ml") ? auction.getNet_volume() : auction.getNet_volume() + "ml" : "");
            ((TextView) findViewById(R.id.wine_alcohol)).setText(auction.getAlcoholic() != null && !auction.getAlcoholic().isEmpty() ? auction.getAlcoholic() + "%" : "");
            (((TextView) findViewById(R.id.wine_surface))).setText(auction.getSurface());
            // The channel row is hidden, although its text is still set on the next line.
            findViewById(R.id.channel_ll).setVisibility(View.GONE);
            (((TextView) findViewById(R.id.channel_tv))).setText(auction.getSource());
        } else {
            // Any other type shows the generic block. Here the age gets a year suffix, so "10"
            // becomes "10年", and is blank when null or empty.
            findViewById(R.id.auction_details).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.brand)).setText(auction.getBrand() + "");
            ((TextView) findViewById(R.id.type)).setText(auction.getWine_type() + "");
            ((TextView) findViewById(R.id.area)).setText(auction.getRegion_name() + "");
            ((TextView) findViewById(R.id.shape)).setText(auction.getBarrel_shaped());
            ((TextView) findViewById(R.id.alcohol)).setText(auction.getAlcoholic() != null && !auction.getAlcoholic().isEmpty() ? auction.getAlcoholic() + "%" : "");
            ((TextView) findViewById(R.id.wine_age)).setText(auction.getYear() != null && !auction.getYear().isEmpty() ? auction.getYear() + "年" : "");
            ((TextView) findViewById(R.id.weight2)).setText(auction.getWeight2());
            ((TextView) findViewById(R.id.volume)).setText(auction.getNet_volume());
            ((TextView) findViewById(R.id.surface)).setText(auction.getSurface());
        }
        ((TextView) findViewById(R.id.material)).setText(auction.getWine_note());

        // The commission label is emptied when the fee is null or empty.
        if (auction.getBuyerFee() != null && !auction.getBuyerFee().isEmpty()) {
            commissionTv.setText("佣金：" + auction.getBuyerFee());
        } else {
            commissionTv.setText("");
        }
    }


    /**
     * Rebuilds the dot row from scratch on each call: one 5dp square dot per carousel entry, with
     * 5dp margins on each side. The dot at pos uses the focus drawable, so three entries and pos 1
     * give blur, focus, blur. A pos outside the range leaves every dot unfocused.
     */
    private void updateIndicator(int pos, ViewGroup group) {
        group.removeAllViews();
        for (int i = 0; i < bannerlist.size(); i++) {
            ImageView dot = new ImageView(mContext);
            dot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int y = CommonUtils.dpToPx(mContext, 5);
            int x = CommonUtils.dpToPx(mContext, 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(y, y);
            params.leftMargin = x;
            params.rightMargin = x;
            dot.setLayoutParams(params);
            if (i == pos) {
                dot.setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                dot.setBackgroundResource(R.drawable.banner_dian_blur);
            }
            group.addView(dot);
        }
    }


    /**
     * Sizes the carousel container to a square of the screen width. It then lists the video first,
     * if any, using the lot's thumbnail as its picture, followed by each image URL, so page 0 is
     * the video whenever one exists.
     */
    private void initBanner() {
        //轮播图
        View wrap = findViewById(R.id.foucs_wrap);
        try {
            final ViewGroup group = findViewById(R.id.viewGroup);
            CustomViewPager viewPager = findViewById(R.id.foucs_tab);
            int width = CommonUtils.getScreenWidth(mContext);
            wrap.getLayoutParams().height = width;
            wrap.getLayoutParams().width = width;

            // Cleared first, so a repeated call does not append the entries twice.
            bannerlist.clear();

            if (auction.getVideo() != null) {
                Square.Banner blist = new Square.Banner();
                blist.setVideourl(auction.getVideo().getFilepath());
                if (!StringUtils.isEmpty(auction.getLitpic())) {
                    blist.setPicurl(auction.getLitpic());
                }
                bannerlist.add(blist);
            }

            if (auction.getImglist() != null) {

                for (String pic : auction.getImglist()) {
                    Square.Banner blist = new Square.Banner();
                    blist.setPicurl(pic);
                    bannerlist.add(blist);
                }
            }

            // The initial dots are drawn here because the page listener only reacts to later page
            // selections.
            if (bannerlist.size() > 0) {
                updateIndicator(0, group);
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    updateIndicator(position, group);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(bannerlist, mContext);
            viewPager.setAdapter(pagerAdapter);

            // With no video and no images, the whole carousel is hidden.
            if (bannerlist.size() > 0) {
                wrap.setVisibility(View.VISIBLE);
            } else {
                wrap.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while building the carousel, such as a missing view, hides the
            // carousel instead of propagating.
            wrap.setVisibility(View.GONE);
        }
    }

    /**
     * Passes a new Gson, the id and the type to AuctionUtils. On success the lot is stored before
     * onAuctionLoaded runs. The error callback does nothing, so the page stays unfilled.
     */
    private void loadAuction() {
        Gson request = new Gson();
        AuctionUtils.loadAuctionContent(mContext, request, auctionId, conType, new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction auction) {
                LiveAuctionDetailsActivity.this.auction = auction;
                LiveAuctionDetailsActivity.this.onAuctionLoaded();
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Builds the carousel, fills the text fields, then hands the whole auction to the ContentView
     * for the lot's content.
     */
    private void onAuctionLoaded() {
        initBanner();
        fillAuctionInfo();
        ((ContentView) findViewById(R.id.post_content)).setContent(auction);
    }

    /**
     * Runs on the main thread, so finish() is called from the UI thread. Null events and any event
     * other than LIVE_FINISH_ACTIVITY are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean mEventBean) {
        if (mEventBean == null) {
            return;
        }
        if (mEventBean.getEvent() == EventsEnum.LIVE_FINISH_ACTIVITY) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_auction_details;
    }

    @Override
    protected void initData() {
        super.initData();
        auctionId = getIntent().getIntExtra("id", 0);
        conType = getIntent().getIntExtra("CON_TYPE", 7);
        loadAuction();
    }

    /**
     * Only the close button is bound, and it finishes the activity.
     */
    @OnClick({R.id.close_but})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_but) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check prevents EventBus from throwing when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Colours the status bar with a light font and turns on ImmersionBar's keyboard handling.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarColor(R.color.color_88_6F).statusBarDarkFont(false)
                .init();
    }

    /**
     * Any return to this screen after it was stopped, for example coming back from another
     * activity, closes it at once.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters unconditionally, balancing the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }


}
