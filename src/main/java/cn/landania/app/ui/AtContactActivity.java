/*
 * Fetches a contact list from the user_relation endpoint, adding the login token when the user is
 * logged in. Each entry becomes a Contact with an avatar, id, name and sort letter, and the
 * contacts appear in a list with a letter sidebar bound to it. The request callback never touches
 * views itself: it fills the shared contacts list and posts a code to handler, which sorts the
 * list and switches the LoadableContainer between the failed, empty and content views. The same
 * contacts instance is handed to the adapter once, so each load refills it in place. Loading
 * starts from initContent during onCreate, and again from onResume through refresh while loaded is
 * false.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.adapter.ContactAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Contact;
import cn.landania.app.ui.utils.AppConfigManager;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.Sidebar;

import com.lidroid.xutils.HttpUtils;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtContactActivity extends BaseActivity{
    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadContainer;
    @ViewInject(R.id.list_view)
    private ListView listView;
    @ViewInject(R.id.search_btn)
    private LinearLayout searchButton;
    @ViewInject(R.id.sidrbar)
    private Sidebar sidebar;

    /**
     * Created in initContent over the contacts list and reads that same list, so new data reaches
     * the screen only by filling contacts and calling notifyDataSetChanged.
     */
    private ContactAdapter adapter;
    /**
     * Shared between the request callback, which clears and refills it, and the handler, which
     * sorts it. It is created once and never replaced, because the adapter holds this instance.
     */
    private List<Contact> contacts;
    private Context context;
    private boolean loaded;

    /**
     * Supplies getPinyin, whose result gives each contact its sort letter in assignSortLetter.
     */
    private AppConfigManager characterParser;


    /**
     * Carries results from the request callback to the views. Code 0 shows the failure view, 1 the
     * empty view, and 3 sorts contacts and shows the list; any other code is ignored. It is
     * created with no looper argument while the activity is built, so it handles messages on the
     * main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// ERROR
                    loadContainer.showFailed();
                    break;
                case 1://NODATA
                    loadContainer.showEmpty();
                    break;
                case 3:
                    // Sorting just before notifyDataSetChanged means the adapter sees the list
                    // only after every entry is added and ordered by sort letter, with the '#'
                    // group first.
                    Collections.sort(contacts, new ContactComparator() {
                    });
                    adapter.notifyDataSetChanged();
                    loadContainer.showContent();
                    break;
                default:
                    break;
            }
        }
    };


    private void loadContacts() {
        RequestParams params = HttpUtils2.getRequestParams();
        // The token is sent only for a logged-in user; otherwise the request carries just the base
        // parameters from HttpUtils2.
        if (mApp.isLogin()) {
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        }
        String url = "https://api.example/app/user_relation.php?action=myfollowall";
        HttpUtils xutils = HttpUtils2.getHttpUtils();
        xutils.send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // An empty body counts as no data (code 1), not an error. A body that is not JSON,
                // lacks status, or has a status other than success gives code 0.
                if (!TextUtils.isEmpty(result)) {
                    // Cleared before parsing so a reload replaces the earlier entries instead of
                    // appending duplicates.
                    contacts.clear();
                    JSONArray list;
                    try {
                        JSONObject rs = new JSONObject(result);
                        // The status test ignores case, so "SUCCESS" also passes. Every item needs
                        // avatar, id and nickname; a missing key throws JSONException and the
                        // whole load reports failure.
                        if ("success".equalsIgnoreCase(rs.getString("status"))) {
                            list = rs.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject item = list.getJSONObject(i);
                                Contact contact = new Contact();
                                contact.setAvatar(item.getString("avatar"));
                                contact.setId(item.getInt("id"));
                                contact.setName(item.getString("nickname"));
                                // The sort letter must be set before the handler sorts, because
                                // ContactComparator groups by it.
                                assignSortLetter(contact);
                                contacts.add(contact);
                            }
                            handler.sendEmptyMessage(3);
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
            public void onFailure(HttpException error, String msg) {
                // Network and HTTP errors share the failure view with parse errors.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }


    private void initContent() {
        // contacts must exist before the request starts, because the callback clears and fills it.
        contacts = new ArrayList<Contact>();
        characterParser = AppConfigManager.getInstance();
        // The request starts before the adapter is created below. This works because results
        // arrive as handler messages, which the main thread processes only after initContent and
        // onCreate return, and by then adapter is set.
        loadContactsIfOnline();
        sidebar.setListView(listView);
        adapter = new ContactAdapter(this, R.layout.item_contact_list, contacts, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows are offset by one: positions 0 and size+1 are skipped, and position p maps
                // to contacts[p-1]. With 3 contacts, positions 1 to 3 map to indexes 0 to 2, and
                // positions 0 and 4 are ignored.
                if (position == 0 || position == contacts.size() + 1) return;
                Contact contact = contacts.get(position - 1);
            }
        });
    }

    /**
     * Uses the first letter of the name's spelling when it is A to Z. Anything else, such as a
     * digit or symbol, is grouped under "#". An empty spelling is grouped under "#" as well.
     */
    private void assignSortLetter(Contact user) {
        String pinyin = characterParser.getPinyin(user.getName());
        // Only the first character is kept and uppercased. A spelling "wang" gives "W"; one
        // starting with "3" gives "3", which then falls to "#".
        String sortString = TextUtils.isEmpty(pinyin) ? "" : pinyin.substring(0, 1).toUpperCase();
        if (sortString.matches("[A-Z]")) {
            user.setSortLetters(sortString.toUpperCase());
        } else {
            user.setSortLetters("#");
        }
    }

    private void loadContactsIfOnline() {
        // Without a network no request is sent, and code 0 shows the failure view at once.
        if (CommonUtils.isNetworkAvailable(this)) {
            // The loading view is shown only when a request actually starts.
            loadContainer.showLoading();
            this.loadContacts();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @OnClick({R.id.left, R.id.right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_contact);
        // Injection must follow setContentView so the annotated views exist. It must also come
        // before initContent, which uses sidebar, listView and loadContainer.
        ViewUtils.inject(this);
        initContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen resumes while loaded is false, refresh starts a new load.
        if (!loaded) {
            refresh();
        }

    }


    public void refresh() {
        try {
            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise. notifyDataSetChanged here only redraws the current list; the new data is
            // shown later, when code 3 arrives.
            AtContactActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    loadContactsIfOnline();
                    adapter.notifyDataSetChanged();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("DefaultLocale")
    public class ContactComparator implements Comparator<Contact> {

        private boolean isBlank(String str) {
            // Whitespace-only names such as "  " count as blank.
            return "".equals(str.trim());
        }

        @Override
        @SuppressLint("DefaultLocale")
        public int compare(Contact o1, Contact o2) {
            String name1 = o1.getName();
            String name2 = o2.getName();
            boolean b1, b2;
            b1 = isBlank(name1);
            b2 = isBlank(name2);
            if (b1 && b2) {
                return 0;
            }
            if (b1) {
                return -1;
            }
            if (b2) {
                return 1;
            }
            String l1 = "";
            String l2 = "";
            // If reading a sort letter throws, that side keeps "", which sorts before '#' and
            // every letter.
            try {
                l1 = o1.getSortLetters().toUpperCase().substring(0, 1);
                l2 = o2.getSortLetters().toUpperCase().substring(0, 1);
            } catch (Exception e) {
            }

            return l1.compareTo(l2);
        }

    }
}
