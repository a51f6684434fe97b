/*
 * Shows news articles matching a keyword. newInstance builds the search URL and saves the keyword
 * in the arguments. createContentView inflates the list views and searches with that saved
 * keyword. Later search() calls with non-empty text rebuild the URL and call reload(). addItems
 * parses each JSON array into Article objects for ListNewsAdapter.
 */
package cn.landania.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListNewsAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.talnovik.base.utils.UpdateUtils;

import java.util.List;

import org.json.JSONArray;

public class SearchNewsListFragment extends BaseListFragment {
    private static final String EXTRA_SEARCHNAME = "extraSearchName";


    private OnSearchLitener mOnSearchLitener = null;

    private String searchTxt = "";

    /**
     * The keyword goes both into the URL and into the arguments for createContentView. This relies
     * on createFragment providing the arguments Bundle.
     */
    public static BaseListFragment newInstance(String searchName) {

        BaseListFragment fragment;
        fragment = createFragment(getUrl(searchName), R.drawable.ic_none_default, R.string.empty_search_default, false, R.layout.view_empty, false, SearchNewsListFragment.class);
        fragment.getArguments().putString(EXTRA_SEARCHNAME, searchName);
        return fragment;
    }


    private static String getUrl(String keyword) {
        // The keyword is URL-encoded with percent signs doubled; null becomes an empty keyword. The %s slots take token
        // and page later.
        return "https://data.app.example/app/conlist.php?action=search"
                + "&contype=5"
                + "&conformat=2"
                + "&ver=" + UpdateUtils.getAndroidVerName()
                + "&keywords="+(keyword == null ? "" : Uri.encode(keyword).replace("%", "%%"))
                + "&token=%s&page=%s";
    }

    @Override
    public void addItem(Object item) {

    }

    @Override
    public void addItems(JSONArray array) {
        try {
            // A parsing exception is thrown before addAll, so nothing from that array is added and
            // the error stops here.
            items.addAll(Article.getArticleSimpleListFromJSONArray(array));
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
        // The raw List cast lets the untyped items list fit ListNewsAdapter's constructor.
        adapter = new ListNewsAdapter(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        // The first search starts here because initLoad is empty.
        searchTxt = getArguments().getString(EXTRA_SEARCHNAME);
        search(searchTxt);
    }

    @Override
    protected void initLoad() {

    }

    /**
     * Empty or null text leaves url unchanged and skips reload(), but the listener still receives
     * it.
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
