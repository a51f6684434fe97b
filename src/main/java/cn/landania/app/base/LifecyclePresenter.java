/*
 * A single teardown hook, onDestroy, for presenters tied to a lifecycle.
 */
package cn.landania.app.base;

public interface LifecyclePresenter {

    void onDestroy();

}
