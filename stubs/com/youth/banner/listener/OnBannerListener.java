/*
 * Stand-in for youth Banner 1.x (com.youth.banner), not served by any registry here:
 * told which page (0-based, in the order of setImages) was clicked.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
