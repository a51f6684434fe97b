/*
 * Asks the Baidu location SDK for the device position and reports the outcome to a
 * PositioningView. getPositioning builds and starts a LocationClient with this object as its
 * listener. The SDK then calls onReceiveLocation, which turns a usable result into a City for
 * onSuccessPositioning and anything else into onFailsPositioning. onDestroy stops the client held
 * in the shared field. A static helper also measures the distance between two coordinates.
 */
package cn.landania.app.map.position;

import android.content.Context;

import cn.landania.app.model.City;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class PositioningPresenterImpl  implements PositioningPresenter, BDLocationListener {

    private static final String TAG="PositioningPresenterImpl";
    private PositioningView view;
    private Context context;

    private LocationClient mLocationClient;


    public PositioningPresenterImpl(Context context, PositioningView view){
        this.context=context;
        this.view=view;
    }


    /**
     * 获得定位信息
     */
    @Override
    public void getPositioning() {

        // Each call creates a new client and stores it in the field that onDestroy stops.
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(false);

        option.setIsNeedLocationDescribe(true);//是否获取位置描述
        option.setIsNeedLocationPoiList(true);//是否获取周边POI

        option.SetIgnoreCacheException(false);

        option.setOpenGps(true);//是否打开gps
        option.setIsNeedAltitude(true);

        mLocationClient.setLocOption(option);
        // Registering this object routes each result to onReceiveLocation. Starting comes last, so
        // the client runs with these options and the listener already attached.
        mLocationClient.registerLocationListener(this);
        mLocationClient.start();
    }


    @Override
    public void onReceiveLocation(BDLocation location){
        if(location==null){
            // A missing result is reported as a failure with an empty message.
            view.onFailsPositioning("");
            return ;
        }
        // these result codes are reported as a failed positioning
        if (location.getLocType() != 62 && location.getLocType() != 63
                && location.getLocType() != 162 && location.getLocType() != 167 && location.getLocType() != 505) {
            City city=new City();
            city.setName(location.getCity());
            city.setLat(location.getLatitude());
            // The City takes its name and coordinates straight from the result; setLog receives
            // the longitude.
            city.setLog(location.getLongitude());
            view.onSuccessPositioning(city);
            return ;
        }
        view.onFailsPositioning("");
    }

    @Override
    public void onDestroy(){

        // The field is still null if getPositioning was never called.
        if(mLocationClient!=null){
            mLocationClient.stop();
        }
    }


    /**
     * Builds a LatLng for each point, latitude first, and returns DistanceUtil's distance between
     * them.
     */
    public static double getCalculatedDistance(double  oneLat, double oneLng, double twoLat, double twoLng) {
        return DistanceUtil.getDistance(new LatLng(oneLat, oneLng), new LatLng(twoLat, twoLng));
    }



}
