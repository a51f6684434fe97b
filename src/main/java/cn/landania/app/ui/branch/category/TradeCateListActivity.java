/*
 * Loads a category tree with a GET to the extra_url extra and shows it as a category column.
 * Beside it, the selected category shows either a three-column grid or letter groups with a letter
 * index. onRequestSuccess rebuilds cateBeans as: an all entry with the letter groups, a price
 * entry, the recommended list, then the group list. It then selects entry 0, and later the entry
 * matched by the TYPE extra. The lists handed to the adapters are refilled in place, then the
 * adapters are notified. Grid taps open a goods list, and the clickScrolling flag keeps letter
 * taps and scrolling in step.
 */
package cn.landania.app.ui.branch.category;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.Cate;
import cn.landania.app.bean.CateBean;
import cn.landania.app.bean.CateListBean;
import cn.landania.app.bean.DataBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.annotation.NonNull;
import cn.landania.app.ui.utils.Navigator;
import org.jdeferred2.Deferred;
import com.talnovik.base.http.HttpHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.base.BaseLoadActivity;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.LoaderLayout;

import java.util.ArrayList;
import java.util.List;

public class TradeCateListActivity extends BaseLoadActivity {

    private static final String TAG = "TradeCateListActivity";
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView1;
    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.mRecyclerView3)
    RecyclerView mRecyclerView3;
    @BindView(R.id.mRecyclerView4)
    RecyclerView mRecyclerView4;
    private CategoryTextAdapter textAdapter;
    private CategoryImgAdapter imgAdapter;
    private CategoryImgAllAdapter allImgAdapter;
    private CategoryLettersAdapter lettersAdapter;
    /**
     * True from a letter tap until the smooth scroll it starts goes idle. While it is set, the
     * scroll listener does not overwrite the tapped letter with an intermediate first visible
     * group.
     */
    private boolean clickScrolling;
    /**
     * Category to preselect, read from the TYPE extra; null or empty means no preselection.
     */
    private String type = "";
    private List<CateBean> cateBeans = new ArrayList<>();
    /**
     * Entries of the selected category shown in the grid, refilled by selectCategory.
     */
    private List<Cate> cates = new ArrayList<>();
    /**
     * Letter groups of the all entry, shared by the letter list and the letter index, so position
     * i in one matches position i in the other.
     */
    private List<CateBean> letterBeans = new ArrayList<>();
    /**
     * Manager of the category column, kept so the preselected row can be scrolled to the top.
     */
    private LinearLayoutManager layoutManager;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    /**
     * Finds the entry for type with CateBean.getSelectionType. After 900 ms on the category
     * column's queue, it selects that entry and scrolls it to offset 0. Any exception ends the
     * call silently.
     */
    private void selectInitialType() {
        try {
            if( this.type == null || this.type.isEmpty()){
                return;
            }

            int index = CateBean.getSelectionType(this.cateBeans, this.type);
            if (mRecyclerView1 != null) {
                mRecyclerView1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectCategory(index);
                        layoutManager.scrollToPositionWithOffset(index, 0);
                    }
                }, 900);
            }
        } catch (Exception ex) {}
    }

    /**
     * Marks only entry index as selected and puts its list into cates and its title into the hint.
     * If its list is null, cates stays empty and the hint keeps its text. An entry with letter
     * groups shows the letter list, the index and ll; otherwise the grid shows. An empty cateBeans
     * makes get(index) throw, and the catch swallows it.
     */
    private void selectCategory(int index) {
        try {
            if (this.cateBeans == null) {
                return;
            }
            
            for (int i = 0; i < this.cateBeans.size(); i++) {
                this.cateBeans.get(i).setSelect(i == index);
            }
            
            cates.clear();
            if (this.cateBeans.size() > 0) {
                if (this.cateBeans.get(index).getList() != null) {
                    cates.addAll(this.cateBeans.get(index).getList());
                    hint.setText(this.cateBeans.get(index).getTitle());
                }
            }
            
            if (this.cateBeans.get(index).getAllData() != null && this.cateBeans.get(index).getAllData().size() != 0) {
                mRecyclerView2.setVisibility(View.GONE);
                mRecyclerView3.setVisibility(View.VISIBLE);
                ll.setVisibility(View.VISIBLE);
                mRecyclerView4.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView2.setVisibility(View.VISIBLE);
                mRecyclerView3.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
                mRecyclerView4.setVisibility(View.GONE);
            }
            
            allImgAdapter.notifyDataSetChanged();
            textAdapter.notifyDataSetChanged();
            imgAdapter.notifyDataSetChanged();
        } catch (Exception ex) {}
    }
    
    /**
     * Gives each RecyclerView its adapter over the shared lists. This must run before
     * setupListeners and onRequestSuccess, which both use the adapters.
     */
    private void initRecyclerViews() {
        mRecyclerView1.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView1.setLayoutManager(layoutManager);
        textAdapter = new CategoryTextAdapter(mContext, cateBeans);
        mRecyclerView1.setAdapter(textAdapter);
        
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgAdapter = new CategoryImgAdapter(mContext, cates);
        mRecyclerView2.setAdapter(imgAdapter);
        
        mRecyclerView3.setHasFixedSize(true);
        mRecyclerView3.setLayoutManager(new LinearLayoutManager(mContext));
        allImgAdapter = new CategoryImgAllAdapter(mContext, letterBeans);
        mRecyclerView3.setAdapter(allImgAdapter);
        
        mRecyclerView4.setHasFixedSize(true);
        mRecyclerView4.setLayoutManager(new LinearLayoutManager(mContext));
        lettersAdapter = new CategoryLettersAdapter(mContext, letterBeans);
        mRecyclerView4.setAdapter(lettersAdapter);
    }
    
    /**
     * Replaces the letter list's layout manager from initRecyclerViews with one kept in manager,
     * so letter taps can drive its smooth scroll.
     */
    private void setupListeners() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setItemPrefetchEnabled(true);
        mRecyclerView3.setLayoutManager(manager);
        // SNAP_TO_START brings the tapped group to the top, the position
        // findFirstVisibleItemPosition later reports.
        final RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        
        textAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap in the category column switches the right-hand content to that entry.
                selectCategory(position);
            }
        });
        
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null or empty title falls back to the name.
                String cate = cates.get(position).getTitle();
                if (cate == null || cate.isEmpty()) {
                    cate = cates.get(position).getName();
                }
                String priceRange = cates.get(position).getPriceRange();

                // The name is URL-encoded, its '%' doubled: the goods list fills the URL in with
                // String.format.
                String url = "https://api.shop.example/app/conlist.php?action=conlist&cate=" + Uri.encode(cate).replace("%", "%%") + "&contype=2&";
                // An entry with a price range gets a URL filtered by price only, without the cate
                // parameter; a priceRange of 100-200 yields priceRange=100-200 in the query. The
                // name is still passed to openTradeListWithFilter.
                if (priceRange != null && !priceRange.isEmpty())
                {
                    url = "https://api.shop.example/app/conlist.php?action=conlist&contype=2&priceRange=" + priceRange;
                }

                Navigator.openTradeListWithFilter(mContext, url, cate );
            }
        });
        
        lettersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is raised before the scroll starts, so the state changes that scroll
                // causes leave the tapped letter selected.
                clickScrolling = true;
                lettersAdapter.setSelectedPosition(position);
                lettersAdapter.notifyDataSetChanged();
                scroller.setTargetPosition(position);
                manager.startSmoothScroll(scroller);
                hint.setText(letterBeans.get(position).getIndex());
            }
        });
        
        // Fires on scroll state changes rather than per pixel. The letter and hint therefore
        // follow the first visible group when a drag starts, settles and stops.
        mRecyclerView3.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean hasScrolled = false;
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
            
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // During a tap scroll nothing is synced. Failures, such as a position of -1 when
                // nothing is visible, are swallowed.
                if (!clickScrolling) {
                    try {
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        lettersAdapter.setSelectedPosition(firstVisibleItemPosition);
                        hint.setText(letterBeans.get(firstVisibleItemPosition).getIndex());
                        lettersAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {}
                }
                
                // The flag is reset only after the check above, so the idle state that ends a tap
                // scroll is still skipped. For example, tap letter 5: the scroll settles and goes
                // idle with the flag still true, and only then is the flag cleared.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    clickScrolling = false;
                }
            }
        });
    }

    @Override
    protected Deferred createRequest(int code) {
        // GETs the URL from the extra_url extra with no parameters, whatever the code is.
        return HttpHelper.get(getIntent().getStringExtra("extra_url"), null);
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    protected LoaderLayout getLoaderLayout() {
        return findViewById(R.id.loadingLayout);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // TYPE is stored first because selectInitialType reads it once data arrives.
        // setupListeners follows initRecyclerViews since it attaches to the adapters, and its
        // failures are swallowed.
        this.type = getIntent().getStringExtra("TYPE");

        initRecyclerViews();
        
        try {
            setupListeners();
        } catch (Exception ex) {}
    }

    @Override
    protected void onRequestSuccess(int code, RequestSuccess response) {
        try {
            // The TypeReference keeps the generic type, so fastjson builds a CateListBean inside
            // the DataBean.
            DataBean<CateListBean> result = JSON.parseObject(response.getData().toString(),
                new TypeReference<DataBean<CateListBean>>() {
                });
            // Cleared first so a repeated success does not duplicate entries. For example, 3
            // letter groups, 4 price items, 1 recommended entry and 5 groups give 8 entries: all,
            // price, recommended, then the 5 groups.
            cateBeans.clear();
            List<CateBean> allLetters = result.getData().getLetterList();
            List<CateBean> commend = result.getData().getCommendList();
            List<CateBean> group = result.getData().getGroupList();
            List<Cate> priceRang = result.getData().getPriceList();

            if (allLetters != null && allLetters.size() > 0) {
                CateBean allLetterCate = new CateBean();
                allLetterCate.setTitle("全部");
                // The all entry starts out selected, and its letter groups are copied into
                // letterBeans for the letter list and the index.
                allLetterCate.setAllData(allLetters);
                allLetterCate.setSelect(true);
                letterBeans.clear();
                letterBeans.addAll(allLetters);
                cateBeans.add(allLetterCate);
            }

            if (priceRang != null && priceRang.size() > 0) {
                CateBean priceRangCate = new CateBean();
                priceRangCate.setTitle("按价格买酒");
                // The price items become this entry's list, so they fill the grid, where a tap
                // uses their price range.
                priceRangCate.setList(priceRang);
                cateBeans.add(priceRangCate);
            }

            if (commend != null && commend.size() > 0) {
                // 特殊处理“热门推荐”改为“热门”
                if (TextUtils.equals(commend.get(0).getTitle(), "热门推荐")) {
                    commend.get(0).setTitle("热门");
                }
                cateBeans.addAll(commend);
            }

            // A null group list is skipped.
            if (group != null) cateBeans.addAll(group);
            if (cateBeans.size() > 0) {
                if (cateBeans.get(0).getList() != null) {
                    cates.addAll(cateBeans.get(0).getList());
                    hint.setText(cateBeans.get(0).getTitle());
                }
            }
            textAdapter.notifyDataSetChanged();
            imgAdapter.notifyDataSetChanged();
            // Selecting entry 0 marks it, refills cates and picks which right-hand views show.
            selectCategory(0);
            lettersAdapter.notifyDataSetChanged();
            // Runs last, so getSelectionType searches the filled cateBeans. Any exception in this
            // method is swallowed, leaving whatever was filled so far.
            selectInitialType();
        } catch (Exception ex) {
        }
    }

    /**
     * Back closes the screen; the search field opens the search screen through Navigator.
     */
    @OnClick({R.id.title_left, R.id.search_input})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.search_input:
                Navigator.openSearch(mContext, 0);
                break;
        }
    }
}
