/*
 * Shows a tabbed list of bars sorted by popularity, average spend and distance, with a title-bar
 * label showing the current city. initData copies the application's cached city and coordinates
 * into static fields and then starts a location lookup. The tab pager is built only from that
 * lookup's callback, on success or on error. Picking a city from the title bar updates the static
 * coordinates and the label. The static fields are shared by every instance and hold whichever
 * values were written last.
 */
package cn.landania.app.ui.bar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.LocationFetcher;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.StringUtils;
import com.talnovik.base.base.BaseActivity;
import com.talnovik.base.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarTabActivity extends BaseActivity {

    public static String TAG = "BarTabActivity";
    /**
     * Static fields, readable without an instance; initData, onLocated and setLocation all
     * overwrite them.
     */
    public static double gps_lat = 0;
    public static double gps_lng = 0;
    public static String city = "";
    public static String gpscity = "";
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.list_viewpager)
    CustomViewPager viewPager;
    @BindView(R.id.titlebar_location)
    TextView locationEdit;

    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles, in the same order as the fragments added in initViewPager; the list's size also
     * sets the offscreen page limit.
     */
    List<String> titles = Arrays.asList("热门", "人均消费", "相对距离");
    cn.landania.app.list.TabPagerAdapter pagerAdapter;
    Fragment hotFragment, priceFragment, distanceFragment;

    /**
     * The adapter is attached to the still-empty fragments list, which is then filled and
     * announced with notifyDataSetChanged, so it must stay the same list object the adapter holds.
     */
    private void initViewPager() {
        pagerAdapter = new cn.landania.app.list.TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        Bundle bundle = new Bundle();
        hotFragment = com.talnovik.base.base.BaseFragment.create(BarSortListFragment.class);
        // Each fragment receives its sort query under "action_sort"; the distance tab uses a
        // separate action, nearbarlist.
        bundle.putString("action_sort", "action=barlist" + "&sort=" + "iscommend");
        hotFragment.setArguments(bundle);
        fragments.add(hotFragment);

        Bundle bundle1 = new Bundle();
        priceFragment = com.talnovik.base.base.BaseFragment.create(BarSortListFragment.class);
        bundle1.putString("action_sort", "action=barlist" + "&sort=" + "avg_spend_asc");
        priceFragment.setArguments(bundle1);
        fragments.add(priceFragment);

        Bundle bundle2 = new Bundle();
        distanceFragment = com.talnovik.base.base.BaseFragment.create(BarSortListFragment.class);
        bundle2.putString("action_sort", "action=nearbarlist" + "&sort=" + "nearbarlist");
        distanceFragment.setArguments(bundle2);
        fragments.add(distanceFragment);

        pagerAdapter.notifyDataSetChanged();

        tabLayout.setViewPager(viewPager);

        // A limit equal to the tab count, here 3, keeps every tab's fragment alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(titles.size());

    }

    private void requestLocation(final TextView locationView) {
        LocationFetcher locationHelper = new LocationFetcher(new LocationFetcher.LocationCallback() {
            @Override
            public void onError() {
                // A failed lookup still builds the tabs, using the coordinates initData copied.
                initViewPager();
            }

            @Override
            public void onLocated(String address, String province, String struct, double gps_lat, double gps_lng, String district) {
                // When mContext is null, nothing is updated and the tabs are not built.
                if (null != mContext) {
                    // An empty or null district shows the "定位" prompt in place of a place name.
                    if (struct == null || struct.isEmpty()) {
                        locationView.setText("定位");
                    } else {
                        locationView.setText(struct);
                    }
                    // The application caches the new city and coordinates first, and the static
                    // fields are then read back from it.
                    BaseApplication.getInstance().setCity(struct);
                    BaseApplication.getInstance().setLongitude(gps_lng);
                    BaseApplication.getInstance().setLatitude(gps_lat);
                    String currentCity = BaseApplication.getInstance().getCity();
                    BarTabActivity.gps_lat = (float) BaseApplication.getInstance().getLatitude();
                    BarTabActivity.gps_lng = (float) BaseApplication.getInstance().getLongitude();
                    LogUtils.e(TAG, "city =" + currentCity + " gps_lng =" + BarTabActivity.gps_lng + " gps_lat =" + BarTabActivity.gps_lat);
                    initViewPager();
                }
            }
        });
        locationHelper.start(mContext);
    }

    /**
     * Shows city, or the "定位" prompt when city is empty.
     */
    private void updateLocationText() {
        if (!StringUtils.isEmpty(city)) {
            locationEdit.setText(city);
        } else {
            locationEdit.setText("定位");
        }
    }

    private void setLocation(String city_to_be, double lat, double lng) {
        gps_lat = lat;
        gps_lng = lng;
        // Coordinates are always replaced, but the label is redrawn only when the city is empty or
        // differs from the new one.
        if (StringUtils.isEmpty(city) || !city.equals(city_to_be)) {
            city = city_to_be;
            updateLocationText();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bar_top;
    }

    @Override
    protected void initData() {
        super.initData();

        // The cached values seed the static fields before location is requested, so the fields are
        // set even if the lookup fails.
        city = BaseApplication.getInstance().getCity();
        gps_lat = (float) BaseApplication.getInstance().getLatitude();
        gps_lng = (float) BaseApplication.getInstance().getLongitude();

        LogUtils.e(TAG, "city =" + city + " gps_lng =" + gps_lng + " gps_lat =" + gps_lat);

        requestLocation(locationEdit);
    }

    @OnClick({R.id.title_left, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.title_right:
                // The picked city and coordinates are applied through setLocation.
                Navigator.pickCity(mContext, (city, lat, lng) -> {
                    setLocation(city, lat, lng);
                });
                break;
            default:
                break;
        }
    }

}
