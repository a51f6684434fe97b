/*
 * Binds each Cate to a grid tile: a text label and a picture that Glide loads from the Cate's
 * litpic value.
 */
package cn.landania.app.ui.branch.category;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.bean.Cate;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CategoryImgAdapter extends BaseQuickAdapter<Cate, BaseViewHolder> {
    private Context context;

    public CategoryImgAdapter(Context context, @Nullable List<Cate> data) {
        super(R.layout.item_category_img, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Cate item) {
        // Name wins over title unless name is null or empty. The wrap view is registered so that
        // taps reach the owner's child-click listener.
        helper.setText(R.id.hint, (item.getName() == null || item.getName().isEmpty()) ? (item.getTitle() + "") : (item.getName() + "")).addOnClickListener(R.id.wrap);
        // Loading and failure show the same drawable, and dontAnimate skips the fade on recycled
        // tiles.
        Glide
                .with(mContext)
                .load(item.getLitpic())
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .dontAnimate()
                .into((ImageView) helper.itemView.findViewById(R.id.pic));
    }
}
