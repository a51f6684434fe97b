/*
 * Shows a paged list of auctions in one of three modes and keeps a header above it with banners,
 * alert data and hot auctions. newInstance picks the endpoint template by type and stores the type
 * in the arguments. createContentView reads that type back and attaches the header. handleResponse
 * parses each page into Auction items, reports progress to the inherited handler by message codes,
 * and on the first page refills the header and posts nav and share data on EventBus. A separate
 * focus-pager path works in this order: addToFocus fills the fragment list, iniFoucsTab binds it,
 * and page changes go through mFocusHandler to iniFocusNav, which redraws the indicator row.
 */
package cn.landania.app.ui.branch.auction.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.list.TabPagerAdapter;
import cn.landania.app.adapter.ListAuctionAdapter;
import cn.landania.app.bean.NavListBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Auction;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.model.FocusItem;
import cn.landania.app.model.JsonBean;
import cn.landania.app.ui.FocusAuctionItemFragment;
import cn.landania.app.ui.branch.auction.adapter.InAuctionHeadView;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.talnovik.base.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Use the {@link AuctionFastListFragment} factory method to
 * create an instance of this fragment.
 */
public class AuctionFastListFragment extends BaseListFragment {

    /**
     * Argument key for the mode string; createContentView reads the value back into mtype.
     */
    public static final String EXTRA_TYPE="type";
    public static final String TYPE_NORMAL ="TYPE_NORMAL";
    public static final String TYPE_NOTSTART ="TYPE_NOTSTART";
    public static final String TYPE_HISTORY="TYPE_HISTORY";
    /**
     * Message what-code used only between the pager listener in iniFoucsTab and mFocusHandler.
     */
    private static final int ON_FOCUS_CHANGE = 2000369;

    private static String TAG="AuctionFastListFragment";

    private InAuctionHeadView inAuctionHeadView;

    String mtype;

    /**
     * The empty state is sent only once both this flag and isFoucsEmpty are true. The shown code
     * only ever sets them to true.
     */
    boolean isListEmpty = false;
    boolean isFoucsEmpty = false;
    /**
     * An unrecognised type leaves url as "". Each template keeps two %s placeholders, for token
     * and page as the parameter names show, plus the app version name. Only TYPE_NORMAL gets its
     * own empty-list text.
     */
    public static BaseListFragment newInstance(Class fragmentClass , String type) {
        BaseListFragment fragment;
        String url= "";
        switch (type){
            case TYPE_NOTSTART:
                url = "https://data.auction-app.example/app/conlist.php?action=conlist&time_status=notstart&contype=7&ver="+UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
                break;
            case TYPE_NORMAL:
                url = "https://data.auction-app.example/app/auction.php?action=shouye&contype=17&ver="+UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
                Log.e(TAG,"----url 速拍 = "+url);
                break;
            case TYPE_HISTORY:
                url = "https://data.auction-app.example/app/conlist.php?action=conlist&time_status=isover&contype=7&ver="+UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
                break;
        }
        fragment = createFragment(url, R.drawable.ic_none_default,type.equals(TYPE_NORMAL)? R.string.empty_auction_default :R.string.empty_default , true, R.layout.view_empty,false,fragmentClass);
        // Assumes createFragment has already set an arguments Bundle. Putting the type there lets
        // it survive fragment recreation.
        Bundle bundle = fragment.getArguments();
        bundle.putString(EXTRA_TYPE,type);

        return  fragment;
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void addItems(JSONArray jsonArray) {
        // A parse failure is swallowed, so a bad page adds nothing and raises no error.
        try{
            items.addAll(Auction.getAuctioniSimpleListFromJSONArray(jsonArray));
        }catch (Exception e){

        }
    }

    @Override
    public void createAdapter() {
        // The adapter is built over the inherited items list that addItems appends to.
        adapter = new ListAuctionAdapter(activity,(java.util.List)items);

    }

    @Override
    public void addItem(Object obj) {

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_auction_list, container, false);

        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);

        // Precondition: the fragment was created through newInstance; otherwise getArguments() is
        // null.
        mtype = getArguments().getString(EXTRA_TYPE);

        // The header is built here so that iniFocusView and iniFocus, which run later, have a view
        // to fill.
        inAuctionHeadView=new InAuctionHeadView(getContext(), 0);
        listView.addHeaderView(inAuctionHeadView.getView());

    }

    @Override
    public void bindListeners() {

    }

    /**
     * Created during fragment construction, so it delivers on that thread's looper. It turns pager
     * callbacks into queued calls to iniFocusNav.
     */
    private Handler mFocusHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case ON_FOCUS_CHANGE:
                    // obj carries the boxed page position set in onPageSelected.
                    iniFocusNav((int) msg.obj);
                    break;
            }
        }
    };


    @Override
    public void handleResponse(String jsonData) {
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject json = new JSONObject(jsonData);

                JSONArray arr = json.optJSONArray("auction2List");

                // Reaching the last page stops paging. For example, maxpage 3 and page 3 sends
                // message 23. A missing maxpage reads as 0, so any page stops paging.
                if(page>=json.optInt("maxpage")){
                   hasMore=false;
                    handler.sendEmptyMessage(23);
                }

                // A missing or empty array counts as empty. Message 1 is sent only if the focus
                // area is empty too, and only after a one-second delay; otherwise message 3 is
                // sent.
                if(arr==null || arr.length()<=0){
                    isListEmpty = true;
                    if(isListEmpty && isFoucsEmpty){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(1);
                            }
                        },1000);
                    }else {
                        handler.sendEmptyMessage(3);

                    }
                }else {
                    addItems(arr);
                    handler.sendEmptyMessage(3);
                }

                //服务器时间
                long servertime=json.optLong("serverTime");


                // The server time and the device time are handed over together, so the adapter
                // gets both clocks read at the same moment.
                if(adapter!=null) {
                    ((ListAuctionAdapter) adapter).setServerTime(servertime);
                    ((ListAuctionAdapter) adapter).setNowTime(new Date().getTime());
                }
                // Only page 1 re-parses the whole response with fastjson into JsonBean to rebuild
                // the header and nav.
                if(page == 1) {
                    JsonBean<List<Auction>, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>> bean = JSON.parseObject(jsonData, new TypeReference<JsonBean<List<Auction>, AuctionAlertData, List<Auction>, List<FocusItem>, List<NavListBean>>>(){});
                    iniFocusView(bean.getHuandengList(), bean.getPhaseData(), bean.getHotAuction());
                    Log.e("getNavList", "速拍卖.....");
                    // Share data is posted only when the nav list is non-empty.
                    if (bean.getNavList() != null && bean.getNavList().size() > 0) {
                        EventBus.getDefault().post(new EventBean(EventsEnum.NAV_LIST, bean.getNavList()));
                        EventBus.getDefault().post(new EventBean(EventsEnum.SHARE_DATA, bean.getShareData()));
                    }
                }

            }catch (Exception e){
                // Any failure while parsing or updating sends message 2. An empty jsonData sends
                // nothing at all.
                handler.sendEmptyMessage(2);
            }
        }
    }

    public void iniFocusView(List<FocusItem> focusList,AuctionAlertData alertData,List<Auction> auctions){
        if(inAuctionHeadView!=null){

            inAuctionHeadView.showBanners(focusList);
            inAuctionHeadView.setAlertData(alertData);
            inAuctionHeadView.showAuctions(auctions,17);
        }
    }

    /**
     * With focus fragments present, it attaches the header at most once (the child-count check
     * prevents duplicates) and updates its alert data. With none, it marks the focus area empty
     * and uses the same delayed empty-state rule as handleResponse. Any exception is swallowed.
     */
    public void iniFocus(AuctionAlertData alertData){
        try{

            if(mfocusFragments.size()>0){

                if(headerView.getChildCount()<=0){
                    headerView.addView(inAuctionHeadView.getView());
                }

                inAuctionHeadView.setAlertData(alertData);
            }else {
                isFoucsEmpty = true;
                if(isListEmpty && isFoucsEmpty){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    },1000);
                }else {
                    handler.sendEmptyMessage(3);

                }
            }


        }catch (Exception e){

        }
    }

    /**
     * Binds mfocusFragments through the child fragment manager and restores the last selected
     * page. Selections are posted as messages rather than handled inline. Any failure hides the
     * whole focus area.
     */
    public void iniFoucsTab(){
        try{
            mChildFragmentManager = getChildFragmentManager();

            mfocusAdapter = new TabPagerAdapter(mChildFragmentManager,mfocusFragments);

            mFocusViewPager.setAdapter(mfocusAdapter);
            mFocusViewPager.setCurrentItem(mFocusCurrent);

            mFocusViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Message msg = new Message();
                    msg.obj = position;
                    msg.what = ON_FOCUS_CHANGE;
                    mFocusHandler.sendMessage(msg);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }catch (Exception e){
            mFocusView.setVisibility(View.GONE);
        }
    }

    private int mFocusCurrent = 0;

    /**
     * Rebuilds the indicator row from scratch, one item per focus fragment, and marks only the
     * item at position as current. For example, 3 fragments and position 1 give three items with
     * the middle one highlighted. Then it stores position for the next iniFoucsTab.
     */
    public void iniFocusNav(int position){
        try{
            LinearLayout navBook = (LinearLayout) mFocusView.findViewById(R.id.foucs_nav);

            navBook.removeAllViews();
            for(int n=0;n<mfocusFragments.size();n++){
                LinearLayout mview = (LinearLayout) getActivity().
                        getLayoutInflater().inflate(R.layout.item_foucs_nav, null);
                ImageView nav_btn = (ImageView) mview.findViewWithTag("button");
                if (n == position) {
                    nav_btn.setImageResource(R.drawable.ic_focus_nav_cur);
                }
                navBook.addView(mview);
            }
            mFocusCurrent = position;
        }catch (Exception e){

        }
    }

    private List<Fragment> mfocusFragments = new ArrayList<Fragment>();
    private TabPagerAdapter mfocusAdapter;
    private FragmentManager mChildFragmentManager;

    private ViewPager mFocusViewPager;
    private RelativeLayout mFocusView;

    /**
     * Replaces the previous contents, one FocusAuctionItemFragment per item. Call it before
     * iniFoucsTab so the pager and the indicators count the same fragments.
     */
    public void addToFocus(List<FocusItem> focusList){

        mfocusFragments.clear();
        for(FocusItem item : focusList){
            FocusAuctionItemFragment auctionItemFragment = FocusAuctionItemFragment.newInstance(item);
            mfocusFragments.add(auctionItemFragment);
        }

    }


    /**
     * The back-to-top button scrolls the list to its first row.
     */
    public void onClick(View view) {
        // Jumps straight to the first row, without a smooth scroll.
        if (view.getId() == R.id.back_to_top && getListView() != null) {
            getListView().setSelection(0);
        }
    }
}
