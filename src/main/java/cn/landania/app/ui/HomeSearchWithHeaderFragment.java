/*
 * Loads a paged wine-rating feed and, from the first usable response, builds a header with a
 * horizontal list of wines, four shortcut buttons and a swipeable focus carousel. handleResponse
 * parses the header data first through initHeaderData, then adds each "list" entry as a WineRate,
 * skipping ids already present. initHeaderData fills newList and mfocusFragments through
 * addToFocus before calling addHeaderView, so the carousel has its pages before iniFocus sizes it.
 * iniFocus then draws the dot row with iniFocusNav and attaches the pager with iniFoucsTab. When
 * the pager changes page, a message to mFocusHandler redraws the dots.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.list.TabPagerAdapter;
import cn.landania.app.adapter.ListSearchHeaderWineFixAdapter;
import cn.landania.app.adapter.ListWineRateAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.FocusItem;
import cn.landania.app.model.Wine;
import cn.landania.app.model.WineRate;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.CommonUtils;

import com.google.gson.Gson;
import com.talnovik.base.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeSearchWithHeaderFragment extends BaseListFragment {
    /**
     * One parser instance is reused for every WineRate and Wine built from the response.
     */
    private Gson gson = new Gson();
    /**
     * Data for the header's horizontal list; the adapter in addHeaderView gets this same list
     * object, and while it is empty initHeaderData keeps rebuilding the header.
     */
    ArrayList<Wine> newList = new ArrayList<>();
    //焦点图
    String litpic;
    private RelativeLayout mFocusView;
    //当前所在Tab
    private ViewPager mFocusViewPager;
    private FragmentManager mChildFragmentManager;
    private TabPagerAdapter mfocusAdapter;
    //焦点图的fragment
    private List<Fragment> mfocusFragments = new ArrayList<>();
    //当前焦点图位置
    private int mFocusCurrent = 0;
    //焦点图改变状态
    private static final int ON_FOCUS_CHANGE = 2000369 ;
    /**
     * Page-change callbacks reach iniFocusNav through this Handler, which is bound to the looper
     * of the thread that constructs the fragment.
     */
    Handler mFocusHandler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            //焦点图滑动切换
            if (msg.what==ON_FOCUS_CHANGE) {
                iniFocusNav((int) msg.obj);
            }
        }
    };

    @Override
    public void createAdapter() {
        adapter = new ListWineRateAdapter(activity, (List)items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_with_header, container, false);
        loadableContainer = rootView.findViewById(R.id.loadableContainer);
        listView = rootView.findViewById(R.id.list);

        // The header layout is empty on purpose; addHeaderView later fills headerView with the
        // real header once data arrives.
        showHeader = true;
        headerRes = R.layout.view_empty;

        // The two %s slots take the token and the page number, in that order.
        url = "https://data.spiritsapp.example/app/wines.php?action=shouye&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";

        rootView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToSearch(activity, 0);
            }
        });
        rootView.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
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
    public void handleResponse(String json) {
        // A null or empty body sends no message and changes nothing.
        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject data = new JSONObject(json);
                // Header data is parsed before the list, so a failure there, such as a missing
                // "huandengList", skips the whole page and sends message 2.
                initHeaderData(data);
                JSONArray jsonArray = data.optJSONArray("list");
                int maxPage = data.optInt("maxpage");
                // A missing "maxpage" reads as 0, so the first page already ends paging; with page
                // 3 and maxpage 3, hasMore turns false.
                if(page >= maxPage){
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }
                // If "list" is absent, jsonArray is null, the length call throws, and the catch
                // sends message 2.
                if(jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        addItem(object);
                    }
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void addItem(Object o) {
        // A factory result of null is dropped, and an item whose id matches one already in items
        // is skipped, so a repeated page adds nothing.
        JSONObject object = (JSONObject) o;
        WineRate item = WineRate.getWineRateFromJSONObject(gson, object);
        if(item != null){
            boolean isExisted = false;
            for(Object body : items){
                WineRate cast = (WineRate)body;
                if(item.getId() == cast.getId()){
                    isExisted = true;
                    break;
                }
            }
            if(!isExisted) {
                items.add(item);
            }
        }
    }

    /**
     * With no headerView nothing is built; otherwise the old header is removed first, so repeated
     * calls leave exactly one header.
     */
    public void addHeaderView(){
        if(headerView!=null){
            headerView.removeAllViews();
            ViewGroup header = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.view_search_header, null);
            // This local RecyclerView hides the field of the same name, which is why the adapter
            // below is given this.newList, the wine data.
            RecyclerView newList = header.findViewById(R.id.new_list);
            newList.setHasFixedSize(true);
            newList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            newList.setAdapter(new ListSearchHeaderWineFixAdapter(activity, this.newList));
            header.findViewById(R.id.new_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intentToSearchWineNew(activity);
                }
            });
            header.findViewById(R.id.hot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intentToSearchWineHot(activity);
                }
            });
            header.findViewById(R.id.rank).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intentToSearchWineRank(activity);
                }
            });
            header.findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.publishSearchWine(activity, null);
                }
            });
            // The carousel is set up on the inflated header before it is attached to headerView.
            iniFocus(header);
            headerView.addView(header);
        }
    }

    private void initHeaderData(JSONObject data){
        // The header is built only while newList is empty. If "wineList" is empty, or every entry
        // fails to parse, the header is built again on the next response.
        if(this.newList.size() <= 0){
            this.newList.clear();
            JSONArray newArray = data.optJSONArray("wineList");
            // A missing "wineList" is treated like an empty one.
            if(newArray != null && newArray.length() > 0){
                for(int i = 0; i < newArray.length(); ++i){
                    try {
                        JSONObject object = newArray.getJSONObject(i);
                        Wine item = Wine.getWineFromJSONObject(gson, object);
                        this.newList.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            litpic = data.optString("litpic");
            JSONArray jArray = data.optJSONArray("huandengList");
            if(jArray.length()>0){
                ArrayList<FocusItem> list = new ArrayList<>();
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        JSONObject object = jArray.getJSONObject(i);
                        // An entry that fails to parse is logged and skipped, and the rest still
                        // become pages.
                        list.add(FocusItem.getFocusItemFromJSONObject(object));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // An empty "huandengList" leaves mfocusFragments as it was.
                addToFocus(list);
            }
            addHeaderView();
        }
    }

    /**
     * 初始化 焦点图
     */
    public void iniFocus(ViewGroup container){
        // The carousel is half the screen width tall; a 1080-pixel-wide screen gives 1080 by 540.
        // Any exception here is swallowed and the header is kept.
        try {
            mFocusView=(RelativeLayout)container.findViewById(R.id.foucs_wrap);
            int width= CommonUtils.getScreenWidth(getActivity());
            int height = width/2;
            ViewGroup.LayoutParams mParams = mFocusView.getLayoutParams();
            mParams.width = width;
            mParams.height = height;

            mFocusViewPager=(ViewPager)mFocusView.findViewById(R.id.foucs_tab);
            // With no fragments the pager gets no adapter and no dots are drawn.
            if (mfocusFragments.size()>0){
                iniFocusNav(mFocusCurrent);
                iniFoucsTab();
            }
        } catch (Exception e) {}
    }

    /**
     * 初始化焦点图网格
     */
    public void iniFocusNav(int position){
        // Rebuilds one dot per fragment and gives the current-dot image only to the dot at
        // position. A position outside the range highlights none. Storing the position lets a
        // later iniFocus call restore it.
        try {
            LinearLayout lin=(LinearLayout)mFocusView.findViewById(R.id.foucs_nav);
            lin.removeAllViews();
            for (int i = 0; i < mfocusFragments.size(); i++) {
                LinearLayout item=(LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.item_foucs_nav, null);
                ImageView img=(ImageView)item.findViewWithTag("button");
                if(i==position){
                    img.setImageResource(R.drawable.ic_focus_nav_cur);
                }
                lin.addView(item);
            }
            mFocusCurrent=position;
        } catch (Exception e) {}
    }

    /**
     * 初始化焦点图公用方法
     */
    public void iniFoucsTab(){
        // The child fragment manager makes the carousel pages belong to this fragment. Any failure
        // hides the whole carousel.
        try {
            mChildFragmentManager = getChildFragmentManager();
            mfocusAdapter = new TabPagerAdapter(mChildFragmentManager, mfocusFragments);
            mFocusViewPager.setAdapter(mfocusAdapter);
            mFocusViewPager.setCurrentItem(mFocusCurrent);
            mFocusViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    // The position is boxed into msg.obj, and handleMessage casts it back to int.
                    Message msg=new Message();
                    msg.obj=position;
                    msg.what=ON_FOCUS_CHANGE;
                    mFocusHandler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            mFocusView.setVisibility(View.GONE);
        }
    }

    /**
     * list转换成焦点图fragment
     */
    public void addToFocus(List<FocusItem> list){
        // Replaces the carousel pages with one FocusItemFragment per item, keeping the list order.
        mfocusFragments.clear();
        for (FocusItem item : list) {
            FocusItemFragment fragment=FocusItemFragment.newInstance(item);
            mfocusFragments.add(fragment);
        }
    }
}
