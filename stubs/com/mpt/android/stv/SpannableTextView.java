/*
 * Stand-in for SpannableTextView (com.mpt.android.stv), not served by any registry here:
 * a TextView whose text is built from styled Slices: addSlice() collects them, display() shows them,
 * reset() clears them.
 */
package com.mpt.android.stv;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpannableTextView extends TextView {

    private final List<Slice> slices = new ArrayList<>();

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlice(Slice slice) {
        slices.add(slice);
    }

    public void addSlice(Slice slice, int position) {
        slices.add(position, slice);
    }



    /** Drops all slices and the text. */
    public void reset() {
        slices.clear();
        setText("");
    }

    /** Shows the slices as the view's text. */
    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Slice slice : slices) {
            int start = builder.length();
            builder.append(slice.text);
            int end = builder.length();
            if (start == end) {
                continue;
            }
            if (slice.textSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(slice.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.setSpan(new ForegroundColorSpan(slice.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (slice.style != Typeface.NORMAL) {
                builder.setSpan(new StyleSpan(slice.style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }
}
