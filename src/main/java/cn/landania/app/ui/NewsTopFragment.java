/*
 * Hosts a two-page pager, nearby bars first and hot news second, under a row of tab views and a
 * location title. onCreateView reads the city and coordinates from the app object and calls
 * initViews, which builds the pages for that location and wires the pager, the tabs and the
 * location picker. Tab taps move the pager, and pager page changes go through the handler to
 * restyle the tabs. currentTab records which tab is styled as chosen, and picking a different city
 * runs initViews again so the nearby page is rebuilt for it.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class NewsTopFragment extends BaseAppFragment {

    private View rootView;
    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabWrap;
    @ViewInject(R.id.news_top_viewpager)
    private ViewPager newsTopViewPager;
    private FragmentListPagerAdapter pagerAdapter;
    private Context context;
    double latitude;
    double longitude;
    String city;
    private NewsTabFragment hotNewsFragment;
    private BarTabFragment nearbyFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private int currentTab = 0;
    public static final int MSG_SWITCH_TAB = 11;
    /**
     * Created without a looper, so it delivers on the thread that builds the fragment; tab
     * restyling therefore runs after the pager callback that posted it has returned.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SWITCH_TAB) {
                selectTab((int)msg.obj);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    };

    @OnClick(R.id.home_magnifier)
    public void onSearchClick(View view) {
    }

    /**
     * The list is cleared first because initViews, and with it this method, runs again after each
     * city change; otherwise the pager would gain two pages per change.
     */
    private void initFragments() {
        nearbyFragment = BarTabFragment.newInstance(city, latitude, longitude);
        hotNewsFragment = NewsTabFragment.newInstance();
        fragments.clear();
        fragments.add(nearbyFragment);
        fragments.add(hotNewsFragment);
    }

    private void initViews(View rootView) {
        TextView locationText = rootView.findViewById(R.id.titlebar_location);
        // Falls back to a fixed placeholder label when no city is known.
        if (!StringUtils.isEmpty(city)){
            locationText.setText(city);
        }else{
            locationText.setText("定位");
        }

        rootView.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.pickLocation(context, new LocationEditActivity.LocationSelectListener() {
                    @Override
                    public void onLocationSelected(String city_, double lat, double lng) {
                        // Coordinates are updated on every pick, but the views and pages are
                        // rebuilt only when the city name differs. A new point in the same city
                        // therefore reaches only pages created later.
                        latitude = lat;
                        longitude = lng;

                        if (StringUtils.isEmpty(city) ||  !city.equals(city_)) {
                            city = city_;
                            initViews(rootView);
                        }
                    }
                });
            }
        });

        initFragments();
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        newsTopViewPager.setAdapter(pagerAdapter);
        newsTopViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Message message=new Message();
                message.obj = position;
                message.what = MSG_SWITCH_TAB;
                handler.sendMessage(message);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reopens, without animation, the tab that was chosen before a rebuild; on the first build
        // currentTab is 0, the nearby page.
        newsTopViewPager.setCurrentItem(currentTab, false);

        for (int i = 0; i < tabWrap.getChildCount(); i++) {
            final int position = i;
            tabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already chosen does nothing. Otherwise the pager
                    // change fires onPageSelected, which does the restyling.
                    if (position != currentTab){
                        newsTopViewPager.setCurrentItem(position);
                    }
                }
            });
        }
    }

    public NewsTopFragment() {

    }

    public static NewsTopFragment newInstance() {
        NewsTopFragment fragment = new NewsTopFragment();
        return fragment;
    }

    /**
     * currentTab changes only when every step succeeds; a missing child or one that is not a
     * TextView throws, the exception is swallowed, and the old value stays. Example: moving from 0
     * to 1 turns tab 0 black on the unchecked background and tab 1 white on black.
     */
    private void updateTabStyle(int selected) {
        try {
            ((TextView)tabWrap.getChildAt(currentTab)).setTextColor(context.getResources().getColor(R.color.black));
            ((TextView)tabWrap.getChildAt(currentTab)).setBackground(context.getResources().getDrawable(R.drawable.background_titlebar_tab_not_check));
            ((TextView)tabWrap.getChildAt(selected)).setTextColor(context.getResources().getColor(R.color.white));
            ((TextView)tabWrap.getChildAt(selected)).setBackground(context.getResources().getDrawable(R.color.black));
            currentTab = selected;
        }catch (Exception e){}
    }

    public void selectTab(int position){
        try{
            if (currentTab != position) {
                updateTabStyle(position);
            }
        }catch (Exception e){}

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news_top, container, false);
        // Injection must come before initViews, which uses tabWrap and newsTopViewPager.
        ViewUtils.inject(this, rootView);
        context = getActivity();

        city = app.getCity();
        // The stored coordinates pass through float, which keeps about seven significant digits,
        // so a latitude like 31.2304167 becomes about 31.230417 before it reaches the nearby page.
        latitude = (float)app.getLatitude();
        longitude = (float)app.getLongitude();
        initViews(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
