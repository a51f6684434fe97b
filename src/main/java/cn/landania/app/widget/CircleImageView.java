/*
 * Keeps a copy of the image as a bitmap and paints it through a clamped BitmapShader, so onDraw
 * only has to fill a circle and the picture shows inside it. Each constructor and each way of
 * setting an image rebuilds the bitmap and shader in initBitmap. The shader's matrix depends on
 * the view's size, so onSizeChanged sets it again. Nothing is drawn while there is no bitmap.
 */
package cn.landania.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round image (avatars): the picture is scaled to cover the view, centred, and drawn inside the
 * largest circle that fits between the paddings.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /**
     * The image as a bitmap, or null when there is no drawable or it could not be rendered; onDraw
     * draws nothing while it is null.
     */
    private Bitmap bitmap;
    private BitmapShader shader;

    public CircleImageView(Context context) {
        super(context);
        initBitmap();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        initBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cover scale and the centring depend on the content size, so they are recomputed on
        // every resize.
        updateShaderMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the ImageView's own drawing is replaced by the circle.
        if (bitmap == null) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: 100 by 80 pixels of content give a radius of 40, centred in the content area.
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, bitmapPaint);
    }

    private void initBitmap() {
        // The ImageView constructor sets an XML src before the fields here exist; the
        // constructors call this again afterwards.
        if (bitmapPaint == null) {
            return;
        }
        // getDrawable returns whatever the ImageView now holds, and each new bitmap gets a new
        // shader.
        bitmap = getBitmapFromDrawable(getDrawable());
        if (bitmap == null) {
            shader = null;
            bitmapPaint.setShader(null);
        } else {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(shader);
            updateShaderMatrix();
        }
        invalidate();
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            // A ColorDrawable is a single colour, so a 2 by 2 bitmap is enough; the matrix scales
            // it over the circle.
            int w = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
            int h = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                // Drawables without a size of their own are drawn at the view's size.
                w = Math.max(getWidth(), 1);
                h = Math.max(getHeight(), 1);
            }
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return result;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Scales the bitmap so it covers the content area and centres it there.
     */
    private void updateShaderMatrix() {
        if (shader == null || bitmap == null) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before the first layout the size is 0, and onSizeChanged sets the matrix later.
        if (width <= 0 || height <= 0) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        float scale;
        float dx = 0;
        float dy = 0;
        // Compares the aspect ratios without dividing. A relatively wider bitmap is scaled to the
        // content height and centred horizontally. Example: a 200 by 100 bitmap in 100 by 100
        // content gives scale 1 and dx -50, so 50 pixels are cut off on each side.
        if (bw * height > width * bh) {
            scale = height / (float) bh;
            dx = (width - bw * scale) * 0.5f;
        } else {
            scale = width / (float) bw;
            dy = (height - bh * scale) * 0.5f;
        }
        shaderMatrix.set(null);
        shaderMatrix.setScale(scale, scale);
        // The shader works in view coordinates, so the offset is shifted by the paddings and cut
        // to whole pixels.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + getPaddingLeft(), (int) (dy + 0.5f) + getPaddingTop());
        shader.setLocalMatrix(shaderMatrix);
    }
}
