package cn.landania.app.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * A badge behind a short run of text: a rounded rectangle filled with a left-to-right gradient of
 * the given colours (at the given positions, 0 to 1), the text drawn over it in the paint of the
 * other spans on the run. padding is the space in pixels left and right of the text.
 */
public class GradientSpan extends ReplacementSpan {

    private final int[] colors;
    private final float[] positions;
    private final float padding;
    private final float[] radii = new float[8];

    public GradientSpan(int[] colors, float[] positions, float padding) {
        this.colors = colors;
        this.positions = positions;
        this.padding = padding;
    }

    /** The corner radii in pixels: top left, top right, bottom right, bottom left. */
    public GradientSpan setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each corner takes an x and a y radius, so every corner is a circular arc.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        return this;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Filling fm with the paint's own metrics keeps the line height that of the text.
            paint.getFontMetricsInt(fm);
        }
        // Width is the text plus padding on both sides, rounded: a 40.4px run with padding 6 takes
        // 52px.
        return Math.round(paint.measureText(text, start, end) + padding * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The badge spans ascent to descent around the baseline y, not the line's top to bottom.
        RectF rect = new RectF(x, y + metrics.ascent, x + paint.measureText(text, start, end) + padding * 2,
                y + metrics.descent);
        // The paint is shared with the text, so its shader and style are saved and restored before
        // the text is drawn.
        Shader shader = paint.getShader();
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        // positions, when not null, must have one entry per colour.
        paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, colors, positions, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        paint.setShader(shader);
        paint.setStyle(style);
        canvas.drawText(text, start, end, x + padding, y, paint);
    }
}
