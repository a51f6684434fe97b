/*
 * Shows a seller's shop profile for the seller id passed in the launching intent. onCreate injects
 * the views and reads the id. If the id is 0 or absent it shows the failed state at once;
 * otherwise it calls init. init shows a loading state and requests the profile, and its success
 * callback stores the result in sellerProfile before calling initView. initView fills the title,
 * description, a blurred background, a VIP label and a vertical stack of shop images, each sized
 * from its stored dimensions and opening a gallery at its own index when tapped.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.Photo;
import cn.landania.app.model.SellerProfile;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class SellerProfileActivity extends BaseActivity {


    /**
     * Switches between loading, content and failed states; each path through init and initView
     * ends in one of them.
     */
    @ViewInject(R.id.loadableContainer)         private LoadableContainer loadableContainer;

    @ViewInject(R.id.title)                     private TextView titleText;
    @ViewInject(R.id.viptxt)                    private TextView vipText;
    @ViewInject(R.id.desc)                      private TextView descText;
    @ViewInject(R.id.img_wrap)                  private ViewGroup imageWrap;
    @ViewInject(R.id.bg)                        private ImageView bgImage;

    /**
     * This activity as a Context; the casts to Activity below rely on it being this activity.
     */
    private Context context             = this;
    /**
     * 0 means no id was supplied, and onCreate then skips the request entirely.
     */
    private int sellerId;
    /**
     * Assigned only in the success callback of init; initView reads it and treats null as a
     * failure.
     */
    private SellerProfile sellerProfile;

    public void init() {
        loadableContainer.showLoading();
        // The callback assigns sellerProfile before calling initView, because initView reads only
        // the field and not the callback argument.
        ApiRequests.CardLoader.getUserShop((Activity) context, sellerId, new ApiRequests.SellerProfileCallback() {
            @Override
            public void onSuccess(SellerProfile profile) {
                sellerProfile = profile;
                initView();
            }

            @Override
            public void error(String txt) {
                // The server's text is shown here, while a null profile in initView falls back to
                // showFailed with no message.
                loadableContainer.showFailedMessage(txt);
            }
        });
    }

    public void initView(){
        // A success callback that delivers null ends in the else branch and shows the failed
        // state.
        if(sellerProfile != null){
            loadableContainer.showContent();
            titleText.setText(sellerProfile.getShop_name());
            descText.setText(sellerProfile.getShop_about());
            // The background is requested only when the shop has a picture path; otherwise bgImage
            // keeps whatever the layout gives it.
            if(!StringUtils.isEmpty(sellerProfile.getShop_litpic())) {
                try {
                    // The image is center-cropped before the blur, and the same drawable serves as
                    // the placeholder while loading and the fallback on error.
                    Glide.with(context).load(sellerProfile.getShop_litpic()).dontAnimate().transform(new CenterCrop(), new BlurTransformation(2, 70)).error(R.drawable.ic_seller_profile_bg).placeholder(R.drawable.ic_seller_profile_bg).into(bgImage);
                }catch (Exception e){

                }
            }
            // An auth_seller value above 1 picks the higher VIP label; 1, 0 or a negative value
            // picks the other.
            vipText.setText(sellerProfile.getAuth_seller() > 1 ? "VIP特级商家" : "VIP认证商家");
            // A single list is shared by every click listener created in the loop, so each tap
            // passes the full set of shop images and only position differs.
            final List<Photo> photos = new ArrayList<Photo>();
            // Drops image views from any earlier initView call, so a repeated call does not stack
            // duplicates.
            imageWrap.removeAllViews();
            photos.clear();
            if(sellerProfile.getShop_images() != null && sellerProfile.getShop_images().size() > 0) {
                for (int i = 0; i < sellerProfile.getShop_images().size(); i++) {
                    final ImageDataList imageData = sellerProfile.getShop_images().get(i);
                    ImageView imageView = new ImageView(context);
                    imageWrap.addView(imageView);
                    Photo photo = new Photo();
                    photo.setUrl(imageData.getFilepath());
                    photos.add(photo);
                    // Final copy of i for the click listener, which becomes the gallery's starting
                    // index.
                    final int position = i;
                    // width / height; 0 when the height is unknown, which gives a square image
                    float ratio = 0;
                    if(imageData.getImgheight() != 0){
                        // For example, 800 by 600 gives a ratio of about 1.333.
                        ratio = (float) imageData.getImgwidth() / imageData.getImgheight();
                    }
                    // Every image gets the same width: the screen width minus 30dp of side space.
                    int width = CommonUtils.getScreenWidth((Activity) context) - CommonUtils.dpToPx((Activity) context, 30);
                    LinearLayout.LayoutParams linearLayoutParams;
                    if(ratio == 0){
                        linearLayoutParams = new LinearLayout.LayoutParams(width, width);
                    }else {
                        // Height is width divided by ratio; a width of 1050 px with a ratio of 4/3
                        // gives 787.5, truncated by the cast to 787.
                        linearLayoutParams = new LinearLayout.LayoutParams(width, (int) (width * (1 / ratio)));
                    }
                    // These margins are raw pixels, not dp.
                    linearLayoutParams.setMargins(0, 10, 0, 10);
                    imageView.setLayoutParams(linearLayoutParams);
                    // centerCrop fills the computed box even when the stored dimensions do not
                    // match the real image.
                    Glide.with(context).load(imageData.getFilepath()).centerCrop().dontAnimate().placeholder(R.drawable.ic_loading_default_big).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GalleryActivity.class);
                            // The cast works because photos is an ArrayList, which implements
                            // Serializable.
                            intent.putExtra("photoList", (Serializable) photos);
                            intent.putExtra("current", position);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }else{
            loadableContainer.showFailed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selller_profile);
        ViewUtils.inject(this);
        // A missing extra yields the default 0, which the next check treats as invalid.
        sellerId = getIntent().getIntExtra("id", 0);
        if(sellerId == 0){
            loadableContainer.showFailed();
        }else{
            init();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onFinish(View view) {
        finish();
    }
}
