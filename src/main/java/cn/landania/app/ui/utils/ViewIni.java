/*
 * Static helpers bind image lists and banners into views that the caller may reuse across calls.
 * iniListImgs chooses between one sized ImageView and a RecyclerView grid. A single image is sized
 * to its aspect ratio and capped at two thirds of the screen width, with very tall images marked
 * by a tag view. Two or more images fill a grid whose column count depends on the count. Both
 * paths open a gallery on click with every image converted to a Photo. iniBanner configures and
 * fills a BannerViewPager from related items, or hides it when there are none.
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

import cn.landania.app.R;
import cn.landania.app.adapter.ListNewsPicListAdapter;
import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.Photo;
import cn.landania.app.widget.BannerViewHolder;

import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewIni {

    public static final void iniListImgs(final Activity mContext, RecyclerView mPicList, ImageView imgSingle, ViewGroup picSingleWrap, View imgSingleLongTag, ArrayList<ImageDataList> imgData){

        // A null list is treated as empty, so it hides both the grid and the single-image wrap.
        final ArrayList<ImageDataList>imgDatas=imgData!=null?imgData:new ArrayList<ImageDataList>();
        if(imgDatas.size()<=1){
            if(imgDatas.size()>0){
                mPicList.setVisibility(View.GONE);
                picSingleWrap.setVisibility(View.VISIBLE);
                // Clearing the grid adapter's list keeps the hidden grid from holding the images
                // of an earlier call.
                if(mPicList.getAdapter()!=null){
                    ((ListNewsPicListAdapter) mPicList.getAdapter()).getList().clear();
                    mPicList.getAdapter().notifyDataSetChanged();
                }
                final ImageDataList imgDataSingle=imgDatas.get(0);
                float scale=1;
                if(imgDataSingle.getImgwidth()>0&&imgDataSingle.getImgheight()>0){
                    // scale is width over height. It stays 1 when either dimension is zero or
                    // missing, so such an image is laid out square.
                    scale=imgDataSingle.getImgwidth()/(float)imgDataSingle.getImgheight();
                }
                float w=0,h=0;
                // Example: a screen width of 1080 gives a cap of 720. A 1000x500 image (scale 2)
                // becomes 720x360, while a 400x300 image fits and stays 400x300.
                float maxWidthSingle=CommonUtils.getScreenWidth(mContext)*0.6666667f;
                if(scale>=1){
                    w=imgDataSingle.getImgwidth()>0&&imgDataSingle.getImgwidth()<maxWidthSingle?imgDataSingle.getImgwidth():maxWidthSingle;
                    h=w/scale;
                }else{
                    // Portrait images are capped on height instead. With a 720 cap, a 500x1000
                    // image (scale 0.5) gives h=720 and w=360.
                    h=imgDataSingle.getImgheight()>0&&imgDataSingle.getImgheight()<maxWidthSingle?imgDataSingle.getImgheight():maxWidthSingle;
                    w=h*scale;
                }
                imgSingle.getLayoutParams().height=(int)h;
                imgSingle.getLayoutParams().width=(int)w;
                // Images narrower than a third of their height use a 3:4 box. Example: 300x1200
                // (scale 0.25) with a 720 cap gives h=720, so the wrap and image become 540x720
                // and the long-image tag is shown.
                if(scale<0.333){
                    picSingleWrap.getLayoutParams().height=(int)h;
                    picSingleWrap.getLayoutParams().width=(int)(h*0.75f);
                    imgSingle.getLayoutParams().height=picSingleWrap.getLayoutParams().height;
                    imgSingle.getLayoutParams().width=picSingleWrap.getLayoutParams().width;
                    imgSingleLongTag.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(imgDataSingle.getFilepath()).into(imgSingle);
                }else{
                    imgSingle.getLayoutParams().height=(int)h;
                    imgSingle.getLayoutParams().width=(int)w;
                    picSingleWrap.getLayoutParams().height=(int)h;
                    picSingleWrap.getLayoutParams().width=(int)w;
                    imgSingleLongTag.setVisibility(View.GONE);
                    Glide.with(mContext).load(imgDataSingle.getFilepath()).into(imgSingle);
                }


                // The final copy lets the click listener choose the long-image gallery for exactly
                // the images that were given the long tag.
                final float finalScale = scale;
                imgSingle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Photo> photos=new ArrayList<Photo>();
                        for(ImageDataList imgData:imgDatas){
                            Photo photo=new Photo();
                            photo.setUrl(imgData.getFilepath());
                            photo.setWidth(imgData.getImgwidth());
                            photo.setHeight(imgData.getImgheight());
                            photos.add(photo);
                        }
                        // Only one image exists in this branch, so the gallery always opens at
                        // index 0.
                        if(finalScale <0.333f){
                            IntentUtils.intentToGalleryLongPic(mContext,photos,0);
                        }else{
                            IntentUtils.intentToGalleryByPhotos(mContext,photos,0);
                        }
                    }
                });
            }else{
                mPicList.setVisibility(View.GONE);
                picSingleWrap.setVisibility(View.GONE);
            }
            mPicList.setVisibility(View.GONE);
        }else{
            try{
                mPicList.setVisibility(View.VISIBLE);
                picSingleWrap.setVisibility(View.GONE);
                ArrayList<String> imgList=new ArrayList<String>();
                for(ImageDataList img:imgDatas){
                    imgList.add(img.getFilepath());
                }

                mPicList.setVisibility(View.VISIBLE);

                mPicList.setHasFixedSize(true);
                mPicList.setNestedScrollingEnabled(false);
                // The full grid width is the screen width less 30dp.
                int w= CommonUtils.getScreenWidth(mContext)-CommonUtils.dpToPx(mContext,30);

                mPicList.getLayoutParams().width=w;
                int spanCount=3;
                if(imgDatas.size()==1){
                    spanCount=1;
                }else if(imgDatas.size()==2||imgDatas.size()==4){
                    spanCount=2;
                    mPicList.getLayoutParams().width=w/3*2;
                }
                mPicList.setLayoutManager(new GridLayoutManager(mContext,spanCount));

                ListNewsPicListAdapter mImgAdapter;
                // The adapter is created once per RecyclerView; on later calls it is reused and
                // given the new list.
                if(mPicList.getAdapter()==null){
                    mImgAdapter=new ListNewsPicListAdapter(mContext,imgList);
                    mPicList.setAdapter(mImgAdapter);
                }else{
                    mImgAdapter=(ListNewsPicListAdapter) mPicList.getAdapter();
                    mImgAdapter.setList(imgList);
                    mImgAdapter.notifyDataSetChanged();
                }

                // The listener is replaced on every call so it captures the current imgDatas
                // rather than the list from the first binding.
                mImgAdapter.setOnItemClickLitener(new ListNewsPicListAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        ArrayList<Photo> photos=new ArrayList<Photo>();
                        for(ImageDataList imgData:imgDatas){
                            Photo photo=new Photo();
                            photo.setUrl(imgData.getFilepath());
                            photo.setWidth(imgData.getImgwidth());
                            photo.setHeight(imgData.getImgheight());
                            photos.add(photo);
                        }
                        // imgList was built in the same order as imgDatas, so the tapped position
                        // indexes the same photo in the gallery.
                        IntentUtils.intentToGalleryByPhotos(mContext,photos,pos);
                    }
                });
            }catch (Exception e){}

        }
    }

    /**
     * mContext is cast to AppCompatActivity for dpToPx, so it must be one.
     */
    public static final void iniBanner(final Context mContext, final BannerViewPager mBannerView, List<NotifyMsg.Relate> listRelate){

        if(listRelate!=null&&listRelate.size()>0){
            mBannerView.setVisibility(View.VISIBLE);
                    // The banner gets a 5dp indicator, a 10-second autoplay interval without
                    // looping, 6dp corners and a 1-second page scroll. create(listRelate) comes
                    // last, after every setting has been applied.
                    mBannerView.setIndicatorVisibility(View.VISIBLE).setIndicatorWidth(CommonUtils.dpToPx((AppCompatActivity) mContext,5)).setInterval(10000).setCanLoop(false)
                    .setAutoPlay(true).setRoundCorner(CommonUtils.dpToPx((AppCompatActivity) mContext,6)).setIndicatorColor(mContext.getResources().getColor(R.color.banner_dot)
                            , mContext.getResources().getColor(R.color.banner_dot_cur)).setIndicatorGravity(0).setScrollDuration(1000)
                    .setHolderCreator(() -> new BannerViewHolder())
                    .setOnPageClickListener(i -> {
                        // The page index points into the list passed to create, whose elements are
                        // cast back to NotifyMsg.Relate.
                        NotifyMsg.Relate main = (NotifyMsg.Relate) mBannerView.getList().get(i);
                        IntentUtils.intentByRelate(mContext,main);
                    }).create(listRelate);
        }else{
            // The banner is hidden when the list is null or empty.
            mBannerView.setVisibility(View.GONE);
        }

    }
}
