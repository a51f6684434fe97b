/*
 * Shows a fixed wine list with no keyword, requested with action=favlist and paged through the
 * shared list fragment. newInstance builds the request template once. addItem turns each element
 * into a Wine and skips ids already listed. The class does not override initLoad, so the base
 * loading applies, and its content view only finds the list views and starts no search of its own.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListWineAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Wine;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;
import com.talnovik.base.utils.UpdateUtils;

import java.util.List;

import org.json.JSONObject;

public class SearchWineCollectListFragment extends BaseListFragment {

    private Gson gson=new Gson();

    public SearchWineCollectListFragment() {

    }

    public static BaseListFragment newInstance(){
        return createFragment(getUrl(), R.drawable.ic_none_default, R.string.empty_default, false, R.layout.view_empty, true,SearchWineCollectListFragment.class);
    }

    private static String getUrl(){
        // Only the token and page slots vary, so no keyword encoding is needed here.
        return "https://data.whiskyworm.com/app/conlist.php?action=favlist&contype=3&ver="+UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
    }


    @Override
    public void addItem(Object obj) {
        // The element must be a JSONObject for the cast to succeed.
        Wine wine=Wine.getWineFromJSONObject(gson, (JSONObject) obj);
        boolean alreadyListed=false;
        // The scan has no break, so it visits every row even after a match. The outcome is the
        // same: a duplicate id is not added.
        for(Object o:items){
            Wine existing=(Wine)o;
            if(wine.getId()==existing.getId()){
                alreadyListed=true;
            }
        }
        if(!alreadyListed){
            items.add(wine);
        }
    }

    @Override
    public void createAdapter() {
        // Passes an empty string where the keyword wine search passes its keyword.
        adapter=new ListWineAdapter(activity,(List) items,"");
    }



    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer= (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView= (XListView) rootView.findViewById(R.id.list);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void bindListeners() {

    }

}
