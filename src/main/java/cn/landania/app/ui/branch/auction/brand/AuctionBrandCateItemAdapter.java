/*
 * Binds one cell of a category grid. Items titled "AGE" show only their name, in the age text
 * view. All other items load a picture with Glide and show their name in the regular text view. In
 * both layouts the selection background and tick are visible exactly when the item's select flag
 * is set; the parent adapter toggles that flag before redrawing.
 */
package cn.landania.app.ui.branch.auction.brand;

import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.model.CateList;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class AuctionBrandCateItemAdapter extends BaseQuickAdapter<CateList, BaseViewHolder> {

    public AuctionBrandCateItemAdapter(@Nullable List<CateList> data) {
        super(R.layout.item_auction_cate_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CateList item) {
        // Each branch sets the visibility of both text views, so a recycled cell that moves
        // between the age layout and the picture layout is fully reset.
        if (item.getTitle().equals("AGE")) {
            helper.setGone(R.id.txt, false)
                    .setGone(R.id.txt_age, true)
                    .setText(R.id.txt_age, item.getName())
                    .setGone(R.id.bg, item.isSelect())
                    .setGone(R.id.img_select, item.isSelect());
        } else {
            // If the picture fails to load, the logo drawable is shown instead; dontAnimate skips
            // the transition, so a recycled cell swaps images at once.
            Glide.with(mContext).load(item.getLitpic()).error(R.drawable.ic_loading_logo)
                    .dontAnimate().into((ImageView) helper.getView(R.id.pic));

            helper.setText(R.id.txt, item.getName())
                    .setGone(R.id.txt, true)
                    .setGone(R.id.txt_age, false)
                    .setGone(R.id.bg, item.isSelect())
                    .setGone(R.id.img_select, item.isSelect());
        }
    }
}
