/*
 * Decodes a picture at reduced size and writes it out as a JPEG file. A first decode reads only
 * the dimensions, and a power-of-two sample size is chosen from them. A second decode then builds
 * the bitmap, which is compressed into dest at JPEG_QUALITY.
 */
package cn.landania.app.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Shrinks pictures before they are uploaded: the longer side is brought down to at most
 * {@link #MAX_SIDE} pixels (by powers of two while decoding) and the result is saved as JPEG.
 */
public class ImageUtils {

    public static final int MAX_SIDE = 1280;

    /**
     * Quality on the 0 to 100 scale of Bitmap.compress.
     */
    public static final int JPEG_QUALITY = 80;

    /**
     * Writes a compressed JPEG copy of the image at srcPath to dest. Returns false, leaving no
     * usable file, when the source cannot be decoded or the copy cannot be written.
     */
    public static boolean compressImage(String srcPath, File dest) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // Bounds-only decoding returns no bitmap; outWidth and outHeight stay non-positive when
        // the file is missing or not a readable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        // The longer side divided by sample, rounded up, must not exceed MAX_SIDE. Example: 4000
        // by 3000 gives 4000 at sample 1 and 2000 at sample 2, both too big, then 1000 at sample
        // 4, so sample is 4.
        while ((Math.max(options.outWidth, options.outHeight) + sample - 1) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options so inJustDecodeBounds is off and the full bitmap is decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                // A failed mkdirs is not checked; opening the stream then throws and the catch
                // returns false.
                parent.mkdirs();
            }
            out = new FileOutputStream(dest);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
            return ok;
        } catch (Exception e) {
            dest.delete();
            return false;
        } finally {
            // Runs on every path after a successful decode, so the bitmap memory is freed whether
            // writing worked or not.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
