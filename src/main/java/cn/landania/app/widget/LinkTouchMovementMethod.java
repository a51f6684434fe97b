/*
 * Touch handling for TextViews with clickable spans: a press on a span tints it light gray and
 * selects it, a release on it runs the span's click, and touches elsewhere go to the default Touch
 * scrolling. One shared instance is handed out by getInstance.
 */
package cn.landania.app.widget;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {
    public static LinkTouchMovementMethod mLinkTouchMovementMethod;

    public static final LinkTouchMovementMethod getInstance() {
        // The nested holder class is initialized on the first call, so the instance is created
        // lazily and only once.
        return SingletonHolder.INSTANCE;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, android.view.MotionEvent event) {
        int action = event.getAction();
        if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates: e.g. touch x 120 with 20 px left
            // padding and no scroll gives layout x 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Several spans may cover the offset; only the first is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == android.view.MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                    // After the click, a transparent background span is laid over the same range
                    // that ACTION_DOWN tinted gray.
                    buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (action == android.view.MotionEvent.ACTION_DOWN) {
                    buffer.setSpan(new BackgroundColorSpan(Color.LTGRAY), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                // No span was hit: the selection is cleared and the event still goes to Touch, yet
                // false tells the caller it was not consumed.
                return false;
            }
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }

    private static class SingletonHolder {
        private static final LinkTouchMovementMethod INSTANCE = new LinkTouchMovementMethod();
    }
}
