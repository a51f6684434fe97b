/*
 * Presenter contract for starting a location fix and releasing it.
 */
package cn.landania.app.presenter.positioning;

public interface PositioningPresenter {

    void startPositioning();

    void onDestroy();

}
