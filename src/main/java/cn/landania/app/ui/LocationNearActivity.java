/*
 * Lets the user pick a nearby place and hands it back to the caller as an activity result. When
 * the base class reports that location permissions are granted, permissionPass starts a
 * LocationFetcher. On a successful fix, initPage asks PublishHelper for nearby points using the
 * coordinates held by BaseApplication, and initView fills the RecyclerView from the returned list.
 * A child click in a row returns RESULT_OK with that Location under "location", while the unSelect
 * button returns RESULT_OK with no extra. The LoadableContainer switches between loading, failure
 * and content states along the way.
 */
package cn.landania.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ListLocationNearAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Location;
import cn.landania.app.ui.utils.LocationFetcher;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.widget.LoadableContainer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;

public class LocationNearActivity extends BaseActivity {
    /**
     * Request code constant exposed for callers that start this screen for a result.
     */
    public static final int REQUEST_SELECT = 0x6D00;
    private Context context = this;


    @Override
    protected boolean getIsForeceNeedPermissions() {
        return true;
    }

    @Override
    protected String[] getRequestPermissions() {
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        return permissions;
    }

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.list)
    private RecyclerView locationList;

    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;

    @Override
    protected void permissionPass() {
        getLocation();
    }

    public void getLocation() {
        // The address and coordinate arguments of onLocated are not read here, because initPage
        // takes its coordinates from BaseApplication instead. On error only a failure message is
        // shown, and no nearby request is made.
        final LocationFetcher fetcher = new LocationFetcher(new LocationFetcher.LocationCallback() {
            @Override
            public void onLocated(String address, String province, String city, double latitude, double longitude, String coordinateType) {
                initPage();
            }

            @Override
            public void onError() {
                loadableContainer.showFailedMessage("定位出错");

            }
        });
        fetcher.start();
    }

    public void initPage() {
        loadableContainer.showLoading();
        // Longitude is passed before latitude.
        PublishHelper.requestNearbyPois((Activity) context, BaseApplication.getInstance().getLongitude(), BaseApplication.getInstance().getLatitude(), new PublishHelper.NearbyPoisCallback() {
            @Override
            public void onLocations(ArrayList<Location> locations) {
                // The request can complete after the user has left, so results that arrive while
                // the activity is finishing are dropped and no views of a closing screen are
                // touched.
                if (context == null || ((Activity) context).isFinishing())
                    return;
                // Kept in a field because initView and the row click listener read it later, and
                // the click position indexes into this same list.
                LocationNearActivity.this.locations = locations;
                initView();
            }

            @Override
            public void onError() {
                if (context == null || ((Activity) context).isFinishing())
                    return;
                loadableContainer.showFailedMessage(getResources().getString(R.string.error_unknown));
            }
        });
    }

    private ArrayList<Location> locations;

    public void initView() {
        // A null or empty result is shown as the same failure message as a request error, so the
        // user never sees an empty list.
        if (locations == null || locations.size() <= 0) {
            loadableContainer.showFailedMessage(getResources().getString(R.string.error_unknown));
            return;
        }
        loadableContainer.showContent();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        locationList.setLayoutManager(layoutManager);
        locationList.setHasFixedSize(true);

        BaseQuickAdapter<Location, BaseViewHolder> nearAdapter = new ListLocationNearAdapter(locations) ;
        locationList.setAdapter(nearAdapter);
        // Listens for item child clicks rather than whole-row item clicks.
        nearAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The cast requires the Location instance to be Serializable at runtime; otherwise
                // it throws ClassCastException.
                intent.putExtra("location", (Serializable) locations.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_near);
        // Fills the @ViewInject fields and binds the @OnClick methods, so it must run after
        // setContentView and before titleView is used.
        ViewUtils.inject(this);

        titleView.setText("选择位置");
    }

    @OnClick(R.id.backIcon)
    public void onFinish(View v) {
        finish();
    }

    @OnClick(R.id.unSelect)
    public void onUnSelect(View v) {

        // Same result code as a real pick, but without a "location" extra, so the caller must tell
        // "no place" apart from a selection by the missing extra.
        setResult(RESULT_OK, new Intent());
        finish();
    }


    public interface LocationSelectListener {
        public void onLocationSelected(Location location);

        public void onCancel();
    }
}
