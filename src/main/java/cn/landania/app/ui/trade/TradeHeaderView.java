/*
 * Builds the header shown above a trade item's details: it inflates its own layout, binds its
 * views with ButterKnife and fills them from an Article. Callers create it with an activity, call
 * setServerTime and then bind, and put the view returned by getView on screen rather than this
 * object. bind runs its steps in a fixed order: images, title and prices, group, flash sale, minus
 * list, then tip coupon. bindGroup stores groupBean, which bindFlashSale reads to hide the sale
 * bars, and bindGroup also rewrites the title set just before it. Countdowns use serverTime and
 * serverTimeReadAt, and the coupon dialog reports success through the RefreshListener.
 */
package cn.landania.app.ui.trade;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;
import cn.landania.app.R;
import cn.landania.app.bean.GroupBean;
import cn.landania.app.model.Article;
import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.Photo;
import cn.landania.app.model.Square;
import cn.landania.app.widget.banner.ImageCycleView;

import com.bumptech.glide.Glide;
import cn.landania.app.adapter.VoucherAdapter;
import cn.landania.app.adapter.MinusAdapter;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TradeHeaderView extends View {

    /**
     * Holds the banner. It is shown when there are banner images; otherwise the single pic is used
     * instead.
     */
    @BindView(R.id.foucs_wrap)
    ViewGroup mWrap;
    @BindView(R.id.banner)
    ImageCycleView banner;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.vip_price)
    TextView vipPrice;
    @BindView(R.id.cws_price)
    TextView cwsPrice;
    @BindView(R.id.vip_price_wrap)
    LinearLayout vip_price_wrap;
    @BindView(R.id.price_average)
    TextView price_average;
    @BindView(R.id.pic)
    ImageView pic;

    @BindView(R.id.flash_bar_wrap)
    ConstraintLayout flash_bar_wrap;
    @BindView(R.id.flash_price)
    TextView flash_price;
    @BindView(R.id.flash_price_common)
    TextView flash_price_common;
    @BindView(R.id.flash_tip)
    TextView flash_tip;
    @BindView(R.id.flash_bar_count)
    CountdownView flashBarCount;
    @BindView(R.id.flash_price_vip)
    TextView flash_price_vip;

    @BindView(R.id.price_bar_wrap)
    RelativeLayout price_bar_wrap;

    @BindView(R.id.minus_wrap)
    ConstraintLayout minus_wrap;
    @BindView(R.id.minus_list)
    RecyclerView minusView;

    /**
     * bindImages fills bannerList and photoList together, one entry per image at the same index,
     * so a banner click position also indexes photoList.
     */
    ArrayList<Square.Banner> bannerList = new ArrayList<>();

    ArrayList<Photo> photoList = new ArrayList<>();
    @BindView(R.id.card_btn_tip)
    LinearLayout card_btn_tip;

    @BindView(R.id.card_btn_wrap)
    LinearLayout card_btn_wrap;

    // 拼团
    @BindView(R.id.group_number_people)
    TextView group_number_people;
    /**
     * Counts down to the group buy's end. It is started only when the group type is not 2.
     */
    @BindView(R.id.buying_countdown)
    CountdownView countdownView;
    @BindView(R.id.group_buying_hint)
    TextView group_buying_hint;
    @BindView(R.id.find_same_model)
    TextView find_same_model;
    @BindView(R.id.group_price)
    TextView group_price;
    @BindView(R.id.group_hint)
    TextView group_hint;

    @BindView(R.id.group_view)
    RelativeLayout groupView;
    @BindView(R.id.group_view_img)
    ImageView group_view_img;
    @BindView(R.id.group_view_countdown)
    LinearLayout viewCountdown;
    @BindView(R.id.commission_tv)
    TextView commissionTv;
    @BindView(R.id.group_one_price)
    TextView group_one_price;

    @BindView(R.id.points)
    TextView points;
    @BindView(R.id.flash_points)
    TextView flash_points;

    @BindView(R.id.flash_buy_no_start_tip)
    TextView flash_buy_no_start_tip;


    // 拼团数据
    GroupBean groupBean;


    // 服务器时间
    long serverTime;

    /**
     * The item last passed to bind. Every bind step reads it, so none of them may run before bind.
     */
    Article article;

    /**
     * Device time when serverTime was last set. getCountTime() subtracts the time passed since
     * then, so a countdown keeps going down after the header is rebuilt or reattached.
     */
    long serverTimeReadAt = new Date().getTime();

    /**
     * Used as the context for inflation, image loading, dialogs and navigation.
     */
    AppCompatActivity activity;
    /**
     * The inflated layout. getView returns it and callers place it on screen, since the bound
     * fields point into it rather than into this View.
     */
    View rootView;


    public TradeHeaderView(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        // With a null parent, the layout root's layout_ attributes have no effect until the view
        // is added to a parent.
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_trade_detail_header, null);

        // Must follow inflation: it resolves every @BindView field inside rootView.
        ButterKnife.bind(this, rootView);

        setup();
    }

    /**
     * Call this before bind, because bindFlashSale compares this value with the offer's start time
     * to choose between an upcoming sale and a running one.
     */
    public void setServerTime(long time) {
        serverTime = time;
        serverTimeReadAt = new Date().getTime();
    }

    private void setup() {

    }


    /**
     * Shows the tip coupon row only when the article has tip coupons. Tapping the row opens the
     * coupon dialog.
     */
    private void bindTipCoupon() {
        if (article.getTipCoupon() == null || article.getTipCoupon().size() <= 0) {
            card_btn_wrap.setVisibility(GONE);
            return;
        }
        card_btn_wrap.setVisibility(VISIBLE);
        // Cleared first so that a repeated bind does not stack a second tip row.
        card_btn_tip.removeAllViews();
        card_btn_tip.addView(TextSpanHelper.createColorTextLayout(activity, article.getTipCoupon()));
        card_btn_wrap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a successful claim in the dialog, the owner is asked to refresh. Any
                // exception from that call is swallowed so the dialog callback does not fail.
                ShareDialogs.showTradeCardDialog(activity, article, new VoucherAdapter.VoucherClaimCallback() {
                    @Override
                    public void success() {
                        try {

                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }


    /**
     * Hides every group element when the article has no group config. Otherwise it shows them and
     * fills them from that config.
     */
    private void bindGroup() {
        if (null == article || null == article.getGroupConf()) {
            groupView.setVisibility(GONE);
            find_same_model.setVisibility(GONE);

            group_hint.setVisibility(GONE);
            group_buying_hint.setVisibility(GONE);

            return;
        }
        // Stored for bindFlashSale and for the rule link click below.
        groupBean = article.getGroupConf();


        groupView.setVisibility(VISIBLE);
        find_same_model.setVisibility(VISIBLE);

        group_hint.setVisibility(VISIBLE);
        group_buying_hint.setVisibility(VISIBLE);

        group_buying_hint.setText(groupBean.getTypeName());

        // Group type 2 shows the type name in place of the sales count and hides the countdown.
        // Every other type shows the sales count and a countdown to overTime.
        if (groupBean.getGroupType() == 2) {
            group_number_people.setText(groupBean.getTypeName());

            group_view_img.setImageResource(R.drawable.ic_group_buy_bg);

            viewCountdown.setVisibility(View.GONE);


        } else {
            // 显示已抢数量和到期倒计时
            group_number_people.setText("活动已抢" + groupBean.getSalesNum() + "件");


            group_view_img.setImageResource(R.drawable.ic_group_buy_bg_);
            viewCountdown.setVisibility(View.VISIBLE);

            // The gap between the two article times is scaled by 1000: a gap of 3,600 gives
            // 3,600,000 ms, and a gap of 90,000 gives 90,000,000 ms.
            final long remainMillis = (groupBean.getOverTime() - article.getServerTime()) * 1000L;


            final DynamicConfig.Builder builder = new DynamicConfig.Builder();

            // Days are shown only above 86,400,000 ms, so 90,000,000 ms shows a day field and
            // 3,600,000 ms does not.
            boolean day = remainMillis > 86400000L;
            builder
                    .setShowDay(day)
                    .setShowHour(true)
                    .setShowMinute(true)
                    .setShowSecond(true);

            countdownView.dynamicShow(builder.build());

            // The start is posted so it runs on a later main-thread pass, after dynamicShow has
            // applied the new fields.
            countdownView.post(new Runnable() {
                @Override
                public void run() {
                    countdownView.start(remainMillis);
                }
            });
        }

        group_price.setText(TextSpanHelper.formatPrice(groupBean.getPrice()));

        group_one_price.setText("单独购买￥" + TextSpanHelper.formatPriceString(article.getPrice()));


        // Overwrites the title set by bindTitlePrice, adding leading spaces whenever group buying
        // applies. This depends on bindGroup running after bindTitlePrice.
        title.setText("      " + article.getTitle());
        group_hint.setText(article.getGroupConf().getTips());


        // The rule page address comes from the stored groupBean, read when the link is tapped.
        find_same_model.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openWebPage(activity, groupBean.getRuleUrl(), "");
            }
        });

    }

    /**
     * Shows the banner images when there are any. Otherwise it shows the single litPic image. Both
     * are square at screen width.
     */
    private void bindImages(List<ImageDataList> bannerImage, String litPic) {
        ImageDataList img = null;
        Square.Banner bi = null;
        Photo photo = null;
        // With no banner images, pic is sized to a square of the screen width, for example 1080 by
        // 1080, and loads litPic. Load errors are swallowed.
        if (null == bannerImage || bannerImage.size() == 0) {
            int w = CommonUtils.getScreenWidth(activity);
            pic.getLayoutParams().width = w;
            pic.getLayoutParams().height = (int) (w * 1.0f);
            try {
                Glide.with(activity)
                        .load(litPic)
                        .centerCrop()
                        .placeholder(R.drawable.ic_loading_default_big)
                        .dontAnimate()
                        .into(pic);
            } catch (Exception e) {
            }
        } else {
            // Cleared so that rebinding replaces the images rather than appending to them.
            bannerList.clear();
            photoList.clear();
            pic.setVisibility(View.GONE);
            mWrap.setVisibility(View.VISIBLE);
            try {
                // One banner and one photo per image, both taken from filepath, so the two lists
                // stay aligned by index.
                for (int i = 0; i < bannerImage.size(); i++) {
                    img = bannerImage.get(i);
                    bi = new Square.Banner();
                    bi.setPicurl(img.getFilepath());
                    bannerList.add(bi);
                    photo = new Photo();
                    photo.setUrl(bi.getPicurl());
                    photo.setVideoUrl(bi.getVideourl());
                    photoList.add(photo);
                }
                int w = CommonUtils.getScreenWidth(activity);
                int height = (int) (w * 1.0f);
                // The banner is square too: width w and height w.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, height);
                banner.setLayoutParams(params);
                if (bannerList != null && bannerList.size() > 0) {
                    banner.setImages(bannerList, new ImageCycleView.ImageCycleListener() {
                        @Override
                        public void loadImage(String imageURL, ImageView imageView) {
                            Glide.with(activity)
                                    .load(imageURL)
                                    .error(R.drawable.ic_loading_default_big)
                                    .centerCrop()
                                    .dontAnimate()
                                    .into(imageView);
                        }

                        @Override
                        public void onImageClick(int position, View imageView) {
                            // The position is checked against bannerList before the gallery opens
                            // at the same index of photoList.
                            if (bannerList != null && bannerList.size() > position) {
                                Navigator.openGalleryPhotos(activity, photoList, position);
                            }

                        }
                    });
                }
                if (bannerImage.size() == 0) {
                    mWrap.setVisibility(View.GONE);
                } else {
                    mWrap.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any failure while building the banner falls back to the single square pic loaded
                // from litPic.
                mWrap.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
                int w = CommonUtils.getScreenWidth(activity);
                pic.getLayoutParams().width = w;
                pic.getLayoutParams().height = (int) (w * 1.0f);
                Glide.with(activity)
                        .load(litPic)
                        .centerCrop()
                        .placeholder(R.drawable.ic_loading_default_big)
                        .dontAnimate()
                        .into(pic);
            }

        }
    }


    /**
     * Chooses between the normal price bar, an upcoming sale tip and the running flash sale bar,
     * based on groupBean, the offer data and serverTime.
     */
    private void bindFlashSale() {

        // 拼团条件下，不显示秒杀信息
        if (null != groupBean) {
            // When there is group buying, none of the sale or price bars show. This only works if
            // bindGroup has already set groupBean.
            flash_bar_wrap.setVisibility(GONE);
            price_bar_wrap.setVisibility(GONE);
            flash_buy_no_start_tip.setVisibility(GONE);
            return;
        }

        // The points label is shown only when the article's integral is above zero.
        points.setText("+" + article.getIntegral() + "积分");
        points.setVisibility(article.getIntegral() > 0 ? VISIBLE : GONE);


        if (article.getOfferData() == null) {
            flash_bar_wrap.setVisibility(GONE);
            price_bar_wrap.setVisibility(View.VISIBLE);
            flash_buy_no_start_tip.setVisibility(View.GONE);
            return;
        }

        // Before the start, the normal price bar stays and a tip shows the start time in the given
        // pattern, followed by the flash price.
        if (serverTime < article.getOfferData().getStarttime()) {
            price_bar_wrap.setVisibility(View.VISIBLE);
            flash_buy_no_start_tip.setVisibility(View.VISIBLE);
            flash_buy_no_start_tip.setText(DateTimeUtils.formatTimestamp(article.getOfferData().getStarttime(), "MM月dd日HH:mm秒杀 秒杀价￥") + TextSpanHelper.formatPrice(article.getOfferData().getPrice()));

            return;
        }
        // From here on the sale is running: the flash bar replaces the normal price bar.
        price_bar_wrap.setVisibility(View.GONE);
        flash_buy_no_start_tip.setVisibility(View.GONE);

        flash_bar_wrap.setVisibility(VISIBLE);
        flash_price.setText("￥" + TextSpanHelper.formatPrice(article.getOfferData().getPrice()));

        flash_price_common.setText("￥" + TextSpanHelper.formatPriceString(article.getPrice()));
        // setFlags replaces all paint flags, so anti-aliasing is passed in again together with
        // strike-through.
        flash_price_common.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);


        flash_tip.setText("已抢" + article.getOfferData().getSales_num() + " | 限量" + article.getOfferData().getMax_num() + "瓶");
        flash_points.setText("+" + article.getOfferData().getIntegral() + "积分");
        flash_points.setVisibility(article.getOfferData().getIntegral() > 0 ? VISIBLE : GONE);

        // The VIP line gets its text only when an svip price is set.
        if (StringUtils.isEmpty(article.getSvipPrice())) {
            flash_price_vip.setVisibility(VISIBLE);
        } else {

            flash_price_vip.setText("VIP￥ " + TextSpanHelper.formatPriceString(article.getSvipPrice()));
            flash_price_vip.setVisibility(VISIBLE);
        }


        // Started now and restarted on each attach with a fresh getCountTime, so time spent
        // detached is still counted. Detaching stops the ticking.
        flashBarCount.start(getCountTime());
        flashBarCount.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                try {

                    flashBarCount.start(getCountTime());
                } catch (Exception e) {
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                flashBarCount.stop();
            }
        });
    }

    /**
     * Returns the milliseconds left until the sale starts, or until it ends once it has started.
     * The value is measured against the server time and reduced by the time spent on the device
     * since serverTime was set. For example, 600 s to the end with 5 s passed gives 595,000 ms.
     */
    private long getCountTime() {
        final long currentTime = new Date().getTime();
        // Device time passed since serverTime was set, for example 5,000 ms.
        final long createTimeReal = currentTime - serverTimeReadAt;
        final long startCountTime;
        final long endTime;

        // Before the start the target is starttime, otherwise overtime. Both ends go through the
        // same toMillis call, so their difference is in ms.
        if (serverTime < article.getOfferData().getStarttime()) {
            startCountTime = DateTimeUtils.toMillis(article.getOfferData().getStarttime());
            endTime = DateTimeUtils.toMillis(serverTime);
        } else {
            startCountTime = DateTimeUtils.toMillis(article.getOfferData().getOvertime());
            endTime = DateTimeUtils.toMillis(serverTime);
        }

        // The result goes below zero once the target time has passed.
        return (startCountTime - endTime) - createTimeReal;
    }


    /**
     * Shows the minus list in a RecyclerView, or hides the section when the list is null or empty.
     */
    private void bindMinusList() {
        if (article.getMinusList() == null || article.getMinusList().size() <= 0) {
            minus_wrap.setVisibility(GONE);
            return;
        }
        CommonUtils.ignore(article.getMinusList().size());

        minus_wrap.setVisibility(VISIBLE);
        // setHasFixedSize tells RecyclerView that adapter changes do not resize it. With nested
        // scrolling off, the list moves with the page around it.
        minusView.setHasFixedSize(true);
        minusView.setNestedScrollingEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        minusView.setLayoutManager(manager);

        // A new adapter is created on each bind, holding the article's minus list.
        MinusAdapter adapter = new MinusAdapter(activity, article.getMinusList());
        minusView.setAdapter(adapter);

    }


    /**
     * Fills the title, stock, shipping fee, commission, prices and the struck-through market
     * price.
     */
    private void bindTitlePrice() {

        title.setText(article.getTitle());
        // title2 is hidden when empty. When it is set, only its text changes.
        if (StringUtils.isEmpty(article.getTitle2())) {
            title2.setVisibility(GONE);
        } else {
            title2.setText(article.getTitle2());
        }


        // Shipping fee text is set only when the fee is above zero; otherwise the layout's text
        // stays.
        if (article.getShipping_fee() > 0) {
            hint.setText("运费￥" + article.getShipping_fee());
        }
        count.setText("\t\t剩余" + article.getGoods_num());
        price.setText("￥" + TextSpanHelper.formatPriceString(article.getPrice()));

        // Cleared when there is no buyer fee, so text from an earlier bind does not remain.
        if (null != article.getBuyerFee() && !article.getBuyerFee().isEmpty()) {
            commissionTv.setText("佣金：" + article.getBuyerFee());
        } else {
            commissionTv.setText("");
        }


        // cwsPrice is shown only for a vip price above zero.
        if (article.getVip_price() > 0) {
            cwsPrice.setText("￥ " + TextSpanHelper.formatPrice(article.getVip_price()));
            cwsPrice.setVisibility(View.VISIBLE);
        } else {
            cwsPrice.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(article.getSvipPrice())) {
            vipPrice.setVisibility(VISIBLE);
        } else {
            vipPrice.setText("VIP专享价￥ " + TextSpanHelper.formatPriceString(article.getSvipPrice()));
            vipPrice.setVisibility(VISIBLE);
        }

        // The VIP wrap is hidden only when both prices are absent. A vip price of 0 with an empty
        // svip price hides it; a vip price of 12 with an empty svip price shows it.
        if (article.getVip_price() <= 0 && StringUtils.isEmpty(article.getSvipPrice())) {
            vip_price_wrap.setVisibility(View.GONE);
        } else {
            vip_price_wrap.setVisibility(View.VISIBLE);
        }

        price_average.setText("市场价￥" + TextSpanHelper.formatPrice(article.getMarket_price()));

        // Same flag handling as the flash sale's crossed-out price, so anti-aliasing is kept.
        price_average.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


    }


    /**
     * The article is stored first because each step reads this.article. A null article throws in
     * bindImages.
     */
    public void bind(Article article) {
        this.article = article;

        bindImages(this.article.getTitlepiclist(), this.article.getLitpic());
        bindTitlePrice();
        bindGroup();
        bindFlashSale();
        bindMinusList();

        bindTipCoupon();
    }

    /**
     * Returns the inflated layout, not this View. This is the view to add to the screen.
     */
    public View getView() {

        return rootView;
    }

    /**
     * May stay null; the coupon callback checks for null before calling it.
     */
    private RefreshListener refreshListener;

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Called after a coupon claim succeeds, so the owner can refresh.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
