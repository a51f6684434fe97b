/*
 * Hosts a bar list for a chosen city. onCreate copies the city and coordinates from mApp; init
 * shows the city in the title bar, wires the location picker and replaces the list container with
 * a BarTabFragment built from the current city and coordinates. Picking a different city reruns
 * init and so rebuilds the fragment. Positioning results update only the title text and mApp's
 * stored coordinates, not the list.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.City;
import cn.landania.app.presenter.positioning.PositioningPresenterImpl;
import cn.landania.app.presenter.positioning.PositioningView;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class BarTopActivity extends BaseActivity implements PositioningView {

    /**
     * Passed to the fragment factory; onCreate narrows them through float, so some precision is
     * lost.
     */
    double latitude, longitude;
    String cityName;
    @ViewInject(R.id.titlebar_location)
    public TextView locationEdit;

    BarTabFragment barListFragment;

    private Context context = this;

    /**
     * commitAllowingStateLoss lets the swap run even after state is saved, and any exception is
     * swallowed, leaving the old list in place.
     */
    private void showBarListFragment() {
        try {
            final FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            barListFragment = BarTabFragment.newInstance(cityName, latitude, longitude);
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_bar_top_list_container, barListFragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }


    private PositioningPresenterImpl positioningHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout and released in onDestroy.
        positioningHelper = new PositioningPresenterImpl(this, this);
        setContentView(R.layout.activity_bar_top);
        ViewUtils.inject(this);
        cityName = mApp.getCity();
        latitude = (float) mApp.getLatitude();
        longitude = (float) mApp.getLongitude();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (positioningHelper != null) {
            positioningHelper.onDestroy();
        }
    }

    /**
     * Closes the screen from the title bar's left button.
     */
    @OnClick(2131298328)
    public void onLeft(View view) {
        finish();
    }

    private void init() {
        if (!StringUtils.isEmpty(cityName)) {
            locationEdit.setText(cityName);
        } else {
            locationEdit.setText("定位");
        }
        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.pickLocation(context, new LocationEditActivity.LocationSelectListener() {
                    @Override
                    public void onLocationSelected(String _cityName, double lat, double lng) {
                        // Coordinates are always updated, but the list is only rebuilt when the
                        // city name changes, so the same city with new coordinates keeps the old
                        // list; init also reinstalls this click listener.
                        latitude = lat;
                        longitude = lng;
                        if (StringUtils.isEmpty(cityName) || !cityName.equals(_cityName)) {
                            cityName = _cityName;
                            init();
                        }
                    }
                });
            }
        });
        showBarListFragment();
    }

    @Override
    public void onSuccessPositioning(City city) {
        if (city != null) {
            locationEdit.setText(city.getName() == null || city.getName().isEmpty() ? "定位" : city.getName());
            mApp.setLatitude(city.getLat());
            mApp.setLongitude(city.getLog());
        }
    }

    @Override
    public void onFailsPositioning(String error) {
    }
}
