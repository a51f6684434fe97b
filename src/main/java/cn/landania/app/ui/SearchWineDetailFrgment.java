/*
 * Shows the detail page for one wine: a header with its picture, scores, attributes and links,
 * above a paged list of critic ratings for that wine. createLayout reads the wine id from the
 * arguments that newInstanceWithTag stores, and initViews and prepare build the header and
 * rating-list request URLs from it. parseHeader turns the header response into the shared wine
 * field, which buildHeaderView and resetState then render into the header and title bar. A
 * broadcast sent after a rating is published reloads the header and sets scrollTarget, so the next
 * list callback scrolls toward the ratings.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListWineRateAdapter;
import cn.landania.app.adapter.ListWriteFixAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.list.HeaderListFragment;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Wine;
import cn.landania.app.model.WineRate;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StringUtils;
import app.common.AppUpdater;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchWineDetailFrgment extends HeaderListFragment {

    /**
     * Created and registered in createLayout and unregistered in onDestroy; null before
     * createLayout runs.
     */
    private RateReceiver rateReceiver;

    /**
     * Null until parseHeader succeeds; the click handlers read this field at click time, so after
     * a header reload they act on the new wine.
     */
    private Wine wine;

    /**
     * Set only in createLayout from the "id" argument; the URLs built in initViews and prepare
     * embed it.
     */
    private int wineId;

    private Gson gson = new Gson();

    /**
     * Shows the contributor list inside the header, or hides its wrapper when the list is null or
     * empty. Nested scrolling is turned off so the inner list does not scroll separately from the
     * outer page.
     */
    private void bindContributors(ViewGroup mView) {

        if (wine.getContributorList() == null || wine.getContributorList().size() <= 0){
            mView.findViewById(R.id.writer_wrap).setVisibility(View.GONE);
        }else{
            mView.findViewById(R.id.writer_wrap).setVisibility(View.VISIBLE);
            RecyclerView userListView = (RecyclerView)mView.findViewById(R.id.user_wrap);
            userListView.setNestedScrollingEnabled(false);
            userListView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity);
            userListView.setLayoutManager(linearLayoutManager);
            userListView.setAdapter(new ListWriteFixAdapter(activity,wine.getContributorList()));

        }
    }

    /**
     * Non-null only from a rating broadcast until the next delayed scroll consumes it.
     */
    private String scrollTarget;

    public static BaseListFragment newInstance(int id){
        return SearchWineDetailFrgment.newInstanceWithTag(id, null);
    }

    /**
     * Both values go into the arguments bundle that createFragment sets up; createLayout reads
     * "id" back.
     */
    public static BaseListFragment newInstanceWithTag(int id, String tag){
        BaseListFragment fragment = BaseListFragment.createFragment("", R.drawable.ic_none_default, R.string.empty_default,
                false, R.layout.view_empty, false, SearchWineDetailFrgment.class);
        fragment.getArguments().putString("tag", tag);
        fragment.getArguments().putInt("id", id);
        return fragment;
    }

    /**
     * Listens on the host activity for the publish-rating broadcast action; the same activity
     * unregisters it in onDestroy.
     */
    private void registerRateReceiver(Activity mContext){
        rateReceiver =  new RateReceiver();
        IntentFilter filter = new IntentFilter("cn.landania.app.publishWineRate.broadcast");
        mContext.registerReceiver(rateReceiver, filter);
    }

    @Override
    public void addItem(Object item) {
        // Each raw item is a JSON object parsed through WineRate; a null result is dropped.
        JSONObject obj = (JSONObject) item;
        BaseObject data = WineRate.getWineRateFromJSONObject(gson, obj);
        if(data == null)return;
        // Scans the loaded ratings by id so a page repeating an already loaded rating does not add
        // it twice; with ids 5 and 7 loaded, another 7 leaves two items.
        boolean hasItem = false;
        for (Object oItem: items){
            WineRate oData = (WineRate) oItem;
            if (data.getId() == oData.getId()){
                hasItem = true;
            }
        }
        if (!hasItem){
            items.add(data);
        }

    }

    @Override
    public void createAdapter() {
        adapter = new ListWineRateAdapter(activity, (List) items);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregistering a receiver that is not registered throws; the exception is swallowed so
        // destruction still completes.
        try {
            if(rateReceiver != null){
                activity.unregisterReceiver(rateReceiver);
            }
        } catch (Exception e){}
    }

    @Override
    public void initViews() {
        // The client version and wine id always go into the query; the access token is appended
        // only for a logged-in user, so anonymous requests carry no token parameter.
        headerUrl = "https://sdata.cellarapp.example/app/content.php?action=conview&ver=" + AppUpdater.getClientVersion();
        headerUrl += "&cid=" + String.valueOf(wineId);
        if(app.isLogin()){
            headerUrl+= "&token=" + app.getAccessTokenManager().getToken();
        }
    }

    @Override
    public void prepare() {
        // Token and page are left as two %s placeholders, token first and page second, to be
        // filled per request.
        url = "https://sdata.cellarapp.example/app/wines.php?action=criticsList&ver=" + AppUpdater.getClientVersion() + "&wine_id=" + String.valueOf(wineId) + "&token=%s&page=%s";
        onPrepareData();
        resetState();
    }

    @Override
    public void createLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_searchwine_detail, container, false);
        wineId = getArguments().getInt("id");
        registerRateReceiver(activity);
    }

    @Override
    public void parseHeader(JSONObject headerJson) {
        try {
            // A status of "success" in any letter case sends message 3 after headerData is set;
            // any other status sends 2, and a missing "status" key throws JSONException, which
            // also sends 2.
            if("success".equalsIgnoreCase(headerJson.getString("status"))){
                JSONObject object = headerJson.optJSONObject("data");

                wine = Wine.getWineFromJSONObject(gson, object);
                headerData = wine;

                headerHandler.sendEmptyMessage(3);
            } else {
                headerHandler.sendEmptyMessage(2);
            }
        } catch (JSONException e) {
            headerHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void buildHeaderView() {
        // Runs before the null check so the title bar and rating button reflect the current wine
        // even when parsing produced none.
        resetState();
        if(wine == null)return;
        // A fresh header is inflated on every call, and the empty and error views are taken from
        // it, so they live inside the header rather than the root layout.
        ViewGroup headerView = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.view_searchwine_detail_header_new,null);
        headerContainer = headerView;
        emptyView = (ViewGroup) headerContainer.findViewById(R.id.listemptyview);
        errorView = (ViewGroup) headerContainer.findViewById(R.id.listerrorview);

        //litpic
        if(StringUtils.isEmpty(wine.getLitpic())){
            // With no picture URL the image view is removed; otherwise Glide loads it
            // center-cropped, showing a placeholder while it loads.
            headerContainer.findViewById(R.id.pic).setVisibility(View.GONE);
        } else {
            headerContainer.findViewById(R.id.pic).setVisibility(View.VISIBLE);
            ImageView litpic = (ImageView)headerContainer.findViewById(R.id.pic);
            Glide.with(activity).load(wine.getLitpic()).dontAnimate().centerCrop()
                    .placeholder(R.drawable.ic_loading_default_big).into(litpic);

        }
        //title
        if(!StringUtils.isEmpty(wine.getTitle())){
            ((TextView)headerContainer.findViewById(R.id.title)).setText(wine.getTitle());
        }
        //title2
        if(!StringUtils.isEmpty(wine.getTitle2())){
            ((TextView)headerContainer.findViewById(R.id.title2)).setText(wine.getTitle2());
        } else {
            headerContainer.findViewById(R.id.title2).setVisibility(View.GONE);
        }
        //score_total
        if(wine.getScoreTotal() <=0){
            // A total score of zero or less hides the whole score block, including all five
            // sub-scores.
            headerContainer.findViewById(R.id.score_wrap).setVisibility(View.GONE);
        } else {
            headerContainer.findViewById(R.id.score_wrap).setVisibility(View.VISIBLE);
            ((TextView)headerContainer.findViewById(R.id.score_total)).setText(wine.getScoreTotal() + "");
            // Each sub-score row holds a rating bar and a text view found by tag; the bar's max is
            // 20 and its progress is the raw score, so a smell score of 15 fills 15 of 20 steps.
            ViewGroup scoreSmellWrap = (ViewGroup) headerContainer.findViewById(R.id.score_smell);
            ((RatingBar) scoreSmellWrap.findViewWithTag("ratingBar")).setMax(20);
            ((RatingBar) scoreSmellWrap.findViewWithTag("ratingBar")).setProgress(wine.getScoreSmell());
            ((TextView)scoreSmellWrap.findViewWithTag("score")).setText(wine.getScoreSmell() + "分");


            ViewGroup scoreTasteWrap = (ViewGroup) headerContainer.findViewById(R.id.score_taste);
            ((RatingBar) scoreTasteWrap.findViewWithTag("ratingBar")).setMax(20);
            ((RatingBar) scoreTasteWrap.findViewWithTag("ratingBar")).setProgress(wine.getScoreTaste());
            ((TextView)scoreTasteWrap.findViewWithTag("score")).setText(wine.getScoreTaste() + "分");

            ViewGroup scoreMoreWrap = (ViewGroup) headerContainer.findViewById(R.id.score_more);
            ((RatingBar) scoreMoreWrap.findViewWithTag("ratingBar")).setMax(20);
            ((RatingBar) scoreMoreWrap.findViewWithTag("ratingBar")).setProgress(wine.getScoreMore());
            ((TextView)scoreMoreWrap.findViewWithTag("score")).setText(wine.getScoreMore() + "分");

            ViewGroup scoreBalanceWrap = (ViewGroup) headerContainer.findViewById(R.id.score_balance);
            ((RatingBar) scoreBalanceWrap.findViewWithTag("ratingBar")).setMax(20);
            ((RatingBar) scoreBalanceWrap.findViewWithTag("ratingBar")).setProgress(wine.getScoreBalance());
            ((TextView)scoreBalanceWrap.findViewWithTag("score")).setText(wine.getScoreBalance() + "分");

            ViewGroup scoreMixWrap = (ViewGroup) headerContainer.findViewById(R.id.score_mix);
            ((RatingBar) scoreMixWrap.findViewWithTag("ratingBar")).setMax(20);
            ((RatingBar) scoreMixWrap.findViewWithTag("ratingBar")).setProgress(wine.getScoreMix());
            ((TextView)scoreMixWrap.findViewWithTag("score")).setText(wine.getScoreMix() + "分");

        }

        //type
        ((TextView)headerContainer.findViewById(R.id.type)).setText(wine.getType());
        //area
        ((TextView)headerContainer.findViewById(R.id.area)).setText(wine.getArea());
        // Tapping the area, producer or summary opens that full text in a separate view.
        headerContainer.findViewById(R.id.area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openTextView(activity, wine.getArea());
            }
        });
        //producer
        ((TextView)headerContainer.findViewById(R.id.producer)).setText(wine.getProducer());
        headerContainer.findViewById(R.id.producer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openTextView(activity, wine.getProducer());
            }
        });
        //year
        ((TextView)headerContainer.findViewById(R.id.year)).setText(wine.getYear());
        //year2
        ((TextView)headerContainer.findViewById(R.id.year2)).setText(wine.getYear2());
        //shape
        ((TextView)headerContainer.findViewById(R.id.shape)).setText(wine.getShape());
        //material
        ((TextView)headerContainer.findViewById(R.id.material)).setText(wine.getMaterial());
        //alcohol
        ((TextView)headerContainer.findViewById(R.id.alcohol)).setText(wine.getAlcohol() + "%Vol");
        //price
        ((TextView)headerContainer.findViewById(R.id.price)).setText("￥" + wine.getPrice());
        //style
        ((TextView)headerContainer.findViewById(R.id.style)).setText(wine.getStyle());
        //summary
        ((TextView)headerContainer.findViewById(R.id.summary)).setText(wine.getSummary());
        headerContainer.findViewById(R.id.summary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openTextView(activity, wine.getSummary());
            }
        });
        headerContainer.findViewById(R.id.btn_news_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region and chateau pages are web pages keyed by the wine's region id and
                // producer id.
                Navigator.openWebPage(activity, "https://sdata.cellarapp.example/app/html_wine_region.php?region_id=" + String.valueOf(wine.getAreaId()), "产区知识");
            }
        });
        headerContainer.findViewById(R.id.btn_news_producer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openWebPage(activity, "https://sdata.cellarapp.example/app/html_chateau.php?chateau_id="+ String.valueOf(wine.getProducerId()), "酒庄知识");
            }
        });
        headerContainer.findViewById(R.id.btn_recorrcet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publishing screen with this wine passed in.
                Navigator.openPublishSearchWine(activity, wine);
            }
        });
        headerContainer.findViewById(R.id.btn_awards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openWineAward(activity, wine);
            }
        });
        // Contributors are bound last, into the freshly inflated header.
        bindContributors(headerContainer);
    }
    /**
     * Rebinds the title bar on every call: prepare calls it before any wine is loaded and
     * buildHeaderView calls it afterwards, so the title, share and rating button follow the
     * current wine field.
     */
    @Override
    public void resetState() {
        rootView.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ((TextView)rootView.findViewById(R.id.title_detail)).setText(wine != null ? wine.getTitle() : "");
        // Sharing does nothing until a wine has loaded.
        rootView.findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wine != null){
                    ShareDialogs.showArticleDialog(activity, wine);
                }
            }
        });

        ImageView rateBtn = (ImageView) rootView.findViewById(R.id.rateBtn);
        if (wine != null){
            rateBtn.setVisibility(View.VISIBLE);
            // The icon offers adding a rating when the user has none for this wine, and viewing it
            // when one exists.
            rateBtn.setBackground(activity.getResources().getDrawable(wine.getMyCritics() == null ? R.drawable.ic_wine_addrate : R.drawable.ic_wine_viewrate));
        } else {
            rateBtn.setVisibility(View.GONE);
        }
        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without login a confirm dialog is shown; with login an existing own rating opens
                // by its id, otherwise a new rating carrying only the wine id goes to the publish
                // screen.
                if(app.isLogin()){
                    if (wine != null){
                        if (wine.getMyCritics() != null){
                            Navigator.openWineRateDetail(activity, wine.getMyCritics().getId());
                        } else {
                            WineRate rate = new WineRate();
                            rate.setWine_id(wine.getId());
                            Navigator.openPublishWineRate(activity,rate);
                        }
                    }
                } else {
                    AccountUtils.showLoginConfirmDialog(activity);
                }
            }
        });
    }

    private void onPrepareData() {
    }

    /**
     * Reacts to the publish-rating broadcast: the header is requested again so the own-rating
     * state and scores refresh, and scrollTarget is set so the next onDataReady or onEmptyData
     * scrolls to the ratings.
     */
    protected class RateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestHeader();
            scrollTarget = "comment";
        }
    }

    @Override
    public void onEmptyData(){
        scrollToCommentsDelayed();
    }

    @Override
    public void onDataReady(){
        scrollToCommentsDelayed();
    }

    private void scrollToCommentsDelayed(){
        // The no-argument Handler posts to the calling thread's looper; the scroll runs 100 ms
        // later, after the list has had time to update.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without a pending broadcast nothing scrolls, so ordinary loads keep their
                // position.
                if(scrollTarget == null)return;
                if ((listView != null)){
                    try {
                        // With no ratings the last list position is selected, e.g. a count of 4
                        // selects position 3; otherwise position 2 is selected. Any failure in
                        // setSelection is ignored.
                        listView.setSelection((items.size() == 0) ? (listView.getCount() - 1) : 2);
                    } catch (Exception e){}
                    // Cleared only after a scroll was attempted; if listView is still null the
                    // target stays set for a later callback.
                    scrollTarget = null;
                }
            }
        }, 100);
    }

}
