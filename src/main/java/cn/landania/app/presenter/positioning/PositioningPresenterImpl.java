/*
 * Requests a single location fix from the Baidu LocationClient and reports it to a PositioningView
 * as a City, or as a failure with an empty message. startPositioning builds the client with high
 * accuracy and bd09ll coordinates, registers this object as the listener and starts it.
 * onReceiveLocation then delivers the outcome. onDestroy stops the client if one was created.
 * getDistance is a stand-alone great-circle helper.
 */
package cn.landania.app.presenter.positioning;

import android.content.Context;

import cn.landania.app.BaseApplication;
import cn.landania.app.model.City;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class PositioningPresenterImpl implements PositioningPresenter, BDLocationListener {

    private static final String TAG = PositioningPresenterImpl.class.getSimpleName();

    private static final double EARTH_RADIUS = 6378137.0;// in meter

    private LocationClient locationClient;

    private PositioningView view;

    private Context context;

    public PositioningPresenterImpl(Context context, PositioningView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void startPositioning() {
        try {
            // Uses the application instance as the client's context. Any setup failure is only
            // printed, and the view then receives no callback.
            locationClient = new LocationClient(BaseApplication.getInstance());     //声明LocationClient类
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setScanSpan(0);//单次定位
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            option.setLocationNotify(false);
            option.setIgnoreKillProcess(false);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            option.SetIgnoreCacheException(false);
            option.setOpenGps(true);
            option.setIsNeedAltitude(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(this);
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (locationClient != null)
            locationClient.stop();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        if (bdLocation == null) {
            view.onFailsPositioning("");
        } else {
            // These location type codes are treated as failed fixes. Any other code becomes a City
            // holding the city name, latitude and longitude.
            if (bdLocation.getLocType() == 62 || bdLocation.getLocType() == 63 || bdLocation.getLocType() == 162 || bdLocation.getLocType() == 167 || bdLocation.getLocType() == 505) {
                view.onFailsPositioning("");
            } else {
                City city = new City();
                city.setName(bdLocation.getCity());
                city.setLat(bdLocation.getLatitude());
                city.setLog(bdLocation.getLongitude());
                view.onSuccessPositioning(city);
            }
        }
    }

    /**
     * Haversine distance in metres on a sphere of radius EARTH_RADIUS, rounded to four decimals.
     * For example, (0,0) to (1,0) gives an angle of 0.0174533 rad, which is about 111319.49 m.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = (lat1 * Math.PI / 180.0);
        double radLat2 = (lat2 * Math.PI / 180.0);
        double a = radLat1 - radLat2;
        double b = (lng1 - lng2) * Math.PI / 180.0;
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to 4 decimals: 1234.567891 becomes 12345678.91, rounds to 12345679, and ends as
        // 1234.5679.
        s = Math.round(s * 10000) / 10000.0;

        return s;
    }
}
