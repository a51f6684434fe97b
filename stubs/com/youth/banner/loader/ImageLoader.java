/*
 * Stand-in for youth Banner 1.x (com.youth.banner), not served by any registry here:
 * the image loader of a Banner; a subclass loads each path into the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
