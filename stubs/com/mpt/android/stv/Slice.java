/*
 * Stand-in for SpannableTextView (com.mpt.android.stv), not served by any registry here:
 * one styled piece of a SpannableTextView's text (size in px, colour, style), made with the Builder.
 */
package com.mpt.android.stv;

import android.graphics.Color;
import android.graphics.Typeface;

public class Slice {

    final String text;
    final int textSize;
    final int textColor;
    final int style;

    private Slice(Builder builder) {
        this.text = builder.text;
        this.textSize = builder.textSize;
        this.textColor = builder.textColor;
        this.style = builder.style;
    }

    public static class Builder {
        private final String text;
        private int textSize = -1;
        private int textColor = Color.BLACK;
        private int style = Typeface.NORMAL;

        public Builder(String text) {
            this.text = text == null ? "" : text;
        }

        /** Text size in pixels. */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** A Typeface style: NORMAL, BOLD, ITALIC or BOLD_ITALIC. */
        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Slice build() {
            return new Slice(this);
        }
    }
}
