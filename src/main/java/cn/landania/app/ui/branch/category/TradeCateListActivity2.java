/*
 * Screen that loads the category data, turns it into a list of sections and drives four lists from
 * it. One list holds the section titles; beside it sits either a three-column grid of the selected
 * section's Cate tiles, or a lettered section list with a letter index. ParseJsonData fills the
 * shared lists cateBeans, cates and letterCateBeans and refreshes the adapters that iniView built
 * over them, so iniView must run before a response is parsed. Taps on titles swap which view is
 * visible, and taps on tiles open a filtered goods list. The letter index and the lettered list
 * keep each other in step while scrolling.
 */
package cn.landania.app.ui.branch.category;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.bean.Cate;
import cn.landania.app.bean.CateBean;
import cn.landania.app.bean.CateListBean;
import cn.landania.app.bean.DataBean;
import cn.landania.app.list.BaseListActivity2;
import cn.landania.app.ui.SearchCateActivity;
import cn.landania.app.ui.utils.AppConfigManager;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.LoadableContainer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class TradeCateListActivity2 extends BaseListActivity2 {


    private static final String TAG = "TradeCateListActivity2";
    private RecyclerView recyclerView;
    private RecyclerView imgRecyclerView;
    private RecyclerView imgAllRecyclerView;
    private RecyclerView lettersRecyclerView;
    private CategoryTextAdapter textAdapter;
    private CategoryImgAdapter imgAdapter;
    private CategoryImgAllAdapter imgAllAdapter;
    private CategoryLettersAdapter lettersAdapter;

    private LinearLayout container;
    /**
     * Sections shown in the title list, in the order ParseJsonData builds them; a title row's
     * position is also its index here.
     */
    private List<CateBean> cateBeans = new ArrayList<>();
    /**
     * Tiles for the currently selected section. The grid adapter holds this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<Cate> cates = new ArrayList<>();
    /**
     * Backs both the lettered section list and the letter index, so a position in one names the
     * same section in the other.
     */
    private List<CateBean> letterCateBeans = new ArrayList<>();

    @Override
    public void iniAdapter() {

    }

    @Override
    public void addToList(Object i) {

    }

    /**
     * Parses the response into DataBean<CateListBean> and rebuilds cateBeans in a fixed order. The
     * order is a synthetic letters section, the price section, the recommended sections and then
     * the group sections; each is added only when its list is non-empty, and groups only when
     * non-null. An empty response does nothing. Success sends handler message 3, and any exception
     * during parsing or the view updates sends 2.
     */
    @Override
    public void ParseJsonData(String response) {

        if (!TextUtils.isEmpty(response)) {

            try {


                DataBean<CateListBean> dataBean = JSON.parseObject(response, new TypeReference<DataBean<CateListBean>>() {
                });
                cateBeans.clear();
                List<CateBean> letterCates = dataBean.getData().getLetterList();
                List<CateBean> cateBeansList = dataBean.getData().getCommendList();
                List<CateBean> groupList = dataBean.getData().getGroupList();
                List<Cate> priceList = dataBean.getData().getPriceList();

                // The letter list is wrapped in one synthetic section whose allData holds it; that
                // section is marked selected and placed first.
                if (letterCates != null && letterCates.size() > 0) {
                    CateBean allCateBean = new CateBean();
                    allCateBean.setTitle("\u5168\u90e8");
                    allCateBean.setAllData(letterCates);
                    allCateBean.setSelect(true);
                    letterCateBeans.clear();
                    letterCateBeans.addAll(letterCates);
                    cateBeans.add(allCateBean);
                }
                if (priceList != null && priceList.size() > 0) {
                    // Price tiles become one section; their priceRange values later replace the
                    // cate filter in the goods-list URL.
                    CateBean priceCateBean = new CateBean();
                    priceCateBean.setTitle("\u6309\u4ef7\u683c\u4e70\u9152");
                    priceCateBean.setList(priceList);
                    cateBeans.add(priceCateBean);
                }
                if (cateBeansList != null && cateBeansList.size() > 0) {
                    // When the first recommended section's title equals one fixed escaped string,
                    // it is swapped for another fixed title.
                    if (TextUtils.equals(cateBeansList.get(0).getTitle(), "\u70ed\u95e8\u63a8\u8350")) {
                        cateBeansList.get(0).setTitle("\u70ed\u95e8");
                    }
                    cateBeans.addAll(cateBeansList);
                }

                // A null group list is skipped.
                if (groupList != null) cateBeans.addAll(groupList);


                // The tile grid starts with the first section's list, if that section has one.
                if (cateBeans.size() > 0)
                    if (cateBeans.get(0).getList() != null) {
                        this.cates.addAll(cateBeans.get(0).getList());
                    }


                hintView.setText(cateBeans.get(0).getTitle());

                textAdapter.notifyDataSetChanged();
                imgAdapter.notifyDataSetChanged();
                // The selected "全部" entry shows its lettered list at once.
                if (cateBeans.get(0).getAllData() != null) {
                    imgRecyclerView.setVisibility(View.GONE);
                    imgAllRecyclerView.setVisibility(View.VISIBLE);
                    container.setVisibility(View.VISIBLE);
                    lettersRecyclerView.setVisibility(View.VISIBLE);
                }
                // Both letter-driven adapters wrap letterCateBeans, which was already refilled
                // above, so refreshing them is enough.
                imgAllAdapter.notifyDataSetChanged();
                lettersAdapter.notifyDataSetChanged();

                handler.sendEmptyMessage(3);
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }


    }

    @Override
    public void onParseJsonData(Boolean isRereshing) {

    }

    /**
     * Shows the loading state chosen by hasData(), then requests data with loadData(true).
     */
    @Override
    public void iniPage() {
        loadableContainer.showLoadingOrTip(hasData());

        loadData(true);
        afterIniPage();
    }

    /**
     * True from a letter tap until the lettered list goes idle, so the scroll listener does not
     * overwrite the tapped letter's highlight with intermediate positions.
     */
    private boolean letterSelecting;

    @Override
    public void afterIniPage() {

    }

    AppConfigManager configManager;
    private TextView hintView;

    /**
     * Builds the screen: the status bar style, the content view, the back button, the four lists
     * with adapters over the shared lists, their click and scroll listeners, and the search entry.
     */
    @Override
    public void iniView() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_F5F5F5)
                .init();
        setContentView(R.layout.activity_category);
        this.loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        showHeader = true;
        LinearLayout title_left =findViewById(R.id.title_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        configManager = AppConfigManager.getInstance();
        container = findViewById(R.id.ll);
        hintView = findViewById(R.id.hint);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // 设置Adapter
        textAdapter = new CategoryTextAdapter(this.activity, cateBeans);

        recyclerView.setAdapter(textAdapter);

        //     imgRecyclerView
        imgRecyclerView = findViewById(R.id.mRecyclerView2);
        imgRecyclerView.setHasFixedSize(true);
        GridLayoutManager imgLayoutManager = new GridLayoutManager(activity, 3);
        imgRecyclerView.setLayoutManager(imgLayoutManager);
        // 设置Adapter
        imgAdapter = new CategoryImgAdapter(activity, cates);

        imgRecyclerView.setAdapter(imgAdapter);

        //     imgAllRecyclerView
        imgAllRecyclerView = findViewById(R.id.mRecyclerView3);
        imgAllRecyclerView.setHasFixedSize(true);
        // 创建一个线性布局管理器
        LinearLayoutManager firstImgAllLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        imgAllRecyclerView.setLayoutManager(firstImgAllLayoutManager);
        // 设置Adapter
        imgAllAdapter = new CategoryImgAllAdapter(activity, letterCateBeans);

        imgAllRecyclerView.setAdapter(imgAllAdapter);

        LinearLayoutManager imgAllLayoutManager = new LinearLayoutManager(this);
        // This second layout manager replaces firstImgAllLayoutManager, and it is the one the letter
        // scroller drives.
        imgAllLayoutManager.setAutoMeasureEnabled(true);
        imgAllRecyclerView.setLayoutManager(imgAllLayoutManager);

        // Snaps the target item to the top of the list instead of just bringing it into view, so a
        // tapped letter's section starts at the top edge.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        //     lettersRecyclerView
        lettersRecyclerView = findViewById(R.id.mRecyclerView4);
        lettersRecyclerView.setHasFixedSize(true);
        // 创建一个线性布局管理器
        LinearLayoutManager lettersLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        lettersRecyclerView.setLayoutManager(lettersLayoutManager);
        // 设置Adapter
        lettersAdapter = new CategoryLettersAdapter(activity, letterCateBeans);

        lettersRecyclerView.setAdapter(lettersAdapter);


        // Selecting a title resets every section's isSelect so that only the tapped one is true.
        // It also refills cates from that section and switches the other side between the tile
        // grid and the lettered list.
        textAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                for (int i = 0; i < cateBeans.size(); i++) {
                    cateBeans.get(i).setSelect(position == i);
                }
                cates.clear();
                if (cateBeans.size() > 0)
                    if (cateBeans.get(position).getList() != null) {
                        cates.addAll(cateBeans.get(position).getList());
                    }
                // The header shows the chosen title. Below, a section whose allData is non-empty
                // shows the lettered list, the letter index and the ll container, and any other
                // section shows the tile grid with those hidden.
                hintView.setText(cateBeans.get(position).getTitle());

//全部
                if (cateBeans.get(position).getAllData() != null && cateBeans.get(position).getAllData().size() != 0) {
                    imgRecyclerView.setVisibility(View.GONE);
                    imgAllRecyclerView.setVisibility(View.VISIBLE);
                    container.setVisibility(View.VISIBLE);
                    lettersRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    imgRecyclerView.setVisibility(View.VISIBLE);
                    imgAllRecyclerView.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                    lettersRecyclerView.setVisibility(View.GONE);
                }

                // All three adapters are refreshed, since the selection styling, the visible
                // lettered list and the tiles may all have changed.
                imgAllAdapter.notifyDataSetChanged();
                textAdapter.notifyDataSetChanged();
                imgAdapter.notifyDataSetChanged();
            }
        });

        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                // Title wins over name here, the opposite of the tile label; a null or empty title
                // falls back to the name.
                String title = cates.get(position).getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = cates.get(position).getName();
                }
                String priceRange = cates.get(position).getPriceRange();

                // The title is URL-encoded, its '%' doubled: the goods list fills the URL in with
                // String.format.
                String baseUrl = "https://data.shop.example/app/conlist.php?action=conlist&cate=" + Uri.encode(title).replace("%", "%%") + "&contype=2&";
                if (priceRange != null && !priceRange.isEmpty()) {
                    // 使用priceRange参数，不传cate参数
                    baseUrl = "https://data.shop.example/app/conlist.php?action=conlist&contype=2&priceRange=" + priceRange;
                }
                // The title, not the URL, is passed as the name of the opened list, so a price
                // tile still shows its own label.
                Navigator.openTradeListWithFilter(activity, baseUrl, title);


            }
        });


        // A letter tap highlights that letter, scrolls the lettered list so the same position
        // starts at the top, and shows the letter in the header. One position serves both lists
        // because both use letterCateBeans.
        lettersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                letterSelecting = true;

//选中当前字母
                lettersAdapter.setSelectedPosition(position);
                lettersAdapter.notifyDataSetChanged();
//全部滚去
                smoothScroller.setTargetPosition(position); //要滚动到的位置
                imgAllLayoutManager.startSmoothScroll(smoothScroller);

                hintView.setText(letterCateBeans.get(position).getIndex());

            }
        });


        // Follows manual scrolling: on each scroll state change, the first visible section's
        // position becomes the highlighted letter. For example, settling with section 4 at the top
        // highlights letter 4.
        imgAllRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolling = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The flag is read before the idle check below. So the idle event that ends a
                // letter-tap scroll still leaves the highlight unchanged, and only then is the
                // flag cleared.
                if (!letterSelecting) {
                    // 获取当前首个可见的Item位置
                    int topPosition = layoutManager.findFirstVisibleItemPosition();

                    lettersAdapter.setSelectedPosition(topPosition);
                    lettersAdapter.notifyDataSetChanged();
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) { //停止滑动
                    letterSelecting = false;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });


        //搜索点击
        View search_input = findViewById(R.id.search_input);
        search_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchCateActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void afterIniView() {

    }
}
