/*
 * Binds each GroupBean to a layout_group_mine_hint row. It loads the first buyer's avatar into the
 * circle image with Glide, falling back to the default avatar drawable on error, and sets a hint
 * text built from the title and the row position.
 */
package cn.landania.app.ui.groupbuy;

import android.view.View;

import cn.landania.app.R;
import cn.landania.app.bean.GroupBean;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class GroupMineHintAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {

    public GroupMineHintAdapter(@Nullable List<GroupBean> data) {
        super(R.layout.layout_group_mine_hint, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, GroupBean item) {
        CircleImageView view = viewHolder.getView(R.id.avatar_img);
        // The avatar is made visible on every bind, so a recycled row always shows it.
        view.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(item.getBuyerList().get(0).getAvatar())
                .error(R.drawable.ic_user_avatar)
                .dontAnimate()
                .into(view);
        // The text is "item" followed by the title and the layout position. For example, title
        // "Tea" at position 2 gives "itemTea2".
        viewHolder.setText(R.id.group_hint,"item" + item.getTitle()+viewHolder.getLayoutPosition());
    }
}
