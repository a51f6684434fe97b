/*
 * Stand-in for SpannableTextView (com.mpt.android.stv), not served by any registry here:
 * one styled piece of a SpannableTextView's text (size in px, colours, style), made with the Builder.
 */
package com.mpt.android.stv;

import android.graphics.Color;
import android.graphics.Typeface;

public class Slice {

    final String text;
    final int textSize;
    final int textColor;
    final int backgroundColor;
    final int style;
    final boolean underline;
    final boolean strike;
    final boolean superscript;
    final boolean subscript;

    private Slice(Builder builder) {
        this.text = builder.text;
        this.textSize = builder.textSize;
        this.textColor = builder.textColor;
        this.backgroundColor = builder.backgroundColor;
        this.style = builder.style;
        this.underline = builder.underline;
        this.strike = builder.strike;
        this.superscript = builder.superscript;
        this.subscript = builder.subscript;
    }

    public String getText() {
        return text;
    }

    public static class Builder {
        private final String text;
        private int textSize = -1;
        private int textColor = Color.BLACK;
        private int backgroundColor = Color.TRANSPARENT;
        private int style = Typeface.NORMAL;
        private boolean underline;
        private boolean strike;
        private boolean superscript;
        private boolean subscript;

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

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** A Typeface style: NORMAL, BOLD, ITALIC or BOLD_ITALIC. */
        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Builder underline() {
            this.underline = true;
            return this;
        }

        public Builder strike() {
            this.strike = true;
            return this;
        }

        public Builder superscript() {
            this.superscript = true;
            return this;
        }

        public Builder subscript() {
            this.subscript = true;
            return this;
        }

        public Slice build() {
            return new Slice(this);
        }
    }
}
