package cn.landania.app.ui.video.player;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads cover images of the video pager into their views through Glide.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the url into the view, sized to width x height when both are known (above 0), with
     * the placeholder shown while loading and the error image shown when loading fails.
     */
    public void loadImage(ImageView view, String url, int width, int height, int placeholder, int error) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        // Without an override, Glide sizes the image to the view.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        // Glide.with the view's context ties the request to that context's lifecycle.
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }
}
