/*
 * Shows a plain paged list of trade articles. newInstance builds the request URL from a type
 * string and stores that type in the fragment arguments, and createContentView reads it back into
 * mtype. Only the history type produces a URL, for the signed-in user taken from the application.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ListTradeSimpleAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.talnovik.base.utils.UpdateUtils;

import java.util.List;

import org.json.JSONArray;

public class TradeListFragment extends BaseListFragment {

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_HISTORY = "typeHistory";

    String mtype;

    public TradeListFragment() {
    }

    /**
     * Any type other than TYPE_HISTORY leaves url empty and isCheckResult false. The history URL
     * embeds the user id, which is 0 when context is null, plus the app version, and it leaves two
     * %s placeholders for token and page.
     */
    public static BaseListFragment newInstance(Context context, Class cls, String type) {

        String url = "";
        boolean isCheckResult = false;
        switch (type) {
            case TYPE_HISTORY:
                int userId = 0;
                if (null != context) {
                    BaseApplication baseApp = (BaseApplication) context.getApplicationContext();
                    userId = baseApp.getUser_2().getId();
                }
                url = "https://data.shop.example/app/conlist.php?action=seeHistory&uid=" + userId + "&contype=2&ver=" + UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
                isCheckResult = true;
                break;
        }
        BaseListFragment fragment = createFragment(url, R.drawable.ic_none_default, R.string.empty_default, true, R.layout.view_empty, isCheckResult, cls);
        // The type is stored after creation so that createContentView can read it back as mtype.
        fragment.getArguments().putString(EXTRA_TYPE, type);
        return fragment;
    }

    @Override
    public void addItems(JSONArray array) {
        try {
            // Appends each page to items. A parse failure drops that page without any message.
            items.addAll(Article.getArticleSimpleListFromJSONArray(array));
        } catch (Exception e) {

        }
    }

    @Override
    public void addItem(Object msg) {

    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void createAdapter() {
        adapter = new ListTradeSimpleAdapter(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide the loadableContainer and list ids for the inherited view
        // fields.
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        mtype = getArguments().getString(EXTRA_TYPE);

    }

}
