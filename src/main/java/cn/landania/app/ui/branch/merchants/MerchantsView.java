/*
 * Callbacks that the merchant presenter calls with its results. noNetwork and requestException are
 * inherited from NetworkErrorListener, its only parent interface.
 */
package cn.landania.app.ui.branch.merchants;

import cn.landania.app.base.NetworkErrorListener;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.MerchantsBean;
import cn.landania.app.model.User;

public interface MerchantsView extends NetworkErrorListener {
    /***
     * 跳转发布器
     */
    void onSuccessRelease(MerchantsBean data);

    /**
     * 法大大数据回调
     */
    void onSuccessFaDaDA(Fadada data);

    void onSuccessMerchantsData(User user);
}
