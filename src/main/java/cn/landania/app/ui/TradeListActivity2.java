/*
 * Shows trades in a two-column RecyclerView grid fed by JSON pages that ParseJsonData parses into
 * dataList. iniView builds a ListTradeAdapter over dataList and wraps it in a RecyclerView
 * adapter, and a data-set observer ties the two so a change reported by the list adapter redraws
 * the grid. Page outcomes are reported as numeric codes on the handler inherited from
 * BaseListActivity2.
 */
package cn.landania.app.ui;

import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.landania.app.R;
import cn.landania.app.adapter.ListTradeAdapter;
import cn.landania.app.list.BaseListActivity2;
import cn.landania.app.model.Article;
import cn.landania.app.widget.LoadableContainer;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeListActivity2 extends BaseListActivity2 {

    private ListTradeAdapter adapter;
    private Gson gson = new Gson();

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;


    /**
     * Left empty because iniView builds the adapter itself, as it needs it at once to wire up the
     * grid.
     */
    @Override
    public void iniAdapter() {

    }

    @Override
    public void ParseJsonData(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jobj = new JSONObject(result);
                JSONArray array = jobj.optJSONArray("list");
                // optInt yields 0 when maxpage is absent, so any page number of 0 or more then
                // counts as the last page and ends further loading.
                if (page >= jobj.optInt("maxpage")) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }
                // If the response has no list key, array is null and this length call throws,
                // which lands in the catch and sends message 2 instead of 1 or 3.
                if (array.length() > 0) {
                    addListAll(array);
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }
                // serverTime falls back to 0 when absent; notifying the list adapter also
                // refreshes the grid through the observer registered in iniView.
                long serverTime = jobj.optLong("serverTime");
                if (adapter != null) {
                    adapter.setServerTime(serverTime);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Empty here; parsed items reach dataList only through addListAll.
     */
    @Override
    public void addToList(Object baseObject) {

    }

    @Override
    public void addListAll(JSONArray array) {
        // If parsing the array throws, the exception is swallowed and nothing from this array is
        // added to dataList.
        try {
            dataList.addAll(Article
                    .getArticleSimpleListFromJSONArray(array));
        } catch (Exception e) {
        }
    }

    @Override
    public void iniView() {
        setContentView(R.layout.activity_list_sw);
        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        titleView = (TextView) findViewById(R.id.title_title);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new ListTradeAdapter(this, (List) dataList);
        // ListTradeAdapter builds ListView rows, so each grid cell holds the row it builds.
        final RecyclerView.Adapter<RecyclerView.ViewHolder> gridAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                FrameLayout cell = (FrameLayout) holder.itemView;
                // RecyclerView reuses cells, so the previous row must be removed first or rows
                // would stack inside one cell.
                cell.removeAllViews();
                // No convert view is passed, so the list adapter gets nothing to reuse and each
                // bind asks it for a new row.
                cell.addView(adapter.getView(position, null, cell));
            }

            @Override
            public int getItemCount() {
                // The cell count is taken from the wrapped list adapter, so both agree on how many
                // items exist.
                return adapter.getCount();
            }
        };
        // Bridges the two adapters: without this observer, notifyDataSetChanged on the list
        // adapter would not reach the RecyclerView and new pages would not appear.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                gridAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(gridAdapter);

        LinearLayout leftView = (LinearLayout) findViewById(R.id.title_left);
        leftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void afterIniView() {

    }

    @Override
    public void afterIniPage() {

    }

}
