/*
 * Shows one bar's detail screen. onCreate reads the bar id from the launching intent, injects the
 * annotated views and calls init. init puts the loading container into its loading state and
 * requests the bar info; on success the bar is stored and initView fills the banner, picture, text
 * fields and click handlers, while an error shows its message in the container. The container's
 * retry click calls init again, so the request repeats until it succeeds.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Bar;
import cn.landania.app.model.PicTxt;
import cn.landania.app.model.Square;
import cn.landania.app.ui.utils.BarUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.util.GlideImageLoader1;
import cn.landania.app.util.PermissionUtils;
import cn.landania.app.widget.ContentView;
import cn.landania.app.widget.LoadableContainer;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class BarDetailActivity extends BaseActivity {
    @ViewInject(R.id.in_auction_banner)
    public Banner banner;

    private Bar bar;
    private LoadableContainer loadableContainer;
    private int barId;
    /**
     * The activity itself, cast back to Activity for every view lookup and request below.
     */
    private Context context = this;
    /**
     * URLs of the "img" entries, collected in initView and passed to the banner; nothing here
     * clears the list.
     */
    private List<String> imageUrls = new ArrayList<>();
    private ArrayList<Square.Banner> banners = new ArrayList<Square.Banner>();

    @ViewInject(R.id.content_tv)
    public TextView contentTv;

    /**
     * Needs loadableContainer to be assigned first, which onCreate does before calling this.
     */
    public void init() {
        loadableContainer.showLoading();
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                init();
            }
        });

        BarUtils.requestBarInfo((Activity) context, barId, new BarUtils.BarCallback() {
            @Override
            public void onBarInfo(Bar aBar) {
                // Stored before initView because initView and the click handlers it installs read
                // the field.
                bar = aBar;
                initView();
            }

            @Override
            public void error(String txt) {
                loadableContainer.showFailedMessage(txt);
            }
        });
    }

    public void initView() {
        // Content is shown first; a null bar then switches the container to the failure message
        // instead.
        loadableContainer.showContent();
        if (bar == null) {
            loadableContainer.showFailedMessage(getResources().getString(R.string.error_unknown));
            return;
        }

        // Hidden unless a "text" entry exists; with several text entries each setText overwrites
        // the last, e.g. text A, img B, text C shows C with B in the banner.
        contentTv.setVisibility(View.GONE);

        if (bar.getPictxts() != null && bar.getPictxts().size() > 0) {
            for (PicTxt pictxt : bar.getPictxts()) {
                if (pictxt.getType().equals("text")) {
                    contentTv.setVisibility(View.VISIBLE);
                    // Appending "" turns the value into a String, so a null con displays as
                    // "null".
                    contentTv.setText(pictxt.getCon() + "");
                } else if (pictxt.getType().equals("img")) {
                    imageUrls.add(pictxt.getCon());
                    Square.Banner banner = new Square.Banner();
                    banner.setPicurl(pictxt.getCon());
                    banners.add(banner);
                }
            }
        }

        // The second setIndicatorGravity overrides RIGHT, so the indicator ends up centred;
        // start() comes last so it uses the images and settings given before it.
        banner.setImageLoader(new GlideImageLoader1(R.drawable.ic_loading_default_big)).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setIndicatorGravity(BannerConfig.RIGHT).isAutoPlay(false).setIndicatorGravity(BannerConfig.CENTER).setImages(imageUrls).setDelayTime(5000).start();
        ImageView img = (ImageView) ((Activity) context).findViewById(R.id.pic);
        int screenWidth = CommonUtils.getScreenWidth((Activity) context);
        // Width and height both equal the screen width, giving a square picture, e.g. 1080 wide
        // becomes 1080 by 1080.
        img.getLayoutParams().width = screenWidth;
        img.getLayoutParams().height = (int) (screenWidth * 1f);
        // Any exception from the image load is swallowed so the rest of the screen still gets
        // filled.
        try {
            Glide.with(context).load(bar.getLitpic()).placeholder(R.drawable.ic_loading_default_big).dontAnimate().into(img);
        } catch (Exception e) {

        }

        TextView title = (TextView) ((Activity) context).findViewById(R.id.title);
        title.setText(bar.getTitle());

        TextView title2 = (TextView) ((Activity) context).findViewById(R.id.title2);
        title2.setText(bar.getTitle2());

        ((RatingBar) ((Activity) context).findViewById(R.id.item_rate_ratingBar)).setMax(100);
        ((RatingBar) ((Activity) context).findViewById(R.id.item_rate_ratingBar)).setProgress(90);

        TextView phoneTv = (TextView) ((Activity) context).findViewById(R.id.bar_phone);
        phoneTv.setText(bar.getPhone());
        ((Activity) context).findViewById(R.id.bar_phone_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is placed only after the permission is granted; ACTION_CALL dials
                // directly rather than opening the dialer, and a denial does nothing.
                PermissionUtils.getInstance().requestCallPhonePermission(context, null, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bar.getPhone()));
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }
        });

        TextView locationTv = (TextView) ((Activity) context).findViewById(R.id.bar_location);
        locationTv.setText(bar.getLocation());
        ((Activity) context).findViewById(R.id.bar_location_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a map web page with the bar's longitude and latitude as query parameters
                // and the bar title as page title.
                Navigator.openWebPage(context, "http://data.barguide.example/html/mapview.php?gps_lng=" + bar.getGpsLng() + "&gps_lat=" + bar.getGpsLat(), bar.getTitle());
            }
        });

        TextView timeTv = (TextView) ((Activity) context).findViewById(R.id.bar_time);
        // The label prefixes read as opening hours, then average spend, whisky and cocktail
        // counts, food, and whether smoking is allowed.
        timeTv.setText("营业时间：" + bar.getTime());

        TextView costTv = (TextView) ((Activity) context).findViewById(R.id.bar_cost);
        costTv.setText("人均消费：" + bar.getAverageCost());

        TextView wineTv = (TextView) ((Activity) context).findViewById(R.id.bar_wine);
        wineTv.setText("威士忌：" + bar.getWineNo() + "种");

        TextView tailTv = (TextView) ((Activity) context).findViewById(R.id.bar_tail);
        tailTv.setText("鸡尾酒：" + bar.getTailNo() + "种");

        TextView mealTv = (TextView) ((Activity) context).findViewById(R.id.bar_meal);
        mealTv.setText("餐饮：" + bar.getMealType());

        TextView smokeTv = (TextView) ((Activity) context).findViewById(R.id.bar_smoke);
        smokeTv.setText("是否允许吸烟：" + bar.getSmokeAllow());

        ((ContentView) ((Activity) context).findViewById(R.id.detail_content)).setContent(bar);

        ((Activity) context).findViewById(R.id.more).setVisibility(View.VISIBLE);
        ((Activity) context).findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button only becomes visible in this method once bar has loaded.
                if (bar == null) {
                    return;
                }
                ShareDialogs.shareWithData((Activity) context, bar.getShareData());
            }
        });
    }

    /**
     * Immersion is reset and set to full screen before the layout is set; inject must follow
     * setContentView so the annotated views exist, and loadableContainer must be found before init
     * uses it. A missing "id" extra gives barId 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).reset();
        ImmersionBar.with(this).fullScreen(true).init();
        setContentView(R.layout.activity_bar_detail);
        ViewUtils.inject(this);
        // 获得上个页面传过来的参数
        barId = getIntent().getIntExtra("id", 0);

        // 加载状态容器
        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The back button simply closes this screen.
     */
    @OnClick(R.id.back)
    public void onFinish(View view) {
        finish();
    }
}
