/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), not served by any registry here:
 * told of a single tap on the view (view coordinates).
 */
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
