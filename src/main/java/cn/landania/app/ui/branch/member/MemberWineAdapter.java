/*
 * Binds a member's wine posts to list rows, each with a rounded cover image, a title and a
 * formatted post time. A tap on the row's wrap view opens that wine's detail page by id.
 */
package cn.landania.app.ui.branch.member;

import android.view.View;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.model.MineWine;
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;

import java.util.List;

public class MemberWineAdapter extends BaseQuickAdapter<MineWine, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public MemberWineAdapter(@Nullable List<MineWine> data) {
        super(R.layout.item_list_mine_wine, data);
        // The adapter is its own child-click listener, so each instance handles its own row taps.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MineWine item) {
        ImageView pic = holder.getView(R.id.pic);

        Glide.with(mContext).load(item.getLitpic()).dontAnimate()
                .placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default)
                .transform(new CenterCrop(), new GlideRoundTransform(mContext, 5))
                .into(pic);
        holder.setText(R.id.title, item.getTitle())
                .setText(R.id.date, DateTimeUtils.formatTimestamp(item.getPosttime(), "yyyy-MM-dd HH:mm"))
                .addOnClickListener(R.id.wrap);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MineWine item = getItem(position);
        // The item is found by the adapter position given with the click, and only its id is
        // passed on.
        Navigator.openWineDetailById(mContext, item.getId());
    }
}
