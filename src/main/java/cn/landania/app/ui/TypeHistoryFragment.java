/*
 * Shows a paged list of articles whose source depends on a type string. createFragment recognizes
 * only TYPE_HISTORY_KEY and builds the URL and login flag for it. It then stores the type in the
 * fragment arguments, and createContentView reads it back. addItems replaces the items on page 1
 * and appends on later pages.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ArticleListAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;
import app.common.AppUpdater;

import java.util.List;

import org.json.JSONArray;

public class TypeHistoryFragment extends BaseListFragment {
    public static final String TYPE_ARG_KEY = "type";
    public static final String TYPE_HISTORY_KEY = "typeHistory";

    String type;

    /**
     * For any type other than TYPE_HISTORY_KEY, the URL stays empty and needLogin stays false. The
     * history type requires login and embeds the user id, which is 0 when context is null. The URL
     * keeps two %s placeholders for the token and the page.
     */
    public static BaseListFragment createFragment(Context context, Class fragmentClass, String type){
        String url = "";
        boolean needLogin = false;
        switch (type){
            case TYPE_HISTORY_KEY:
                int uid = 0;
                if(context!=null){
                    BaseApplication app  = (BaseApplication)context.getApplicationContext();
                    uid = app.getUser_2().getId();
                }
                needLogin = true;
                url = "https://shop.example/app/conlist.php?action=seeHistory&uid="+uid+
                        "&contype=2&ver=" + AppUpdater.getClientVersion() +
                        "&token=%s&page" + "=%s";
                break;
        }
        BaseListFragment f = BaseListFragment.createFragment(url, R.drawable.ic_none_default ,R.string.empty_default,true, R.layout.view_empty,
                needLogin, fragmentClass);
        // The type is added to the bundle the base factory already created, so createContentView
        // can read it from getArguments.
        Bundle args = f.getArguments();
        args.putString(TYPE_ARG_KEY, type);
        return f;
    }

    @Override
    public void addItems(JSONArray jsonArray) {
        try{
            // On page 1 the old items are dropped, so a reload replaces the list while later pages
            // append; a parse failure leaves the items as they were after the clear.
            if(page == 1){
                if(items!=null){
                    items.clear();
                }
            }
            items.addAll(Article.getArticleSimpleListFromJSONArray(jsonArray));
        }catch (Exception ex){
        }
    }

    @Override
    public void addItem(Object item) {

    }


    @Override
    public void createAdapter() {
        // The raw cast passes the base class's item list to the article adapter.
        adapter = new ArticleListAdapter(activity, (List)items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer)rootView.findViewById(R.id.loadableContainer);
        listView = (XListView)rootView.findViewById(R.id.list);
        // Read here, during view creation, from the value createFragment stored.
        type = getArguments().getString(TYPE_ARG_KEY);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void bindListeners() {

    }
 }
