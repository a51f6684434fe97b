/*
 * Shows bar search results as a list that skips duplicates. newInstance bakes the encoded keyword
 * into the list URL and saves the keyword in the arguments. createContentView inflates the views
 * and then searches with that keyword. addItem turns one JSON object into a Bar and appends it
 * only when no entry in items has the same id. search() rebuilds the URL and reloads for non-empty
 * text, and it notifies the optional listener every time.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListBarAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Bar;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.talnovik.base.utils.UpdateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class SearchBarListFragment extends BaseListFragment {

    private static final String EXTRA_SEARCHNAME = "extraSearchName";

    private OnSearchLitener mOnSearchLitener = null;

    private String searchTxt = "";

    /**
     * Sets up the search empty-state icon and text. The putString call needs the arguments Bundle
     * that createFragment is expected to attach.
     */
    public static BaseListFragment newInstance(String searchName) {

        BaseListFragment fragment;
        fragment = createFragment(getUrl(searchName), R.drawable.ic_none_default, R.string.empty_search_default, false, R.layout.view_empty, false, SearchBarListFragment.class);
        fragment.getArguments().putString(EXTRA_SEARCHNAME, searchName);
        return fragment;
    }


    private static String getUrl(String keyword) {
        // The keyword is URL-encoded with '%' doubled; %s slots are filled with token and page later.
        return "https://data.app.example/app/bar.php?action=barlist"
                + "&ver=" + UpdateUtils.getAndroidVerName()
                + "&keywords="+encodeKeyword(keyword)
                + "&token=%s&page=%s";
    }

    /**
     * URLEncoder writes a space as "+", so "a b" becomes "a+b" with nothing to double, while "a%b"
     * becomes "a%25b" and then "a%%25b".
     */
    private static String encodeKeyword(String keyword) {
        if (keyword == null) {
            return "";
        }
        try {
            return URLEncoder.encode(keyword, "UTF-8").replace("%", "%%");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }


    @Override
    public void addItem(Object item) {
        // Linear scan by id: with bars 3 and 7 already in items, an incoming bar with id 7 is
        // dropped. Every entry in items is cast to Bar, so items must hold only Bar objects.
        boolean exist = false;
        Bar bar = Bar.getBarFromJSONObject((JSONObject) item);
        for (Object object : items) {
            if (bar.getId() == ((Bar) (object)).getId()) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            items.add(bar);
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
        adapter = new ListBarAdapter(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        // Reads the keyword saved by newInstance and searches with it, since initLoad does nothing
        // here.
        searchTxt = getArguments().getString(EXTRA_SEARCHNAME);
        search(searchTxt);
    }

    /**
     * Only non-empty text changes searchTxt and url and calls reload(). The listener is called in
     * every case, including null or empty text.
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

    @Override
    protected void initLoad() {

    }
}
