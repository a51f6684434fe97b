/*
 * A city picker that loads a city list from the server, groups it by the first letter of each
 * city's pinyin, and finishes its activity with the chosen city. handleResponse parses the JSON
 * into items, which is the sorted full list, and hotCities. refreshSidebar, run from onDataLoaded,
 * reads both to build the letter sidebar and a list header holding a live location button and a
 * grid of hot cities. Every pick from the location button, a hot city or a list row goes through
 * returnResult, which always attaches the fragment's current latitude and longitude, not
 * coordinates of the picked city.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUpdater;
import cn.landania.app.R;
import cn.landania.app.adapter.ButtonTagAdapter;
import cn.landania.app.adapter.LocationCityAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.ButtonTag;
import cn.landania.app.model.LocationCity;
import cn.landania.app.ui.utils.AppConfigManager;
import cn.landania.app.ui.utils.LocationFetcher;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.SidebarEx;
import cn.landania.app.widget.XlistView.XListView;

import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationCityFragment extends BaseListFragment {

    SidebarEx sidebar;
    TextView floatingHeader;
    /**
     * Only used for getPinyin when deriving sort letters, and fetched in createContentView, so
     * handleResponse relies on createContentView having run first.
     */
    AppConfigManager pinyinHelper;

    LocationClient locationClient;
    /**
     * Refilled by handleResponse and read by setupHotCityList; the ButtonTagAdapter is built
     * around this same list object.
     */
    ArrayList<ButtonTag> hotCities = new ArrayList<ButtonTag>();

    /**
     * Start as zero and are overwritten from the application in createContentView, then by a
     * successful location fix; every returned result carries these values, whichever city was
     * picked.
     */
    double latitude = 0d;
    double longitude = 0d;
    String currentCity = "";

    /**
     * Configures the grid only when hot cities exist; with none, the RecyclerView is left without
     * an adapter. Any exception during setup is swallowed, so a bad layout leaves the grid empty
     * instead of crashing.
     */
    private void setupHotCityList(RecyclerView hotCityList){
        try {
            if (hotCities.size() > 0) {
                hotCityList.setHasFixedSize(true);
                hotCityList.setNestedScrollingEnabled(false);
                // Four columns, so for example ten hot cities lay out as rows of 4, 4 and 2.
                hotCityList.setLayoutManager(new GridLayoutManager(activity,4));

                ButtonTagAdapter adapter = new ButtonTagAdapter(activity,hotCities, R.layout.item_btn_location_edit);
                adapter.setOnItemClickListener(new ButtonTagAdapter.ButtonTagOnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        returnResult(hotCities.get(position).getName(),latitude,longitude);
                    }
                });
                hotCityList.setAdapter(adapter);
            }
        }catch (Exception e){}
    }
    /**
     * Each call starts a new LocationFetcher, and refreshSidebar calls this on every header
     * rebuild. A fix stores the city and coordinates in the fields that later results carry.
     */
    private void setupLocationButton(final TextView locationText){

        LocationFetcher locationFetcher = new LocationFetcher(new LocationFetcher.LocationCallback() {
            @Override
            public void onLocated(String location, String province, String city, double latitude, double longitude, String coorType) {
                // Callbacks can arrive after the screen is closing; touching views then is
                // skipped.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                currentCity = city;
                // Qualified with this because the callback parameters shadow the fields of the
                // same name.
                LocationCityFragment.this.latitude = latitude;
                LocationCityFragment.this.longitude = longitude;
                locationText.setText(city);
            }

            @Override
            public void onError() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                locationText.setText("");
                locationText.setHint(activity.getResources().getString(R.string.location_error));
                locationText.setHint(R.string.location_error);

            }
        });
        locationFetcher.start();

        // The tap only returns a result while the text is non-empty, so after onError cleared it,
        // tapping does nothing.
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sl = locationText.getText().toString();
                if (!sl.equals("")){
                    returnResult(currentCity, latitude, longitude);
                }
            }
        });
    }
    /**
     * Takes the first pinyin character, uppercased, so a pinyin of "beijing" gives "B"; a first
     * character outside A to Z gives "#". An empty pinyin makes substring throw, which
     * handleResponse catches as a failed load.
     */
    private String getSortLetter(String city){
        String pinyin = pinyinHelper.getPinyin(city);
        String sortString = pinyin.substring(0, 1).toUpperCase();
        if (sortString.matches("[A-Z]")) {
            return sortString.toUpperCase();
        } else {
            return "#";
        }
    }
    @Override
    public void handleResponse(String response){
        // Returns without sending any handler message, so an empty body neither succeeds nor fails
        // here.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        // A missing "data", "allCity" or "hotCity" makes the opt calls return null and the loops
        // throw; the catch then sends message 2 instead of 3.
        try {
            JSONObject jo = new JSONObject(response);
            handler.sendEmptyMessage(23);

            JSONObject data = jo.optJSONObject("data");

            JSONArray allCity = data.optJSONArray("allCity");
            ArrayList<LocationCity> list = new ArrayList<LocationCity>();
            for(int i = 0 ; i < allCity.length() ; i++){
                LocationCity city = new LocationCity();
                city.setCity(allCity.getString(i));
                city.setSortLetters(getSortLetter(allCity.getString(i)));
                list.add(city);
            }
            // Compares only the sort letter, and Collections.sort is stable, so cities sharing a
            // letter keep the server's order. "#" is char 35 and sorts before "A" at 65, so those
            // cities come first.
            Collections.sort(list, new Comparator<LocationCity>() {
                public int compare(LocationCity o1, LocationCity o2) {
                    return o1.getSortLetters().compareTo(o2.getSortLetters());
                }
            });

            // The full list is replaced, not appended, so a repeat response does not duplicate
            // cities.
            items.clear();
            items.addAll(list);

            hotCities.clear();
            JSONArray hotCity = data.optJSONArray("hotCity");
            ArrayList<LocationCity> hotList = new ArrayList<LocationCity>();
            for(int j = 0 ; j < hotCity.length() ; j++){
                LocationCity city = new LocationCity();
                city.setCity(hotCity.getString(j));
                hotList.add(city);
            }
            // Hot cities keep only their name; they get no sort letter since they are shown as
            // buttons, not list rows.
            for (LocationCity city : hotList) {
                ButtonTag tag = new ButtonTag();
                tag.setName(city.getCity());
                hotCities.add(tag);
            }

            handler.sendEmptyMessage(3);
        } catch (Exception e) {
            handler.sendEmptyMessage(2);
        }
    }
    /**
     * The result extras are "city", "lat" and "lng"; the activity is finished right after, so the
     * caller receives it in its result callback.
     */
    public void returnResult(String city,double latitude,double longitude){
        Intent intent = new Intent();
        intent.putExtra("city",city);
        intent.putExtra("lat",latitude);
        intent.putExtra("lng",longitude);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }

    @Override
    public void bindListeners() {}

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {}

    @Override
    public void createAdapter() {
        // The raw List cast lets the shared items list, typed for the base class, back the city
        // adapter directly.
        adapter = new LocationCityAdapter(activity,(List) items);
        ((LocationCityAdapter)adapter).setOnItemClickListener(new LocationCityAdapter.OnCityClickListener() {
            @Override
            public void onItemClick(View view, LocationCity city) {
                returnResult(city.getCity(), latitude, longitude);
            }
        });
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_location_edit,container,false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);

        listView = (XListView) rootView.findViewById(R.id.list);
        // Seeds the coordinates from the application so a pick made before any location fix still
        // carries a position.
        latitude = Float.valueOf(String.valueOf(app.getLatitude()));
        longitude = Float.valueOf(String.valueOf(app.getLongitude()));
        showHeader = true;
        headerRes = R.layout.view_empty;
        // The URL keeps two %s placeholders, for the token and then the page.
        url = "https://data.app.example/app/bar.php?action=getcity&ver="+ AppUpdater.getClientVersion()+"&token=%s&page=%s";
        sidebar = (SidebarEx) rootView.findViewById(R.id.sidrbar);
        floatingHeader = (TextView) rootView.findViewById(R.id.floating_header);

        pinyinHelper = AppConfigManager.getInstance();

        ((TextView)rootView.findViewById(R.id.title_title)).setText("定位");
        rootView.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    @Override
    public void addItem(Object obj){}
    @Override
    public void onDataLoaded(Boolean hasData){
        refreshSidebar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Does nothing until headerView exists. Sections are collected in the order of items, which
     * handleResponse already sorted, so for cities lettered B, B, C, S the sidebar gets B, C, S.
     */
    public void refreshSidebar(){
        if (headerView != null) {
            ArrayList<String> sections = new ArrayList<>();
            for (LocationCity city : (ArrayList<LocationCity>) (ArrayList) items) {
                if (!sections.contains(city.getSortLetters())) {
                    sections.add(city.getSortLetters());
                }
            }

            sidebar.setVisibility(View.VISIBLE);
            sidebar.setSections(sections);
            sidebar.invalidate();

            sidebar.setCallback(new SidebarEx.Callback() {
                @Override
                public void onSectionSelected(String section, int position) {
                    floatingHeader.setText(section);
                    floatingHeader.setVisibility(View.VISIBLE);

                    // Searches the adapter's own list, then scrolls to the first city with the
                    // chosen letter; a letter with no match leaves the list where it is.
                    ArrayList<LocationCity> citys = (ArrayList) ((LocationCityAdapter) adapter).getCities();

                    try {
                        for (LocationCity city : citys) {
                            if (city.getSortLetters().equals(section)) {
                                listView.setSelection(adapter.getPosition(city));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onSelectFinished() {
                    // The floating letter is shown only while the sidebar is being touched.
                    floatingHeader.setVisibility(View.GONE);
                }
            });
            // Clearing first keeps repeated calls from stacking one header on another.
            headerView.removeAllViews();
            ViewGroup headerLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.view_location_edit_header,null);
            TextView locationText = (TextView) headerLayout.findViewById(R.id.location_auto_btn_txt);

            setupLocationButton(locationText);

            RecyclerView hotCityList = (RecyclerView) headerLayout.findViewById(R.id.recommend_list);

            // Must run after handleResponse filled hotCities, or the grid stays unset.
            setupHotCityList(hotCityList);

            headerView.addView(headerLayout);
        }
    }
}
