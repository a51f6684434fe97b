/*
 * Banner image loader that creates RoundAngleImageView items and loads each path through Glide
 * with a rounded-corner transform. It falls back to a drawable when loading fails.
 */
package cn.landania.app.util;

import android.content.Context;
import android.widget.ImageView;

import cn.landania.app.R;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader{
    private int errorId;
    public GlideImageLoader(int errorId){
        this.errorId = errorId;
        // An id of 0 is treated as no resource and replaced by the default loading drawable.
        if(errorId == 0) {
            this.errorId = R.drawable.ic_loading_default;
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        return new RoundAngleImageView(context, null);
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).error(this.errorId)
                .transform(new GlideRoundTransform(context,6)).into(imageView);
    }
}
