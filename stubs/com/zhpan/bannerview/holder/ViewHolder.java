/*
 * Stand-in for zhpan BannerViewPager 2.x (com.zhpan.bannerview), not served by any registry here:
 * gives the layout of one banner page and binds an item to it.
 */
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {

    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
