/*
 * A search result tab that newInstance sets up with the keyword and contype "3" in its arguments.
 * Each result array is parsed into Wine objects with one shared Gson, and WineListAdapter shows
 * them together with the keyword.
 */
package cn.landania.app.ui.branch.search;

import cn.landania.app.R;
import cn.landania.app.adapter.WineListAdapter;
import cn.landania.app.model.Wine;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;

/**
 * Wine search tab of the search screen (wine library, contype 3): the wines found for the keyword.
 */
public class SearchWineFragment extends SearchResultFragment {

    private Gson gson = new Gson();

    public static SearchWineFragment newInstance(String searchTxt) {
        SearchWineFragment fragment = (SearchWineFragment) createFragment("", R.drawable.ic_none_default,
                R.string.empty_search_default, false, R.layout.view_empty, false, SearchWineFragment.class);
        fragment.getArguments().putString(EXTRA_SEARCH_NAME, searchTxt);
        fragment.getArguments().putString(EXTRA_CONTYPE, "3");
        return fragment;
    }

    @Override
    public void addItems(JSONArray jsonArray) {
        try {
            // An entry that fails to parse ends the loop: entries before it stay added, the rest
            // of that page is skipped, and no error is shown.
            for (int i = 0; i < jsonArray.length(); i++) {
                items.add(Wine.getWineFromJSONObject(gson, jsonArray.getJSONObject(i)));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void createAdapter() {
        adapter = new WineListAdapter(activity, (List) items, keyword);
    }
}
