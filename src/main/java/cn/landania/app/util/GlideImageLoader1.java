/*
 * Banner image loader that loads each path through Glide into the base loader's image view, with
 * no transform.
 */
package cn.landania.app.util;

import android.content.Context;
import android.widget.ImageView;

import cn.landania.app.R;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader1 extends ImageLoader{
    private int errorId;
    public GlideImageLoader1(int errorId){
        this.errorId = errorId;
        if(errorId == 0) {
            this.errorId = R.drawable.ic_loading_default;
        }
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Here errorId is shown as the placeholder while loading, not as the error image.
        Glide.with(context).load(path).placeholder(errorId).into(imageView);
    }
}
