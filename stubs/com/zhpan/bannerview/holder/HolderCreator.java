/*
 * Stand-in for zhpan BannerViewPager 2.x (com.zhpan.bannerview), not served by any registry here:
 * makes the ViewHolder of a banner's pages.
 */
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
