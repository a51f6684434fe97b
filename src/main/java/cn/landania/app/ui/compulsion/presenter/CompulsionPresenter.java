/*
 * Declares a single call, requestAddConfig, implemented by CompulsionPresenterImpl.
 */
package cn.landania.app.ui.compulsion.presenter;

public interface CompulsionPresenter {

    void requestAddConfig();
}
