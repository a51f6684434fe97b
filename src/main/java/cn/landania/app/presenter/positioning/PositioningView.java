/*
 * Callbacks receiving a located City or a failure message.
 */
package cn.landania.app.presenter.positioning;

import cn.landania.app.model.City;

public interface PositioningView {

    void onFailsPositioning(String message);

    void onSuccessPositioning(City city);
}
