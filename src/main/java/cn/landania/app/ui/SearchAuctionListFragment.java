/*
 * Shows auction search results as a list. newInstance builds a URL holding the keyword and stores
 * the keyword in the arguments. createContentView inflates the list layout and runs the first
 * search, and search() swaps the URL and calls reload() for each new non-empty keyword. addItems
 * turns JSON arrays into Auction objects and stamps the adapter with the device time.
 */
package cn.landania.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListAuctionAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.talnovik.base.utils.UpdateUtils;

import java.util.List;

import org.json.JSONArray;

public class SearchAuctionListFragment extends BaseListFragment {

    private static final String EXTRA_SEARCHNAME = "extraSearchName";

    private OnSearchLitener mOnSearchLitener = null;

    private String searchTxt = "";

    /**
     * Creates the fragment from a URL that already holds the keyword, with the search empty-state
     * icon and text. It then adds the keyword to the arguments, which assumes createFragment
     * attached a Bundle.
     */
    public static BaseListFragment newInstance(String searchName) {

        BaseListFragment fragment;
        fragment = createFragment(getUrl(searchName), R.drawable.ic_none_default, R.string.empty_search_default, false, R.layout.view_empty, false, SearchAuctionListFragment.class);
        fragment.getArguments().putString(EXTRA_SEARCHNAME, searchName);
        return fragment;
    }


    /**
     * Example: keyword "a b" encodes to "a%20b" and is stored as "a%%20b", which formatting with
     * token and page turns back into "a%20b".
     */
    private static String getUrl(String keyword) {
        // The keyword is URL encoded, with its % signs doubled for the later format; null becomes an
        // empty keyword. The token and page %s are filled later.
        return "https://data.app.example/app/conlist.php?action=conlist"
                + "&contype=7"
                + "&ver=" + UpdateUtils.getAndroidVerName()
                + "&keywords=" + (keyword == null ? "" : Uri.encode(keyword).replace("%", "%%"))
                + "&token=%s&page=%s";
    }

    @Override
    public void addItem(Object item) {

    }

    @Override
    public void addItems(JSONArray array) {
        try {
            // If parsing throws, addAll never runs, so items keeps its old contents and the catch
            // below absorbs the error.
            items.addAll(Auction.getAuctioniSimpleListFromJSONArray(array));
            // Both stamps come from the device clock when this page is added: server time in
            // seconds, now time in milliseconds.
            if (adapter != null) {
                ((ListAuctionAdapter) adapter).setServerTime(System.currentTimeMillis() / 1000);
                ((ListAuctionAdapter) adapter).setNowTime(System.currentTimeMillis());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void createAdapter() {
        adapter = new ListAuctionAdapter(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        // initLoad is empty, so this search call is where the first reload() comes from.
        searchTxt = getArguments().getString(EXTRA_SEARCHNAME);
        search(searchTxt);
    }

    @Override
    protected void initLoad() {

    }

    /**
     * Non-empty text replaces searchTxt and url and calls reload(). Null or empty text keeps the
     * old query and skips reload(), yet the listener is still handed that text unchanged.
     */
    public void search(String txt) {
        if (!StringUtils.isEmpty(txt)) {
            this.searchTxt = txt;
            url = getUrl(txt);
            reload();
        }
        if (mOnSearchLitener != null) {
            mOnSearchLitener.onSearch(txt);
        }
    }

    public void setOnSearchLitener(OnSearchLitener mOnSearchLitener) {
        this.mOnSearchLitener = mOnSearchLitener;
    }

    public interface OnSearchLitener {
        void onSearch(String txt);
    }

}
