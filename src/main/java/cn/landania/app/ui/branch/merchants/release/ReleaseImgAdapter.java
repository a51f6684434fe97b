/*
 * Renders each TagPic in the horizontal picture strip. A slot with a thumbnail path shows that
 * picture through Glide plus a delete icon, and a slot without one shows the add-picture icon.
 * Taps on both child views go to the adapter's item-child click listener, which the activity
 * handles by view id.
 */
package cn.landania.app.ui.branch.merchants.release;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.TagPic;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReleaseImgAdapter extends BaseQuickAdapter<TagPic, BaseViewHolder> {
    private Context context;
    private BaseApplication application;

    public ReleaseImgAdapter(Context context, @Nullable List<TagPic> data) {
        super( R.layout.item_release_img, data );
        this.context = context;
    }



    @Override
    protected void convert(@NonNull BaseViewHolder helper, TagPic item) {
        // Uses the same non-empty minDir test as the image branch below, so the delete icon
        // appears only on slots that show a picture.
        helper.setVisible( R.id.img_del,
                item.getMinDir() != null && !item.getMinDir().isEmpty() )
                .addOnClickListener( R.id.img_del,R.id.img );
        if (item.getMinDir() != null && !item.getMinDir().isEmpty()) {
            // The default loading drawable covers both the wait and a failed load; dontAnimate
            // turns off Glide's transition when the image is set.
            Glide.with( context )
                    .load( item.getMinDir() )
                    .placeholder( R.drawable.ic_loading_default )
                    .error( R.drawable.ic_loading_default )
                    .dontAnimate()
                    .into( (ImageView) helper.itemView.findViewById( R.id.img ) );
        } else {
            helper.setImageResource( R.id.img, R.drawable.ic_add_pic_big );
        }
    }

}
