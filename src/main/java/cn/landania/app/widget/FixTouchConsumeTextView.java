/*
 * A TextView whose clickable spans react to taps, while touches elsewhere fall through to its
 * parents. LinkTouchMovementMethod maps each down or up event to a character offset, then runs or
 * highlights the span there and sets the widget's consumed flag. onTouchEvent clears that flag and
 * lets the superclass dispatch to the movement method. While consumeTouch is true, it then reports
 * consumed instead of the superclass result.
 */
package cn.landania.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class FixTouchConsumeTextView extends TextView {
    /**
     * Set by LinkTouchMovementMethod during super.onTouchEvent when the touch hit a span. It is
     * reset at the start of every event.
     */
    boolean consumed;

    public FixTouchConsumeTextView(Context context) {
        super(context);
    }

    /**
     * When true, the reported touch result is whether a span was hit, not TextView's own handling.
     * Nothing here sets it to false.
     */
    boolean consumeTouch = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        consumed = false;
        //执行其父类super.onTouchEvent(event)方法，并传递event事件
        boolean b = super.onTouchEvent(event);
        // Returning false for touches outside spans lets a parent, such as a list row, handle the
        // tap.
        if (consumeTouch) {
            return consumed;
        }
        return b;
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }

    public void setTextViewHTML(String html) {
        // The parsed Spanned is copied into a SpannableStringBuilder so the text is mutable. The
        // movement method needs that for setSpan and Selection.
        Spanned sequence = Html.fromHtml(html);
        SpannableStringBuilder ssb = new SpannableStringBuilder(sequence);
        setText(ssb);
    }

    public FixTouchConsumeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixTouchConsumeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Movement method that handles clicks on ClickableSpans and highlights the touched span.
     */
    public static class LinkTouchMovementMethod extends LinkMovementMethod {
        static LinkTouchMovementMethod instance;

        /**
         * Lazily creates one instance, which all callers then share.
         */
        public static LinkTouchMovementMethod getInstance() {

            if(instance==null){
                instance=new LinkTouchMovementMethod();
            }
            return instance;

        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            //获取事件，通过MotionEvent绑定的动作码
            int action = event.getAction();
            //当事件类型是 按下和离开 的时候才对这个事件进行处理
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                // Converts the touch into text-layout coordinates by subtracting total padding and
                // adding scroll. For example, x 50 with 10px left padding and no scroll gives 40.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Finds the clickable spans covering the character at off. Only the first one is
                // used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    // On up, the span's onClick runs, then a transparent background span is laid
                    // over it. On down, the span is highlighted grey and selected.
                    if (action == MotionEvent.ACTION_UP) {

                        link[0].onClick(widget);

                        buffer.setSpan(new BackgroundColorSpan(0),
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (action == MotionEvent.ACTION_DOWN) {

                        buffer.setSpan(new BackgroundColorSpan(0xFFcccccc),
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    // Marking the widget lets its onTouchEvent report the touch as handled.
                    if (widget instanceof FixTouchConsumeTextView) {
                        ((FixTouchConsumeTextView) widget).consumed = true;
                    }
                    return true;
                } else {
                    // A touch off every span clears the selection, still scrolls through Touch,
                    // and returns false, so consumed stays false.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
            // Moves, cancels and any other actions are only passed on for scrolling.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
