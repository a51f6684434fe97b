/*
 * Builds the wine home screen from one paged request that returns both the header data and a page
 * of wine ratings. handleResponse passes the whole response to parseHomeData, which fills the
 * wines list, banner image URL and focus banner fragments and rebuilds the header. It then adds
 * each list entry through addItem, which skips ids already present. The header holds a horizontal
 * wine strip, shortcut buttons and a ViewPager of focus banners. Its dot bar follows the selected
 * page through focusHandler, and focusPosition remembers that page across header rebuilds.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.google.gson.Gson;
import app.common.AppUpdater;
import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.adapter.ListWineRateAdapter;
import cn.landania.app.adapter.WineAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.FocusItem;
import cn.landania.app.model.Wine;
import cn.landania.app.model.WineRate;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseListFragment {
    private Gson gson = new Gson();

    /**
     * Wines for the horizontal strip; once the list is non-empty, later pages no longer re-parse
     * the header data.
     */
    ArrayList<Wine> wines = new ArrayList<Wine>();

    String bannerUrl;
    private RelativeLayout focusWrap;
    /**
     * Message code that focusHandler reacts to; the message's obj carries the newly selected page
     * index.
     */
    private static final int MSG_FOCUS_PAGE = 2000369;
    private FragmentListPagerAdapter focusAdapter;
    private ViewPager focusPager;
    private FragmentManager fragmentManager;

    private List<Fragment> focusFragments = new ArrayList<Fragment>();
    private int focusPosition = 0;

    /**
     * Bound to the looper of the thread that creates the fragment; it redraws the dot bar for the
     * page index in obj.
     */
    Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FOCUS_PAGE:
                    updateFocusNav((Integer) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_with_header,
                container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        // Requests a list header, whose contents bindWineHeader later replaces with the wine
        // header.
        showHeader = true;
        headerRes = R.layout.view_empty;

        // Format template with the client version filled in and %s placeholders left for token and
        // page.
        url = "https://sdata.tastingclub.example/app/wines.php?action=shouye&ver=";
        String version = AppUpdater.getClientVersion();
        url += version;
        url += "&token=%s&page=%s";

        rootView.findViewById(R.id.search).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openSearch(activity, 0);
                    }
                }
        );
        rootView.findViewById(R.id.title_left).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                }
        );
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void handleResponse(String text) {
        // An empty response returns without sending any handler message.
        if(TextUtils.isEmpty(text)) return;
        try{
            JSONObject o = new JSONObject(text);
            parseHomeData(o);

            JSONArray objs = o.optJSONArray("list");
            // A missing maxpage reads as 0, so any page counts as the last and hasMore turns off.
            if(page>=o.optInt("maxpage")) {
                hasMore = false;
                handler.sendEmptyMessage(23);
            }
            // Entries are added one by one so addItem can drop duplicates. A missing list array
            // throws and ends in code 2, as does any other parse error.
            if(objs.length()>0){
                for(int i=0;i<objs.length();i++){
                    addItem(objs.getJSONObject(i));
                }
                handler.sendEmptyMessage(3);
            }else{
                handler.sendEmptyMessage(1);
            }
        }catch(Exception e){
            handler.sendEmptyMessage(2);
        }
    }

    private void parseHomeData(JSONObject o){
        // Header data is parsed only while wines is empty. A response with an empty wine list
        // therefore lets every later page parse and rebuild the header again.
        if(wines.size()>0) return;
        wines.clear();
        JSONArray wineList = o.optJSONArray("wineList");
        if(wineList != null && wineList.length()>0){
            // An entry that is not a JSON object is logged and skipped, and the rest are still
            // read.
            for(int i=0;i<wineList.length();i++){
                try{
                    JSONObject ob = wineList.getJSONObject(i);
                    Wine wine = Wine.getWineFromJSONObject(gson, ob);
                    wines.add(wine);
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        }
        bannerUrl = o.optString("litpic");

        JSONArray focusList = o.optJSONArray("huandengList");
        if(focusList != null && focusList.length()>0){
            ArrayList<FocusItem> tmpFoucs = new ArrayList<FocusItem>();
            for(int i=0;i<focusList.length();i++){
                try{
                    JSONObject ob = focusList.getJSONObject(i);
                    FocusItem foucsItem = FocusItem.getFocusItemFromJSONObject(ob);
                    tmpFoucs.add(foucsItem);
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
            // Banner fragments are replaced only when the response has a non-empty focus list;
            // otherwise the previous ones stay.
            setFocusItems(tmpFoucs);

        }

        bindWineHeader();
    }

    @Override
    public void addItem(Object o) {
        // items must hold only WineRate objects, because each one is cast for the id check. The
        // check scans the whole list, so n new entries on a list of m cost about n times m
        // comparisons.
        JSONObject ob = (JSONObject) o;
        BaseObject wineRate = WineRate.getWineRateFromJSONObject(gson, ob);
        if(wineRate == null) return;
        boolean hasThisItem = false;
        for(Object obj : items){
            if(wineRate.getId()==((WineRate)obj).getId()){
                hasThisItem = true;
                break;
            }
        }
        if(!hasThisItem){
            items.add(wineRate);
        }
    }



    @Override
    public void createAdapter() {
        adapter = new ListWineRateAdapter(activity, (List) items);
    }

    public void bindWineHeader() {
        // Does nothing until the base has created headerView; each call discards the previous
        // header and inflates a fresh one.
        if(this.headerView == null) return;
        this.headerView.removeAllViews();
        ViewGroup header = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.view_search_header, null);

        RecyclerView newList = (RecyclerView) header.findViewById(R.id.new_list);
        newList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        newList.setLayoutManager(layoutManager);
        newList.setAdapter(new WineAdapter(activity, wines));

        // Each shortcut opens another screen through Navigator.
        header.findViewById(R.id.new_more).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openNewWineList(activity);
                    }
                }
        );

        header.findViewById(R.id.hot).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openWineHotList(activity);
                    }
                }
        );

        header.findViewById(R.id.rank).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openScoreRanking(activity);
                    }
                }
        );

        header.findViewById(R.id.upload).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openPublishSearchWine(activity, null);
                    }
                }
        );

        //头部轮播图开始
        setupFocus(header);
        this.headerView.addView(header);

    }

    /**
     * Replaces the banner fragments with one FocusBannerFragment per item, in the items' order;
     * the pager sees them only when setupFocusPager next runs.
     */
    public void setFocusItems(List<FocusItem> items) {
        focusFragments.clear();
        Iterator<FocusItem> it = items.iterator();
        while (it.hasNext()) {
            FocusItem focusItem = it.next();
            FocusBannerFragment banner = FocusBannerFragment.newInstance(focusItem);
            focusFragments.add(banner);
        }
    }

    /**
     * 设置焦点
     */
    public void setupFocus(ViewGroup header) {
        // The banner box is sized to the screen width with half that as its height, e.g. 1080 px
        // wide gives 540 px high. The dot bar and pager are set up only when banners exist, and
        // any exception returns silently.
        try{
            focusWrap = (RelativeLayout) header.findViewById(R.id.foucs_wrap);

            int screenWidth = CommonUtils.getScreenWidth(getActivity());
            int bannerHeight = screenWidth / 2;
            ViewGroup.LayoutParams linearParams = focusWrap.getLayoutParams();
            linearParams.width = screenWidth;
            linearParams.height = bannerHeight;

            focusPager = (ViewPager) focusWrap.findViewById(R.id.foucs_tab);
            if(focusFragments.size()>0){
                updateFocusNav(focusPosition);
                setupFocusPager();
            }
        }catch(Exception e){
            return;
        }
    }

    /**
     * 更新焦点窗口
     */
    public void updateFocusNav(int pos) {
        // Rebuilds the dot bar with one dot per banner and marks only the dot at pos as current,
        // e.g. 3 banners and pos 1 give plain, current, plain. Recording pos in focusPosition lets
        // a rebuilt header return to the same page. An exception stops the rebuild silently.
        try{
            LinearLayout foucsNavBar = (LinearLayout) focusWrap.findViewById(R.id.foucs_nav);
            foucsNavBar.removeAllViews();
            for (int i = 0; i < focusFragments.size(); i++) {
                LinearLayout foucsNavItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_foucs_nav, null);
                ImageView btn = (ImageView) foucsNavItem.findViewWithTag("button");
                if (i == pos) {
                    btn.setImageResource(R.drawable.ic_focus_nav_cur);
                }
                foucsNavBar.addView(foucsNavItem);
            }
            focusPosition = pos;
        }catch(Exception e){
            return;
        }
    }

    /**
     * 设置ViewPager
     */
    public void setupFocusPager() {
        // Uses the child fragment manager because the banner fragments live inside this fragment.
        // Each page selection is posted to focusHandler, and if setup throws, the whole banner box
        // is hidden.
        try{
            fragmentManager = getChildFragmentManager();
            focusAdapter = new FragmentListPagerAdapter(fragmentManager, focusFragments);
            focusPager.setAdapter(focusAdapter);
            // Restores the page last recorded by updateFocusNav.
            focusPager.setCurrentItem(focusPosition);
            focusPager.addOnPageChangeListener(new OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    Message msg = new Message();
                    msg.obj = position;
                    msg.what = MSG_FOCUS_PAGE;
                    focusHandler.sendMessage(msg);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });
        }catch(Exception e){
            focusWrap.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    }

}
