/*
 * Binds UserData items to avatar rows. Glide loads each avatar and shows the add icon on failure.
 * The name line shows the nickname, or the to_be_invited_str placeholder when the nickname is null
 * or empty. hideName is fixed at construction and hides the name line on every row.
 */
package cn.landania.app.ui.groupbuy;

import cn.landania.app.R;
import cn.landania.app.bean.UserData;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 头像adapter
 */
public class HeadPicAdapter extends BaseQuickAdapter<UserData, BaseViewHolder> {

    /**
     * Applies to every row. Passing true hides all name labels.
     */
    boolean hideName ;
    public HeadPicAdapter(@Nullable List<UserData> data,boolean hideName) {
        super(R.layout.item_head_pic, data);
        this.hideName=hideName;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, UserData item) {
        CircleImageView view = viewHolder.getView(R.id.avatar_img);
        Glide.with(mContext)
                .load(item.getAvatar())
                .error(R.drawable.ic_add)
                .dontAnimate()
                .into(view);
        // setGone hides the label when hideName is true, but the text is still set. For example, a
        // nickname of "" or null gives the to-be-invited string.
        viewHolder.setGone(R.id.avatar_name, hideName)
                .setText(R.id.avatar_name, item.getNickname()!=null&&!item.getNickname().isEmpty()?item.getNickname()
                        : mContext.getString(R.string.to_be_invited_str));
    }
}
