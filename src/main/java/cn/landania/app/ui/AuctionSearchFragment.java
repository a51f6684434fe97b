/*
 * Shows auction search results, either from a keyword or from a URL the caller supplies. The
 * keyword path stores the keyword in the arguments, and createContentView passes it to search.
 * search rebuilds the URL and calls reload only for a non-empty keyword. initLoad is empty, so
 * loading starts only from that call. addItems appends a whole parsed array and, once an adapter
 * exists, gives it the device's current time in seconds.
 */
package cn.landania.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.AuctionListAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;

import app.common.AppUpdater;

import java.util.List;

import org.json.JSONArray;

public class AuctionSearchFragment extends BaseListFragment{

  public static BaseListFragment newSearchFragment(String searchTxt) {
    BaseListFragment fragment = createFragment(buildSearchUrl(searchTxt), R.drawable.ic_none_default, R.string.empty_search_default,
        false, R.layout.view_empty, false, AuctionSearchFragment.class);
    fragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
    return fragment;
  }

  /**
   * No keyword is stored on this path, so createContentView calls search with null. The given URL
   * is then kept and reload is not called from there. The URL is also saved under the "extraUrl"
   * argument.
   */
  public static BaseListFragment newUrlSearchFragment(String searchTxt,String url) {
    BaseListFragment fragment = createFragment(url, R.drawable.ic_none_default, R.string.empty_search_default,
            false, R.layout.view_empty, false, AuctionSearchFragment.class);
    fragment.getArguments().putString("extraUrl", url);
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
    adapter = new AuctionListAdapter(activity, (List) items);
  }

  @Override
  public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
    loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
    listView = rootView.findViewById(R.id.list);

    searchKeyword = getArguments().getString(EXTRA_SEARCH_NAME);
    search(searchKeyword);
  }

  @Override
  protected void initLoad() {

  }

  @Override
  public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

  }

  public void search(String searchTxt) {
    // An empty or null keyword causes no URL change and no reload, but the listener is still
    // called with it.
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
      // A parse exception is dropped, so that page adds nothing and the server time is not set.
      items.addAll(Auction.getAuctioniSimpleListFromJSONArray(jsonArray));
      // Items parsed before the adapter is created do not set the time. The value is the device
      // clock in seconds, for example 1700000000123 ms giving 1700000000.
      if (adapter != null) {
        ((AuctionListAdapter) adapter).setServerTime(System.currentTimeMillis() / 1000);
      }

    } catch (Exception exception) {
      // nothing to do
    }
  }

  /**
   * The keyword is URL encoded with its percent signs doubled, and a null keyword becomes empty;
   * the two %s are later filled with the token and the page.
   */
  private static String buildSearchUrl(String searchTxt) {
    // The keyword is URL encoded and its percent signs are doubled, so a later format call leaves
    // the encoding intact.
    return "https://sdata.drinkfeed.example/app/conlist.php?action=conlist&contype=7&ver=" + AppUpdater.getClientVersion() +
        "&keywords=" + (searchTxt == null ? "" : Uri.encode(searchTxt).replace("%", "%%")) +
        "&token=%s&page=%s";
  }

  private static final String EXTRA_SEARCH_NAME = "extraSearchName";
}
