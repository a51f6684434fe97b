/*
 * Binds each album Photo into an item_video_phone cell: a centre-cropped thumbnail loaded from the
 * photo's uri, the formatted duration, and a check icon that reflects the selected flag.
 */
package cn.landania.app.ui.video;

import cn.landania.app.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;
import cn.landania.app.ui.utils.StringUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.List;

/**
 * 相册视频适配器.
 */
public class VideoPhoneAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {

    public VideoPhoneAdapter(@NonNull List<Photo> data) {
        super(R.layout.item_video_phone, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Photo photo) {
        // The same drawable serves as both placeholder and error image, and dontAnimate skips the
        // transition when the whole list is rebound after a selection change.
        Glide.with(mContext).load(photo.uri).placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default).centerCrop()
                .dontAnimate().into((android.widget.ImageView) holder.getView(R.id.item_video_img));
        // The icon is text_choice_ok when the photo is selected and text_choice_on otherwise; a
        // tap on the wrap view is reported as a child click, which reaches
        // VideoListActivity.onItemChildClick.
        holder.setText(R.id.item_duration, StringUtils.formatDuration(photo.duration))
                .setImageResource(R.id.item_selected,
                        photo.selected ? R.drawable.text_choice_ok : R.drawable.text_choice_on)
                .addOnClickListener(R.id.wrap);
    }
}
