/*
 * Shows auction categories as a list with a letter sidebar for jumping between index groups.
 * ParseJsonData reads the data array and hands each element to addToList, which converts it to an
 * AuctionCate. onParseJsonData then builds the sidebar from what was collected. Sidebar sections
 * are built only once, from the distinct category indexes in list order. Picking a section scrolls
 * to the first category with that index while a floating header shows the section.
 */
package cn.landania.app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.AuctionCateAdapter2;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.ui.utils.AppConfigManager;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.SidebarEx;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionCateListActivity extends BaseListActivity {
    private Gson gson = new Gson();
    SidebarEx sidebar;
    TextView floatingHeader;
    AppConfigManager characterParser;
    /**
     * Set the first time addHeaderView runs, so later parses do not rebuild the sidebar sections.
     */
    boolean headerAdded = false;


    @Override
    public void ParseJsonData(String result) {
        // An empty result sends no message at all.
        if (!TextUtils.isEmpty(result)) {
            JSONArray list;
            try {
                JSONObject rs = new JSONObject(result);
                // optJSONArray returns null when data is missing or not an array; list.length()
                // then throws and the catch sends code 2. Code 23 is sent before the items are
                // added, and code 3 only when at least one item was added.
                list = rs.optJSONArray("data");
                handler.sendEmptyMessage(23);
                if (list.length() > 0) {
                    addListAll(list);
                    handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
                // error
            }
        }
    }

    public void addHeaderView() {
        if (!headerAdded) {
            headerAdded = true;
            ArrayList<String> indexes = new ArrayList<String>();
            // Indexes are collected in first-seen order without repeats. Categories indexed A, A,
            // B, A give the sections [A, B].
            for (AuctionCate c : (ArrayList<AuctionCate>) (ArrayList) dataList) {
                if (!indexes.contains(c.getIndex())) {
                    indexes.add(c.getIndex());
                }
            }
            sidebar.setVisibility(View.VISIBLE);
            CommonUtils.ignore("temps:" + indexes);
            sidebar.setSections(indexes);
            sidebar.invalidate();
            sidebar.setCallback(new SidebarEx.Callback() {
                @Override
                public void onSectionSelected(String section, int position) {
                    floatingHeader.setText(section);
                    floatingHeader.setVisibility(View.VISIBLE);
                    ArrayList<AuctionCate> cateList = (ArrayList) dataList;
                    try {
                        for (AuctionCate cate : cateList) {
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
                    // The floating header is visible only while a section is being picked.
                    floatingHeader.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void addToList(Object o) {
        AuctionCate cate = AuctionCate.getAuctionCateFromJSONObject(gson, (JSONObject) o);
        // One category title is replaced with another before the item is stored.
        if (TextUtils.equals(cate.getTitle(), "推荐")) {
            cate.setTitle("热门");
        }
        dataList.add(cate);
    }

    @Override
    public void iniAdapter() {
        adapter = new AuctionCateAdapter2(activity, (List) dataList);
    }

    @Override
    public void onParseJsonData(Boolean isLazy) {
        addHeaderView();
    }

    @Override
    public void iniPage() {
        // Overrides the base page setup: dividers and the scroll bar are hidden, refresh posts
        // code 3, load-more posts 23, and pull-up loading is turned off.
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        xListViewListener = new XListView.OnXListViewListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onLoadMore() {
                handler.sendEmptyMessage(23);
            }
        };
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(xListViewListener);
        // Any exception from building the adapter or header skips the remaining setup steps in
        // this block without any message.
        try {
            iniAdapter();
            iniListHeaderView();
            listView.setAdapter(adapter);
        } catch (Exception e) {

        }
        // The loading view or a tip is chosen by whether data is already present, and then loading
        // starts with isLazy set to true.
        loadableContainer.showLoadingOrTip(hasData());
        boolean isLazy = true;
        loadData(isLazy);
        afterIniPage();
    }

    @Override
    public void iniView() {
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_list_withseekbar_default);
        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);

        titleView = (TextView) findViewById(R.id.title_title);
        titleView.setText("分类");
        listView = (XListView) findViewById(R.id.list);
        LinearLayout backBtn = (LinearLayout) findViewById(R.id.title_left);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuctionCateListActivity.this.finish();
            }
        });

        sidebar = (SidebarEx) findViewById(R.id.sidrbar);
        floatingHeader = (TextView) findViewById(R.id.floating_header);
        characterParser = AppConfigManager.getInstance();
    }

    @Override
    public void afterIniView() {

    }

    @Override
    public void afterIniPage() {
    }


}
