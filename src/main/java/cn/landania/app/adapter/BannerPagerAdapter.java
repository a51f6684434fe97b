/*
 * Builds the pages of a banner carousel, one page per banner, each showing either a still picture
 * or a muted, looping video over a cover image. instantiateItem inflates a page and picks the mode
 * by whether the banner has a video URL. On a mobile network a video page waits for a tap handled
 * by BannerPlayClickListener; on other networks it starts at once through playVideo. Tapping any
 * page opens a gallery of all banners at that page's index, and the page view itself is the key
 * object that isViewFromObject and destroyItem rely on.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.Photo;
import cn.landania.app.model.Square;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Backs the pages; the constructor replaces this default with the caller's list, so getCount
     * and the gallery click both read that list.
     */
    ArrayList<Square.Banner> banners=new ArrayList<Square.Banner>();
    /**
     * Must be an Activity whenever a video plays, because onPrepared casts it to Activity to read
     * the screen width; BannerPlayClickListener and ConfirmClickListener also read it.
     */
    Context context;
    public BannerPagerAdapter(ArrayList<Square.Banner> banners,Context context){
        this.banners=banners;
        this.context=context;
    }



    @Override
    public int getCount() {
        return this.banners.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the inflated page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page that instantiateItem added; the key can be cast to ViewGroup because
        // the inflated root is one.
        container.removeView((ViewGroup)object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {


        // Inflated without a parent and attached to the container only at the end of this method,
        // once it is filled in.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_list_banner,null);
        final Square.Banner banner=this.banners.get(position);

        ViewGroup videoWrap=(ViewGroup)view.findViewById(R.id.videoWrap);
        final VideoView video=(VideoView)view.findViewById(R.id.video);
        final View videoInner=(View)view.findViewById(R.id.videoInner);
        final ProgressBar loading=(ProgressBar)view.findViewById(R.id.loading);
        final ImageView imgCover=(ImageView)view.findViewById(R.id.imgCover);
        final ViewGroup playBtn=(ViewGroup)view.findViewById(R.id.video_btn);
        final View fullBtn=(View)view.findViewById(R.id.video_full);

        ViewGroup imgWrap=(ViewGroup)view.findViewById(R.id.imgWrap);
        ImageView img=(ImageView)view.findViewById(R.id.img);



        // With no video URL, only the picture block shows and the video block is hidden.
        if(StringUtils.isEmpty(banner.getVideourl())){
            videoWrap.setVisibility(View.GONE);
            imgWrap.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(banner.getPicurl())
                    .placeholder(R.drawable.ic_loading_default_big)
                    .dontAnimate()
                    .into(img);
        }else{

            videoWrap.setVisibility(View.VISIBLE);
            imgWrap.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            // The cover and spinner stay visible until the player reports that it is prepared.
            imgCover.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(banner.getPicurl())
                    .dontAnimate()
                    .into(imgCover);


            // On mobile data nothing plays by itself: the play button shows and its listener
            // decides whether to ask first. On other networks playback starts immediately.
            if(CommonUtils.isMobileNetwork(context)){
                loading.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
                playBtn.setOnClickListener(new BannerPlayClickListener(this,banner,videoInner,video,loading,imgCover
                        ,playBtn,fullBtn));
            }else{
                playVideo(banner.getVideourl(),videoInner,video,loading,imgCover
                        ,playBtn,fullBtn);
            }

        }

        // The list is rebuilt on every click, so the gallery gets every banner (picture URL plus
        // video URL, which may be empty) and opens at this page's position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Photo> photos=new ArrayList<Photo>();
                for(Square.Banner banner:banners){
                    Photo photo=new Photo();
                    photo.setUrl(banner.getPicurl());
                    photo.setVideoUrl(banner.getVideourl());
                    photos.add(photo);
                }

                Navigator.openGalleryPhotos(context,photos,position);
            }
        });
        // The pager needs the view in the container before it serves as this page's key.
        container.addView(view);
        return view;
    }

    /**
     * Starts playback of url into video and hides the controls; sizing and the switch from cover
     * to video wait until the player is prepared. Called from instantiateItem and from both
     * consent paths.
     */
    final void playVideo(String url,View videoInner,final VideoView video,final ProgressBar loading,final ImageView imgCover
            ,final ViewGroup playBtn,View fullBtn){
        video.setVideoPath(url);
        loading.setVisibility(View.VISIBLE);
        playBtn.setVisibility(View.GONE);
        fullBtn.setVisibility(View.GONE);
        // start runs before the prepared listener is set; onPrepared starts the player and the
        // view again.
        video.start();

        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int screenWidth = CommonUtils.getScreenWidth((Activity) context);
                // Width over height; a 1920x1080 video gives about 1.78, a 720x1280 video gives
                // 0.5625.
                float videoRatio = mp.getVideoWidth()/(float)mp.getVideoHeight();

                // scale the video to cover a square of screen width, centered by negative margins
                int videoWidth = screenWidth;
                int videoHeight = screenWidth;
                int videoLeft = 0;
                int videoTop = 0;
                // On a 1080-pixel screen with ratio 1.78, the width becomes 1920 and the left
                // margin -(1920-1080)/2 = -420, so the middle shows. Ratio 0.5625 takes the else
                // branch: height 1920, top margin -420. A ratio of exactly 1 also takes the else
                // branch and gives 1080 with no offset.
                if(videoRatio > 1) {
                    videoWidth = (int)(screenWidth*videoRatio);
                    videoLeft = -(videoWidth - screenWidth)/2;
                } else {
                    videoHeight = (int)(screenWidth/videoRatio);
                    videoTop = -(videoHeight - screenWidth)/2;
                }

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoWidth,videoHeight);
                layoutParams.setMargins(videoLeft,videoTop,0,0);
                video.setLayoutParams(layoutParams);

                mp.setVolume(0,0);
                mp.start();
                video.start();

                // The cover goes away only now, so the picture stays in place until the video can
                // show.
                loading.setVisibility(View.GONE);
                imgCover.setVisibility(View.GONE);
                playBtn.setVisibility(View.GONE);
                fullBtn.setVisibility(View.GONE);

            }
        });

        // Restarting on completion makes the video loop.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                video.start();
            }
        });
    }

}
