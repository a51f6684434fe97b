/*
 * Shows the detail page of one points-exchange gift, whose id comes from the launching intent
 * under "id". onCreate inflates the layout and injects the annotated views, then init requests the
 * gift. The onGift callback stores the gift and calls initView, which fills the banner, the texts
 * and the status badge, and decides whether the save button may exchange. That decision is kept in
 * the button's tag, so onSubmit navigates to buying only after initView has set the tag to true.
 * Loading, failure and retry all go through the loadable container, whose retry click runs init
 * again.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Gift;
import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.Square;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.banner.ImageCycleView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONObject;

public class GiftDetailActivity extends BaseActivity {
    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;

    @ViewInject(R.id.title_title)
    private TextView titleTextView;

    @ViewInject(R.id.no)
    private TextView statusText;

    @ViewInject(R.id.banner)
    private ImageCycleView banner;

    @ViewInject(R.id.time)
    private TextView timeText;

    @ViewInject(R.id.title)
    private TextView titleText;

    @ViewInject(R.id.desc)
    private TextView descText;

    @ViewInject(R.id.save)
    private Button saveButton;

    @ViewInject(R.id.points)
    private TextView pointsText;

    @ViewInject(R.id.price)
    private TextView priceText;

    /**
     * Holds the activity itself so the anonymous listeners and callbacks can pass it wherever a
     * Context or an Activity is needed.
     */
    private Context context = this;

    /**
     * Read from the intent in onCreate, where a missing extra gives 0, and sent unchanged to the
     * gift request.
     */
    private int giftId;
    private Gift gift;

    /**
     * Banner entries built from the gift's image list in initView, with only picurl set on each;
     * filled before updateBanner reads them.
     */
    private ArrayList<Square.Banner> bannerList = new ArrayList<Square.Banner>();

    /**
     * Sizes the banner to the full screen width and to 0.6 of that width in height. For example, a
     * 1080-pixel-wide screen gives 1080 x 648. Images are set only when at least one entry exists,
     * so a gift without images leaves a sized but empty banner.
     */
    private void updateBanner(){
        int screenWidth = CommonUtils.getScreenWidth(context);
        RelativeLayout.LayoutParams bannerLP = new RelativeLayout.LayoutParams(screenWidth, (int)((float)screenWidth * 0.6));
        banner.setLayoutParams(bannerLP);
        if(bannerList != null && bannerList.size() > 0) {
            banner.setImages(bannerList, bannerLoader);
        }
    }

    /**
     * Loader the banner calls for each image: Glide loads the URL center-cropped, without an
     * animation, into the given view.
     */
    private ImageCycleView.ImageCycleListener bannerLoader = new ImageCycleView.ImageCycleListener(){
        @Override
        public void loadImage(String imageURL, ImageView imageView) {
            Glide.with(context)
                    .load(imageURL).centerCrop().dontAnimate()
                    .into(imageView);
        }

        @Override
        public void onImageClick(int position, View imageView) {
            if(bannerList != null){
                if(bannerList.size() > 0){
                }
            }
        }
    };

    /**
     * Shows the loading state and registers init itself as the retry action, then requests the
     * gift. Only onGift and error change the screen; success and onJson leave it as it is.
     */
    public void init(){
        titleTextView.setText("好礼详情");
        loadableContainer.showLoading();
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                init();
            }
        });

        ApiRequests.PointsApi.getGift((Activity) context, giftId, new ApiRequests.PointsCallback() {
            @Override
            public void success(String msg) {

            }

            @Override
            public void error(String msg) {
                loadableContainer.showFailedMessage(msg);
            }

            @Override
            public void onGift(Gift gift) {
                GiftDetailActivity.this.gift = gift;
                initView();
            }

            @Override
            public void onJson(JSONObject jsonObject) {

            }
        });
    }

    /**
     * Switches to content first, then falls back to the unknown-error message if the callback
     * delivered a null gift.
     */
    public void initView(){
        loadableContainer.showContent();

        if(gift == null){
            loadableContainer.showFailedMessage(getResources().getString(R.string.error_unknown));
            return;
        }

        // Each image's file path becomes one banner entry, in list order.
        if(gift.getImgdatalist() != null && gift.getImgdatalist().size() > 0){
            for (ImageDataList imageDataList : gift.getImgdatalist()) {
                Square.Banner banner = new Square.Banner();
                banner.setPicurl(imageDataList.getFilepath());
                bannerList.add(banner);
            }
        }
        updateBanner();

        // The end time shown is the gift's overtime value, formatted by DateTimeUtils.
        timeText.setText("结束时间: " + DateTimeUtils.formatDateTime(gift.getOvertime()));

        titleText.setText(gift.getTitle());

        // With a cash price, the points read as an add-on: the price comes from formatPrice,
        // followed by "+200积分" for 200 points. Without a price, the price view is hidden and the
        // points stand alone, with no plus sign.
        if(gift.getPrice() > 0){
            priceText.setVisibility(View.VISIBLE);
            priceText.setText("￥" + TextSpanHelper.formatPrice(gift.getPrice()));
            pointsText.setText("+" + gift.getIntegral() + "积分");
        }else{
            priceText.setVisibility(View.GONE);
            pointsText.setText(gift.getIntegral() + "积分");
        }

        descText.setText(gift.getContent());

        // An isover value of 1 marks an ended gift, which gets a grey badge with an expired label;
        // otherwise the badge shows the limit count on a second line.
        if(gift.getIsover() == 1){
            statusText.setText("已过期");
            statusText.setBackground(context.getResources().getDrawable(R.drawable.ic_points_product_no_grey));
        }else {
            statusText.setText("限量\n" + gift.getLimit_num() + "个");
            statusText.setBackground(context.getResources().getDrawable(R.drawable.ic_points_product_no));
        }

        // the tag marks whether the gift can be exchanged
        if(gift.getIsover() == 1 || gift.getGoods_num() <= 0 || mApp.getUser_2().getIntegral() < gift.getIntegral()){
            saveButton.setTag(false);
            saveButton.setBackground(getResources().getDrawable(R.drawable.background_btn_grey));
        }else{
            saveButton.setTag(true);
            saveButton.setBackground(getResources().getDrawable(R.drawable.common_btn));
        }

        // The label runs the same three checks as the tag, in the same order, so the first failing
        // check names the reason. An ended gift that is also sold out reads 已下架. When every check
        // passes, the text stays as the layout sets it.
        if(gift.getIsover() == 1){
            saveButton.setText("已下架");
        }else if(gift.getGoods_num() <= 0){
            saveButton.setText("已抢完");
        }else if(mApp.getUser_2().getIntegral() < gift.getIntegral()){
            saveButton.setText("积分不足");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_product_detail);
        ViewUtils.inject(this);
        // Defaults to 0 when the extra is absent.
        giftId = getIntent().getIntExtra("id", 0);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.title_back)
    public void onFinish(View v){
        finish();
    }

    @OnClick(R.id.save)
    public void onSubmit(View v){
        // The null check covers taps before initView has run, when no tag is set yet; after that
        // the tag holds the Boolean written by initView.
        if(saveButton.getTag() != null && (boolean)saveButton.getTag()){
            Navigator.buyGift(context, gift);
        }
    }
}
