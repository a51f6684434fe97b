/*
 * Turns each JSON entry handed to addItem into an article and appends it to the inherited items
 * list, unless an article with the same id is already there. The list is shown through a
 * ListArticleNewAdapter in the default list layout.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListArticleNewAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;

import java.util.List;

import org.json.JSONObject;

public class ArticleListFragment extends BaseListFragment {

    private com.google.gson.Gson gson = new com.google.gson.Gson();

    @Override
    public void bindListeners() {

    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void addItem(Object object) {
        BaseObject article = Article.getArticleFromJsonObject(gson, (JSONObject) object);

        // skip articles that are already in the list
        boolean exists = false;
        // Each add scans the whole list, so loading n entries costs about n×n/2 id comparisons in
        // all. When an id appears on a later page, the first copy is kept.
        for (Object item : items){
            if (article.getId() == ((Article)item).getId()){
                exists = true;
                break;
            }
        }

        if (!exists){
            items.add(article);
        }
    }

    @Override
    public void createAdapter() {
        adapter = new ListArticleNewAdapter((List) items, activity);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadableContainer and listView are both looked up in the same inflated root, so the
        // layout must hold both ids.
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = rootView.findViewById(R.id.loadableContainer);
        listView = rootView.findViewById(R.id.list);
    }
}
