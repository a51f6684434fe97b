/*
 * Contract for requesting the device position and stopping that lookup afterward.
 */
package cn.landania.app.map.position;

public interface PositioningPresenter {


    void getPositioning();

    void onDestroy();

}
