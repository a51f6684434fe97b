/*
 * Runs a search screen that sends a keyword to one of eight result fragments shown as ViewPager
 * pages, and keeps a local search history plus a list of hot keywords. onCreate injects the views,
 * reads the starting keyword and tab from the intent, then builds the pager, input listeners, hot
 * list and hot-word load in that order. The search button, the IME search key, history items, hot
 * items and emptying the text box all end in search(). search() hides the history and hot panels,
 * saves the word and forwards it to the fragment for the given tab. Swiping or tapping a tab goes
 * through onPageSelected and the handler to changeTab, which reruns the current text on the new
 * tab; currentTab is the shared index that links tab views, pager pages and the cases in search().
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.ButtonTagAdapter;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.adapter.HotAdapter;
import cn.landania.app.bean.HotBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.ButtonTag;
import cn.landania.app.model.SearchHistory;
import cn.landania.app.ui.utils.HotSearchLoader;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.FlowLayoutManager;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchActivity extends BaseActivity{

    /**
     * Set to this activity in onCreate before initContent runs, because most helpers read
     * resources and the database through it.
     */
    private Context context;
    @ViewInject(R.id.search_txt)
    private EditText searchEdit;
    @ViewInject(R.id.search_clear)
    private ViewGroup clearButton;
    @ViewInject(R.id.search_btn)
    private ViewGroup searchButton;
    @ViewInject(R.id.search_btn_txt)
    private TextView searchButtonText;
    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabWrap;
    @ViewInject(R.id.history_wrap)
    private ViewGroup historyWrap;
    @ViewInject(R.id.hot_wrap)
    private ViewGroup hotWrap;
    @ViewInject(R.id.search_viewpager)
    private ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;//适配器
    private List<BaseListFragment> fragments = new ArrayList<BaseListFragment>();
    /**
     * Index of the selected tab, which is also the pager page and the switch case in search(); it
     * starts from the TYPE_FLAG intent extra and is only changed by updateTabSelection.
     */
    private int currentTab = 0;
    private WineSearchFragment productFragment;
    private SearchTradeFragment articleFragment;
    private AuctionSearchFragment shopFragment;
    private SearchListFragment recipeFragment;
    private SearchArticleFragment eventFragment;
    private ArticleSearchFragment videoFragment;
    private UserSearchFragment brandFragment;
    private BarSearchFragment guideFragment;

    //热门
    private List<HotBean> hotList = new ArrayList<>();
    private HotAdapter hotAdapter;

    /**
     * Receives page-change messages posted from onPageSelected, switches the tab and search for
     * the new page, then refreshes the pager adapter.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other code are ignored.
            if(msg.what == ON_CURRENT_CHANGE){
                changeTab((Integer) msg.obj);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Moves the highlight from the tab at currentTab to the tab at index by toggling the child
     * views tagged "divider" and "txt". Any failure, such as a missing tagged view or an index
     * with no child, is swallowed before currentTab is reassigned, so currentTab then keeps its
     * old value.
     */
    private void updateTabSelection(final int index) {
        try {
            tabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabWrap.getChildAt(index).findViewWithTag("divider").setVisibility(View.VISIBLE);
            ((TextView) tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_999999));
            ((TextView) tabWrap.getChildAt(index).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_333333));
            // Updated last so the lookups above still find the previously selected tab.
            currentTab = index;
        } catch (Exception e){

        }
    }

    @OnClick(R.id.search_clear)
    public void onClear(View view) {
        // Emptying the box also fires the TextWatcher set in iniSearch, which runs
        // search(currentTab, "").
        searchEdit.setText("");
    }

    /**
     * Blank input shows a tip dialog asking for a keyword and stops; otherwise the trimmed text is
     * searched on the current tab. For example, "  red  " is searched as "red".
     */
    private void submitSearch(){
        String searchWord = searchEdit.getText().toString().trim();
        if(searchWord.equals("")){
            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white,"请输入关键词",true);
            return;
        }
        search(currentTab,searchWord);
    }

    private void initContent(){
        initViewPager();
        iniSearch();
        initHotList();
        loadHotWords();
    }

    @OnClick(R.id.search_btn)
    public void onSubmit(View view){
        submitSearch();
    }

    /**
     * Intent extra key for the starting keyword passed to each fragment factory in bindFragments.
     */
    public static final String EXTRA_SEARCH_STRING = "extraSearchString";
    /**
     * Intent extra key for the starting tab index; 0 is used when it is absent.
     */
    public static final String TYPE_FLAG = "type_flag";
    public String SearchTxt;
    /**
     * Adds the word to the SearchHistory table unless an entry with the same name already exists,
     * compared ignoring case, or the word is blank. For example, with "Wine" stored, searching
     * "wine" saves nothing and the old entry keeps its old date. A failed read leaves hisList
     * null, which skips the duplicate check; write errors are only printed.
     */
    private void saveSearchHistory(String search){
        boolean isSave = false;
        List<SearchHistory> hisList = null;
        try {
            DbUtils db = DbUtils.create(context);
            hisList = db.findAll(Selector.from(SearchHistory.class).orderBy("date", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(hisList!=null) {
            for (SearchHistory his :
                    hisList) {
                if (his.getName() != null && his.getName().equalsIgnoreCase(search)) {
                    isSave = true;
                    break;
                }
            }
        }

        // The blank check is what keeps the empty searches from the TextWatcher out of the
        // history.
        if(!isSave && !StringUtils.isBlank(search.trim())){
            SearchHistory history = new SearchHistory();
            history.setDate(new Date().getTime());
            history.setIsHot(false);
            history.setIsRecommend(false);
            history.setName(search);
            try {
                DbUtils db = DbUtils.create(context);
                db.save(history);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads hot keywords through HotSearchLoader and copies them into hotList, the same list
     * object the hot adapter was built with, so a notify is enough to redraw. An empty result or
     * an error hides the hot panel.
     */
    private void loadHotWords(){
        HotSearchLoader.getInstance().loadHotSearch(SearchActivity.this, new HotSearchLoader.HotSearchCallback() {
            @Override
            public void onHotSearchLoaded(List<HotBean> data) {
                hotList.clear();
                hotList.addAll(data);
                //如果没有数据，则隐藏热门
                findViewById(R.id.hot_wrap).setVisibility( hotList.size() > 0 ? View.VISIBLE : View.GONE);
                hotAdapter.notifyDataSetChanged();
            }
            @Override
            public void error(String msg) {
                findViewById(R.id.hot_wrap).setVisibility( View.GONE);
            }
        });
    }

    /**
     * Creates the eight result fragments with the starting keyword and registers one listener per
     * fragment. Each listener puts a non-blank word into the box with the cursor at the end; on a
     * blank word it shows the history and hot panels and reloads the history. The order of the
     * fragments list below sets page indexes 0 to 7 and must match both the tab views and the
     * switch cases in search().
     */
    private void bindFragments(){
        productFragment = (WineSearchFragment) WineSearchFragment.newSearchFragment(SearchTxt);
        articleFragment = (SearchTradeFragment) SearchTradeFragment.newInstance(SearchTxt);
        shopFragment = (AuctionSearchFragment) AuctionSearchFragment.newSearchFragment(SearchTxt);
        recipeFragment = (SearchListFragment) SearchListFragment.newSearchList(SearchTxt);
        eventFragment = (SearchArticleFragment) SearchArticleFragment.newInstance(SearchTxt);
        videoFragment = (ArticleSearchFragment) ArticleSearchFragment.newSearchFragment(SearchTxt);
        brandFragment = (UserSearchFragment) UserSearchFragment.newSearchFragment(SearchTxt);
        guideFragment = (BarSearchFragment) BarSearchFragment.newSearchFragment(SearchTxt);
        //绑定事件
        productFragment.setSearchListener(new WineSearchFragment.OnSearchListener() {
            @Override
            public void onSearch(String searchStr) {
                if(!StringUtils.isBlank(searchStr)) {
                    searchEdit.setText(searchStr);
                    searchEdit.setSelection(searchEdit.getText().toString().length());
                }
                else {
                    historyWrap.setVisibility(View.VISIBLE);
                    hotWrap.setVisibility(View.VISIBLE);
                    loadHistory();
                }
            }
        });
        articleFragment.setSearchListener(new SearchTradeFragment.OnSearchListener() {
            @Override
            public void onSearch(String searchStr) {
                if(!StringUtils.isBlank(searchStr)) {
                    searchEdit.setText(searchStr);
                    searchEdit.setSelection(searchEdit.getText().toString().length());
                }
                else {
                    historyWrap.setVisibility(View.VISIBLE);
                    hotWrap.setVisibility(View.VISIBLE);
                    loadHistory();
                }
            }
        });
        shopFragment.setOnSearchListener(new AuctionSearchFragment.OnSearchListener() {
            @Override
            public void onSearch(String searchStr) {
                if(!StringUtils.isBlank(searchStr)) {
                    searchEdit.setText(searchStr);
                    searchEdit.setSelection(searchEdit.getText().toString().length());
                }
                else {
                    historyWrap.setVisibility(View.VISIBLE);
                    hotWrap.setVisibility(View.VISIBLE);
                    loadHistory();
                }
            }
        });
        recipeFragment.setSearchListener(new SearchListFragment.SearchListener() {
            @Override
            public void onSearch(String searchStr) {
                if(!StringUtils.isBlank(searchStr)) {
                    searchEdit.setText(searchStr);
                    searchEdit.setSelection(searchEdit.getText().toString().length());
                }
                else {
                    historyWrap.setVisibility(View.VISIBLE);
                    hotWrap.setVisibility(View.VISIBLE);
                    loadHistory();
                }
            }
        });
        eventFragment.setSearchListener(new SearchArticleFragment.OnSearchListener() {
            @Override
            public void onSearch(String searchStr) {
                if(!StringUtils.isBlank(searchStr)) {
                    searchEdit.setText(searchStr);
                    searchEdit.setSelection(searchEdit.getText().toString().length());
                }
                else {
                    historyWrap.setVisibility(View.VISIBLE);
                    hotWrap.setVisibility(View.VISIBLE);
                    loadHistory();
                }
            }
        });
        videoFragment.setOnSearchListener(new ArticleSearchFragment.OnSearchListener() {
            @Override
            public void onSearch(String searchStr) {
                if(!StringUtils.isBlank(searchStr)) {
                    searchEdit.setText(searchStr);
                    searchEdit.setSelection(searchEdit.getText().toString().length());
                }
                else {
                    historyWrap.setVisibility(View.VISIBLE);
                    hotWrap.setVisibility(View.VISIBLE);
                    loadHistory();
                }
            }
        });
        brandFragment.setSearchListener(new UserSearchFragment.OnSearchListener() {
            @Override
            public void onSearch(String searchStr) {
                if(!StringUtils.isBlank(searchStr)) {
                    searchEdit.setText(searchStr);
                    searchEdit.setSelection(searchEdit.getText().toString().length());
                }
                else {
                    historyWrap.setVisibility(View.VISIBLE);
                    hotWrap.setVisibility(View.VISIBLE);
                    loadHistory();
                }

            }
        });
        guideFragment.setOnSearchListener(new BarSearchFragment.OnSearchListener() {
            @Override
            public void onSearch(String searchStr) {
                if(!StringUtils.isBlank(searchStr)) {
                    searchEdit.setText(searchStr);
                    searchEdit.setSelection(searchEdit.getText().toString().length());
                }
                else {
                    historyWrap.setVisibility(View.VISIBLE);
                    hotWrap.setVisibility(View.VISIBLE);
                    loadHistory();
                }

            }
        });

        // Cleared first so repeated calls do not append a second set of pages.
        fragments.clear();
        fragments.add(productFragment);
        fragments.add(articleFragment);
        fragments.add(shopFragment);
        fragments.add(recipeFragment);
        fragments.add(eventFragment);
        fragments.add(videoFragment);
        fragments.add(brandFragment);
        fragments.add(guideFragment);
    }
    /**
     * Items currently shown as history buttons; the click handler indexes into this same list.
     */
    private List<SearchHistory> historyList = new ArrayList<SearchHistory>();
    ButtonTagAdapter historyAdapter;
    /**
     * Reads all history ordered by date with the descending flag set, deletes every row and writes
     * back only the first nine, so the table is trimmed on each call. For example, 12 stored
     * entries leave the 9 that come first in that order and drop the other 3. It then shows the
     * panel only when entries remain and builds a fresh three-column adapter whose clicks search
     * the current tab.
     */
    private void loadHistory() {
        RecyclerView historyRecyclerView = (RecyclerView)findViewById(R.id.history_list);
        historyRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        historyList.clear();
        List<SearchHistory> hisList;
        //存储Db
        try {
            DbUtils db = DbUtils.create(context);
            hisList = db.findAll(Selector.from(SearchHistory.class).orderBy("date", true));
            db.deleteAll(SearchHistory.class);
            //只取前9个
            if(hisList!=null) {
                // The bound is the smaller of the list size and 9, so short lists are copied
                // whole.
                for (int i = 0; i < (hisList.size()<9 ? hisList.size() : 9); i++) {
                    historyList.add(hisList.get(i));
                }
            }
            // Runs even when hisList was null, saving the empty list, after the table was already
            // emptied.
            db.saveAll(historyList);
        } catch (DbException e) {
            e.printStackTrace();
        }

        findViewById(R.id.history_wrap).setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
        try {
            if(historyList.size() > 0){
                historyRecyclerView.setHasFixedSize(true);
                historyRecyclerView.setNestedScrollingEnabled(false);
                historyRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
                // SearchHistory items are handed to the adapter as ButtonTag items; the click
                // handler reads them back as ButtonTag.
                historyAdapter = new ButtonTagAdapter(context,(List) historyList);
                historyAdapter.setOnItemClickListener(new ButtonTagAdapter.ButtonTagOnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ButtonTag buttonTag = historyList.get(position);
                        search(currentTab,buttonTag.getName());
                    }
                });
                historyRecyclerView.setAdapter(historyAdapter);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the pager over the fragments list and wires tab clicks and page swipes to the same
     * path. A selected page is posted to the handler instead of handled at once, and changeTab
     * then runs the search and moves the highlight.
     */
    private void initViewPager() {
        bindFragments();
        pagerAdapter = new FragmentListPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), (List) fragments);
        viewPager.setAdapter(pagerAdapter);
        //页面切换时通知切换标签
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                Message message = new Message();
                message.obj = pos;
                message.what = ON_CURRENT_CHANGE;
                handler.sendMessage(message);
            }
        });
        //跳转到对应的fragment
        viewPager.setCurrentItem(currentTab, false);
        // With eight pages, a limit of 9 keeps every page within range of any selected page, so
        // the ViewPager keeps all of them rather than destroying distant ones.
        viewPager.setOffscreenPageLimit(9);
        //高亮当前标签
        updateTabSelection(currentTab);

        // Tab child i selects page i; clicking the tab already selected does nothing. The
        // highlight changes only once the page-change path reaches changeTab.
        for (int i = 0; i < tabWrap.getChildCount(); i++) {
            final int index = i;
            tabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index != currentTab) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
        }
    }

    /**
     * Message code used between onPageSelected and the handler.
     */
    public static final int ON_CURRENT_CHANGE = 11;
    /**
     * Sets up the hot keyword list with a flow layout over hotList; tapping a child view of item n
     * searches hotList entry n on the current tab. It runs before loadHotWords so hotAdapter
     * exists when the load callback notifies it.
     */
    private void initHotList(){
        RecyclerView recyclerView = findViewById(R.id.hot_list);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new FlowLayoutManager(this, true));

        hotAdapter = new HotAdapter(this, hotList);
        recyclerView.setAdapter(hotAdapter);
        hotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                HotBean hot = hotList.get(position);
                search(currentTab, hot.getKeyword());
            }
        });
    }

    /**
     * Hides both suggestion panels, closes the soft keyboard, moves the cursor to the end of the
     * box, saves the word to history and passes it to the fragment for type. Cases 0 to 7 follow
     * the order of the fragments list and each fragment takes the word through its own method
     * name. Any other type only hides the panels and saves the word.
     */
    private void search(int type, String word){
        hotWrap.setVisibility(View.GONE);
        historyWrap.setVisibility(View.GONE);
        //隐藏软键盘
        try {
            if (word != null || StringUtils.isBlank(word)) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                //将光标移动到末尾
                searchEdit.setSelection(searchEdit.getText().toString().length());
            }
        } catch (Exception e) {

        }
        //保存
        saveSearchHistory(word);
        switch (type) {
            case 0:
                if (productFragment != null) productFragment.setKeyword(word);
                break;
            case 1:
                if (articleFragment != null) articleFragment.setSearchKeyword(word);
                break;
            case 2:
                if (shopFragment != null) shopFragment.search(word);
                break;
            case 3:
                if(recipeFragment != null) recipeFragment.setKeyword(word);
                break;
            case 4:
                if (eventFragment != null) eventFragment.setSearchKeyword(word);
                break;
            case 5:
                if (videoFragment != null) videoFragment.search(word);
                break;
            case 6:
                if (brandFragment != null) brandFragment.setKeyword(word);
                break;
            case 7:
                if (guideFragment != null) guideFragment.search(word);
                break;
            default:
                break;
        }
    }

    /**
     * Called from the handler with the new page index; when it differs from currentTab it searches
     * the box text on the new tab and then moves the highlight, which updates currentTab.
     * Exceptions are swallowed.
     */
    public void changeTab(final int type) {
        try {
            if (currentTab != type) {
                search(type,searchEdit.getText().toString().trim());
                updateTabSelection(type);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Attaches the text and editor listeners to the search box.
     */
    public void iniSearch() {
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // On every edit the clear button is hidden only when the text is exactly empty,
                // while the search button colour depends on the trimmed text. For example, "  "
                // shows the clear button but greys the button text and runs search(currentTab,
                // "").
                String word = searchEdit.getText().toString();
                clearButton.setVisibility(word.equals("") ? View.INVISIBLE : View.VISIBLE);
                if(!word.trim().equals("")){
                    searchButtonText.setTextColor(context.getResources().getColor(R.color.color_00B333));
                }
                else{
                    searchButtonText.setTextColor(context.getResources().getColor(R.color.color_999999));
                    search(currentTab,"");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        };
        searchEdit.addTextChangedListener(tw);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId,
                                          KeyEvent keyEvent) {
                // Either the IME search action or an Enter key event submits; returning true
                // consumes the event, and any other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The order matters: views must be injected and the intent extras read before initContent,
     * because bindFragments uses SearchTxt and initViewPager uses currentTab.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ViewUtils.inject(this);
        SearchTxt = getIntent().getStringExtra(EXTRA_SEARCH_STRING);
        currentTab = getIntent().getIntExtra(TYPE_FLAG,0);

        context = this;
        initContent();
    }

    @OnClick(R.id.back)
    public void onFinish(View view){
        finish();
    }

    /**
     * Deletes every stored history row and empties the shown list; a delete error is printed and
     * the list is left as it was.
     */
    @OnClick(R.id.del)
    public void onDel(View view){
        DbUtils db = DbUtils.create(context);
        try {
            db.deleteAll(SearchHistory.class);
            historyList.clear();
            historyAdapter.notifyDataSetChanged();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
