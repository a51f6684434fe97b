/*
 * Shows a paged item list under a header made of a banner carousel, a row of entry buttons and a
 * flash-sale strip with a countdown. handleResponse parses each server response into fields: the
 * server clock, banner and mixed entries, the sale window and its items. It then appends the
 * page's items to the list and signals the base class's handler with a message code. onDataLoaded
 * rebuilds the header from those fields, so the header reflects the last parsed response.
 * getRemainingMillis derives the countdown from serverTime, startTime, endTime and createTime, all
 * of which handleResponse sets while parsing one response.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;
import cn.landania.app.adapter.ArticleAdapter2;
import cn.landania.app.adapter.BannerPagerAdapter3;
import cn.landania.app.adapter.ListTradeAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import com.talnovik.base.widget.CustomViewPager;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeIndexFragment extends BaseListFragment  {

    /**
     * One instance shared by both Relate parsers in handleResponse.
     */
    private Gson gson =new Gson();
    /**
     * Server clock from the last response, in the unit DateTimeUtils.toMillis converts from;
     * optLong leaves it 0 when the key is missing.
     */
    private long serverTime;
    /**
     * Sale window bounds, in the same unit as serverTime; they keep their old values when a
     * response has no offersData object.
     */
    private long startTime;
    private long endTime;
    /**
     * Filled from the mixList array; like bannerList and flashList it is replaced only when the
     * response holds a non-empty array, otherwise the previous contents stay.
     */
    private List<NotifyMsg.Relate> relateList = new ArrayList<>();
    private List<NotifyMsg.Relate> bannerList = new ArrayList<>();
    private List<Article> flashList = new ArrayList<>();

    /**
     * Set when the fragment is created and again whenever serverTime is read; getRemainingMillis
     * subtracts the time elapsed since then so the countdown advances without a fresh serverTime.
     */
    long createTime = new Date().getTime();

    /**
     * Builds the fragment through the base factory with this class, the default empty-state
     * drawable, text and layout, and false in the slot TypeHistoryFragment passes as needLogin.
     */
    public static BaseListFragment newInstance(String url){
        return BaseListFragment.createFragment(url, R.drawable.ic_none_default ,R.string.empty_default,true, R.layout.view_empty,
                false, HomeIndexFragment.class);
    }

    @Override
    public void addItems(JSONArray jsonArray) {
        // Appends without clearing, so each page adds to the earlier ones; if parsing throws,
        // nothing is added and the error is dropped.
        try{
            items.addAll(Article.getArticleSimpleListFromJSONArray(jsonArray));
        }catch (Exception ex){
        }
    }

    @Override
    public void addItem(Object item) {

    }

    @Override
    public void createAdapter() {
        // The raw List cast bridges the base class's item list to the adapter; handleResponse
        // later casts adapter back to ListTradeAdapter to pass the server time.
        adapter = new ListTradeAdapter(activity, (List)items);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must supply the loadableContainer and list ids, because the base class drives
        // loading state and the list through these two fields.
        rootView = inflater.inflate(R.layout.fragment_tradeindex, container, false);
        loadableContainer = (LoadableContainer)rootView.findViewById(R.id.loadableContainer);
        listView = (XListView)rootView.findViewById(R.id.list);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handleResponse(String result) {
        // An empty response returns before any handler message is sent, so the base class gets no
        // success or error signal for it.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        try{
            JSONObject jsonObject = new JSONObject(result);
            this.serverTime = jsonObject.optLong("serverTime");
            // Reset at the same moment serverTime is read, so the elapsed time subtracted in
            // getRemainingMillis is measured from this response.
            this.createTime = new Date().getTime();
            JSONArray homeBannerJsonArr = jsonObject.optJSONArray("huandengList");
            // A missing or empty banner array keeps the previous banners instead of clearing them.
            if (homeBannerJsonArr != null && homeBannerJsonArr.length()>0){
                this.bannerList = NotifyMsg.Relate.getRelateInnerListFromJSONObject(gson,homeBannerJsonArr);
            }
            JSONArray tempMixedInnerList =  jsonObject.optJSONArray("mixList");
            if (tempMixedInnerList != null && tempMixedInnerList.length() > 0) {
                this.relateList =  NotifyMsg.Relate.getRelateListFromJSONObject(gson,tempMixedInnerList);
            }
            JSONObject flashJsonObj = jsonObject.optJSONObject("offersData");
            JSONArray tempFlashList = null;
            // Without offersData, tempFlashList stays null, so the flash list below is left as it
            // was.
            if (flashJsonObj != null) {
                this.startTime = flashJsonObj.optLong("starttime");
                this.endTime = flashJsonObj.optLong("overtime");
                tempFlashList = flashJsonObj.optJSONArray("list");
            }
            if (tempFlashList != null && tempFlashList.length() > 0) {
                this.flashList =  Article.getArticleSimpleListFromJSONArray(tempFlashList);
            }

            if (tempMixedInnerList != null && tempMixedInnerList.length() > 0) {
                this.relateList =  NotifyMsg.Relate.getRelateListFromJSONObject(gson,tempMixedInnerList);
            }

            JSONArray list = jsonObject.optJSONArray("list");

            // optInt gives 0 when maxpage is missing, so any page from 0 up then ends paging.
            // Example: page 3 with maxpage 3 sets hasMore false and sends message 23.
            if (page >= jsonObject.optInt("maxpage")) {
                hasMore = false;
                handler.sendEmptyMessage(23);
            }
            // optJSONArray returns null for a missing list; length() then throws and control goes
            // to the catch, which sends message 2.
            if (list.length() > 0) {
                addItems(list);
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(1);
            }

            // Hands the adapter the same server clock that getRemainingMillis uses.
            if(adapter!=null){
                ((ListTradeAdapter)adapter).setServerTime(jsonObject.optLong("serverTime"));
            }

        }catch (Exception e){
            // Any exception from parsing or from the steps above ends here and sends message 2,
            // even if some fields were already updated.
            handler.sendEmptyMessage(2);
        }

    }

    /**
     * Reloads through the base class and swallows any exception it throws.
     */
    public void refreshData(){
        try {
            reload();

        }catch(Exception ignored){

        }
    }

    // time left until the sale starts, or until it ends once it has started
    private long getRemainingMillis() {
        long createAgo = new Date().getTime() - createTime;
        // Before the start, count down to the start, otherwise to the end. Example: start 1000 s,
        // server 900 s, 20 s after serverTime was read gives 100000 - 20000 = 80000 ms left. The
        // result goes negative once the target has passed.
        return (serverTime < startTime ? DateTimeUtils.toMillis(startTime) : DateTimeUtils.toMillis(endTime))
                - DateTimeUtils.toMillis(serverTime) - createAgo;
    }

    /**
     * The header is rebuilt on every load, whether or not it is the first.
     */
    @Override
    public void onDataLoaded(Boolean isFistTime) {
        setupHeader();
    }

    /**
     * Rebuilds the dot row from scratch: one 10 dp square dot per banner with 5 dp margins on each
     * side. Only the dot at position gets the focus drawable. Example: three banners and position
     * 1 give blur, focus, blur.
     */
    private void updateBannerDots(int position, ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView iv = new ImageView(activity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int diamensen = CommonUtils.dpToPx(activity, 10);
            int diamensenMargin = CommonUtils.dpToPx(activity, 5);
            LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(diamensen, diamensen);
            linearParams.leftMargin = diamensenMargin;
            linearParams.rightMargin = diamensenMargin;
            iv.setLayoutParams(linearParams);
            if (i == position) {
                iv.setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                iv.setBackgroundResource(R.drawable.banner_dian_blur);
            }
            viewGroup.addView(iv);
        }
    }

    /**
     * Does nothing until the base class provides headerView. Removing the old children first keeps
     * repeated loads from stacking headers. The inflated view has to be added before the bind
     * calls, because they look up their views through headerView.
     */
    private void setupHeader() {
        if (headerView != null){
            headerView.removeAllViews();
            // Inflated with a null parent and then added, so headerView supplies its layout
            // params.
            View view = LayoutInflater.from(activity).inflate(R.layout.view_index_header_new2, null);
            headerView.addView(view);
            bindEntryButtons();
            setupBanner(view);
            bindFlashSale();
        }
    }

    private void bindEntryButtons() {
        // All five bindings share one try, so if one button id is missing, the bindings after it
        // are skipped.
        try{
            headerView.findViewById(R.id.btn_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openTradeListWithFilter(activity,
                            "https://shop.example/app/conlist.php?action=conlist&contype=2", "全部");
                }
            });

            headerView.findViewById(R.id.btn_cate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openBrandCategories(activity);
                }
            });

            headerView.findViewById(R.id.btn_around).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openTradeListWithFilter(activity,
                            "https://shop.example/app/conlist.php?action=conlist&goodsType=周边&contype=2", "周边");

                }
            });

            headerView.findViewById(R.id.btn_ib).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openPoints(activity);
                }
            });

            headerView.findViewById(R.id.btn_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A logged-out user gets the login dialog. A logged-in user with svip level 0
                    // or below opens the VIP page, and any higher level opens the exclusive page.
                    if (app.isLogin()) {
                        if (app.getUser_2().getSvip_level() <= 0) {
                            Navigator.openVip(activity);
                        } else {
                            Navigator.openVipExclusive(activity);
                        }
                    } else {
                        AccountUtils.showLoginConfirmDialog(activity);
                    }
                }
            });
        }catch (Exception e){}
    }

    /**
     * With no sale items the whole sale block is hidden and no countdown is started.
     */
    private void bindFlashSale() {
        if(flashList == null || flashList.size() <= 0) {
            headerView.findViewById(R.id.flash_wrap).setVisibility(View.GONE);
        } else {
            try {
                headerView.findViewById(R.id.flash_wrap).setVisibility(View.VISIBLE);
                final TextView minTime = (TextView) headerView.findViewById(R.id.flash_title_min_time);
                final CountdownView countdown = (CountdownView)headerView.findViewById(R.id.flash_title_min_count);

                // Picks one of two hour patterns depending on whether the sale has started; both
                // format startTime, not endTime.
                if (serverTime < startTime) {
                    minTime.setText(DateTimeUtils.formatTimestamp(startTime,"HH点开始"));
                } else {
                    minTime.setText(DateTimeUtils.formatTimestamp(startTime,"HH点场"));
                }

                // Starts from the time left when the header is bound; a negative result means the
                // target time has already passed.
                countdown.start(getRemainingMillis());
                // re-sync the countdown whenever the view is attached again
                countdown.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                    // getRemainingMillis subtracts the time since createTime, so time spent
                    // detached is counted when the view comes back.
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        try {
                            countdown.start(getRemainingMillis());
                        }catch(Exception ex){

                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });

                // Sale items scroll horizontally in their own RecyclerView inside the header.
                RecyclerView flashView = (RecyclerView)headerView.findViewById(R.id.flash_list);
                flashView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL, false);
                flashView.setLayoutManager(layoutManager);

                // This local adapter shadows the fragment's adapter field, so the main list's
                // ListTradeAdapter is left untouched.
                ArticleAdapter2 adapter = new ArticleAdapter2(activity, flashList);
                flashView.setAdapter(adapter);
            }catch(Exception ex){
                CommonUtils.ignore(ex.getMessage());
            }
        }
    }

    /**
     * The parameter shadows the headerView field and is the freshly inflated header. The banner
     * height is two fifths of the screen width; for example, a 1080 px screen gives 432 px.
     */
    private void setupBanner(View headerView) {

        try {
            final ViewGroup focusWrap = (ViewGroup) headerView.findViewById(R.id.focus_wrap);
            final ViewGroup viewGroup = (ViewGroup) headerView.findViewById(R.id.viewGroup);
            final ViewPager focusPager = (CustomViewPager) headerView.findViewById(R.id.focus_tab);

            int height = (int)((CommonUtils.getScreenWidth(activity)/5f) *2);
            ViewGroup.LayoutParams bannerLayout = focusWrap.getLayoutParams();
            bannerLayout.height = height;

            // Marks the first dot as focused to match the pager's initial page.
            if (bannerList.size() > 0) {
                updateBannerDots(0, viewGroup);
            }

            focusPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Each page change rebuilds the dots with the new page focused.
                    updateBannerDots(position, viewGroup);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            focusPager.setAdapter(new BannerPagerAdapter3((ArrayList)bannerList, activity));

            // With no banners, the carousel area is hidden after its adapter is set.
            if (bannerList.size()<=0) {
                focusWrap.setVisibility(View.GONE);
            } else {
                focusWrap.setVisibility(View.VISIBLE);
            }

        }catch (Exception ex){
        }
    }
}
