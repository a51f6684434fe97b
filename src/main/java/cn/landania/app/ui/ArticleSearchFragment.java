/*
 * Shows article search results for a keyword. newSearchFragment builds the first URL and stores
 * the keyword in the arguments. createContentView reads the keyword back and calls search, which
 * rebuilds the URL and calls reload when the keyword is non-empty. initLoad is empty, so that call
 * to search is where loading begins. A whole JSON array of results is parsed and appended in one
 * step in addItems.
 */
package cn.landania.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ArticleAdapter4;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;

import app.common.AppUpdater;

import java.util.List;

import org.json.JSONArray;

public class ArticleSearchFragment extends BaseListFragment{

  public static BaseListFragment newSearchFragment(String searchTxt) {
    BaseListFragment fragment = createFragment(buildSearchUrl(searchTxt), R.drawable.ic_none_default, R.string.empty_search_default,
        false, R.layout.view_empty, false, ArticleSearchFragment.class);
    // Read back in createContentView to start the search as soon as the view exists.
    fragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
    return fragment;
  }

  @Override
  public void bindListeners() {

  }

  @Override
  public void addItem(Object item) {

  }

  @Override
  public void createAdapter() {
    adapter = new ArticleAdapter4(activity, (List) items);
  }

  @Override
  public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
    loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
    listView = rootView.findViewById(R.id.list);

    searchKeyword = getArguments().getString(EXTRA_SEARCH_NAME);
    // This runs during view creation, before any listener can be set on a freshly made fragment,
    // so this first call notifies no listener.
    search(searchKeyword);
  }

  @Override
  protected void initLoad() {

  }

  @Override
  public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

  }

  /**
   * An empty or null keyword leaves the URL and the list as they are and calls no reload, but the
   * listener is still told about it. A non-empty keyword also updates searchKeyword.
   */
  public void search(String searchTxt) {
    if (!StringUtils.isEmpty(searchTxt)) {
      searchKeyword = searchTxt;
      url = buildSearchUrl(searchTxt);
      reload();
    }
    if (searchListener != null) {
      searchListener.onSearch(searchTxt);
    }
  }

  public void setOnSearchListener(OnSearchListener searchListener) {
    this.searchListener = searchListener;
  }

  private OnSearchListener searchListener;
  private String searchKeyword = "";

  public interface OnSearchListener {
    public void onSearch(String searchTxt);
  }

  @Override
  public void addItems(JSONArray jsonArray) {
    try {
      // If parsing throws, the exception is dropped and the page adds no items. The list keeps
      // what it had.
      items.addAll(Article.getArticleSimpleListFromJSONArray(jsonArray));
    } catch (Exception exception) {
      // nothing to do
    }
  }

  /**
   * The keyword is URL-encoded with its percent signs doubled; the two %s are filled in later with
   * the token and the page.
   */
  private static String buildSearchUrl(String searchTxt) {
    // For the keyword "a b", Uri.encode gives "a%20b", which becomes "a%%20b" here. A later format
    // call turns that back into "a%20b".
    return "https://sdata.drinkfeed.example/app/conlist.php?action=search&contype=5&conformat=2&ver=" +
        AppUpdater.getClientVersion() + "&keywords=" + (searchTxt == null ? "" : Uri.encode(searchTxt).replace("%", "%%")) +
        "&token=%s&page=%s";
  }

  private static final String EXTRA_SEARCH_NAME = "extraSearchName";
}
