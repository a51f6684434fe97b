/*
 * Shows a city picker that returns the chosen city and coordinates to the calling activity.
 * handleResponse turns "data" into an alphabetically grouped city list in items and a hot-city
 * list in recommends. After each load, onDataLoaded rebuilds the header: a letter sidebar that
 * jumps the list, a current-location label filled by a LocationFetcher, and a four-column grid of
 * hot cities. Picking a list row, a hot city or the located city goes through onSelect, which sets
 * RESULT_OK and finishes. The fields lat and lng start from the app's stored position and are
 * replaced whenever the fetcher reports a location.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.ButtonTagAdapter;
import cn.landania.app.adapter.ListLocationEditAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.ButtonTag;
import cn.landania.app.model.LocationCity;
import cn.landania.app.ui.utils.AppConfigManager;
import cn.landania.app.ui.utils.LocationFetcher;
import cn.landania.app.widget.SidebarEx;

import com.baidu.location.LocationClient;
import com.talnovik.base.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationEditFrgment extends BaseListFragment {
    SidebarEx sidebar;
    TextView sidebarTip;

    /**
     * Used here only to turn a city name into pinyin for the sort letter.
     */
    AppConfigManager characterParser;

    /**
     * Hot-city tags, rebuilt on each response; the grid adapter and its click handler both index
     * into this same list.
     */
    ArrayList<ButtonTag> recommends = new ArrayList<>();
    LocationClient mLocationClient;
    double lat = 0.0;
    double lng = 0.0;

    /**
     * Stays empty until a location arrives, so the location label does nothing before then.
     */
    String city = "";

    @Override
    public void createAdapter() {
        adapter = new ListLocationEditAdapter(activity, (List) items);
        ((ListLocationEditAdapter)adapter).setOnItemClickLitener(new ListLocationEditAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, LocationCity body) {
                // A list pick sends the clicked city's name with the current lat and lng, not
                // coordinates of that city.
                onSelect(body.getCity(), lat, lng);
            }
        });
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_location_edit, container, false);
        loadableContainer = rootView.findViewById(R.id.loadableContainer);
        listView = rootView.findViewById(R.id.list);

        // The value passes through a string and Float.parseFloat, so the stored double keeps only
        // float precision.
        lat = Float.parseFloat(String.valueOf(app.getLatitude()));
        lng = Float.parseFloat(String.valueOf(app.getLongitude()));

        showHeader = true;
        headerRes = R.layout.view_empty;

        // The two %s slots take the token and the page number, in that order.
        url = "https://data.spiritsapp.example/app/bar.php?action=getcity&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";

        sidebar = rootView.findViewById(R.id.sidrbar);
        sidebarTip = rootView.findViewById(R.id.floating_header);
        characterParser = AppConfigManager.getInstance();
        ((TextView)rootView.findViewById(R.id.title_title)).setText("定位");
        ((View)rootView.findViewById(R.id.title_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void onDataLoaded(Boolean hasNext) {
        // The header, sidebar and location fetch are rebuilt after every load, whatever hasNext
        // says.
        addHeaderView();
    }

    @Override
    public void handleResponse(String json) {
        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject response = new JSONObject(json);
                // Message 23 goes out before parsing, so it is sent even when parsing then fails.
                handler.sendEmptyMessage(23);
                // A missing "data", "allCity" or "hotCity" throws inside the try and sends message
                // 2. If only "hotCity" is missing, items has already been replaced and recommends
                // is left empty.
                JSONObject data = response.optJSONObject("data");
                JSONArray allCity = data.optJSONArray("allCity");
                ArrayList<LocationCity> list = new ArrayList<>();
                for(int i = 0; i < allCity.length(); ++i){
                    LocationCity item = new LocationCity();
                    item.setCity(allCity.getString(i));
                    item.setSortLetters(getLetter(allCity.getString(i)));
                    list.add(item);
                }

                // Cities are ordered by their letter only, and Collections.sort is stable, so
                // cities sharing a letter keep the server's order. "#" (0x23) sorts before "A"
                // (0x41), so non-letter names come first.
                Collections.sort(list,new Comparator<LocationCity>() {
                    @Override
                    public int compare(LocationCity o1, LocationCity o2) {
                        return o1.getSortLetters().compareTo(o2.getSortLetters());
                    }
                });
                // Each response replaces the whole list instead of appending to it.
                this.items.clear();
                this.items.addAll(list);

                recommends.clear();
                JSONArray hotCity = data.optJSONArray("hotCity");
                ArrayList<LocationCity> hotlist = new ArrayList<>();
                for(int i = 0; i < hotCity.length(); ++i){
                    LocationCity item = new LocationCity();
                    item.setCity(hotCity.getString(i));
                    hotlist.add(item);
                }
                for(LocationCity item : hotlist){
                    ButtonTag tag = new ButtonTag();
                    tag.setName(item.getCity());
                    recommends.add(tag);
                }

                handler.sendEmptyMessage(3);
            }catch (Exception e){
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void addItem(Object o) {

    }

    /**
     * Takes the first pinyin character in upper case; pinyin starting with "s" gives "S", and a
     * digit or symbol gives "#". Empty pinyin makes substring throw, which ends the response in
     * message 2.
     */
    private String getLetter(String cname){
        // 汉字转换成拼音
        String pinyin = characterParser.getPinyin(cname);
        String sortString = pinyin.substring(0, 1).toUpperCase();
        String firstLetter = "#";
        // 正则表达式，判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            firstLetter = sortString.toUpperCase();
        }
        return firstLetter;
    }

    /**
     * Letters are collected without repeats in list order, and because items is already sorted the
     * sidebar sections come out sorted, such as "#", "A", "B".
     */
    public void addHeaderView(){
        if(headerView != null){
            ArrayList<String> list = new ArrayList<>();
            ArrayList<LocationCity> lists = (ArrayList<LocationCity>) (ArrayList) this.items;
            for(LocationCity item : lists){
                if(!list.contains(item.getSortLetters())){
                    list.add(item.getSortLetters());
                }
            }

            sidebar.setVisibility(View.VISIBLE);
            sidebar.setSections(list);
            sidebar.invalidate();
            sidebar.setCallback(new SidebarEx.Callback() {
                @Override
                public void onSelectFinished() {
                    sidebarTip.setVisibility(View.GONE);
                }

                @Override
                public void onSectionSelected(String section, int position) {
                    sidebarTip.setText(section);
                    sidebarTip.setVisibility(View.VISIBLE);
                    // The jump goes to the first city in the adapter's list whose letter matches
                    // the section; a failure is logged and the list stays where it is.
                    ArrayList<LocationCity> lists = (ArrayList) ((ListLocationEditAdapter)adapter).getLocationCitys();

                    try {
                        for(LocationCity item : lists){
                            if(item.getSortLetters().equals(section)){
                                listView.setSelection(adapter.getPosition(item));
                                break;
                            }
                        }
                    }catch (Exception e){
                        Log.e("setHeaderTextAndscroll", e.getMessage());
                    }
                }
            });

            // Each rebuild inflates a new header and so starts a new LocationFetcher in
            // iniLocationView.
            headerView.removeAllViews();
            ViewGroup header = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.view_location_edit_header, null);
            iniLocationView(header.findViewById(R.id.location_auto_btn_txt));
            iniHistorys(header.findViewById(R.id.recommend_list));
            headerView.addView(header);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callbacks that arrive after the activity is gone or finishing are ignored. onLocated also
     * replaces lat and lng, so later list and hot-city picks send the located coordinates.
     */
    private void iniLocationView(final TextView textView) {
        LocationFetcher locationUtils = new LocationFetcher(new LocationFetcher.LocationCallback() {
            @Override
            public void onLocated(String addr, String province, String city, double lat, double lng, String street) {
                if (activity != null && !activity.isFinishing()) {
                    LocationEditFrgment.this.city = city;
                    LocationEditFrgment.this.lat = lat;
                    LocationEditFrgment.this.lng = lng;

                    textView.setText(city);
                }
            }

            @Override
            public void onError() {
                if (activity != null && !activity.isFinishing()) {
                    textView.setText("");
                    textView.setHint(activity.getResources().getString(R.string.location_error));
                    textView.setHint(R.string.location_error);
                }
            }
        });
        locationUtils.start();

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click counts only once the label has text; after onError the text is cleared,
                // so clicks do nothing. The field city is sent, which matches the label after
                // onLocated.
                if(!textView.getText().toString().equals("")){
                    onSelect(city, lat, lng);
                }
            }
        });
    }

    /*选择定位城市*/
    public void onSelect(String location, double lat, double lng){
        // The caller reads the extras "city", "lat" and "lng"; lat and lng are put as doubles.
        Intent intent = new Intent();
        intent.putExtra("city", location);
        intent.putExtra("lat",  lat);
        intent.putExtra("lng",  lng);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /*
    热门城市
     */
    private void iniHistorys(RecyclerView mList){
        // With no hot cities the grid gets no adapter. Nested scrolling is off so the grid scrolls
        // with the outer list. Any exception is swallowed.
        try {
            if(recommends.size() > 0){
                mList.setHasFixedSize(true);
                mList.setNestedScrollingEnabled(false);
                mList.setLayoutManager(new GridLayoutManager(activity, 4));
                ButtonTagAdapter mAdapter = new ButtonTagAdapter(activity, (List) recommends, R.layout.item_btn_location_edit);
                mAdapter.setOnItemClickListener(new ButtonTagAdapter.ButtonTagOnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes recommends directly, since the adapter shows that
                        // same list in the same order.
                        onSelect(recommends.get(position).getName(), lat, lng);
                    }
                });
                mList.setAdapter(mAdapter);
            }
        }catch (Exception e){}
    }
}
