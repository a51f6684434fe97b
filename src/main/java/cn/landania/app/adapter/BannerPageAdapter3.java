/*
 * Supplies ViewPager pages for a list of banners, each showing either a Glide-loaded picture or a
 * muted, looping video under a cover image. instantiateItem inflates a page and picks picture or
 * video mode by whether the banner has a video URL. On a mobile network, playback waits for a
 * play-button tap, and a confirmation dialog appears unless the user accepted one earlier the same
 * day. bindVideoPlay starts the VideoView and, once it is prepared, sizes it to fill a
 * screen-width square and hides the spinner and cover. Tapping any page opens a gallery of all
 * banners at that page's index.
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

import cn.landania.app.R;
import cn.landania.app.model.Photo;
import cn.landania.app.model.Square;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.SharedPreferencesUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.dialog.AlertDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;

/**
 * 轮播适配器,视频自动播放
 */
public class BannerPageAdapter3 extends PagerAdapter {

    /**
     * The constructor replaces this initial list, and getCount reads its size, so the list passed
     * in must not be null.
     */
    ArrayList<Square.Banner> mlist = new ArrayList<Square.Banner>();
    /**
     * This is cast to Activity when a video is prepared, so it must be an Activity whenever a
     * banner has a video.
     */
    Context mContext;

    public BannerPageAdapter3(ArrayList<Square.Banner> mlist, Context context) {
        this.mlist = mlist;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page root itself as the key, so an identity check matches
        // page to key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ViewGroup) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent; the page is only attached by container.addView at the end of
        // this method.
        ViewGroup wrap =(ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_list_banner3, null);
        final Square.Banner item = mlist.get(position);

        final ViewGroup videoWrap = (ViewGroup) wrap.findViewById(R.id.videoWrap);
        final VideoView video = (VideoView) wrap.findViewById(R.id.video);
        final View videoInner = wrap.findViewById(R.id.videoInner);
        final ProgressBar loading = (ProgressBar) wrap.findViewById(R.id.loading);
        final ImageView imgCover = (ImageView) wrap.findViewById(R.id.imgCover);
        final ViewGroup playBtn = (ViewGroup) wrap.findViewById(R.id.video_btn);
        final View fullBtn = wrap.findViewById(R.id.video_full);

        final ViewGroup imgWrap = (ViewGroup)wrap.findViewById(R.id.imgWrap);
        final ImageView img = (ImageView) wrap.findViewById(R.id.img);

        // An empty video URL means a picture-only page; otherwise the same picture serves as a
        // cover over the video until playback is prepared.
        if (StringUtils.isEmpty(item.getVideourl())) {
            videoWrap.setVisibility(View.GONE);
            imgWrap.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getPicurl())
                    .placeholder(R.drawable.ic_loading_default_big)
                    .dontAnimate()
                    .into(img);
        }else{
            videoWrap.setVisibility(View.VISIBLE);
            imgWrap.setVisibility(View.GONE);

            loading.setVisibility(View.VISIBLE);
            imgCover.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getPicurl())
                    .dontAnimate()
                    .into(imgCover);

            // On mobile data the spinner is swapped for a play button so nothing streams without a
            // tap; on other networks playback starts at once.
            if(CommonUtils.isMobileNetwork(mContext)){
                loading.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
                playBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The stored time is when the user last accepted mobile-data playback; if
                        // DateUtils.isToday holds for it, the dialog is skipped, so consent lasts
                        // for that day.
                        long lastPlayTime = SharedPreferencesUtils.Setting.getVideoPlayWifi(mContext);
                        if(DateUtils.isToday(lastPlayTime)){
                            bindVideoPlay(item.getVideourl(),videoInner,video,loading,imgCover,playBtn,fullBtn);
                        }else{
                            final AlertDialog alertDialog = new AlertDialog(mContext);
                            alertDialog.build();
                            alertDialog.setMessage("你正在使用手机流量，是否继续观看");
                            alertDialog.setNegativeButton(mContext.getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.cancel();
                                }
                            });
                            alertDialog.setPositiveButton(mContext.getString(R.string.go_on_play), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.cancel();
                                    // Saving the current time here is what lets later taps the
                                    // same day skip the dialog.
                                    SharedPreferencesUtils.Setting.setVideoPlayWifi(mContext, new Date().getTime());
                                    bindVideoPlay(item.getVideourl(),videoInner,video,loading,imgCover,playBtn,fullBtn);
                                }
                            });
                            alertDialog.show();
                        }
                    }
                });
            }else{
                bindVideoPlay(item.getVideourl(),videoInner,video,loading,imgCover,playBtn,fullBtn);
            }
        }

        // The photo list is rebuilt from every banner on each tap, and position is this page's
        // index, so the gallery opens on the tapped banner.
        wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Photo> photoList = new ArrayList<Photo>();
                for (Square.Banner model : mlist) {
                    Photo photo = new Photo();
                    photo.setUrl(model.getPicurl());
                    photo.setVideoUrl(model.getVideourl());
                    photoList.add(photo);
                }
                IntentUtils.intentToGalleryByPhotos(mContext, photoList, position);
            }
        });

        container.addView(wrap);
        return wrap;
    }

    /**
     * Reached from the play button, the dialog's confirm button, or directly off mobile data; it
     * shows the spinner and hides both buttons while the stream loads.
     */
    private void bindVideoPlay(String videoUrl, final View videoInner, final VideoView video, final ProgressBar loading, final ImageView imgCover,final ViewGroup playBtn,final View fullBtn){
        video.setVideoPath(videoUrl);
        loading.setVisibility(View.VISIBLE);
        playBtn.setVisibility(View.GONE);
        fullBtn.setVisibility(View.GONE);

        video.start();

        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The video is scaled so its shorter side equals the screen width and centred with
                // negative margins, cropping the longer side. For example, a 1080 screen and a
                // 1920x1080 video give a ratio of about 1.78, so nW = 1920 and left =
                // -(1920-1080)/2 = -420.
                int screenWidth = CommonUtils.getScreenWidth((Activity)mContext);
                float videoW = mediaPlayer.getVideoWidth();
                float videoH = mediaPlayer.getVideoHeight();
                float videoRatio = videoW/videoH;
                int nW,nH;
                int left = 0,top = 0;
                // A ratio of exactly 1 takes the else branch, giving nW = nH = screenWidth and no
                // offset.
                if(videoRatio>1){
                    //横屏
                    nH = screenWidth;
                    nW = (int)(screenWidth * videoRatio);
                    left = (nW-screenWidth)/2;
                    left = -left;
                }else{
                    //竖屏
                    nW =screenWidth;
                    // Portrait example: a 720x1280 video gives ratio 0.5625, so nH = 1080/0.5625 =
                    // 1920 and top = -420.
                    nH = (int)(nW/videoRatio);
                    top = (nH-screenWidth)/2;
                    top = -top;
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(nW,nH);
                layoutParams.setMargins(left,top,0,0);
                video.setLayoutParams(layoutParams);
                mediaPlayer.setVolume(0,0); // 静音
                mediaPlayer.start();
                video.start();

                loading.setVisibility(View.GONE);
                imgCover.setVisibility(View.GONE);
                playBtn.setVisibility(View.GONE);
                fullBtn.setVisibility(View.GONE);
            }
        });
        // Restarting on completion makes the banner video loop.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                video.start();
            }
        });
    }
}
