/*
 * Stand-in for MarqueeView (com.sunfusheng.marqueeview), not served by any registry here:
 * a ViewFlipper that shows the items of a list one line at a time, flipping to the next every few
 * seconds, and reports a click on the line shown.
 */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView<T> extends ViewFlipper {

    private int interval = 3000;
    private int animDuration = 1000;
    private float textSize = 14;
    private int textColor = Color.parseColor("#333333");
    private int gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    private final List<T> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * The attribute set only reaches ViewFlipper. The library reads its own marquee attributes
     * from it, such as interval, animation duration, text size, colour and gravity. This stub
     * keeps the fixed defaults above.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(interval);
    }

    /** Shows the items (their toString(), or the CharSequence itself) in turn. */
    public void startWithList(List<T> messages) {
        this.messages.clear();
        if (messages != null) {
            this.messages.addAll(messages);
        }
        stopFlipping();
        removeAllViews();
        clearAnimation();
        for (int i = 0; i < this.messages.size(); i++) {
            addView(createTextView(this.messages.get(i), i));
        }
        if (this.messages.size() > 1) {
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(animDuration);
            Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            out.setDuration(animDuration);
            setInAnimation(in);
            setOutAnimation(out);
            startFlipping();
        }
    }


    private TextView createTextView(T marqueeItem, final int position) {
        TextView textView = new TextView(getContext());
        textView.setGravity(gravity);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Items that are not a CharSequence show String.valueOf text here. The library instead
        // shows an IMarqueeItem's marqueeMessage().
        textView.setText(marqueeItem instanceof CharSequence ? (CharSequence) marqueeItem : String.valueOf(marqueeItem));
        textView.setTag(position);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, (TextView) v);
                }
            }
        });
        return textView;
    }


    public int getPosition() {
        Object tag = getCurrentView() == null ? null : getCurrentView().getTag();
        return tag instanceof Integer ? (Integer) tag : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
