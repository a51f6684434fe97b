package cn.landania.app.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.landania.app.BaseApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location fix from the Baidu location client, with its address. The callback gets exactly
 * one call: onLocated with the fix, or onError when the client reports a failure or gives no fix
 * within {@link #TIMEOUT_MS}. The client is stopped after that call. Callbacks run on the main
 * thread.
 */
public class LocationFetcher implements BDLocationListener {

    public static final long TIMEOUT_MS = 15000;

    public interface LocationCallback {
        void onLocated(String address, String province, String city, double latitude, double longitude, String coorType);

        void onError();
    }

    private final LocationCallback callback;
    /**
     * The callback and the timeout both run on the main thread, so done needs no locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClient client;
    private boolean done;

    public LocationFetcher(LocationCallback callback) {
        this.callback = callback;
    }

    /** Starts locating with the application context. */
    public void start() {
        start(BaseApplication.getInstance());
    }

    public void start(Context context) {
        // The application context keeps the client from holding an activity.
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single fix, not repeated updates.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(this);
        // The timeout is posted before start, so a client that never calls back still ends the
        // fetch.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(null);
            }
        }, TIMEOUT_MS);
        client.start();
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        // The client may call from another thread; the fix is moved to the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                finish(location);
            }
        });
    }

    /** GPS (61), network (161) and offline (66) results carry a usable fix. */
    private static boolean isFix(BDLocation location) {
        int type = location.getLocType();
        return type == 61 || type == 161 || type == 66;
    }

    private void finish(BDLocation location) {
        // Only the first result counts; the timeout and later fixes are ignored.
        if (done) {
            return;
        }
        done = true;
        // Drops the pending timeout and any queued fixes.
        handler.removeCallbacksAndMessages(null);
        if (client != null) {
            // The client is stopped even when there is no callback.
            client.stop();
        }
        if (callback == null) {
            return;
        }
        if (location != null && isFix(location)) {
            callback.onLocated(location.getAddrStr(), location.getProvince(), location.getCity(),
                    location.getLatitude(), location.getLongitude(), location.getCoorType());
        } else {
            callback.onError();
        }
    }
}
