/*
 * Shows one bar's details. createRequest fetches the bar by the "id" intent extra, and
 * onRequestSuccess stores the parsed Bar and fills the screen through the no-argument initView.
 * Picture entries of type "img" feed an auto-playing banner, and the remaining fields go into text
 * views, a rating bar and a ContentView. The click handler uses the stored bar to share it, to
 * dial its phone after permission, or to open a map page at its coordinates.
 */
package cn.landania.app.ui.bar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.Bar;
import cn.landania.app.model.PicTxt;
import cn.landania.app.model.Square;
import cn.landania.app.util.GlideImageLoader1;
import cn.landania.app.widget.ContentView;

import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.util.PermissionUtils;
import org.jdeferred2.Deferred;
import com.talnovik.base.http.HttpHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.base.BaseLoadActivity;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.LoaderLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class BarDetailActivity extends BaseLoadActivity {

    /**
     * Set only by onRequestSuccess; null until the detail request succeeds.
     */
    private Bar bar;
    /**
     * Picture URLs handed to the banner; banners holds the same URLs wrapped as Square.Banner
     * items.
     */
    private List<String> imageUrls = new ArrayList<>();
    private ArrayList<Square.Banner> banners = new ArrayList<>();
    @BindView(R.id.in_auction_banner)
    Banner banner;
    @BindView(R.id.content_tv)
    TextView contentTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bar_detail;
    }

    /**
     * Fills the views from bar; the framework's initView(Bundle) does nothing, so this runs only
     * after the data arrives.
     */
    public void initView() {
        if (bar == null) {
            return;
        }
        // contentTv is hidden, and the body is shown through the ContentView filled below.
        contentTv.setVisibility(View.GONE);
        // The banner is configured and started only when the bar has picture-text entries; entries
        // whose type is not "img" are skipped.
        if (bar.getPictxts() != null && bar.getPictxts().size() > 0) {
            for (PicTxt pictxt : bar.getPictxts()) {
                if (pictxt.getType().equals("img")) {
                    imageUrls.add(pictxt.getCon());
                    Square.Banner banner = new Square.Banner();
                    banner.setPicurl(pictxt.getCon());
                    banners.add(banner);
                }
            }
            // Slides advance every 5000 milliseconds through the imageUrls collected above.
            banner.setImageLoader(new GlideImageLoader1(R.drawable.ic_loading_default_big))
                    .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    .setIndicatorGravity(BannerConfig.RIGHT)
                    .isAutoPlay(true)
                    .setIndicatorGravity(BannerConfig.CENTER)
                    .setImages(imageUrls)
                    .setDelayTime(5000)
                    .start();
        }

        ((TextView) findViewById(R.id.title)).setText(bar.getTitle());
        ((TextView) findViewById(R.id.title2)).setText(bar.getTitle2());
        ((RatingBar) findViewById(R.id.item_rate_ratingBar)).setProgress(bar.getAppraise_score());
        ((TextView) findViewById(R.id.bar_phone)).setText(bar.getTel());
        ((TextView) findViewById(R.id.bar_location)).setText(bar.getLocation());
        ((TextView) findViewById(R.id.bar_time)).setText("营业时间：" + bar.getTime());
        ((TextView) findViewById(R.id.bar_cost)).setText("人均消费：" + bar.getAverageCost());
        ((TextView) findViewById(R.id.bar_wine)).setText("威士忌：" + bar.getWineNo() + "种");
        ((TextView) findViewById(R.id.bar_tail)).setText("鸡尾酒：" + bar.getTailNo() + "种");
        ((TextView) findViewById(R.id.bar_meal)).setText("餐饮：" + bar.getMealType());
        ((TextView) findViewById(R.id.bar_smoke)).setText("是否允许吸烟：" + ("0".equals(bar.getSmokeAllow()) ? "是" : "否"));

        ((ContentView) findViewById(R.id.detail_content)).setContent(bar);
        // The more button becomes visible only here, after bar is set, so its share action has
        // data to read.
        findViewById(R.id.more).setVisibility(View.VISIBLE);

    }

    @Override
    protected Deferred createRequest(int i) {

        // The bar id comes from the "id" extra, 0 when absent, and the common parameters are
        // appended as a query string; the reply is parsed into a Bar.
        return HttpHelper.getObject("https://sdata.spirits-app.example/app/bar.php?action=barview&bid=" + getIntent().getIntExtra("id", 0) + HttpHelper.buildCommonParamString(), null, Bar.class);
    }

    @Override
    protected LoaderLayout getLoaderLayout() {
        return findViewById(R.id.loadingLayout);
    }

    @OnClick({R.id.back, R.id.more, R.id.bar_phone_wrap, R.id.bar_location_wrap})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.more:
                // Sharing is skipped when the bar carries no share data.
                if (null != bar.getShareData()) {
                    ShareDialogs.shareWithData(mContext, bar.getShareData());
                }
                break;
            case R.id.bar_phone_wrap:
                // The call starts only from the permission callback's success; a denial does
                // nothing.
                PermissionUtils.getInstance().requestCallPhonePermission(mContext, null, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void success() {
                        // 用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bar.getTel()));
                        startActivity(intent);
                    }
                });
                break;
            case R.id.bar_location_wrap:
                // Opens a web map page with the bar's longitude and latitude as query parameters,
                // titled with the bar's name.
                Navigator.openWebPage(mContext, "http://data.spirits-app.example/html/mapview.php?gps_lng=" + bar.getGpsLng() + "&gps_lat=" + bar.getGpsLat(), bar.getTitle());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(Bundle bundle) {

    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    protected void onRequestSuccess(int i, RequestSuccess success) {
        // getObjData holds the Bar parsed by the request built in createRequest.
        bar = (Bar) success.getObjData();
        initView();
    }
}
