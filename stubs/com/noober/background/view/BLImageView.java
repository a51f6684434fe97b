/*
 * Stand-in for noober BackgroundLibrary (com.noober.background), not served by any registry here:
 * an ImageView usable by name in layouts (the library's bl_* background attributes are not read).
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BLImageView extends ImageView {

    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
