/*
 * Searches wines by keyword in the shared paged list fragment. newInstance encodes the keyword
 * into a request template and saves the raw keyword in the arguments. createContentView reads it
 * back and calls search, which resets the template and reloads. addItem turns each response
 * element into a Wine unless its id is already listed. The adapter receives the keyword current
 * when it is created, and listeners hear of every search call.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListWineAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Wine;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;
import com.talnovik.base.utils.UpdateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class SearchWineListFragment extends BaseListFragment {

    private static final String EXTRA_SEARCHNAME="extraSearchName";
    private OnSearchLitener mOnSearchLitener;
    private String searchTxt="";
    private Gson gson=new Gson();

    public SearchWineListFragment() {

    }

    public static BaseListFragment newInstance(String searchTxt){
        BaseListFragment fragment=createFragment(getUrl(searchTxt), R.drawable.ic_none_default, R.string.empty_search_default, false, R.layout.view_empty, false,SearchWineListFragment.class);
        fragment.getArguments().putString(EXTRA_SEARCHNAME,searchTxt);
        return fragment;
    }

    @Override
    protected void initLoad() {

    }

    /**
     * Has the same shape as the article search but with contype=3. A null keyword gives empty
     * keywords, and the %s slots for token and page are filled for each request.
     */
    private static String getUrl(String searchTxt){
        String url="https://data.whiskyworm.com/app/conlist.php?action=search&contype=3&ver="+ UpdateUtils.getAndroidVerName()+"&keywords=";
        if(searchTxt==null){
            url+="";
        }else{
            url+=encodeKeywords(searchTxt);
        }
        url+="&token=%s&page=%s";
        return url;
    }

    /**
     * Doubles every % after UTF-8 encoding so format substitution leaves the escapes intact; "a&b"
     * becomes a%26b, then a%%26b.
     */
    private static String encodeKeywords(String keywords){
        try {
            return URLEncoder.encode(keywords, "UTF-8").replace("%", "%%");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }


    @Override
    public void addItem(Object obj) {
        // The element must be a JSONObject for the cast to succeed.
        Wine wine=Wine.getWineFromJSONObject(gson, (JSONObject) obj);
        boolean alreadyListed=false;
        // Compares ids against every listed wine. With no break, the scan runs to the end, and a
        // match at any point keeps the new wine out.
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
        // Gets the keyword in effect when the adapter is built. A later search changes searchTxt,
        // but an adapter built earlier keeps the old string unless createAdapter runs again.
        adapter=new ListWineAdapter(activity,(List) items,searchTxt);
    }



    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer= (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView= (XListView) rootView.findViewById(R.id.list);

        // Restores the saved keyword and searches, so loading begins once the views exist.
        searchTxt=getArguments().getString(EXTRA_SEARCHNAME);
        search(searchTxt);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void bindListeners() {

    }

    /**
     * Only a non-empty name changes searchTxt and the template and triggers a reload. The listener
     * gets every name, even one that started nothing.
     */
    public void search(String name){
        if(!StringUtils.isEmpty(name)){
            searchTxt=name;
            url = getUrl(name);
            reload();
        }
        if(mOnSearchLitener!=null){
            mOnSearchLitener.onSearch(name);
        }
    }

    public void setOnSearchLitener(OnSearchLitener onSearchLitener){
        // Keeps a single listener; setting another one replaces it.
        mOnSearchLitener=onSearchLitener;
    }

    public interface OnSearchLitener{
        void onSearch(String searchTxt);
    }
}
