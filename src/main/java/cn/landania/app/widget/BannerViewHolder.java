/*
 * Binds each NotifyMsg.Relate item of a banner view to the item_banner layout, loading the item's
 * picture URL into its image with Glide.
 */
package cn.landania.app.widget;

import android.view.View;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.model.NotifyMsg;

import com.bumptech.glide.Glide;
import com.zhpan.bannerview.holder.ViewHolder;

public class BannerViewHolder implements ViewHolder<NotifyMsg.Relate> {


    @Override
    public void onBind(View view, NotifyMsg.Relate relate, int position, int size) {
        ImageView imageView = view.findViewById(R.id.banner_img);
        // centerCrop fills the whole image view, cropping whatever overflows.
        Glide.with(imageView.getContext()).load(relate.getPicurl()).centerCrop().into(imageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }

}
