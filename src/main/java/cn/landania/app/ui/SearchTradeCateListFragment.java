/*
 * Lists auction categories that match a keyword, using the shared paged list fragment. newInstance
 * encodes the keyword into a request template and also keeps it in the arguments.
 * createContentView reads the keyword back and calls search, which rebuilds the template and
 * reloads. Each response body reaches handleResponse, which reads data.letterList and
 * data.maxpage, hands the array to addItems and reports the outcome to the base handler as a
 * message code. Listeners set with setOnSearchLitener hear every search call, even one that starts
 * no reload.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListTradeCateAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;
import com.talnovik.base.utils.UpdateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTradeCateListFragment extends BaseListFragment {

    /**
     * Argument key under which newInstance stores the raw keyword and createContentView reads it
     * back.
     */
    private static final String EXTRA_SEARCHNAME="extraSearchName";
    private OnSearchLitener mOnSearchLitener;
    private String searchTxt="";
    /**
     * One Gson instance, reused for every row that addItem parses.
     */
    private Gson gson=new Gson();

    public SearchTradeCateListFragment() {

    }

    public static BaseListFragment newInstance(String searchTxt){
        BaseListFragment fragment=createFragment(getUrl(searchTxt), R.drawable.ic_none_default, R.string.empty_search_default, false, R.layout.view_empty, false,SearchTradeCateListFragment.class);
        // The keyword is kept twice: encoded inside the request template and raw in the arguments,
        // so the view can run search with it again when it is rebuilt.
        fragment.getArguments().putString(EXTRA_SEARCHNAME,searchTxt);

        return fragment;
    }

    /**
     * Overrides the base hook with nothing, so loading here starts only through search() and its
     * reload() call.
     */
    @Override
    protected void initLoad() {

    }

    /**
     * A null keyword leaves keywords empty. The trailing token and page slots stay as %s so they
     * can be filled in for each request.
     */
    private static String getUrl(String searchTxt){
        String url="https://data.whiskyworm.com/app/flashbuy.php?action=getcate&ver="+ UpdateUtils.getAndroidVerName()+"&keywords=";
        if(searchTxt==null){
            url+="";
        }else{
            url+=encodeKeywords(searchTxt);
        }
        url+="&token=%s&page=%s";
        return url;
    }

    /**
     * URL-encodes the keyword as UTF-8, then doubles every %, so the escapes survive when the %s
     * slots are formatted; "a&b" becomes a%26b, then a%%26b. UTF-8 is always supported in Java, so
     * the empty fallback is not reached in practice.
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
        // Each element must be a JSONObject for the cast to succeed. Rows are appended with no
        // duplicate check, unlike the user and wine lists.
        AuctionCate top=AuctionCate.getAuctionCateFromJSONObject(gson, (JSONObject) obj);

        items.add(top);

    }

    @Override
    public void createAdapter() {
        adapter=new ListTradeCateAdapter(activity,(List) items,false);
    }



    @Override
    public void handleResponse(String data) {
        // An empty body returns at once and sends no handler message at all.
        if(TextUtils.isEmpty(data)) return;
        try {
            JSONObject json = new JSONObject(data);
            // If data is absent, dd is null and the next line throws; the catch then falls through
            // to message 2. Malformed JSON or a missing letterList ends the same way.
            JSONObject dd=json.optJSONObject("data");
            JSONArray list = dd.optJSONArray("letterList");
            // optInt gives 0 when maxpage is absent, so every page then counts as the last. For
            // example, page 3 with maxpage 3 clears hasMore and sends 23, and still sends 3 or 1
            // for the rows.
            int maxpage= dd.optInt("maxpage");

            if(page>=maxpage){
                hasMore=false;
                handler.sendEmptyMessage(23);
            }
            // A non-empty page adds its rows and sends 3, and an empty one sends 1. Both branches
            // return, so 2 is sent only after an exception.
            if (list.length() > 0) {
                addItems(list);
                handler.sendEmptyMessage(3);
                return;
            } else{
                handler.sendEmptyMessage(1);
                return;
            }
        } catch (Exception e) {

        }
        handler.sendEmptyMessage(2);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer= (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView= (XListView) rootView.findViewById(R.id.list);
        // Restores the keyword saved by newInstance and searches at once, so the list loads as
        // soon as its views are found.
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
     * Only a non-empty name replaces the keyword and the template and reloads. The listener is
     * told of every call, including an empty one that leaves the old results in place.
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
        mOnSearchLitener=onSearchLitener;
    }

    public interface OnSearchLitener{
        void onSearch(String searchTxt);
    }
}
