/*
 * A list tab whose base class loads the request built by getUrl and turns each result into a Bar.
 * ListBarAdapter shows the results in a vertical list backed by the base class's mList. The
 * coordinates are read from BarTabActivity's static gps_lng and gps_lat each time getUrl runs, so
 * whatever values are in place at load time are the ones sent.
 */
package cn.landania.app.ui.bar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.model.Bar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseLoadListFragment;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

/**
 * One tab of {@link BarTabActivity}: the bars in the order the "action_sort" argument names
 * (action and sort of the bar list request), near the place BarTabActivity has located.
 */
public class BarSortListFragment extends BaseLoadListFragment {

    @Override
    protected void initViewBeforeListLoad() {
    }

    @Override
    protected String getUrl() {
        // With no arguments or no "action_sort" key, the query falls back to "action=barlist".
        // Otherwise the argument text is placed right after "?" as given, so it has to carry its
        // own parameter names.
        String actionSort = getArguments() != null ? getArguments().getString("action_sort") : null;
        return "https://sdata.spirits-app.example/app/bar.php?" + (actionSort == null ? "action=barlist" : actionSort)
                + "&gps_lng=" + BarTabActivity.gps_lng + "&gps_lat=" + BarTabActivity.gps_lat
                + HttpHelper.buildCommonParamString();
    }

    @Override
    protected Class getClassName() {
        return Bar.class;
    }

    @Override
    protected void initViewAfterListLoad(int type, RequestSuccess obj) {
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new ListBarAdapter((List) mList);
    }
}
