/*
 * Shows the signed-in user's delivery addresses in a paged pull-to-refresh list and lets the user
 * delete a checked set of them. init resets paging and calls iniPage, which wires the list
 * listener and adapter and then calls loadData. loadData fetches one page, or copies a test list,
 * and reports the outcome to handler as numbered messages; these drive the loading, empty, failed
 * and content states. Edit mode swaps the add button for a check bar, and every check change goes
 * through checkHandler, which recounts the selection and enables delete. The list fetch and the
 * delete request share httpHandler, so starting one cancels the other.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.adapter.AddressAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Address;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.UrlUtils;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingAddressListActivity extends BaseActivity {

    public static final String EXTRA_PROCEEDURL = "extraProceedUrl";
    /**
     * Intent extra keys: EXTRA_ISTEST turns on test mode, and EXTRA_TESTLIST carries the
     * serialized addresses shown in place of a network fetch.
     */
    public static final String EXTRA_TESTLIST = "extraTestList";
    public static final String EXTRA_ISTEST = "extraIsTest";
    /**
     * The empty-state image and text resource ids and the list and delete URL templates are all
     * filled in onCreate before init reads them.
     */
    private int emptyPic;
    private int emptyText;
    private String listUrl;
    private String deleteUrl;
    private String title;

    /**
     * Backing list shared with the adapter by reference; it is cleared and refilled rather than
     * replaced, so the adapter sees changes after notifyDataSetChanged.
     */
    private ArrayList<Address> addresses = new ArrayList<>();
    private AddressAdapter adapter;
    private Activity activity;
    /**
     * Handle of the latest request, list or delete; a new request cancels the previous one through
     * it.
     */
    private HttpHandler httpHandler;
    /**
     * Becomes false once the server reports that the current page is at or past maxpage; this
     * stops page advancing and further load-more fetches.
     */
    private boolean hasMore = true;
    public boolean isTestMode = false;
    public List<Address> mTestLists;

    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;
    @ViewInject(R.id.title_title)
    private TextView titleView;
    @ViewInject(R.id.list)
    private XListView listView;
    @ViewInject(R.id.btn_add_wrap)
    private ViewGroup addWrap;

    // edit-mode check bar
    @ViewInject(R.id.list_btn_checkall)
    private Button checkAllButton;
    @ViewInject(R.id.list_btn_delete_wrap)
    private LinearLayout deleteWrap;
    @ViewInject(R.id.list_btn_delete)
    private TextView deleteButton;
    @ViewInject(R.id.list_btn_checkcount)
    private TextView checkCountView;
    @ViewInject(R.id.title_edit)
    private Button editButton;
    @ViewInject(R.id.list_bar_edit)
    private RelativeLayout editBar;

    /**
     * Restarts the list from page 1 with no items and rebuilds it through iniPage; called on
     * create, on retry, after an add returns and after a delete succeeds.
     */
    private void init(){
        titleView.setText(title);
        loadableContainer.setEmptyPic(emptyPic);
        loadableContainer.setEmptyTxt(emptyText);
        page = 1;
        hasMore = true;
        addresses.clear();
        iniPage();
    }

    /**
     * Next page to request; it starts at 1 and advances only when a page is shown and more pages
     * remain.
     */
    private int page = 1;
    /**
     * Runs list state changes on the thread that created it, the UI thread, so network callbacks
     * only send codes here: -1 no network, 1 empty, 2 failed, 3 page loaded, 4 no more, 21 load
     * more, 22 refresh, 23 last page reached.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    stopPull();
                    loadableContainer.showNoWifiOrTip(hasData());
                    break;
                case 1:
                    stopPull();
                    loadableContainer.showEmptyIfNoData(hasData());
                    break;
                case 2:
                    stopPull();
                    loadableContainer.showFailedOrTip(hasData());
                    break;
                // Page loaded: with page 1 and maxpage 3, page becomes 2 for the next load-more;
                // at the last page hasMore is already false, so page stays where it is.
                case 3:
                    if (hasMore) {
                        page++;
                    }
                    if (hasData()){
                        editButton.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Content is shown 300 ms after the adapter refresh, and the pull indicators
                    // stop at the same moment.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            stopPull();
                            loadableContainer.showContent();
                        }
                    }, 300);
                    break;
                case 4:
                    stopPull();
                    showNoMore();
                    break;
                // Load-more from the list footer fetches the next page, or shows the no-more
                // footer once hasMore is false.
                case 21:
                    if (hasMore) {
                        stopRefresh();
                        loadData();
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                    break;
                // Pull-to-refresh drops all items and reloads from page 1 without rebuilding the
                // adapter, unlike init.
                case 22:
                    page = 1;
                    hasMore = true;
                    addresses.clear();
                    adapter.notifyDataSetChanged();
                    loadData();
                    break;
                // Last page reached: with under ten items the footer is turned off entirely;
                // otherwise the no-more footer is shown after 400 ms.
                case 23:
                   if (addresses.size()<10){
                       listView.setPullLoadEnable(false);
                   }else{
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               listView.showNoMore();
                           }
                       }, 400);
                   }
                    break;
            }
        }
    };

    private boolean hasData() {
        return addresses.size() > 0;
    }

    private XListView.OnXListViewListener listener;

    /**
     * Wires the pull listener and a fresh adapter over addresses, then shows the loading state and
     * fetches the current page.
     */
    public void iniPage() {
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listener = new XListView.OnXListViewListener() {

            @Override
            public void onLoadMore() {
                handler.sendEmptyMessage(21);
            }

            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(22);
            }
        };
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(listener);
        try {
            adapter = new AddressAdapter(activity, addresses);
            listView.setAdapter(adapter);
            adapter.setCheckListener(new AddressAdapter.AddressCheckListener() {
                @Override
                public void onCheckChanged(View view) {
                    // Every row check change goes through checkHandler, so the count and the
                    // delete button are recomputed.
                    checkHandler.sendEmptyMessage(CHECK_CHANGE);
                }
            });
        } catch (Exception ex) {
        }

        loadableContainer.showLoadingOrTip(hasData());
        loadData();
    }

    /**
     * Fetches the page held in page and reports the outcome only through handler messages; without
     * a network it sends -1 and does nothing else.
     */
    public void loadData() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(-1);
            return;
        }
        // Cancels any list or delete request still in flight, so two responses cannot both update
        // the list.
        if (httpHandler != null) {
            httpHandler.cancel();
        }
        String token = "";
        // A missing user leaves the token empty, and the request is still sent with it.
        try {
            token = mApp.getUser_2().getToken();
        } catch (Exception ex) {
        }
        // Test mode copies the supplied list instead of calling the server; addToList skips ids
        // already present, so repeated loads do not duplicate rows.
        if (isTestMode){
            for (Address add:mTestLists){
                addToList(add);
            }
            if (addresses.size() > 0) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(1);
            }
        }else{
            // The URL template takes the token and then the page number, in that order.
            String url = UrlUtils.formatUrl(listUrl, token,
                    String.valueOf(page));
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(12000);
            HttpUtils2.getHttpUtils().configSoTimeout(12000);
            httpHandler = HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    JSONArray array = obj.optJSONArray("list");
                                    // A response without maxpage reads as 0, so page 1 is already
                                    // treated as the last page.
                                    if (page >= obj.optInt("maxpage")) {
                                        hasMore = false;
                                        handler.sendEmptyMessage(23);
                                    }
                                    // A missing list key makes array null, and the resulting
                                    // exception lands in the catch below as a failure, message 2.
                                    if (array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            // Items that fail to parse come back null and are
                                            // skipped.
                                            Address add = Address.getAddressFromJSONObject(array.getJSONObject(i));
                                            if (add != null) {
                                                addToList(add);
                                            }
                                        }
                                        handler.sendEmptyMessage(3);
                                    } else {
                                        handler.sendEmptyMessage(1);
                                    }
                                } catch (Exception ex) {
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Appends an address unless one with the same id is already listed; the linear scan keeps rows
     * in order of arrival.
     */
    public void addToList(Address addToAdd) {
        boolean existed = false;
        for (Address local : addresses) {
            if (addToAdd.getId() == local.getId()) {
                existed = true;
                break;
            }
        }
        if (!existed) {
            addresses.add(addToAdd);
        }
    }

    /**
     * Ends both the refresh and the load-more indicators; used when a load finishes in any state.
     */
    public void stopPull() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void stopRefresh() {
        listView.stopRefresh();
    }

    public void showNoMore() {
        listView.showNoMore();
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_list_address);
        activity = this;
        // Views are injected before init runs, since init and iniPage use them.
        ViewUtils.inject(this);
        title = activity.getString(R.string.setting_address_title);
        emptyPic = R.drawable.ic_none_address;
        emptyText = R.string.click_to_address;
        listUrl = "https://data.example/app/address.php?action=getlist&token=%s&page=%s";
        deleteUrl = "https://data.example/app/address.php?action=del&token=%s&id=%s";
        // Test mode and its list come from the launching intent; with the flag off, loadData never
        // reads the list.
        isTestMode = getIntent().getBooleanExtra(EXTRA_ISTEST, false);
        mTestLists = (List<Address>) getIntent().getSerializableExtra(EXTRA_TESTLIST);
        init();
        // Retry on the loadable container restarts the whole list.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                init();
            }
        });
        // Tapping the empty state opens the add-address screen, whose result comes back through
        // onActivityResult.
        loadableContainer.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openAddAddressForResult(activity);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }

    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        finish();
    }

    @OnClick(R.id.btn_add)
    public void onAddClick(View view) {
        Navigator.openAddAddressForResult(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 91 reloads the list from page 1; other
        // results leave it as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 91:
                    init();
                    break;
            }
        }
    }


    /**
     * Whether the check bar is showing; changed only through toggleEditMode and the forced value
     * in onListDeleteClick.
     */
    private boolean editMode = false;

    @OnClick(R.id.list_btn_checkall)
    public void onCheckAllClick(View view) {
        // The button label decides the action: when it reads checkall, every row is checked,
        // otherwise all are cleared; checkHandler then relabels the button.
        checkAll(checkAllButton.getText().equals(getString(R.string.checkall)));
        checkHandler.sendEmptyMessage(CHECK_CHANGE);
    }

    @OnClick(R.id.list_btn_delete_wrap)
    public void onListDeleteClick(View view) {
        // The clicked view is deleteWrap, which carries the enabled flag set by setDeleteEnabled.
        if (view.getTag() != null && (Boolean) view.getTag()) {
            // After the request starts, editMode is forced to true, so the toggle below always
            // ends in normal mode, hiding the bar and restoring the add button.
            proceedDelete();
            editMode = true;
            adapter.setEditMode(false);
            toggleEditMode();
        }
    }

    @OnClick(R.id.title_edit)
    public void onEditClick(View view) {
        // Edit mode can only be entered when there are rows to check.
        if (hasData()) {
            toggleEditMode();
        }
    }

    /**
     * Stores the enabled flag as deleteWrap's tag and colors the delete label to match, green when
     * enabled and grey when not.
     */
    private void setDeleteEnabled(boolean enabled) {
        deleteWrap.setTag(enabled);
        if (enabled) {
            deleteButton.setTextColor(getResources().getColor(
                    R.color.color_01992c));
        } else {
            deleteButton.setTextColor(getResources().getColor(
                    R.color.color_999999));
        }
    }

    /**
     * Sends the ids of every checked address as one comma-separated list, so ids 4 and 7 become
     * 4,7, and reloads through init on a success status. In test mode nothing is removed; the
     * success tip is shown and the list is reloaded from the test data.
     */
    public void proceedDelete() {
        ArrayList<String> params = new ArrayList<String>();
        for (Address bean : addresses) {
            if (bean.isChecked()) {
                params.add(String.valueOf(bean.getId()));
            }
        }
        String ids = StringUtils.join(params, ",");
        // Shares httpHandler with loadData, so a list fetch that is still running is cancelled.
        if (httpHandler != null) {
            httpHandler.cancel();
        }
        String token = "";
        try {
            token = mApp.getUser_2().getToken();
        } catch (Exception ex) {
        }
        if (isTestMode){
            loadableContainer.getTipDialog().showTipRes(R.drawable.ic_success_white,
                    R.string.tip_proceed_success, TAG_CAN_CLICK);
            init();
        }else{
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            String url = UrlUtils.formatUrl(deleteUrl, token, ids);
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
            HttpUtils2.getHttpUtils().configTimeout(12000);
            HttpUtils2.getHttpUtils().configSoTimeout(12000);
            httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, url,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            loadableContainer.getTipDialog().showTipRes(R.drawable.ic_alert_white,
                                    R.string.tip_proceed_error, TAG_CAN_CLICK);
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    // Only a status of success, in any letter case, counts; any
                                    // other status, an unparsable body or an empty body shows the
                                    // error tip.
                                    if ("success".equalsIgnoreCase(obj.getString("status"))) {
                                        loadableContainer.getTipDialog().showTipRes(R.drawable.ic_success_white,
                                                R.string.tip_proceed_success, TAG_CAN_CLICK);
                                        init();
                                    } else {
                                        loadableContainer.getTipDialog().showTipRes(R.drawable.ic_alert_white,
                                                R.string.tip_proceed_error, TAG_CAN_CLICK);
                                    }
                                } catch (JSONException e) {
                                    loadableContainer.getTipDialog().showTipRes(R.drawable.ic_alert_white,
                                            R.string.tip_proceed_error, TAG_CAN_CLICK);
                                }
                            } else {
                                loadableContainer.getTipDialog().showTipRes(R.drawable.ic_alert_white,
                                        R.string.tip_proceed_error, TAG_CAN_CLICK);
                            }
                        }
                    });
        }
    }

    /**
     * CHECK_ALL is passed negated to clear checks, and CHECK_CHANGE is the only message
     * checkHandler acts on.
     */
    public static final boolean CHECK_ALL = true;
    public static final boolean TAG_CAN_CLICK = true;
    public static final int CHECK_CHANGE = 10;

    /**
     * Sets every address's check flag to flag and redraws the rows.
     */
    private void checkAll(boolean flag) {
        for (int i = 0; i < addresses.size(); i++) {
            addresses.get(i).setChecked(flag);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips edit mode; entering it clears all checks, so a new selection starts from zero, with
     * the count hidden and delete disabled.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        adapter.setEditMode(editMode);
        if (editMode) {
            checkAll(!CHECK_ALL);
            checkHandler.sendEmptyMessage(CHECK_CHANGE);
            editBar.setVisibility(View.VISIBLE);
            editButton.setText(R.string.cancel);
            addWrap.setVisibility(View.GONE);
        } else {
            editBar.setVisibility(View.GONE);
            editButton.setText(R.string.edit);
            addWrap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes the selection bar: with 3 of 3 rows checked the button reads uncheckall, the
     * count shows 3 and delete is enabled; with none checked the count is hidden and delete is
     * disabled.
     */
    Handler checkHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHECK_CHANGE:
                    int count = 0;
                    for (int i = 0; i < addresses.size(); i++) {
                        if (addresses.get(i).isChecked()) {
                            count++;
                        }
                    }
                    // An empty list also meets this test, since 0 equals 0.
                    if (count == addresses.size()) {
                        checkAllButton.setText(R.string.uncheckall);
                    } else {
                        checkAllButton.setText(R.string.checkall);
                    }
                    if (count >= 1) {
                        checkCountView.setText(String.valueOf(count));
                        checkCountView.setVisibility(View.VISIBLE);
                        setDeleteEnabled(true);
                    } else {
                        checkCountView.setVisibility(View.GONE);
                        setDeleteEnabled(false);
                    }
                    break;
            }
        }
    };
}
