/*
 * Stand-in for the NumImageView widget (com.example.myview.imgview), not served by any registry
 * here and not in the tree under another name: an ImageView with a small red count badge at its
 * top right corner; a blank text shows a plain dot.
 */
package com.example.myview.imgview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class NumImageView extends ImageView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String num;
    private boolean showNum;

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.parseColor("#FFF24949"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics()));
    }

    /** Shows the badge with this text. */
    public void showNum(String num) {
        this.num = num;
        this.showNum = true;
        invalidate();
    }

    public void hideNum() {
        this.showNum = false;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showNum) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        String text = num == null ? "" : num.trim();
        if (text.isEmpty()) {
            float r = 4 * density;
            canvas.drawCircle(getWidth() - r, r, r, badgePaint);
            return;
        }
        float height = 14 * density;
        float width = Math.max(height, textPaint.measureText(text) + 8 * density);
        RectF rect = new RectF(getWidth() - width, 0, getWidth(), height);
        canvas.drawRoundRect(rect, height / 2, height / 2, badgePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
