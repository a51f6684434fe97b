/*
 * Shows a category list from one JSON response: the "letterList" rows fill the main list, while
 * "commendList" and "priceList" fill two grids in a header. A sidebar built from the rows' index
 * letters scrolls the list to a section. ParseJsonData fills the data, and onParseJsonData then
 * builds the sidebar and header once, guarded by headerAdded. Tapping a category builds a filtered
 * list URL and opens it through Navigator.
 */
package cn.landania.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.CateAdapter;
import cn.landania.app.adapter.CateListAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.model.CateList;
import cn.landania.app.ui.utils.AppConfigManager;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.SidebarEx;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeCateListActivity extends BaseListActivity {
    private Gson gson = new Gson();

    /**
     * Filled only by ParseJsonData, and replaced only when a non-empty array arrives, so an empty
     * or missing array keeps the previous entries.
     */
    ArrayList<CateList> recommendCates = new ArrayList<>();
    ArrayList<CateList> priceCates = new ArrayList<>();

    AppConfigManager manager;
    SidebarEx sidebar;
    TextView floatingHeader;

    boolean headerAdded = false;

    /**
     * 初始化列表头部
     */
    private void initHeaderView() {
        // Clearing first means a rebuild replaces the header rather than adding a duplicate.
        mHeaderView.removeAllViews();
        View headerView = LayoutInflater.from(activity).inflate(R.layout.view_trade_cate_header, null);

        TextView recommendTitle = (TextView) headerView.findViewById(R.id.recommend_list_title);
        RecyclerView recommendList = (RecyclerView) headerView.findViewById(R.id.recommend_list);
        this.initRecommendList(recommendList,recommendTitle);

        RecyclerView priceList = (RecyclerView) headerView.findViewById(R.id.letter_list);
        this.initLetterList(priceList);

        View searchBar = (View) headerView.findViewById(R.id.search_bar);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchCateActivity.class);
                activity.startActivity(intent);
            }
        });

        mHeaderView.addView(headerView);
    }

    /**
     * 价格列表
     *
     */
    private void initLetterList( RecyclerView recyclerView) {

        // A 3-column grid is set up only when price entries exist; with none, the grid gets no
        // adapter and its visibility is left as the layout sets it.
        try {
            if (priceCates.size() > 0) {

                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                CateListAdapter adapter = new CateListAdapter(activity, priceCates);
                adapter.setOnItemClickListener(new CateListAdapter.CateClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        String cate = priceCates.get(position).getTitle();
                        // The price range is appended to the query as it is, without the encoding
                        // and %-doubling used for recommended categories.
                        String priceRange = priceCates.get(position).getPriceRange();
                        String url = "https://sdata.shop.example/app/conlist.php?action=conlist&contype=2&priceRange="+priceRange;
                        Navigator.openTradeListWithFilter(activity, url, cate);
                    }
                });

                recyclerView.setAdapter(adapter);
            }

        } catch (Exception e) {

        }

    }

    /**
     * 推荐列表
     *
     */
    private void initRecommendList(RecyclerView recyclerView, TextView recommendTitle) {


        // Uses a 5-column grid. The title and grid are shown together and hidden together, both
        // when the list is empty and when setup throws.
        try {

            if (recommendCates.size() > 0) {
                recommendTitle.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
                CateListAdapter adapter = new CateListAdapter(activity, recommendCates);
                adapter.setOnItemClickListener(new CateListAdapter.CateClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        String cate = recommendCates.get(position).getName();
                        // The category name is URL-encoded into the query string; '%' is doubled
                        // because the goods list fills the url as a format template (token, page).
                        String url = "https://sdata.shop.example/app/conlist.php?action=conlist&contype=2&cate=" + Uri.encode(cate).replace("%", "%%");
                        Navigator.openTradeListWithFilter(activity, url, cate);
                    }
                });

                recyclerView.setAdapter(adapter);
            } else {
                recommendTitle.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            recommendTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * An empty response is ignored. A missing "data" object makes the next call throw, which ends
     * in message 2. On success, message 23 is sent before the rows are added and message 3 after
     * the header lists are filled.
     */
    @Override
    public void ParseJsonData(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {

                JSONObject dataJson = new JSONObject(response);
                JSONObject data = dataJson.optJSONObject("data");
                JSONArray jsonArray = data.optJSONArray("letterList");

                handler.sendEmptyMessage(23);
                addListAll(jsonArray);

                JSONObject commend = data.optJSONObject("commendList");
                if (commend != null) {
                    JSONArray cateJsonArray = commend.optJSONArray("list");
                    if (cateJsonArray != null && cateJsonArray.length() > 0) {
                        recommendCates.clear();
                        for (int i = 0; i < cateJsonArray.length(); i++) {
                            CateList cate = AuctionCate.getCateListFromJSONObject(gson, cateJsonArray.getJSONObject(i));
                            recommendCates.add(cate);
                        }
                    }
                }

                JSONArray priceArray = data.optJSONArray("priceList");
                if (priceArray != null && priceArray.length() > 0) {
                    priceCates.clear();
                    for (int i = 0; i < priceArray.length(); i++) {
                        CateList cate = AuctionCate.getCateListFromJSONObject(gson, priceArray.getJSONObject(i));
                        priceCates.add(cate);
                    }
                }

                handler.sendEmptyMessage(3);
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Runs once, so the sidebar sections and the header reflect the first parsed data set only.
     */
    public void addHeaderView() {
        if (!headerAdded) {

            headerAdded = true;
            ArrayList<String> indexes = new ArrayList<>();


            // The cast holds because addToList adds only AuctionCate beans to dataList.
            ArrayList<AuctionCate> cates = (ArrayList<AuctionCate>) (ArrayList) dataList;
            for (AuctionCate cate : cates) {

                // Collects distinct index letters in order of first appearance. Example: rows
                // indexed A, A, B, C, B give the sections [A, B, C].
                if (!indexes.contains(cate.getIndex()))
                    indexes.add(cate.getIndex());

            }

            sidebar.setVisibility(View.VISIBLE);
            sidebar.setSections(indexes);
            sidebar.invalidate();
            sidebar.setCallback(new SidebarEx.Callback() {
                @Override
                public void onSectionSelected(String section, int position) {

                    floatingHeader.setText(section);
                    floatingHeader.setVisibility(View.VISIBLE);

                    // The adapter's own list is searched, and the first category whose index
                    // equals the section decides the scroll position.
                    ArrayList<AuctionCate> cates = (ArrayList) ((CateAdapter) adapter).getCates();

                    try {
                        for (AuctionCate cate : cates) {
                            if (cate.getIndex().equals(section)) {
                                listView.setSelection(adapter.getPosition(cate));
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                }

                @Override
                public void onSelectFinished() {

                    // The floating letter is visible only while a section is being chosen.
                    floatingHeader.setVisibility(View.GONE);
                }
            });

            initHeaderView();
        }
    }

    @Override
    public void onParseJsonData(Boolean isPull) {

        // Called after parsing, when dataList and both header lists are filled, which
        // addHeaderView needs.
        addHeaderView();

    }


    @Override
    public void afterIniPage() {

    }

    @Override
    public void iniView() {
        // Layout and view lookups must run before iniPage, which configures listView and
        // loadableContainer.
        setContentView(R.layout.activity_list_withseekbar_default);
        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);

        titleView = (TextView) findViewById(R.id.title_title);
        listView = (XListView) findViewById(R.id.list);
        showHeader = true;
        headerLayoutRes = R.layout.view_empty;
        LinearLayout finish = (LinearLayout) findViewById(R.id.title_left);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sidebar = (SidebarEx) findViewById(R.id.sidrbar);

        floatingHeader = (TextView) findViewById(R.id.floating_header);
        manager = AppConfigManager.getInstance();
    }

    @Override
    public void iniPage() {

        // 初始化列表
        this.listView.setDivider(null);
        this.listView.setVerticalScrollBarEnabled(false);
        this.xListViewListener = new XListView.OnXListViewListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                handler.sendEmptyMessage(23);
            }

            @Override
            public void onRefresh() {

                // 下拉刷新
                handler.sendEmptyMessage(3);
            }
        };
        // Paging is off, so the whole list comes from a single response.
        this.listView.setPullLoadEnable(false);
        this.listView.setXListViewListener(this.xListViewListener);

        try {
            // 初始化Adapter
            this.iniAdapter();
            // 初始化xListView headerView
            this.iniListHeaderView();

            // 设置listView的adapter
            this.listView.setAdapter(this.adapter);
        } catch (Exception e) {
        }

        // 初始化完成，按是否有数据更新页面状态
        loadableContainer.showLoadingOrTip(hasData());
        // 加载数据
        loadData(true);

        // 完成页面初始化，继续初始化页面相关的内容
        this.afterIniPage();
    }

    @Override
    public void addToList(Object unitArray) {
        // 将拿到的JSON对象转换成bean对象
        AuctionCate bean = AuctionCate.getAuctionCateFromJSONObject(gson, (JSONObject) unitArray);
        dataList.add(bean);
    }

    @Override
    public void iniAdapter() {
        // The adapter wraps dataList itself, so rows added later by addToList show up without
        // building a new adapter.
        adapter = new CateAdapter(activity, (List) dataList);
    }

    @Override
    public void afterIniView() {
    }
}
