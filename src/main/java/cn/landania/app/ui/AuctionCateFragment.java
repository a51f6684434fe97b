/*
 * Shows auction category search results as a paged list on top of BaseListFragment. newInstance
 * builds a request URL from the keyword and stores the keyword in the arguments. createContentView
 * reads the keyword back and passes it to setSearchKeyword, which rebuilds the URL and reloads.
 * Each response goes through handleResponse, which stops paging at the server's maxpage, hands the
 * letterList array to addItems and reports the outcome to the base handler. addItem turns each
 * JSON object into an AuctionCate using one shared Gson.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.CateAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.AppUpdater;

public class AuctionCateFragment extends BaseListFragment {
    private static final String EXTRA_SEARCH_NAME = "extraSearchName";

    /**
     * Token and page are left as two %s placeholders to be filled later, so the keyword must not
     * bring format specifiers of its own. A null keyword yields an empty keywords value.
     */
    private static String buildSearchUrl(String searchTxt) {
        return "https://sdata.whiskyworm.com/app/flashbuy.php?action=getcate&ver=" +
                AppUpdater.getClientVersion() + "&keywords=" + (searchTxt == null ? "" : encodeKeyword(searchTxt)) +
                "&token=%s&page=%s";
    }

    /**
     * Example: "a&b" encodes to "a%26b" and is stored as "a%%26b", which the later placeholder
     * filling turns back into "a%26b". Spaces become "+" with URLEncoder. The empty fallback
     * cannot be reached, because every Java platform supports UTF-8.
     */
    private static String encodeKeyword(String keyword) {
        try {
            return URLEncoder.encode(keyword, "UTF-8").replace("%", "%%");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static BaseListFragment newInstance(String searchTxt) {
        BaseListFragment fragment = BaseListFragment.createFragment(buildSearchUrl(searchTxt),
                R.drawable.ic_none_default, R.string.empty_search_default,
                false, R.layout.view_empty, false, AuctionCateFragment.class);
        fragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
        return fragment;
    }


    @Override
    public void handleResponse(String res) {
        // An empty or null body sends no handler message at all, so the list keeps whatever state
        // it had.
        if(TextUtils.isEmpty(res)) {
            return;
        }

        // Any parse error ends in message 2, including a missing data object or letterList array,
        // whose null then throws when used.
        try {
            JSONObject json = new JSONObject(res);
            JSONObject dataJson = json.optJSONObject("data");
            JSONArray array = dataJson.optJSONArray("letterList");
            // Last page reached: stop loading more
            if(page >= dataJson.optInt("maxpage")) {
                hasMore = false;
                handler.sendEmptyMessage(23);
            }
            if(array.length() > 0) {
                addItems(array);
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(2);
        }
    }

    private Gson gson = new Gson();
    @Override
    public void addItem(Object obj) {
        AuctionCate auctionCate = AuctionCate.getAuctionCateFromJSONObject(gson, (JSONObject)obj);
        items.add(auctionCate);
    }

    @Override
    public void createAdapter() {
        adapter = new CateAdapter(activity, (List)items, false);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_default, container, false);
        rootView = view;
        loadableContainer = (LoadableContainer) view.findViewById(R.id.loadableContainer);
        listView = (XListView) view.findViewById(R.id.list);
        // Starts the first search here. A non-empty stored keyword rebuilds the URL and reloads,
        // while a null or empty one loads nothing but still notifies any listener.
        searchName = getArguments().getString(EXTRA_SEARCH_NAME);
        setSearchKeyword(searchName);
    }

    private String searchName = "";
    /**
     * url is reassigned before reload so the reload requests the new keyword. An empty keyword
     * keeps the previous url and searchName, and a set listener is called in both cases with the
     * raw keyword, which may be null or empty.
     */
    public void setSearchKeyword(String keyword) {
        if(!StringUtils.isEmpty(keyword)) {
            searchName = keyword;
            this.url = buildSearchUrl(keyword);
            reload();
        }

        OnSearchListener listener = searchListener;
        if(listener != null) {
            listener.onSearch(keyword);
        }
    }

    private OnSearchListener searchListener;
    public void setSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }
    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    protected void initLoad() {

    }
}
