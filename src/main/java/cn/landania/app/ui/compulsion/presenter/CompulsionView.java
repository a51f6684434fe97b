/*
 * Declares one no-argument onSuccess callback; CompulsionPresenterImpl stores an instance.
 */
package cn.landania.app.ui.compulsion.presenter;

public interface CompulsionView {
    void onSuccess();
}
