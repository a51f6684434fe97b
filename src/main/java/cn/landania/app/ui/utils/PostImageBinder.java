/*
 * Fills post views with images: a banner of related items, and either a grid of several images or
 * one sized preview, plus a helper that sizes one picture in a two-column flow. Click handlers
 * build their targets from the same data and hand them to Navigator. Sizes come from CommonUtils
 * screen width and dp conversion and are written straight into each view's existing layout params,
 * so the views must already have them.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.R;
import cn.landania.app.adapter.PicListAdapter;
import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.Photo;
import cn.landania.app.widget.BannerViewHolder;

import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class PostImageBinder {

    /**
     * A null or empty list hides the pager. Otherwise it pages every 10 s without looping, with a
     * 5 dp indicator, 6 dp corners and 1 s scroll animations. dpToPx takes any Context, but the
     * casts here throw ClassCastException unless mContext is an AppCompatActivity.
     */
    public static final void bindRelateBanner(Context mContext, final BannerViewPager mBannerViewPager, final List<NotifyMsg.Relate> relateList){
        if (relateList != null && relateList.size()>0) {
            mBannerViewPager.setVisibility(View.VISIBLE);
            mBannerViewPager.setIndicatorVisibility(0)
                    .setIndicatorWidth(CommonUtils.dpToPx((AppCompatActivity) mContext, 5))
                    .setInterval(10000).setCanLoop(false).setAutoPlay(true)
                    .setRoundCorner(CommonUtils.dpToPx((AppCompatActivity) mContext, 6))
                    .setIndicatorColor(mContext.getResources().getColor(R.color.banner_dot), mContext.getResources().getColor(R.color.banner_dot_cur))
                    .setIndicatorGravity(0).setScrollDuration(1000)
                    .setHolderCreator(BannerViewHolder::new)
                    .setOnPageClickListener(position -> {
                        // Reads the item back from the pager's list by position and casts it, so
                        // the pager must hold the NotifyMsg.Relate list passed to create.
                        NotifyMsg.Relate relate = (NotifyMsg.Relate) mBannerViewPager.getList().get(position);
                        Navigator.dispatchRelate(mContext, relate);
                    })
                    .create(relateList);
        }else {
            mBannerViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * A null list counts as empty. More than one image fills the grid, exactly one gets a sized
     * preview in longImgWrap, and none hides both. Any exception in the grid branch is swallowed.
     */
    public static final void bindImages(final Activity activity, RecyclerView imgList, final ImageView img, final ViewGroup longImgWrap, final View longImgTip, final ArrayList<ImageDataList> imgDataList){
        ArrayList<ImageDataList> imgDataTemps = imgDataList == null ? new ArrayList<ImageDataList>() : imgDataList;
        if (imgDataTemps.size()>1){
            try {
                imgList.setVisibility(View.VISIBLE);
                longImgWrap.setVisibility(View.GONE);

                final ArrayList<String> pictures = new ArrayList<String>();
                for (ImageDataList imgData: imgDataTemps){
                    // pictures is built in the same order as imgDataTemps, so a clicked grid
                    // position indexes both alike.
                    pictures.add(imgData.getFilepath());
                }
                imgList.setVisibility(View.VISIBLE);
                imgList.setHasFixedSize(true);
                imgList.setNestedScrollingEnabled(false);
                // For example, 1080 px at density 3.0 gives 1080 - 90 = 990.
                int imgWidth = CommonUtils.getScreenWidth(activity) - CommonUtils.dpToPx(activity, 30);

                imgList.getLayoutParams().width = imgWidth;
                int colNum = 3;
                if (imgDataTemps.size() ==1) {
                    colNum = 1;
                } else if (imgDataTemps.size() == 2 || imgDataTemps.size() == 4) {
                    colNum = 2;
                    imgList.getLayoutParams().width = imgWidth / 3 * 2;
                }
                imgList.setLayoutManager(new GridLayoutManager(activity, colNum));

                PicListAdapter adapter;
                // An existing adapter is reused and refilled, so a recycled view keeps one adapter
                // instead of stacking new ones.
                if (imgList.getAdapter() == null){
                    adapter = new PicListAdapter(activity, pictures);
                    imgList.setAdapter(adapter);
                }else {
                    adapter = (PicListAdapter) imgList.getAdapter();
                    adapter.setPictures(pictures);
                    adapter.notifyDataSetChanged();
                }

                // The listener is replaced on each bind, and the Photo list is built only when a
                // picture is clicked.
                adapter.setOnPicClickListener(new PicListAdapter.OnPicClickListener() {
                    @Override
                    public void onPicClick(View view, int position) {
                        ArrayList<Photo> list = new ArrayList<Photo>();
                        for ( ImageDataList imgData: imgDataTemps ){
                            Photo photo = new Photo();
                            photo.setUrl(imgData.getFilepath());
                            photo.setWidth(imgData.getImgwidth());
                            photo.setHeight(imgData.getImgheight());

                            list.add(photo);
                        }
                        Navigator.openGalleryPhotos(activity, list, position);
                    }
                });
            }catch (Exception e){

            }

        }else {
            if (imgDataTemps.size() > 0) {
                imgList.setVisibility(View.GONE);
                longImgWrap.setVisibility(View.VISIBLE);

                if (imgList.getAdapter() != null) {
                    ((PicListAdapter) imgList.getAdapter()).getPictures().clear();
                    imgList.getAdapter().notifyDataSetChanged();
                }
                ImageDataList imgData = imgDataTemps.get(0);
                // single image: fit it into two thirds of the screen, keeping its aspect ratio
                float ratio = imgData.getImgwidth() > 0 && imgData.getImgheight() > 0 ? (float)imgData.getImgwidth()/imgData.getImgheight() : 1.0f;
                // The bounding box is two thirds of the screen width, for example 720 for 1080 px.
                float resizeWidth = CommonUtils.getScreenWidth(activity)*0.6666667f;
                float resizeHeight = resizeWidth;
                // Wide or square images take the box width, or their own width when smaller, and
                // the height follows the ratio. For example, 1600×900 gives 720×405.
                if(ratio >= 1){
                    if (imgData.getImgwidth() > 0 && imgData.getImgwidth() < resizeWidth){
                        resizeWidth = imgData.getImgwidth();
                    }
                    resizeHeight = resizeWidth / ratio;
                }else {
                    if (imgData.getImgheight() > 0 && imgData.getImgheight() < resizeWidth){
                        resizeHeight = imgData.getImgheight();
                    }
                    resizeWidth = resizeHeight * ratio;
                }

                img.getLayoutParams().height = (int)resizeHeight;
                img.getLayoutParams().width = (int)resizeWidth;
                // Below a ratio of 0.333 the preview box becomes 3:4 of the computed height. For
                // example, 300×1200 gives 540×720, and the image takes the box's size rather than
                // its own ratio.
                if (ratio < 0.333){
                    // very tall image: show a cropped preview with the long-image tip
                    longImgWrap.getLayoutParams().height = (int)resizeHeight;
                    longImgWrap.getLayoutParams().width = (int)(resizeHeight*0.75f);

                    img.getLayoutParams().height = longImgWrap.getLayoutParams().height;
                    img.getLayoutParams().width = longImgWrap.getLayoutParams().width;

                    longImgTip.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(imgData.getFilepath()).into(img);

                }else {
                    img.getLayoutParams().height = (int)resizeHeight;
                    img.getLayoutParams().width = (int)resizeWidth;
                    longImgWrap.getLayoutParams().height =img.getLayoutParams().height;
                    longImgWrap.getLayoutParams().width = img.getLayoutParams().width;

                    longImgTip.setVisibility(View.GONE);
                    Glide.with(activity).load(imgData.getFilepath()).into(img);
                }

                // Opens at index 0 of a one-photo list. Tall images use the long-picture gallery,
                // using the same 0.333 threshold as the layout.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Photo> list = new ArrayList<Photo>();
                        for ( ImageDataList imgData: imgDataTemps ){
                            Photo photo = new Photo();
                            photo.setUrl(imgData.getFilepath());
                            photo.setWidth(imgData.getImgwidth());
                            photo.setHeight(imgData.getImgheight());

                            list.add(photo);
                        }
                        if (ratio < 0.333f){
                            Navigator.openLongPicGallery(activity, list, 0);
                        }else {
                            Navigator.openGalleryPhotos(activity, list, 0);
                        }
                    }
                });
            } else {
                imgList.setVisibility(View.GONE);
                longImgWrap.setVisibility(View.GONE);
            }
            imgList.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one picture of a two-column flow list, sized to half the screen width less the list's
     * margins and to the picture's ratio (square when the size is unknown).
     */
    public static final void loadImage(Activity activity, ImageView img, ViewGroup imgWrap, String url, int width, int height) {
        // Half of the screen width less 30 dp. For example, 1080 px at density 3.0 gives (1080 -
        // 90) / 2 = 495.
        int colWidth = (CommonUtils.getScreenWidth(activity) - CommonUtils.dpToPx(activity, 30)) / 2;
        // The height follows the picture's ratio, truncated, so 800×1200 gives 742. Unknown sizes
        // give a square cell.
        int colHeight = width > 0 && height > 0 ? (int) ((float) colWidth * height / width) : colWidth;
        imgWrap.getLayoutParams().width = colWidth;
        imgWrap.getLayoutParams().height = colHeight;
        img.getLayoutParams().width = colWidth;
        img.getLayoutParams().height = colHeight;
        Glide.with(activity).load(url).into(img);
    }
}
