/*
 * Shows one finished auction, fetched by the int "id" intent extra, with a square image banner,
 * detail rows, sharing, a source link and a toggle between the original and a translated copy.
 * createRequest posts the auctionView action and adds a lang param while translating.
 * onRequestSuccess stores the parsed result in originalAuction or translatedAuction by load type
 * and redraws through showAuction. Once a translated copy has arrived, later toggles only redraw
 * from the cache. The banner and photo lists are rebuilt from the original only on load type 0.
 */
package cn.landania.app.ui.branch.auction.network;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.Photo;
import cn.landania.app.model.Square;
import cn.landania.app.widget.banner.ImageCycleView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import cn.landania.app.ui.utils.UrlUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.ShareDialogs;
import com.talnovik.base.http.HttpHelper;
import app.common.ToastUtils;
import com.hjq.xtoast.XToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.media.UMImage;
import com.talnovik.base.base.BaseLoadActivity;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.LoaderLayout;

import java.util.ArrayList;
import java.util.List;

import org.jdeferred2.Deferred;

public class NetworkAuctionActivity extends BaseLoadActivity {

    private static final String TAG = "NetworkAuctionActivity";

    @BindView(R.id.hint1)
    TextView hint1;
    @BindView(R.id.hint2)
    TextView hint2;
    @BindView(R.id.hint3)
    TextView hint3;
    @BindView(R.id.hint4)
    TextView hint4;
    @BindView(R.id.states)
    TextView states;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.brand)
    TextView brand;
    @BindView(R.id.region_name)
    TextView region_name;
    @BindView(R.id.wine_age)
    TextView wine_age;
    @BindView(R.id.bottler)
    TextView bottler;
    @BindView(R.id.net_volume)
    TextView net_volume;
    @BindView(R.id.alcoholic)
    TextView alcoholic;
    @BindView(R.id.material)
    TextView material;
    @BindView(R.id.url)
    TextView urlTv;
    @BindView(R.id.banner)
    ImageCycleView banner;
    /**
     * Base record for the title, share data, source link and price2 value; showAuction draws
     * nothing until it is set.
     */
    private Auction originalAuction;
    /**
     * Filled only by load type 10 and never cleared, so once set it is reused on later toggles.
     */
    private Auction translatedAuction;
    /**
     * Kept parallel to photos: loadBannerData adds one of each per image, so a banner position
     * indexes the matching photo.
     */
    private ArrayList<Square.Banner> banners = new ArrayList<>();
    List<Photo> photos = new ArrayList<>();
    /**
     * True while the translated view is chosen; every request made in that state carries the lang
     * param.
     */
    private boolean translating = false;
    /**
     * Loading toast shown while the translation request runs; the next successful response cancels
     * it.
     */
    private XToast toast;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_network;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only sharing is offered, and pull refresh and load more are off because the page holds a
        // single record.
        findViewById(R.id.but_info).setVisibility(View.GONE);
        findViewById(R.id.but_share).setVisibility(View.VISIBLE);
        getRefreshLayout().setEnableRefresh(false);
        getRefreshLayout().setEnableLoadMore(false);
    }

    @Override
    protected void onRequestSuccess(int loadType, RequestSuccess success) {
        if (toast != null) {
            toast.cancel();
        }
        String data = success.getData().optString("data");
        Auction auction = JSON.parseObject(data, new TypeReference<Auction>() {
        });
        // The load type decides which slot receives the result, so toggling back before the
        // translation arrives stores it as translated and keeps showing the original.
        if (loadType == 10) {
            translatedAuction = auction;
        } else {
            originalAuction = auction;
        }
        // Load type 0 is the initial load here; later loads, translations included, keep the
        // banner built from the original images.
        if (loadType == 0) {
            loadBannerData(originalAuction);
        }
        // While a translation is still in flight, the original stays on screen until it arrives.
        showAuction(translating && translatedAuction != null ? translatedAuction : originalAuction);
    }

    private void setupBanner() {
        // The banner is sized to a square at screen width before the empty check, so the space
        // stays reserved even with no images.
        int w = CommonUtils.getScreenWidth(mContext);
        RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(w, (int) (w * 1f));
        banner.setLayoutParams(laParams);

        if (banners == null || banners.size() <= 0) {
            return;
        }

        banner.setImages(banners, new ImageCycleView.ImageCycleListener() {
            @Override
            public void loadImage(String imageURL, ImageView imageView) {
                RequestBuilder request = Glide.with(mContext)
                        .load(imageURL)
                        .error(R.drawable.ic_loading_default_big)
                        .centerCrop()
                        .dontAnimate();
                request.into(imageView);
            }

            @Override
            public void onImageClick(int position, View imageView) {
                // Bounds are checked on banners while photos is indexed; both are filled together,
                // so their sizes match.
                if (banners == null || banners.size() <= position) {
                    return;
                }

                Navigator.openGalleryPhotos(mContext, photos, position);
            }
        });

    }

    @Override
    protected Deferred createRequest(int loadType) {
        ArrayMap<String, String> data = HttpHelper.getCommonParams();
        data.put("action", "auctionView");
        // A missing id extra sends cid 0.
        data.put("cid", "" + getIntent().getIntExtra("id", 0));
        // request the translated version of the auction
        if (translating) {
            data.put("lang", "zh");
        }
        return HttpHelper.post("https://api.example/app/outer.php", data);
    }

    @Override
    protected LoaderLayout getLoaderLayout() {
        return findViewById(R.id.loadingLayout);
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return findViewById(R.id.refreshLayout);
    }

    @OnClick({R.id.title_left, R.id.but_share, R.id.source_url_view, R.id.speech_switch_but})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.but_share:
                // Sharing waits for the original load; with no share data nothing is shared.
                if (originalAuction == null) {
                    return;
                }

                // Prefers the share title and falls back to the auction title; the subtitle, URL
                // and image always come from the original.
                if (originalAuction.getShareData() != null && originalAuction.getShareData().getTitle() != null) {
                    ShareDialogs.shareSimple(mContext, originalAuction.getShareData().getTitle(), originalAuction.getTitle2(), originalAuction.getShareData().getUrl(), new UMImage(mContext, originalAuction.getLitpic()));
                } else if (originalAuction.getShareData() != null) {
                    ShareDialogs.shareSimple(mContext, originalAuction.getTitle(), originalAuction.getTitle2(), originalAuction.getShareData().getUrl(), new UMImage(mContext, originalAuction.getLitpic()));
                }
                break;
            case R.id.source_url_view:
                if (originalAuction != null && originalAuction.getSourceUrl() != null) {
                    Navigator.openWebPage(mContext, originalAuction.getSourceUrl(), "");
                }
                break;
            case R.id.speech_switch_but:
                // toggle between the original and the translated auction
                if (!translating) {
                    translating = true;
                    // The first switch requests the translation with load type 10 behind a loading
                    // toast, and onRequestSuccess stores and draws it; later switches reuse the
                    // cached copy.
                    if (translatedAuction == null) {
                        toast = ToastUtils.showLoading(mContext, null, false, "翻译中...");
                        loadData(10);
                    } else {
                        showAuction(translatedAuction);
                    }
                } else {
                    translating = false;
                    showAuction(originalAuction);
                }
                break;
        }
    }

    private void showAuction(Auction auction) {
        // Nothing is drawn before the original arrives, even when a translated copy is passed; the
        // title always comes from the original.
        if (originalAuction == null) {
            return;
        }
        title.setText(originalAuction.getTitle() + "");
        // Status 5 picks the first label set with bg_dd; every other status value picks the second
        // set with bg_dd1.
        if (auction.getStatus() == 5) {
            hint1.setText("成交价:");
            states.setText("已成交");
            states.setBackgroundResource(R.drawable.bg_dd);
        } else {
            hint1.setText("流拍价:");
            states.setText("已流拍");
            states.setBackgroundResource(R.drawable.bg_dd1);
        }
        // Mixes sources: the price type comes from the copy being shown, the price2 value from the
        // original.
        hint2.setText(auction.getPrice2Type() + originalAuction.getPrice2());
        hint3.setText("￥" + auction.getPriceNew());
        hint4.setText(auction.getPriceNote());
        // Hidden for a null or empty note so no blank row shows.
        hint4.setVisibility(auction.getPriceNote() == null || auction.getPriceNote().isEmpty() ? View.GONE : View.VISIBLE);
        time.setText(DateTimeUtils.formatDateTime(auction.getEndTime()));
        brand.setText(auction.getBrand());
        region_name.setText(auction.getRegion_name());
        // Falls back to the vintage when the age is empty; getAge() must not be null here.
        wine_age.setText(auction.getAge().isEmpty() ? auction.getVintage() : auction.getAge());
        bottler.setText(auction.getBottler());
        net_volume.setText(auction.getNet_volume());
        alcoholic.setText(auction.getAlcoholic());
        material.setText(auction.getWine_note());
        urlTv.setText(UrlUtils.formatUrl(auction.getSourceUrl()));
    }

    private void loadBannerData(Auction auction) {
        // Both lists are cleared first so a repeat load does not append duplicates.
        banners.clear();
        photos.clear();
        // With no image list both lists stay empty, and setupBanner then only sizes the banner.
        if (auction.getImgdatalist() != null) {
            for (ImageDataList imageDataList : auction.getImgdatalist()) {
                Square.Banner b = new Square.Banner();
                b.setPicurl(imageDataList.getFilepath());
                banners.add(b);

                // Each photo copies the banner's URL and video URL for the gallery opened on a
                // banner tap.
                Photo photo = new Photo();
                photo.setUrl(b.getPicurl());
                photo.setVideoUrl(b.getVideourl());
                photos.add(photo);
            }
        }
        setupBanner();
    }
}
