/*
 * Searches members by keyword and shows them in the shared paged list fragment, skipping any
 * member already listed. newInstance encodes the keyword into a request template and stores the
 * raw keyword in the arguments. createContentView restores it and calls search, which rebuilds the
 * template and reloads. addItem turns each element of a response page into a Relation. Observers
 * set with setOnSearchLitener hear every search call.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListUserAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;
import com.talnovik.base.utils.UpdateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class SearchUserListFragment extends BaseListFragment {

    private static final String EXTRA_SEARCHNAME="extraSearchName";
    private OnSearchLitener mOnSearchLitener;
    private String searchTxt="";
    /**
     * Shared parser for every row that addItem handles.
     */
    private Gson gson=new Gson();

    public SearchUserListFragment() {

    }

    public static BaseListFragment newInstance(String searchTxt){
        BaseListFragment fragment=createFragment(getUrl(searchTxt), R.drawable.ic_none_default, R.string.empty_search_default, false, R.layout.view_empty, false,SearchUserListFragment.class);
        fragment.getArguments().putString(EXTRA_SEARCHNAME,searchTxt);
        return fragment;
    }

    @Override
    protected void initLoad() {

    }

    /**
     * Builds the member search template. A null keyword leaves keywords empty, and the %s slots
     * for token and page are filled for each request.
     */
    private static String getUrl(String searchTxt){
        String url="https://data.whiskyworm.com/app/member.php?action=search&ver="+UpdateUtils.getAndroidVerName()+"&keywords=";
        if(searchTxt==null){
            url+="";
        }else{
            url+=encodeKeywords(searchTxt);
        }
        url+="&token=%s&page=%s";
        return url;
    }

    /**
     * After UTF-8 encoding, each % is doubled so it survives substitution of the %s slots. "&"
     * encodes to %26 and is stored as %%26.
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
        // The element must be a JSONObject; any other type fails the cast.
        Relation user=Relation.getUserFromJSONObject(gson,(JSONObject) obj);
        boolean alreadyListed=false;
        // A linear scan by uid, so a member returned on two pages, or twice on one page, appears
        // once. Each add costs one pass over the rows so far, and break stops at the first match.
        for(Object o:items){
            if(user.getUid()==((Relation)o).getUid()){
                alreadyListed=true;
                break;
            }
        }
        if(!alreadyListed){
            items.add(user);
        }
    }

    @Override
    public void createAdapter() {
        adapter=new ListUserAdapter(activity,(List) items);
    }



    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer= (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView= (XListView) rootView.findViewById(R.id.list);

        // Restores the saved keyword and searches right away, which starts the first load.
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
     * A non-empty name updates the keyword and the template and reloads. An empty name changes
     * nothing but is still reported to the listener.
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
        // Holds one listener; a new call replaces it, and passing null clears it.
        mOnSearchLitener=onSearchLitener;
    }

    public interface OnSearchLitener{
        void onSearch(String searchTxt);
    }
}
