/*
 * Lists bars in one of four sort orders as a paged BaseListFragment. buildBarListUrl picks the
 * endpoint action and sort parameter from the type, then appends GPS position, city and client
 * version, leaving token and page as %s placeholders. newInstance passes that URL to the base
 * factory and stores the type, city and coordinates in the arguments, which createContentView
 * restores into the fields. Parsed bars go through addItem, which drops any bar whose id is
 * already listed.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.AppUpdater;
import cn.landania.app.R;
import cn.landania.app.adapter.BarAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Bar;
import cn.landania.app.model.BaseObject;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.List;

import org.json.JSONObject;

public class BarListFragment extends BaseListFragment {
    public static final String TYPE_NEW = "typeNew";
    public static final String TYPE_DISTANCE = "typeDistance";
    public static final String TYPE_TOP = "typeTop";
    public static final String TYPE_LOW = "typeLow";

    public static final String KEY_TYPE = "type";
    public static final String KEY_CITY = "city";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";

    /**
     * Restored from the arguments in createContentView; lat and lng hold float copies of the
     * stored doubles.
     */
    String type;
    String city;
    float lat;
    float lng;

    /**
     * type must be non-null, since switching on a null String throws NullPointerException, and a
     * value other than the four TYPE_ constants returns an empty URL. A null or empty city is sent
     * as an empty city parameter, while gpscity is appended as given.
     */
    public static String buildBarListUrl(String type, String gpscity, String city, double lat, double lng) {
        if(StringUtils.isEmpty(city)) {
            city = "";
        }

        String url = "";
        // TYPE_NEW sorts by iscommend, and TYPE_DISTANCE is the only case that uses the
        // nearbarlist action. TYPE_TOP and TYPE_LOW sort by average spend, descending and
        // ascending.
        switch (type) {
            case TYPE_NEW:
                // Coordinates are appended with Double's string form, so 31.23 is sent as 31.23,
                // but a value below 0.001 such as 0.0001 becomes "1.0E-4".
                url = "https://sdata.whiskyworm.com/app/bar.php?action=barlist&sort=iscommend&gps_lng=" + lng + "&gps_lat=" + lat
                        + "&city=" + city + "&gps_city=" + gpscity + "&ver=" +  AppUpdater.getClientVersion() + "&token=%s&page=%s";
                break;
            case TYPE_DISTANCE:
                url = "https://sdata.whiskyworm.com/app/bar.php?action=nearbarlist&sort=nearbarlist&gps_lng=" + lng + "&gps_lat=" + lat
                        + "&city=" + city + "&gps_city=" + gpscity + "&ver=" +  AppUpdater.getClientVersion() + "&token=%s&page=%s";
                break;
            case TYPE_TOP:
                url = "https://sdata.whiskyworm.com/app/bar.php?action=barlist&sort=avg_spend_desc&gps_lng=" + lng + "&gps_lat=" + lat
                        + "&city=" + city + "&gps_city=" + gpscity + "&ver=" +  AppUpdater.getClientVersion() + "&token=%s&page=%s";
                break;
            case TYPE_LOW:
                url = "https://sdata.whiskyworm.com/app/bar.php?action=barlist&sort=avg_spend_asc&gps_lng=" + lng + "&gps_lat=" + lat
                        + "&city=" + city + "&gps_city=" + gpscity + "&ver=" +  AppUpdater.getClientVersion() + "&token=%s&page=%s";
                break;
        }


        CommonUtils.ignore("gps url" + url);
        return url;
    }

    /**
     * oClass is handed to the base factory as the fragment class to create. The URL is built from
     * the full double coordinates before they are stored.
     */
    public static BaseListFragment newInstance(Class oClass, String type, String gpscity, String city, double lat, double lng) {
        BaseListFragment fragment = BaseListFragment.createFragment(buildBarListUrl(type, gpscity, city, lat, lng),
                R.drawable.ic_none_default, R.string.empty_default,
                true, R.layout.view_empty, false, oClass);
        fragment.getArguments().putString(KEY_TYPE, type);
        fragment.getArguments().putString(KEY_CITY, city);
        fragment.getArguments().putDouble(KEY_LAT, lat);
        fragment.getArguments().putDouble(KEY_LNG, lng);
        return fragment;
    }


    @Override
    public void addItem(Object obj) {
        BaseObject bar = Bar.getBarFromJSONObject((JSONObject)obj);
        // Skip bars that are already in the list
        boolean hasItem = false;
        // Linear scan over every current item for each new bar, so adding n bars costs about n
        // squared comparisons, and the cast requires every element of items to be a Bar. If page 2
        // repeats the bar with id 42 from page 1, that copy is skipped.
        for(Object item : items) {
            if(bar.getId() == ((Bar)item).getId()) {
                hasItem = true;
                break;
            }
        }
        if(!hasItem) {
            items.add(bar);
        }
    };

    @Override
    public void createAdapter() {
        adapter = new BarAdapter(activity, (List)items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_default, container, false);
        rootView = view;
        loadableContainer = (LoadableContainer) view.findViewById(R.id.loadableContainer);
        listView = (XListView) view.findViewById(R.id.list);

        type = getArguments().getString(KEY_TYPE);
        city = getArguments().getString(KEY_CITY);
        // Casting to float keeps about seven significant digits, so 121.473701 may come back as
        // 121.4737. The request URL was already built from the full doubles.
        lng = (float) getArguments().getDouble(KEY_LNG);
        lat = (float) getArguments().getDouble(KEY_LAT);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

}
