/*
 * Implements the photo album's ImageEngine by handing every request to Glide. loadPhoto lets Glide
 * choose how to decode, loadGifAsBitmap forces a still bitmap, loadGif forces animated GIF
 * decoding, and getCacheBitmap returns a decoded bitmap at a given size. One shared instance is
 * made lazily through getInstance, and it holds no state of its own.
 */
package cn.landania.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image loader the photo album uses to show the photos, done with Glide.
 */
public class GlideImageLoader2 implements ImageEngine {

    private static GlideImageLoader2 instance;

    private GlideImageLoader2() {
    }

    public static GlideImageLoader2 getInstance() {
        // The instance is created on the first request; it has no fields, so any instance behaves
        // the same.
        if (instance == null) {
            instance = new GlideImageLoader2();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView) {
        Glide.with(context).asBitmap().load(gifUri).into(imageView);
    }

    @Override
    public void loadGif(Context context, Uri gifUri, ImageView imageView) {
        Glide.with(context).asGif().load(gifUri).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception {
        // submit(width, height).get() blocks the calling thread until Glide has decoded the bitmap
        // at that size, and it rethrows a load failure as an exception.
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }
}
