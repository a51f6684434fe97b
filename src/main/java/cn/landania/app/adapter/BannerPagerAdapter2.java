/*
 * Pages through banners in a ViewPager, where each page shows either a still picture or a muted,
 * looping video cropped to a square of the screen width. instantiateItem inflates a page and, for
 * videos, plays at once or waits behind a play button depending on CommonUtils.isMobileNetwork.
 * The play button uses VideoPlayClickListener, which either calls playVideo directly or opens a
 * confirmation dialog. That dialog's ContinuePlayClickListener calls playVideo and records the
 * time in AppPrefs. Tapping any page opens a gallery of all banners at that page's index.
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

public class BannerPagerAdapter2 extends PagerAdapter {

    /**
     * The caller's list is kept by reference, not copied.
     */
    ArrayList<Square.Banner> banners = new ArrayList<>();
    Context context;

    public BannerPagerAdapter2(ArrayList<Square.Banner> mlist, Context mContext) {
        this.banners = mlist;
        this.context = mContext;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // The object is the inflated page returned by instantiateItem, which is why
        // isViewFromObject compares by identity.
        container.removeView((ViewGroup) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent; the page is added to the container by hand at the end of this
        // method.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_list_banner3, null);
        final Square.Banner item = banners.get(position);
        final ViewGroup videoWrap = (ViewGroup) layout.findViewById(R.id.videoWrap);
        final VideoView video = (VideoView) layout.findViewById(R.id.video);
        final View videoInner = layout.findViewById(R.id.videoInner);
        final ProgressBar loading = (ProgressBar) layout.findViewById(R.id.loading);
        final ImageView imgCover = (ImageView) layout.findViewById(R.id.imgCover);
        final ViewGroup playBtn = (ViewGroup) layout.findViewById(R.id.video_btn);
        final View fullBtn = layout.findViewById(R.id.video_full);
        ViewGroup imgWrap = (ViewGroup) layout.findViewById(R.id.imgWrap);
        ImageView img = (ImageView) layout.findViewById(R.id.img);

        // An empty video URL makes a picture page; otherwise the picture URL serves as the video's
        // cover until playback is prepared.
        if(StringUtils.isEmpty(item.getVideourl())) {
            videoWrap.setVisibility(View.GONE);
            imgWrap.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getPicurl()).placeholder(R.drawable.ic_loading_default_big).dontAnimate().into(img);
        } else {
            videoWrap.setVisibility(View.VISIBLE);
            imgWrap.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            imgCover.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getPicurl()).dontAnimate().into(imgCover);
            // On a mobile network the video does not start by itself: the spinner is hidden and
            // the play button waits for a tap. Any other network starts playback immediately.
            if(CommonUtils.isMobileNetwork(context)) {
                loading.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
                playBtn.setOnClickListener(new VideoPlayClickListener(this, item, videoInner, video, loading, imgCover, playBtn, fullBtn));
            } else {
                playVideo(item.getVideourl(), videoInner, video, loading, imgCover, playBtn, fullBtn);
            }
        }

        // Tapping a page rebuilds the full banner list as Photo objects each time, so the gallery
        // always opens on the current list at this page's index.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Photo> photos = new ArrayList<>();
                for (Square.Banner banner : banners) {
                    Photo p = new Photo();
                    p.setUrl(banner.getPicurl());
                    p.setVideoUrl(banner.getVideourl());
                    photos.add(p);
                }
                Navigator.openGalleryPhotos(context, photos, position);
            }
        });
        container.addView(layout);
        return layout;
    }

    /**
     * Shared by the auto-play path and by both play listeners. It shows the spinner and hides the
     * buttons, then starts loading, and finishes its layout work in onPrepared once the video size
     * is known.
     */
    final void playVideo(String videourl, final View videoInner, final VideoView video, final ProgressBar loading, final ImageView imgCover, final ViewGroup playBtn, final View fullBtn) {
        video.setVideoPath(videourl);
        loading.setVisibility(View.VISIBLE);
        playBtn.setVisibility(View.GONE);
        fullBtn.setVisibility(View.GONE);
        video.start();
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Requires the adapter's context to be an Activity, because it is cast before
                // reading the screen width.
                int maxW = CommonUtils.getScreenWidth((Activity) context);
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                // Width divided by height: above 1 means landscape and 1 or below means portrait.
                // A zero height makes the result infinite or NaN.
                float videoProportion = (float) videoWidth / (float) videoHeight;
                int w, h;
                int left, top;
                // Example with maxW 1080 and a 1920x1080 video: proportion 1.777..., w = 1920, h =
                // 1080, left = -(1920 - 1080) / 2 = -420, so the video covers the square and its
                // sides are cut off evenly.
                if (videoProportion > 1.0f) {
                    // 横屏视频，需要缩放
                    w = (int) (maxW * videoProportion);
                    left = -(w - maxW) / 2;
                    top = 0;
                    h = maxW;
                } else {
                    // 竖屏视频，需要拉长
                    h = (int) (maxW / videoProportion);
                    // Example with maxW 1080 and a 720x1280 video: proportion 0.5625, h = 1920, w
                    // = 1080, top = -420, so the top and bottom are cut off evenly.
                    top = -(h - maxW) / 2;
                    left = 0;
                    w = maxW;
                }
                // Negative margins shift the oversized video so its centre lines up with the
                // centre of the square.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
                lp.setMargins(left, top, 0, 0);
                video.setLayoutParams(lp);
                // Banner videos always play muted.
                mp.setVolume(0, 0);
                mp.start();
                video.start();
                loading.setVisibility(View.GONE);
                imgCover.setVisibility(View.GONE);
                playBtn.setVisibility(View.GONE);
                fullBtn.setVisibility(View.GONE);
            }
        });
        // Restarting on completion makes each banner video loop for as long as the page exists.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                video.start();
            }
        });
    }
}
