/*
 * Builds an inline video card: inflates a layout holding a cover image, play button, player and
 * controller, sizes it from the screen width, and decides whether playback starts at once, waits
 * for a tap, or first asks for confirmation on a mobile network. createVideoView returns the card
 * and sends every play path into bindVideoPlay, which finds the same child views again by id,
 * configures the PLVideoView and starts it. The context must be an Activity, and bindVideoPlay
 * casts it to BaseActivity.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Video;
import cn.landania.app.widget.MediaControllerEx;
import cn.landania.app.widget.dialog.AlertDialog;

import com.bumptech.glide.Glide;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.Date;

public class VideoUtils {

    public static final ViewGroup createVideoView(final Context mContext, final Video videoData, final boolean isLoop, final boolean isAutoPlay, final boolean isVolumeAble, final float scale, final boolean isFillToWrap, final MediaControllerEx.OnFullScreenClickListener mClickLitener){

        final ViewGroup mWrap=(ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_detail_video,null);
        final ViewGroup videoWrap=(ViewGroup) mWrap.findViewById(R.id.videoWrap);
        final ImageView coverImg=(ImageView) mWrap.findViewById(R.id.imgCover);
        final View playBtn=mWrap.findViewById(R.id.video_btn);

        // A scale of 0 keeps the layout's own height; otherwise the height is the screen width
        // times scale, truncated, e.g. 1080 * 0.5625 = 607.5 gives 607. The cast below fails if
        // the context is not an Activity.
        if(scale!=0){
            int screenWidth= CommonUtils.getScreenWidth((Activity) mContext);
            videoWrap.getLayoutParams().height=(int)(screenWidth*scale);
        }

        videoWrap.setVisibility(View.VISIBLE);

        // The cover loads regardless of which play path is taken below.
        Glide.with(mContext).load(videoData.getLitpic()).centerCrop().into(coverImg);

        // The mobile network check comes before isAutoPlay, so on mobile data the video never
        // autoplays and always waits for a tap.
        if(CommonUtils.isMobileNetwork(mContext)){
            playBtn.setVisibility(View.VISIBLE);
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is skipped when the stored play time passes DateUtils.isToday.
                    if (DateUtils.isToday(SharedPreferencesUtils.Setting.getVideoPlayWifi(mContext))) {
                        bindVideoPlay(mContext,mWrap, videoData, isLoop, isAutoPlay,isVolumeAble,scale,isFillToWrap,mClickLitener);
                    } else {
                        final AlertDialog alertDialog = new AlertDialog(mContext);
                        alertDialog.build();
                        alertDialog.setMessage("你正在使用手机流量，是否继续观看");
                        alertDialog.setNegativeButton(mContext.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.cancel();
                            }
                        });
                        alertDialog.setPositiveButton(mContext.getString(R.string.go_on_play), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.cancel();
                                // Saving the current time means later taps that pass the isToday
                                // check play without asking again.
                                SharedPreferencesUtils.Setting.setVideoPlayWifi(mContext, new Date().getTime());
                                bindVideoPlay(mContext,mWrap, videoData, isLoop, isAutoPlay,isVolumeAble,scale,isFillToWrap,mClickLitener);
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
        }else if(isAutoPlay){
            bindVideoPlay(mContext,mWrap, videoData, isLoop, isAutoPlay,isVolumeAble,scale,isFillToWrap,mClickLitener);
        }else{
            playBtn.setVisibility(View.VISIBLE);
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    bindVideoPlay(mContext,mWrap, videoData, isLoop, isAutoPlay,isVolumeAble,scale,isFillToWrap,mClickLitener);
                }
            });
        }


        return mWrap;
    }

    /**
     * Finds the child views of mWrap by id, so mWrap must come from the item_detail_video layout.
     */
    public static final void bindVideoPlay(Context context,ViewGroup mWrap, Video videoData, boolean isLoop, boolean isAutoPlay, boolean isVolumeAble,float scale,final boolean isFillToWrap, MediaControllerEx.OnFullScreenClickListener mClickLitener){

        final PLVideoView videoView=(PLVideoView) mWrap.findViewById(R.id.video);
        final ProgressBar loadingBar=(ProgressBar) mWrap.findViewById(R.id.loading);
        final View playBtn=mWrap.findViewById(R.id.video_btn);
        final MediaControllerEx mediaControllerEx=(MediaControllerEx) mWrap.findViewById(R.id.mediaController);

        // Hiding the play button stops it from triggering a second bind over the running player.
        playBtn.setVisibility(View.GONE);

        videoView.setVideoPath(videoData.getFilepath());
        videoView.setBufferingIndicator(loadingBar);
        videoView.setMediaController(mediaControllerEx);

        ((BaseActivity) context).addOnFinishLitener(new BaseActivity.OnFinishListener() {
            @Override
            public void onFinish() {
                try{
                    videoView.stopPlayback();
                }catch (Exception e){}
            }
        });

        // Zero left and right volume mutes the player without touching the system volume.
        if(!isVolumeAble){
            videoView.setVolume(0,0);
        }

        // ASPECT_RATIO_PAVED_PARENT fills the wrapper. Otherwise the player's default ratio
        // applies.
        if(isFillToWrap){
            videoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
        }

        videoView.setLooping(isLoop);

        // Start is called only after the path, indicator, controller, volume, aspect ratio and
        // looping are all set.
        videoView.start();

        // The fullscreen listener is attached to the controller after playback has already been
        // started.
        mediaControllerEx.setOnFullScreenClickLitener(mClickLitener);

    }
}
