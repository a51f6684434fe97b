/*
 * Presenter contract whose only method, onDestroy, is a teardown callback.
 */
package cn.landania.app.base;

public interface BasePresenter {

    void onDestroy();

}
