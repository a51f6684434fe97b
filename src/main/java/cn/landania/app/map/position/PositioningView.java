/*
 * Callbacks through which the positioning presenter delivers a city or a failure.
 */
package cn.landania.app.map.position;

import cn.landania.app.model.City;

public interface PositioningView  {

    void onSuccessPositioning(City city);
    void onFailsPositioning(String msg);

}
