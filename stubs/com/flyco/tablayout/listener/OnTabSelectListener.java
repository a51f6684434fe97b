/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), not served by any registry here:
 * told when a tab is selected, or tapped again while selected.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
