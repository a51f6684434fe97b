/*
 * Shows the signed-in user's followed accounts as a list sorted by initial letter, with a letter
 * sidebar. Startup shows the loading state, builds the adapter over the shared contacts list, then
 * fetches the follow list. The network callback refills contacts and posts a code to the handler,
 * which picks the failed state, a recommendation panel for an empty result, or the sorted list.
 * After a successful load, a second request may show a "more follows" tip; closing the tip stores
 * a timestamp that holds the check off for a week. The container's retry runs the whole start
 * sequence again.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.adapter.ContactAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Contact;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.Sidebar;
import cn.landania.app.ui.utils.AppConfigManager;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.Navigator;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactActivity extends BaseActivity{

    /**
     * Kept so the tip click handler can pass the activity to Navigator.
     */
    private Activity activity;

    @ViewInject(R.id.title_title)
    private TextView titleView;
    @ViewInject(R.id.title_left)
    private LinearLayout titleLeft;
    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;
    @ViewInject(R.id.list_content)
    private RelativeLayout listContent;
    @ViewInject(R.id.list_view)
    private ListView listView;
    @ViewInject(R.id.sidrbar)
    private Sidebar sidebar;

    private ContactAdapter contactAdapter;
    /**
     * Assigned in setupList before loadData runs, so setSortLetter can rely on it when responses
     * arrive.
     */
    private AppConfigManager pinyinHelper;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * the adapter is only told to refresh.
     */
    private List<Contact> contacts = new ArrayList<>();
    @ViewInject(R.id.list_recommend_content)
    private RelativeLayout recommendContent;
    @ViewInject(R.id.layout_morefollows)
    private RelativeLayout moreFollowsLayout;

    /**
     * Loading is shown before setupList because setupList starts the request. A retry calls this
     * again, which builds a new adapter and fetches again.
     */
    private void initContent() {
        titleView.setText(R.string.contace);
        onInit();
        showLoadingState();
        setupList();
    }

    /**
     * Message codes: -1 no network and 0 request, status or parse failure, both shown as failed; 1
     * empty result; 3 contacts parsed. The handler is created during construction on the main
     * thread, so the UI work below runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case -1:
                case 0://error
                    showErrorState();
                    break;
                case 1://无数据
                    showRecommendFragment();
                    break;
                case 3://加载成功
                    showListState();
                    // Sorted before the refresh so the adapter shows sections in letter order.
                    Collections.sort(contacts, new ContactComparator());
                    contactAdapter.notifyDataSetChanged();
                    checkMoreFollowsTip();
                    break;
            }
        }
    };

    private void loadData() {
        if (CommonUtils.isNetworkAvailable(this)) {
            RequestParams params = HttpUtils2.getRequestParams();
            // The token is only added for a logged-in user.
            if (mApp.isLogin()) {
                params.addQueryStringParameter("token", mApp.getUser_2().getToken());
            }
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://data.service.example/app/user_relation.php?action=myfollowall", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        // The list is cleared only when a body arrived; an empty body goes
                        // straight to code 1 and leaves the old entries in place.
                        contacts.clear();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            // getString throws when "status" is missing, which the catch turns
                            // into code 0.
                            if ("success".equalsIgnoreCase(jsonObject.getString("status"))) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                // A success response with an empty "list" posts 1, and contacts is
                                // already empty from the clear above.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject item = jsonArray.getJSONObject(j);
                                        Contact contact = new Contact();
                                        contact.setAvatar(item.getString("avatar"));
                                        contact.setId(item.getInt("id"));
                                        contact.setName(item.getString("nickname"));
                                        // Each contact gets its section letter as it is parsed,
                                        // before the handler sorts them.
                                        setSortLetter(contact);
                                        contacts.add(contact);
                                    }
                                    handler.sendEmptyMessage(3);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                handler.sendEmptyMessage(0);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    handler.sendEmptyMessage(0);
                }
            });
        } else {
            // No network posts -1, which the handler treats the same as 0.
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Sets the contact's section letter from the pinyin of its name. Example: pinyin "zhang" gives
     * "Z"; pinyin "3d" gives "3", which fails the A–Z test and becomes "#".
     */
    private void setSortLetter(Contact user) {
        String pinyin = pinyinHelper.getPinyin(user.getName());
        // Only the first character of the pinyin decides the section; an empty name falls
        // into the "#" section.
        String sortString = TextUtils.isEmpty(pinyin) ? "" : pinyin.substring(0, 1).toUpperCase();

        // 正则表达式，判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            user.setSortLetters(sortString.toUpperCase());
        } else {
            user.setSortLetters("#");
        }
    }

    /**
     * Sets up the pinyin helper, links the sidebar to the list, attaches an adapter over contacts,
     * and then starts the load.
     */
    private void setupList() {
        pinyinHelper = AppConfigManager.getInstance();
        sidebar.setListView(listView);
        contactAdapter = new ContactAdapter(this, R.layout.item_contact_list, contacts, 1);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one: positions 0 and contacts.size() + 1 are not
                // contacts, and position p maps to contacts index p - 1.
                if (position != 0 && position != contacts.size() + 1) {
                    Contact contact = contacts.get(position - 1);
                }
            }
        });
        loadData();
    }

    @SuppressLint("DefaultLocale")
    public class ContactComparator implements Comparator<Contact> {
        @SuppressLint("DefaultLocale")
        @Override
        public int compare(Contact lhs, Contact rhs) {
            String s1 = "";
            String s2 = "";
            String nm1 = lhs.getName();
            String nm2 = rhs.getName();

            if (isBlank(nm1) && isBlank(nm2))
                return 0;
            if (isBlank(nm1))
                return -1;
            if (isBlank(nm2))
                return 1;

            // If a lookup throws, any value already assigned is kept and the rest stay "", which
            // sorts before every letter.
            try {
                s1 = lhs.getSortLetters().toUpperCase().substring(0, 1);
                s2 = rhs.getSortLetters().toUpperCase().substring(0, 1);
            } catch (Exception e) {
            }

            return s1.compareTo(s2);
        }

        /**
         * A name made only of whitespace counts as blank, because it is trimmed before the
         * comparison.
         */
        private boolean isBlank(String s) {
            s = s.trim();
            String blank = "";
            if (blank.equals(s))
                return true;

            return false;
        }
    }

    private void showMoreFollowsTip() {
        if (moreFollowsLayout != null) {
            moreFollowsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The recommendation fragment is added only when the container is empty, so repeated empty
     * results reuse it. commitAllowingStateLoss does not throw if the activity state was already
     * saved when the handler message arrives.
     */
    private void showRecommendFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            BaseListFragment fragment = BaseListFragment.createWithHeaderOptions("https://data.service.example/app/user_relation.php?action=commendfollows&token=%s&page=%s", true, R.layout.view_list_user_none_header, RelationListFragment.class);
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
        // Hides the container's content and overlay and shows the recommendation panel.
        showRecommend();
    }

    /**
     * Every list, error and loading state hides the recommendation panel, so only code 1 leaves it
     * visible.
     */
    private void showListState() {
        loadableContainer.showContent();
        recommendContent.setVisibility(View.GONE);
    }

    private void showErrorState() {
        loadableContainer.showFailed();
        recommendContent.setVisibility(View.GONE);
    }

    private void showLoadingState() {
        loadableContainer.showLoading();
        recommendContent.setVisibility(View.GONE);
    }

    /**
     * The stored close time defaults to 0, so the check always passes until the tip has been
     * closed once. The interval is 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int. A
     * passing check asks for the plain follow list; network and parse failures are ignored.
     */
    private void checkMoreFollowsTip() {
        SharedPreferences sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        long lastTime = sharedPreferences.getLong("tipShowMoreFollows", 0);
        long now = new Date().getTime();
        if (now - lastTime >= 1000 * 60 * 60 * 24 * 7) { // 一周后重新显示
            RequestParams params = HttpUtils2.getRequestParams();
            params.addQueryStringParameter("token", mApp.getUser_2().getToken());
            HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://data.service.example/app/user_relation.php?action=myfollow", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            // optString with a default makes a missing status count as not success
                            // instead of throwing.
                            if ("success".equalsIgnoreCase(jsonObject.optString("status", ""))) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                // The tip appears when fewer than five accounts are followed: 3
                                // shows it, 5 does not.
                                if (jsonArray != null && jsonArray.length() < 5) {
                                    showMoreFollowsTip();
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }
    }

    private void showRecommend() {
        loadableContainer.setContentVisible(false);
        loadableContainer.setOverlayVisible(false);
        recommendContent.setVisibility(View.VISIBLE);
    }

    private void hideRecommend() {
        loadableContainer.showEmpty();
        recommendContent.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected right after setContentView and before initContent, which uses the
        // injected fields.
        setContentView(R.layout.activity_contact);
        ViewUtils.inject(this);

        activity = this;
        initContent();
        // A retry from the container repeats the whole start sequence.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                initContent();
            }
        });
    }


    private void onInit() {

    }

    @OnClick({R.id.title_left})
    public void onFinish(View v) {
        finish();
    }

    @OnClick({R.id.layout_morefollows})
    public void onMoreFollowsClick(View v) {
        Navigator.openRecommendFollows(activity);
    }

    @OnClick({R.id.layout_closefollows})
    public void onCloseFollowsClick(View v) {
        // The current time is saved as the close time, so checkMoreFollowsTip skips its request
        // for the next seven days. commit writes synchronously.
        if (moreFollowsLayout != null) {
            moreFollowsLayout.setVisibility(View.GONE);
            long now = new Date().getTime();
            SharedPreferences sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
            sharedPreferences.edit().putLong("tipShowMoreFollows", now).commit();
        }
    }
}
