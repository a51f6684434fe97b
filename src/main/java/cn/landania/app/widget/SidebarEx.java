/*
 * Holds a list of section labels, draws each one centred in an equal slot of the height, and maps
 * a touch's y position to a slot. A new slot under the finger, or a fresh press, goes to
 * onSectionTouched, and lifting or cancelling goes to onSectionReleased. Both forward to the
 * Callback, and subclasses override them to add their own handling.
 */
package cn.landania.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar: draws the sections one under another, evenly spaced over its height, and
 * tells the callback which section the finger is on and when it lets go.
 */
public class SidebarEx extends View {

    /**
     * Told of the touched section and of the release. Every hook does nothing by default; a
     * screen overrides the pair it uses.
     */
    public static class Callback {
        /** The finger is on the section at position. */
        public void onSectionSelected(String section, int position) {
        }

        /** The finger has left the bar. */
        public void onSelectFinished() {
        }
    }

    protected List<String> sections = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Callback callback;
    /**
     * Index of the section under the finger, or -1 while none is held; it serves only to skip
     * repeated reports.
     */
    private int touchedIndex = -1;

    public SidebarEx(Context context) {
        super(context);
        init();
    }

    public SidebarEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SidebarEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setSections(List<String> sections) {
        // A copy of the list is kept, and null gives an empty bar.
        this.sections = sections != null ? new ArrayList<>(sections) : new ArrayList<String>();
        touchedIndex = -1;
        invalidate();
    }

    public List<String> getSections() {
        // Returns the kept list itself, not a copy.
        return sections;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = sections.size();
        if (count == 0) {
            return;
        }
        float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text's height in its slot. The ascent is negative, so subtracting it moves
        // from the top of the text down to the baseline. Example: slot 20, ascent -10 and descent
        // 3 give (20 - 13) / 2 + 10 = 13.5.
        float baselineOffset = (slot - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        for (int i = 0; i < count; i++) {
            String s = sections.get(i);
            if (s != null) {
                canvas.drawText(s, x, getPaddingTop() + slot * i + baselineOffset, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = sections.size();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (count == 0) {
                    // An empty bar still takes the gesture but reports nothing.
                    return true;
                }
                float height = getHeight() - getPaddingTop() - getPaddingBottom();
                // Example: 270 pixels of bar, 27 sections and a touch at y 95 give 95 / 270 * 27 =
                // 9.5, so the index is 9. Touches above or below the bar are clamped to the first
                // or last section.
                int index = height <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / height * count);
                index = Math.max(0, Math.min(count - 1, index));
                // Moving inside one slot sends nothing, but a new press always reports, even on
                // the same slot.
                if (index != touchedIndex || event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchedIndex = index;
                    onSectionTouched(sections.get(index), index);
                }
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                onSectionReleased();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    protected void onSectionTouched(String section, int position) {
        if (callback != null) {
            callback.onSectionSelected(section, position);
        }
    }

    protected void onSectionReleased() {
        if (callback != null) {
            callback.onSelectFinished();
        }
    }
}
