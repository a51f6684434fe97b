/*
 * Drives a search screen: a text box above a ViewPager of seven result fragments, plus panels of
 * recent and hot keywords. Typing, the keyboard search action, the search button, a history tag
 * and a hot word all end in searchInTab. That method hides the panels and keyboard, stores the
 * keyword in the local SearchHistory table and hands it to the fragment for the given tab index.
 * Swiping or tapping a tab posts a Handler message, which reruns the box's current text in the new
 * tab and restyles the tab strip. Each fragment reports a keyword back through a listener: a
 * non-empty one fills the box, and an empty one brings the panels back and reloads history.
 */
package cn.landania.app.ui.branch.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.HotAdapter;
import cn.landania.app.bean.HotBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.ButtonTag;
import cn.landania.app.model.SearchHistory;
import cn.landania.app.ui.branch.auction.network.AuctionNetworkListFragment;
import cn.landania.app.widget.FlowLayoutManager;
import cn.landania.app.widget.dialog.TipDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.adapter.ButtonTagAdapter;
import cn.landania.app.list.TabPagerAdapter;
import com.talnovik.base.base.BaseFragment;
import cn.landania.app.ui.utils.HotSearchLoader;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * Key under which initFragments passes the initial keyword in the auction fragment's
     * arguments.
     */
    public static final String EXTRA_SEARCHNAME = "extraSearchName";
    /**
     * Intent extra holding the keyword the screen opens with; onCreate copies it into SearchTxt.
     */
    public static final String EXTRA_SEARCH_STRING = "extraSearchString";
    /**
     * Intent extra holding the tab index to open on; onCreate falls back to 0 when it is absent.
     */
    public static final String TYPE_FLAG = "type_flag";
    /**
     * Initial keyword handed to every fragment factory; getStringExtra replaces the empty default
     * with null when the extra is missing.
     */
    public String SearchTxt = "";

    private Context context;
    @ViewInject(R.id.search_txt)
    private EditText searchText;
    @ViewInject(R.id.search_clear)
    private ViewGroup clearWrap;
    @ViewInject(R.id.search_btn)
    private ViewGroup searchButton;
    @ViewInject(R.id.search_btn_txt)
    private TextView searchButtonText;
    /**
     * Pages in the order the ViewPager shows them; index i here, child i of tabWrap and case i in
     * searchInTab must all mean the same tab.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabWrap;
    /**
     * Index of the highlighted tab. selectTab reads it as the old tab before overwriting it, so it
     * must point at an existing child of tabWrap.
     */
    private int currentTab = 0;
    private TabPagerAdapter pagerAdapter;
    @ViewInject(R.id.search_viewpager)
    private ViewPager viewPager;

    private SearchWineFragment wineFragment;
    private SearchResultFragment wineListFragment;
    private SearchResultFragment shopListFragment;
    private SearchResultFragment articleListFragment;
    private Fragment auctionFragment;
    private SearchTabFragment tabFragment;
    private SearchHotFragment hotFragment;


    /**
     * Backing list shared with hotAdapter; it is refilled in place, so the adapter shows the new
     * items after notifyDataSetChanged.
     */
    private List<HotBean> hotItems = new ArrayList<HotBean>();
    private HotAdapter hotAdapter;
    @ViewInject(R.id.history_wrap)
    private ViewGroup historyWrap;
    @ViewInject(R.id.hot_wrap)
    private ViewGroup hotWrap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Fills the @ViewInject fields and binds the @OnClick methods; it must precede
        // initContent, which uses those views.
        ViewUtils.inject(this);
        SearchTxt = getIntent().getStringExtra(EXTRA_SEARCH_STRING);
        // Read before initContent because the fragments are built from SearchTxt and the pager
        // opens at currentTab.
        currentTab = getIntent().getIntExtra(TYPE_FLAG,0);
        context = this;
        initContent();
    }


    /**
     * Message code that onPageSelected sends and handler acts on.
     */
    public static final int ON_CURRENT_CHANGE = 11;
    /**
     * Created on the main thread, so the tab switch runs on the UI looper after onPageSelected has
     * returned, not inside the pager callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ON_CURRENT_CHANGE) {
                changeTab((Integer) msg.obj);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    };

    private void initPager() {
        initFragments();
        pagerAdapter = new TabPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Message message = new Message();
                message.obj = position;
                message.what = ON_CURRENT_CHANGE;
                handler.sendMessage(message);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the requested tab without animation. If this changes the page, its message is
        // handled after selectTab below. By then changeTab sees the same index as currentTab and
        // runs no search.
        viewPager.setCurrentItem(currentTab, false);
        // Keeps one page on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(1);

        // With tab equal to currentTab, selectTab hides and then shows the same divider, so only
        // the starting tab ends up styled as selected.
        selectTab(currentTab);

        // Child i of tabWrap is the button for page i. Tapping the active tab does nothing; any
        // other tab scrolls the pager with animation, and the change reaches changeTab through
        // onPageSelected and handler.
        for (int i = 0; i < tabWrap.getChildCount(); i++) {
            final int tab = i;
            View tabView = tabWrap.getChildAt(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tab != currentTab) {
                        viewPager.setCurrentItem(tab);
                    }
                }
            });
        }
    }

    /**
     * Runs the box's trimmed text in the new tab, then moves the highlight. It is skipped when the
     * index is already current, and any exception is ignored.
     */
    public void changeTab(int tab) {
        try{
            if (currentTab != tab) {
                // searchInTab receives the tab explicitly, so it does not matter that currentTab
                // still holds the old index here.
                searchInTab(tab, searchText.getText().toString().trim());
                selectTab(tab);
            }
        }catch (Exception e){

        }
    }

    /**
     * Listener target for the tab 0 fragment. A non-empty name goes into the box with the cursor
     * at its end; this fires the TextWatcher, which turns the search text green without searching.
     * A null or empty name shows the history, hot and identify views again and reloads history.
     */
    private void restoreKeywordWine(String name) {
        if (!StringUtils.isEmpty(name)) {
            searchText.setText(name);
            searchText.setSelection(searchText.getText().toString().length());
        } else {
            historyWrap.setVisibility(View.VISIBLE);
            hotWrap.setVisibility(View.VISIBLE);
            findViewById(R.id.identify_but).setVisibility(View.VISIBLE);
            loadHistory();
        }
    }

    /**
     * Same behaviour as restoreKeywordWine, for the tab 1 fragment.
     */
    private void restoreKeywordResult(String name) {
        if (!StringUtils.isEmpty(name)) {
            searchText.setText(name);
            searchText.setSelection(searchText.getText().toString().length());
        } else {
            historyWrap.setVisibility(View.VISIBLE);
            hotWrap.setVisibility(View.VISIBLE);
            findViewById(R.id.identify_but).setVisibility(View.VISIBLE);
            loadHistory();
        }
    }

    /**
     * Same behaviour as restoreKeywordWine, for the tab 2 fragment.
     */
    private void restoreKeywordShop(String name) {
        if (!StringUtils.isEmpty(name)) {
            searchText.setText(name);
            searchText.setSelection(searchText.getText().toString().length());
        } else {
            historyWrap.setVisibility(View.VISIBLE);
            hotWrap.setVisibility(View.VISIBLE);
            findViewById(R.id.identify_but).setVisibility(View.VISIBLE);
            loadHistory();
        }
    }

    /**
     * Same behaviour as restoreKeywordWine, for the tab 3 fragment.
     */
    private void restoreKeywordArticle(String name) {
        if (!StringUtils.isEmpty(name)) {
            searchText.setText(name);
            searchText.setSelection(searchText.getText().toString().length());
        } else {
            historyWrap.setVisibility(View.VISIBLE);
            hotWrap.setVisibility(View.VISIBLE);
            findViewById(R.id.identify_but).setVisibility(View.VISIBLE);
            loadHistory();
        }
    }

    /**
     * Same behaviour as restoreKeywordWine, for the tab 4 fragment.
     */
    private void restoreKeywordAuction(String name) {
        if (!StringUtils.isEmpty(name)) {
            searchText.setText(name);
            searchText.setSelection(searchText.getText().toString().length());
        } else {
            historyWrap.setVisibility(View.VISIBLE);
            hotWrap.setVisibility(View.VISIBLE);
            findViewById(R.id.identify_but).setVisibility(View.VISIBLE);
            loadHistory();
        }
    }

    /**
     * Same behaviour as restoreKeywordWine, for the tab 5 fragment.
     */
    private void restoreKeywordTab(String name) {
        if (!StringUtils.isEmpty(name)) {
            searchText.setText(name);
            searchText.setSelection(searchText.getText().toString().length());
        } else {
            historyWrap.setVisibility(View.VISIBLE);
            hotWrap.setVisibility(View.VISIBLE);
            findViewById(R.id.identify_but).setVisibility(View.VISIBLE);
            loadHistory();
        }
    }

    /**
     * Same behaviour as restoreKeywordWine, for the tab 6 fragment.
     */
    private void restoreKeywordHot(String name) {
        if (!StringUtils.isEmpty(name)) {
            searchText.setText(name);
            searchText.setSelection(searchText.getText().toString().length());
        } else {
            historyWrap.setVisibility(View.VISIBLE);
            hotWrap.setVisibility(View.VISIBLE);
            findViewById(R.id.identify_but).setVisibility(View.VISIBLE);
            loadHistory();
        }
    }

    /**
     * The single search path. For example, key "tea" with tab 2 hides the panels and the keyboard,
     * then saves "tea" unless a case-insensitive match is already stored. Finally it calls
     * shopListFragment.searchKeywords("tea").
     */
    private void searchInTab(int tab, String key) {
        historyWrap.setVisibility(View.GONE);
        hotWrap.setVisibility(View.GONE);
        findViewById(R.id.identify_but).setVisibility(View.GONE);
        try {
            if (key != null || StringUtils.isEmpty(key)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the soft keyboard and moves the cursor to the end of the box; any
                // exception here is ignored, so the search still runs.
                imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                searchText.setSelection(searchText.getText().toString().length());
            }
        } catch (Exception e) {

        }
        // History is saved before the fragment is called; saveHistory stores no blank key.
        saveHistory(key);

        // Case numbers follow the order of fragments. A tab outside 0..6 only hides the panels and
        // saves history, and a fragment left null is skipped.
        switch (tab) {
            case 0:
                if (wineFragment != null) {
                    wineFragment.searchKeywords(key);
                }
                break;
            case 1:
                if (wineListFragment != null) {
                    wineListFragment.searchKeywords(key);
                }
                break;
            case 2:
                if (shopListFragment != null) {
                    shopListFragment.searchKeywords(key);
                }
                break;
            case 3:
                if (articleListFragment != null) {
                    articleListFragment.searchKeywords(key);
                }
                break;
            case 4:
                if(auctionFragment != null) {
                    ((AuctionNetworkListFragment)auctionFragment).searchKeywords(key);
                }
                break;
            case 5:
                if(tabFragment != null) {
                    tabFragment.searchKeywords(key);
                }
                break;
            case 6:
                if(hotFragment != null) {
                    hotFragment.searchKeywords(key);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the views tagged "divider" and "txt" in each tab child. The old tab gets a hidden
     * divider and grey text, the new one a visible divider and dark text. If a lookup throws,
     * currentTab keeps its old value.
     */
    private void selectTab(int tab) {
        try {
            tabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabWrap.getChildAt(tab).findViewWithTag("divider").setVisibility(View.VISIBLE);
            ((TextView) tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_999999));
            ((TextView) tabWrap.getChildAt(tab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_333333));

            // Assigned last, because the lines above need the old index to reset the previous tab.
            currentTab = tab;
        } catch (Exception e) {

        }
    }

    /**
     * Trims the box first. Blank input such as "   " shows a tip dialog instead of searching;
     * anything else is searched in the current tab.
     */
    private void submitSearch() {
        String key = searchText.getText().toString().trim();
        if (key.equals("")) {
            TipDialog tipDialog = new TipDialog((Activity) context);
            tipDialog.show(R.drawable.ic_alert_white, "请输入关键词", true);
        } else {
            searchInTab(currentTab, key);
        }

    }

    public void iniSearch() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String key = searchText.getText().toString();
                // The clear button follows the raw text, while the button colour follows the
                // trimmed text. So "  " shows the clear button but keeps the search text grey and
                // runs the empty search below.
                clearWrap.setVisibility(key.equals("") ? View.GONE : View.VISIBLE);

                if (!key.trim().equals("")) {
                    searchButtonText.setTextColor(context.getResources().getColor(R.color.color_00B333));
                } else {
                    searchButtonText.setTextColor(context.getResources().getColor(R.color.color_999999));
                    // An empty or blank box resets the current tab with an empty search. Clearing
                    // through onClear takes this path too, and saveHistory stores nothing for it.
                    searchInTab(currentTab, "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        searchText.addTextChangedListener(watcher);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search on the keyboard's search action or the enter key
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.search_clear)
    public void onClear(View v) {
        // Setting empty text fires the TextWatcher, which runs the empty search.
        searchText.setText("");
    }

    @OnClick(R.id.search_btn)
    public void onSubmit(View v) {
        submitSearch();
    }

    @OnClick(R.id.finish_but)
    public void onFinish(View v) {
        finish();
    }

    @OnClick({R.id.upload_btn, R.id.upload_identify_but})
    public void onUploadImg(View v) {
        // Opens the image picker; the result comes back through onActivityResult.
        PublishHelper.pickImages(context, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 6 and 9 with non-null data are handled. The first Photo in the
        // picker's result list is passed to the image identify screen.
        if ((requestCode == 6 || requestCode == 9)) {
            if (data != null) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                Navigator.openImageIdentify(context, photos.get(0));
            }
        }
    }


    /**
     * Backing list shared with historyAdapter; loadHistory and onDel change it in place and then
     * notify the adapter.
     */
    private List<SearchHistory> historyItems = new ArrayList<SearchHistory>();
    ButtonTagAdapter historyAdapter;

    /**
     * Order matters: initPager builds the fragments and, through initFragments, the history
     * adapter that loadHistory needs. initHotList creates hotAdapter before the callback of
     * loadHotWords can use it.
     */
    private void initContent() {
        initPager();
        iniSearch();
        initHotList();
        loadHotWords();
    }

    /**
     * Builds one fragment per tab from SearchTxt. The auction fragment gets an action name, the
     * keyword and a request URL through its argument Bundle.
     */
    private void initFragments() {
        wineFragment = SearchWineFragment.newInstance(SearchTxt);

        wineListFragment = SearchResultFragment.newInstance(SearchTxt, "7");
        shopListFragment = SearchResultFragment.newInstance(SearchTxt, "16");
        articleListFragment = SearchResultFragment.newInstance(SearchTxt, "17");
        auctionFragment = BaseFragment.create(AuctionNetworkListFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("action", "auctionList");
        bundle.putString(EXTRA_SEARCHNAME, SearchTxt);
        bundle.putString("extra_url", "https://api.example/app/outer.php");
        auctionFragment.setArguments(bundle);
        tabFragment = SearchTabFragment.newInstance(SearchTxt, 0);
        hotFragment = SearchHotFragment.newInstance(SearchTxt);

        // Each listener sends the keyword its fragment reports to the matching restoreKeyword
        // method.
        wineFragment.setKeywordsListener(name -> {
            restoreKeywordWine(name);
        });
        wineListFragment.setKeywordsListener(name -> {
            restoreKeywordResult(name);
        });
        shopListFragment.setKeywordsListener(name -> {
            restoreKeywordShop(name);
        });
        articleListFragment.setKeywordsListener(name -> {
            restoreKeywordArticle(name);
        });
        ((AuctionNetworkListFragment) auctionFragment).setKeywordsListener(name -> {
            restoreKeywordAuction(name);
        });
        tabFragment.setKeywordsListener(name -> {
            restoreKeywordTab(name);
        });
        hotFragment.setKeywordsListener(name -> {
            restoreKeywordHot(name);
        });

        // Cleared first so the list holds exactly the seven new fragments; their order defines the
        // tab indices.
        fragments.clear();
        fragments.add(wineFragment);
        fragments.add(wineListFragment);
        fragments.add(shopListFragment);
        fragments.add(articleListFragment);
        fragments.add(auctionFragment);
        fragments.add(tabFragment);
        fragments.add(hotFragment);


        // Runs inside initFragments, so historyAdapter exists before initPager creates the pager
        // adapter.
        initHistoryList();
    }

    private void initHistoryList() {
        RecyclerView listView = (RecyclerView) findViewById(R.id.history_list);
        listView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        historyItems.clear();
        try {
            listView.setHasFixedSize(true);
            listView.setNestedScrollingEnabled(false);
            // Three columns, so the at most nine kept entries fill no more than three rows.
            listView.setLayoutManager(new GridLayoutManager(context,3));
            // historyItems is passed as a raw List, and the click handler reads its SearchHistory
            // rows back as ButtonTag.
            historyAdapter = new ButtonTagAdapter(context, (List) historyItems);
            historyAdapter.setOnItemClickListener(new ButtonTagAdapter.ButtonTagOnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ButtonTag historyItem = historyItems.get(position);
                    // A tapped entry already exists in the table, so saveHistory finds the match
                    // and neither adds a row nor refreshes its date.
                    searchInTab(currentTab, historyItem.getName());
                }
            });
            listView.setAdapter(historyAdapter);
            loadHistory();
        } catch (Exception e) {

        }
    }

    /**
     * Rewrites the table to its newest nine rows. Example: 12 stored rows are read newest first
     * and all are deleted; then the first nine are saved back, so the three oldest disappear.
     * Afterwards the adapter is refreshed, and the panel is hidden when no rows remain. A
     * DbException is only printed.
     */
    private void loadHistory() {
        historyItems.clear();
        try {
            DbUtils db = DbUtils.create(context);
            List<SearchHistory> hs = db.findAll(Selector.from(SearchHistory.class).orderBy("date", true));
            // Keep only the newest 9 entries in the database
            db.deleteAll(SearchHistory.class);
            if (hs != null) {
                for (int i = 0; i < (hs.size() < 9 ? hs.size() : 9); i++) {
                    historyItems.add(hs.get(i));
                }
            }
            db.saveAll(historyItems);
            historyAdapter.notifyDataSetChanged();
            findViewById(R.id.history_wrap).setVisibility(historyItems.size() > 0 ? View.VISIBLE : View.GONE);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every stored keyword and empties the shown list; a DbException is only printed.
     */
    @OnClick(R.id.del_history_but)
    public void onDel(View v) {
        DbUtils db = DbUtils.create(context);
        try {
            db.deleteAll(SearchHistory.class);
            historyItems.clear();
            historyAdapter.notifyDataSetChanged();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every row and compares names case-insensitively with key. A match, or a key that is
     * blank after trimming, means no insert; otherwise a new row is stamped with the current time
     * in milliseconds and both flags set false. A read failure leaves historys null, so the key
     * counts as new. The table is trimmed to nine rows in loadHistory, not here.
     */
    private void saveHistory(String key) {
        List<SearchHistory> historys = null;
        try {
            DbUtils db = DbUtils.create(context);
            historys = db.findAll(Selector.from(SearchHistory.class).orderBy("date", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        boolean haveHistory = false;
        if (historys != null) {
            for (SearchHistory h : historys) {
                if (h.getName() != null && h.getName().equalsIgnoreCase(key)) {
                    haveHistory = true;
                    break;
                }
            }
        }

        // key.trim() needs a non-null key, so callers must pass a string.
        if (!haveHistory && !StringUtils.isEmpty(key.trim())) {
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.setDate(new Date().getTime());
            searchHistory.setIsHot(false);
            searchHistory.setIsRecommend(false);
            searchHistory.setName(key);
            try {
                DbUtils db = DbUtils.create(context);
                db.save(searchHistory);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the shared HotSearchLoader for hot keywords. Success replaces hotItems and shows the
     * hot panel only when the list is non-empty; an error hides the panel.
     */
    private void loadHotWords() {
        HotSearchLoader.getInstance().loadHotSearch(this, new HotSearchLoader.HotSearchCallback() {
            @Override
            public void onHotSearchLoaded(List<HotBean> hotBeans) {
                hotItems.clear();
                hotItems.addAll(hotBeans);
                findViewById(R.id.hot_wrap).setVisibility(hotItems.size() > 0 ? View.VISIBLE : View.GONE);
                hotAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {
                findViewById(R.id.hot_wrap).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Lays out the hot keywords with FlowLayoutManager. A click on an item's child view searches
     * that keyword in the current tab.
     */
    private void initHotList() {
        RecyclerView listView = (RecyclerView) findViewById(R.id.hot_list);
        listView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        listView.setLayoutManager(new FlowLayoutManager(context, true));
        hotAdapter = new HotAdapter(context, hotItems);
        hotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                searchInTab(currentTab, hotItems.get(position).getKeyword());
            }
        });
        listView.setAdapter(hotAdapter);
    }

}
