/*
 * Shows a paged list of user relations loaded from a URL passed in the intent, and lets the user
 * select rows and delete them through a second URL. onCreate reads the extras, injects the views
 * and calls init, which resets paging and rebuilds the list through iniPage. loadData requests the
 * current page and reports each outcome to statusHandler as a message code; the handler then
 * updates the pull indicators, the empty or failed views and the page counter. Pull-to-refresh and
 * load-more go through the same handler. In edit mode, checkHandler recounts the checked flags
 * stored on each Relation to drive the check-all and delete controls, and a successful delete
 * calls init to reload from page 1.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListUserAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Relation;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListEditActivity extends BaseActivity {

    public static final boolean CHECK_ALL = true;
    public static final String EXTRA_TITLE = "extraTitle";
    public static final String EXTRA_EMPTY_PIC = "extraEmptyPic";
    public static final String EXTRA_EMPTY_TXT = "extraEmptyTxt";
    public static final String EXTRA_URL = "extraUrl";
    public static final String EXTRA_PROCEEDURL = "extraProceedUrl";

    /**
     * Filled from the intent extras in onCreate; url is the list endpoint, and its placeholders
     * take the login token and then the page number.
     */
    private String url;
    private String title;
    private int emptyPic;
    private int emptyText;
    /**
     * Delete endpoint; its single placeholder takes the comma-joined uids of the checked rows.
     */
    private String proceedUrl;
    private XListView.OnXListViewListener listener;
    private Activity activity;
    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;
    @ViewInject(R.id.list)
    private XListView listView;
    @ViewInject(R.id.title_title)
    private TextView titleView;
    private ListUserAdapter adapter;
    @ViewInject(R.id.list_btn_checkall)
    private Button checkAllButton;
    @ViewInject(R.id.list_btn_delete_wrap)
    private LinearLayout deleteWrap;
    @ViewInject(R.id.list_btn_delete)
    private TextView deleteView;
    @ViewInject(R.id.list_btn_checkcount)
    private TextView checkCountView;
    @ViewInject(R.id.title_edit)
    private Button editButton;
    @ViewInject(R.id.list_bar_edit)
    private RelativeLayout editBar;

    private HttpHandler requestHandler;

    /**
     * Shared by reference with the adapter, so every change must be followed by
     * notifyDataSetChanged; addToList keeps uids unique within it.
     */
    private ArrayList<Relation> relations = new ArrayList<Relation>();
    /**
     * page is the next page to request and only advances in case 3 while hasMore is true; hasMore
     * becomes false once a response's page reaches maxpage.
     */
    private boolean hasMore = true;
    private int page = 1;
    private com.google.gson.Gson gson = new com.google.gson.Gson();


    /**
     * Resets paging and clears the rows, then builds a fresh listener and adapter and starts
     * loading; runs at creation, on retry and after a successful delete.
     */
    private void init(){

        titleView.setText(title);
        loadableContainer.setEmptyPic(emptyPic);
        loadableContainer.setEmptyTxt(emptyText);
        page = 1;
        hasMore = true;
        relations.clear();
        iniPage();

    }

    private boolean hasItems(){
        return relations.size()>0;
    }

    /**
     * Message codes: 1 empty page, 2 failure, 3 rows added, 4 no more pages, -1 no network, 21
     * load more, 22 refresh, 23 last page reached.
     */
    Handler statusHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    stopPull();
                    loadableContainer.showEmptyIfNoData(hasItems());

                    break;
                }

                case 2: {
                    stopPull();
                    loadableContainer.showFailedOrTip(hasItems());
                    break;
                }

                case 21: {

                    // Load-more fetches only while pages remain; otherwise it posts 4 so the
                    // footer shows that there are no more pages.
                    if(hasMore) {
                        stopRefresh();
                        loadData();
                    }else {
                        statusHandler.sendEmptyMessage(4);
                    }

                    break;
                }

                case 22: {

                    // Refresh starts again from page 1 with an empty list, so the reloaded rows
                    // replace the old ones instead of being appended.
                    page = 1;
                    hasMore = true;
                    relations.clear();
                    loadData();

                    break;
                }
                case 23: {

                    // With fewer than 10 rows, load-more is switched off entirely; otherwise the
                    // footer switches to no-more after a 400 ms delay.
                    if(relations.size()<10){
                        listView.setPullLoadEnable(false);
                    }else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.showNoMore();
                            }
                        }, 400);
                    }

                    break;
                }

                case 3: {

                    // On the last page, onSuccess has already cleared hasMore before posting 3, so
                    // page stays put. For example, with maxpage 2, loading page 2 leaves page at
                    // 2.
                    if(hasMore)
                        page += 1;
                    // The edit button appears only once the list has rows; the content view is
                    // shown 300 ms after the adapter refresh.
                    if(hasItems())
                        editButton.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopPull();
                            loadableContainer.showContent();
                        }
                    }, 300);
                    break;
                }
                case 4: {
                    stopPull();
                    showNoMore();
                    break;
                }
                case -1: {
                    stopPull();
                    loadableContainer.showNoWifiOrTip(hasItems());
                    break;
                }
            }
        }
    };

    @OnClick(R.id.title_back)
    public void onFinish(View v){
        finish();
    }

    public void showNoMore(){
        listView.showNoMore();
    }

    public void stopPull(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void stopRefresh(){
        listView.stopRefresh();
    }


    /**
     * Configures the list view, maps its refresh and load-more callbacks to codes 22 and 21, binds
     * a new adapter over relations and starts the first request.
     */
    public void iniPage() {

        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listener = new XListView.OnXListViewListener() {
            @Override
            public void onRefresh() {
                statusHandler.sendEmptyMessage(22);
            }

            @Override
            public void onLoadMore() {
                statusHandler.sendEmptyMessage(21);
            }
        };
        listView.setPullLoadEnable(true);
        // 设置listview监听
        listView.setXListViewListener(listener);
        try {
            adapter = new ListUserAdapter(activity, relations);
            listView.setAdapter(adapter);
            // Every checkbox change is routed through checkHandler, so the count, the check-all
            // label and the delete state are recomputed from all rows.
            adapter.setOnCheckChangeListener(new ListUserAdapter.OnCheckChangeListener() {
                @Override
                public void onCheck(View v) {
                    checkHandler.sendEmptyMessage(CHECK_CHANGE);
                }
            });
        }catch (Exception ex){

        }

        // Runs after init has cleared relations, so hasItems passes false here.
        loadableContainer.showLoadingOrTip(hasItems());
        loadData();

    }

    /**
     * Appends only when no existing row shares the uid, using a linear scan. A uid already loaded
     * on page 1 that comes back again on page 2 is skipped.
     */
    public void addToList(Relation relation){
        boolean isas = false;
        for(Relation c : relations){
            if(relation.getUid()==c.getUid()){
                isas = true;
                break;
            }
        }
        if(!isas)
            relations.add(relation);
    }

    /**
     * Fetches the current page. The list URL is filled with the login token and the page number.
     * The token stays "" if none can be read.
     */
    public void loadData() {
        // Without a network this posts -1 and sends no request.
        if (!cn.landania.app.ui.utils.CommonUtils.isNetworkAvailable(this)) {
            statusHandler.sendEmptyMessage(-1);
        } else {

            if (requestHandler != null) {
                requestHandler.cancel();
            }
            String token="";
            try {
                token = mApp.getAccessTokenManager().getToken();
            }catch (Exception ex){

            }

            String u = cn.landania.app.ui.utils.UrlUtils.formatUrl(url, new String[]{token ,String.valueOf(page)});

            // The shared client is set to cache expiry 0 and to 12-second connect and socket
            // timeouts before each request.
            cn.landania.app.ui.utils.HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            cn.landania.app.ui.utils.HttpUtils2.getHttpUtils().configTimeout(12000);
            cn.landania.app.ui.utils.HttpUtils2.getHttpUtils().configSoTimeout(12000);

            httpHandler = cn.landania.app.ui.utils.HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, u, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    statusHandler.sendEmptyMessage(2);
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> result) {
                    String rst = result.result;
                    // An empty body posts no message, so the pull indicators are left as they are.
                    if (!TextUtils.isEmpty(rst)) {
                        try {
                            JSONObject obj = new JSONObject(rst);
                            JSONArray jsonArray = obj.optJSONArray("list");
                            // Reaching maxpage clears hasMore and posts 23 ahead of 3 or 1. The
                            // handler therefore handles the last-page state first and does not
                            // advance page.
                            if(page>=obj.getInt("maxpage")){
                                hasMore = false;
                                statusHandler.sendEmptyMessage(23);
                            }
                            // If the response has no list array, jsonArray is null; the exception
                            // this raises is caught below and reported as 2. An empty array posts
                            // 1 even when earlier pages filled relations.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsob = jsonArray.getJSONObject(i);
                                    // Rows that Relation cannot parse come back null and are
                                    // skipped.
                                    Relation relation = Relation.getUserFromJSONObject(gson , jsob);
                                    if(relation != null)
                                        addToList(relation);

                                }

                                statusHandler.sendEmptyMessage(3);

                            } else {
                                statusHandler.sendEmptyMessage(1);
                            }

                        } catch (Exception ex) {
                            statusHandler.sendEmptyMessage(2);
                        }
                    }
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }
            });

        }
    }

    /**
     * Cancels the last request stored in httpHandler when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(httpHandler != null)
            httpHandler.cancel();
    }

    private boolean editMode = false;

    @OnClick(R.id.title_edit)
    public void onEditClick(View v){

        if(hasItems()) {
            toggleEditMode();
        }

    }

    public static final int CHECK_CHANGE = 10;

    /**
     * Counts the checked rows. When every row is checked, the button reads uncheck-all, which is
     * also the case for an empty list (0 equals 0). Delete is enabled only when at least one row
     * is checked; for example, 3 of 5 checked shows 3 and enables delete.
     */
    Handler checkHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case CHECK_CHANGE: {

                    int checkCount = 0;
                    for(int i=0 ; i<relations.size() ; i++){
                        Relation relation = relations.get(i);
                        if(relation.isChecked())
                            checkCount ++;
                    }

                    if(checkCount == relations.size()){
                        checkAllButton.setText(R.string.uncheckall);
                    }else {
                        checkAllButton.setText(R.string.checkall);
                    }

                    if(checkCount>=1) {
                        checkCountView.setText(String.valueOf(checkCount));
                        checkCountView.setVisibility(View.VISIBLE);
                        setDeleteEnabled(true);
                    }else {
                        checkCountView.setVisibility(View.GONE);
                        setDeleteEnabled(false);
                    }

                }

            }
        }
    };

    /**
     * The enabled state lives in the delete wrapper's tag, which onListDeleteClick reads; the text
     * colour only reflects it.
     */
    private void setDeleteEnabled(boolean enabled){
        deleteWrap.setTag(enabled);
        if(enabled){
            deleteView.setTextColor(getResources().getColor(R.color.color_01992c));
        }else {
            deleteView.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Entering edit mode clears all checks and recomputes the bar, so it starts with none
     * selected. Leaving only hides the bar and keeps the rows' check flags.
     */
    private void toggleEditMode(){

        editMode = !editMode;
        adapter.setEditMode(editMode);
        if(editMode){
            setAllChecked(false);
            checkHandler.sendEmptyMessage(CHECK_CHANGE);
            editBar.setVisibility(View.VISIBLE);
            editButton.setText(R.string.cancel);
        }else {
            editBar.setVisibility(View.GONE);
            editButton.setText(R.string.edit);
        }

    }

    public static final boolean TAG_CAN_CLICK = true;

    @OnClick(R.id.list_btn_delete_wrap)
    public void onListDeleteClick(View v){
        // Acts only when the tag set by setDeleteEnabled is true. Forcing editMode to true before
        // toggleEditMode makes the toggle always end with edit mode off.
        if(v.getTag() != null && (boolean)v.getTag()){
            proceedDelete();
            editMode = true;
            adapter.setEditMode(false);
            toggleEditMode();
        }
    }

    /**
     * Collects the checked uids and joins them with commas, so 12 and 34 become "12,34". It fills
     * proceedUrl with them and sends the request with the app's default HTTP method.
     */
    public void proceedDelete(){

        ArrayList<String> ids = new ArrayList<String>();
        for(Relation relation : relations){
            if(relation.isChecked()){
                ids.add(String.valueOf(relation.getUid()));
            }
        }
        String uids = cn.landania.app.ui.utils.StringUtils.join(ids , ",");

        // Cancels the pending request before httpHandler is reassigned to the delete call below.
        if(httpHandler != null)
            httpHandler.cancel();

        cn.landania.app.ui.utils.HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);

        String u = cn.landania.app.ui.utils.UrlUtils.formatUrl(proceedUrl, new String[]{uids});

        cn.landania.app.ui.utils.HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        cn.landania.app.ui.utils.HttpUtils2.getHttpUtils().configTimeout(12000);
        cn.landania.app.ui.utils.HttpUtils2.getHttpUtils().configSoTimeout(12000);

        httpHandler = cn.landania.app.ui.utils.HttpUtils2.getHttpUtils().send(cn.landania.app.AppConstants.DEFAULT_HTTP_METHOD, u, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                loadableContainer.getTipDialog().showTipRes(R.drawable.ic_alert_white , R.string.tip_proceed_error , true);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                String rst = result.result;
                if (!TextUtils.isEmpty(rst)) {

                    try {

                        JSONObject jsonObject = new JSONObject(rst);
                        // A "success" status (any case) reloads from page 1 through init. Any
                        // other status, malformed JSON or an empty body shows the error tip.
                        if("success".equalsIgnoreCase(jsonObject.getString("status"))){
                            loadableContainer.getTipDialog().showTipRes(R.drawable.ic_success_white , R.string.tip_proceed_success , true);
                            init();
                        }else {
                            loadableContainer.getTipDialog().showTipRes(R.drawable.ic_alert_white , R.string.tip_proceed_error , true);
                        }

                    }catch (JSONException ex){
                        loadableContainer.getTipDialog().showTipRes(R.drawable.ic_alert_white , R.string.tip_proceed_error , true);
                    }

                } else {
                    loadableContainer.getTipDialog().showTipRes(R.drawable.ic_alert_white , R.string.tip_proceed_error , true);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });

    }

    private void setAllChecked(boolean checked){

        for(int i=0 ; i<relations.size() ; i++){
            Relation relation = relations.get(i);
            relation.setChecked(checked);
        }
        adapter.notifyDataSetChanged();

    }

    @OnClick(R.id.list_btn_checkall)
    public void onCheckAllClick(View v){
        CharSequence txt = checkAllButton.getText();
        // The current label sets the direction: if it reads check-all, every row is checked; any
        // other label unchecks them all.
        boolean checked = txt.equals(getString(R.string.checkall));
        setAllChecked(checked);
        checkHandler.sendEmptyMessage(CHECK_CHANGE);
    }


    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_list_editmode_default);
        activity = this;
        // Views must be injected before init, which uses them. The empty picture and text fall
        // back to defaults when their extras are absent.
        ViewUtils.inject(this);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        emptyPic = getIntent().getIntExtra(EXTRA_EMPTY_PIC , R.drawable.ic_none_default);
        emptyText = getIntent().getIntExtra(EXTRA_EMPTY_TXT , R.string.empty_default);
        url = getIntent().getStringExtra(EXTRA_URL);
        proceedUrl = getIntent().getStringExtra(EXTRA_PROCEEDURL);

        init();

        // Retry from the failed or no-network view restarts from page 1.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                init();
            }
        });

    }



}
