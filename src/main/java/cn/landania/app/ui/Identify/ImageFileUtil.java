package cn.landania.app.ui.Identify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.camera.core.ImageProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes a captured camera frame to a JPEG file in the app's cache folder.
 */
public class ImageFileUtil {

    /**
     * Saves the JPEG bytes of the captured image, turned by the given degrees (0 keeps them as
     * they are), and closes the image. Returns the written file.
     */
    public static File saveToFile(Context context, ImageProxy image, int rotation) {
        // The external cache directory can be null, for example when storage is unavailable. The
        // internal cache is used instead.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The millisecond timestamp gives each capture its own name.
        File file = new File(dir, "identify_" + System.currentTimeMillis() + ".jpg");
        try {
            // A JPEG capture carries the whole encoded image in its first plane.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            FileOutputStream out = new FileOutputStream(file);
            try {
                // With no rotation the bytes are written unchanged. Otherwise they are decoded,
                // rotated and encoded again at quality 95.
                if (rotation == 0) {
                    out.write(bytes);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
                            .compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // After a failed write the file is still returned and may be empty or partial.
            e.printStackTrace();
        } finally {
            // The image is closed on every path so the camera can reuse its buffer.
            image.close();
        }
        return file;
    }
}
