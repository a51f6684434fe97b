/*
 * Shows bar search results for a keyword. newSearchFragment stores the keyword, and
 * createContentView reads it back and passes it to search. search rebuilds the URL and reloads for
 * a non-empty keyword, then notifies any listener. initLoad is empty, so loading starts from that
 * call. Results arrive through addItem one JSON object at a time, are parsed into Bar objects, and
 * are skipped when a bar with the same id is already listed.
 */
package cn.landania.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.BarAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Bar;
import cn.landania.app.model.BaseObject;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;

import app.common.AppUpdater;

import java.util.List;

import org.json.JSONObject;

public class BarSearchFragment extends BaseListFragment{

  public static BaseListFragment newSearchFragment(String searchTxt) {
    BaseListFragment fragment = createFragment(buildSearchUrl(searchTxt), R.drawable.ic_none_default, R.string.empty_search_default,
        false, R.layout.view_empty, false, BarSearchFragment.class);
    // Kept so createContentView can run the first search once the view is inflated.
    fragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
    return fragment;
  }

  @Override
  public void bindListeners() {

  }

  @Override
  public void addItem(Object item) {
    // The item must be a JSONObject, or the cast throws. Every existing entry is cast to Bar in
    // the scan below.
    BaseObject newItem = Bar.getBarFromJSONObject((JSONObject) item);
    // skip bars that are already listed
    boolean exists = false;
    // The scan is linear per item. It stops a result that reappears on a later page from being
    // listed twice.
    for (Object ite : items) {
      if (newItem.getId() == ((Bar) ite).getId()) {
        exists = true;
        break;
      }
    }

    if (!exists) {
      items.add(newItem);
    }
  }

  @Override
  public void createAdapter() {
    adapter = new BarAdapter(activity, (List) items);
  }

  @Override
  public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
    loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
    listView = rootView.findViewById(R.id.list);

    searchKeyword = getArguments().getString(EXTRA_SEARCH_NAME);
    // With a null or empty stored keyword this only notifies the listener, and nothing loads.
    search(searchKeyword);
  }

  @Override
  protected void initLoad() {

  }

  @Override
  public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

  }

  /**
   * The keyword is remembered only when non-empty. The listener hears every call, including empty
   * ones.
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

  /**
   * The keyword is URL encoded, with its percent signs doubled for the later format call; the two
   * %s are later filled with the token and the page.
   */
  private static String buildSearchUrl(String searchTxt) {
    // For "a b" the query becomes "a%%20b", which the later format call turns back into "a%20b".
    return "https://sdata.drinkfeed.example/app/bar.php?action=barlist&ver=" + AppUpdater.getClientVersion() +
        "&keywords=" + (searchTxt == null ? "" : Uri.encode(searchTxt).replace("%", "%%")) +
        "&token=%s&page=%s";
  }

  private static final String EXTRA_SEARCH_NAME = "extraSearchName";
}
