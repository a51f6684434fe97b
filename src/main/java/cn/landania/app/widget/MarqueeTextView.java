/*
 * Makes a text view keep its single line of text scrolling as a marquee without end, whichever
 * constructor is used.
 */
package cn.landania.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

//自动滚动的文字
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
        setMarqueue(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMarqueue(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMarqueue(context);
    }
    private void setMarqueue(Context context){
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
        // -1 makes the marquee repeat forever.
        setMarqueeRepeatLimit(-1);
    }

    //千万不要去掉这个重写方法,它是控制文字是否滚动的重点
    @Override
    public boolean isFocused() {
        // Reporting focus always lets the marquee run even while another view holds input focus.
        return true;
    }
}
