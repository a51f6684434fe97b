/*
 * Loads each ImgBean's picture with Glide into a rounded, center-cropped image view with full disk
 * caching, and picks one of two picture fields from the item's coupon state. In a two-column grid,
 * a Glide listener adds a small inner padding once the bitmap is ready, so the two columns sit
 * apart.
 */
package cn.landania.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.bean.ImgBean;
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImgAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {
    private static final String TAG = "ImgAdapter";
    private Context context;
    private int spanCount;

    public ImgAdapter(Context context, int spanCount, @Nullable List<ImgBean> data) {
        super(R.layout.item_img, data);
        this.context = context;
        this.spanCount = spanCount;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(@NonNull final BaseViewHolder helper, ImgBean item) {
        final ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.pic);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(mContext, 8));
        String url = item.getLitpic();


        // The second picture is used only when the item has a coupon (couponId not 0) that has
        // been got (isGot == 1). Every other case keeps litpic; for example, couponId 5 with isGot
        // 0 shows litpic.
        boolean useTagLit = false;
        if (item.getCouponId() != 0) {
            if (item.getIsGot() == 1) {
                useTagLit = true;
            } else {
                useTagLit = false;
            }
        }

        if (useTagLit) {
            url = item.getLitpic2();
        }

        Glide.with(mContext).asBitmap().load(url)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Padding is set only after a successful load, and only with two columns.
                        // Odd positions are the right column and get 7 px on the left; even
                        // positions get 7 px on the right. Positions 2 and 3 therefore end up 14
                        // px apart.
                        if (spanCount == 2) {
                            int pos = helper.getPosition();
                            if (pos % 2 == 1) {
                                //右边
                                imageView.setPadding(7, 0, 0, 0);
                            } else {
                                //左边
                                imageView.setPadding(0, 0, 7, 0);
                            }
                        }
                        // Returning false lets Glide still put the bitmap into the image view.
                        // Returning true would leave the view empty.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);

    }
}
