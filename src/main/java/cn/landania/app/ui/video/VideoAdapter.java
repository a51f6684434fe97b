/*
 * Shows saved videos as item_video rows with a thumbnail, a span-formatted title and the update
 * time, and handles their child clicks itself. Delete asks for confirmation and then removes the
 * video from storage and from the list, the play button opens a one-item preview, and a tap on the
 * row body opens the release screen with that video.
 */
package cn.landania.app.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.landania.app.R;
import cn.landania.app.model.Video;
import cn.landania.app.widget.FixTouchConsumeTextView;
import cn.landania.app.widget.dialog.AlertWhiteDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;
import app.common.ToastUtils;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<Video, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "VideoAdapter";

    public VideoAdapter(@NonNull List<Video> data) {
        super(R.layout.item_video, data);
        // The adapter is its own child click listener, so taps on the views registered in convert
        // reach onItemChildClick.
        setOnItemChildClickListener(this);
    }

    private void showDeleteConfirm(final Video video){
        new AlertWhiteDialog(mContext).build().setContent(mContext.getString(R.string.videos_del))
                .setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVideo(video, v);
            }
        }).show();
    }

    /**
     * Deletes through Video.delVideo first, then drops the same instance from mData and redraws
     * the whole list; the toast cast needs the adapter's context to be an AppCompatActivity.
     */
    private void deleteVideo(Video video, View v) {
        Video.delVideo(mContext,video);
        mData.remove(video);
        notifyDataSetChanged();
        ToastUtils.showTip((AppCompatActivity) mContext, "删除成功");
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, final Video video) {
        LogUtils.d(TAG,"SDKInit video = " + video.toString());
        // Uses litpic as the thumbnail when it is non-null and non-empty, else the video file
        // path; the default loading image covers both the wait and a failed load.
        Glide.with(mContext).load( video.getLitpic() != null&& !video.getLitpic().isEmpty()?video.getLitpic():  video.getFilepath())
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .centerCrop()
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.item_video_img));


        TextView title = holder.getView(R.id.item_title);
        title.setText(TextSpanHelper.buildContentSpannable(mContext,video.getTitle(),false,title.getTextSize()));
        // The link movement method lets spans in the title react to taps.
        title.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        // updateTime is parsed to a Date and formatted from its millis; item_del, video_play and
        // wrap are registered as child click targets.
        holder.setText(R.id.item_time,DateTimeUtils.formatDateTime(DateTimeUtils.toDate(video.getUpdateTime()).getTime()))
                .addOnClickListener(R.id.item_del,R.id.video_play,R.id.wrap);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The video is read from the adapter at the click position rather than captured in
        // convert.
        Video video = (Video) adapter.getItem(position);
        switch (view.getId()){
            case R.id.item_del:
                showDeleteConfirm(video);
            break;
            case R.id.video_play:
                // The preview gets a one-element list built from this video and starts at index 0.
                Navigator.openVideoPreview(mContext, java.util.Collections.singletonList(Video.getVideoToPreview(video)),0);
                break;
            case R.id.wrap:
                Navigator.openVideoRelease(mContext,null,video);
                break;
        }
    }
}
