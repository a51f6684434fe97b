/*
 * Search screen that forwards a keyword to an AuctionCateFragment and keeps a short search
 * history. The launching intent supplies the first keyword and tab index. The fragment sits as the
 * only page of a ViewPager. Typing, the search button, the keyboard's search key, history tiles
 * and page changes all end in doSearch. doSearch hides the keyboard, records the keyword in the
 * SearchHistory table and, for tab 0, hands it to the fragment. When the fragment reports an empty
 * keyword, the history panel is rebuilt from the database. onCreate must inject views and set
 * context before initContent, because every init step uses both.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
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
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.SearchHistory;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchCateActivity extends BaseActivity{
	public static final String TYPE_FLAG = "type_flag";
	public static final String EXTRA_SEARCH_STRING = "extraSearchString";
	/**
	 * Initial keyword from EXTRA_SEARCH_STRING; it is only read once, when the fragment is
	 * created.
	 */
	public String SearchTxt;
	/**
	 * Assigned to this in onCreate; it is null before that, and every init and styling method
	 * dereferences it.
	 */
	private Context context;
	@ViewInject(R.id.search_txt)
	private EditText searchEdit;
	@ViewInject(R.id.search_clear)
	private ViewGroup clearButton;
	@ViewInject(R.id.search_btn)
	private ViewGroup searchButton;
	@ViewInject(R.id.search_btn_txt)
	private TextView searchButtonText;//搜索按钮文字
	@ViewInject(R.id.tab_wrap)
	private ViewGroup tabWrap;
	@ViewInject(R.id.history_wrap)
	private ViewGroup historyWrap;

	private AuctionCateFragment searchFragment;
	private FragmentListPagerAdapter pagerAdapter;

	private List<BaseListFragment> fragments = new ArrayList<BaseListFragment>();

	@ViewInject(R.id.search_viewpager)
	private ViewPager viewPager;	//ViewPager

	/**
	 * Seeded from the TYPE_FLAG extra; selectTab overwrites it only after the restyling succeeds.
	 */
	private int currentTab = 0;//当前TAB索引

	public static final int ON_CURRENT_CHANGE = 11;// 当前选中项改变

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// ON_CURRENT_CHANGE messages carry the selected page index as an Integer in obj,
			// posted from onPageSelected so changeTab runs after the pager callback returns.
			switch (msg.what) {
			case ON_CURRENT_CHANGE://当前选中项改变
				changeTab((Integer)msg.obj);
				pagerAdapter.notifyDataSetChanged();
			}
		}
	};
	private void initContent() {
		// The tab strip is hidden because the pager holds a single page.
		tabWrap.setVisibility(View.GONE);
		initTabs();
		iniSearch();
	}
	private List<SearchHistory> historyList = new ArrayList<SearchHistory>();

	/**
	 * Looks for an existing row whose name matches ignoring case; for example, a stored "Wine"
	 * blocks saving "wine", and the old row's date is not refreshed. searchTxt must be non-null
	 * because trim() is called on it.
	 */
	private void saveSearchHistory(String searchTxt){
		boolean hasConcat = false;
		try {
			List<SearchHistory> allHistory = DbUtils.create(context).findAll(Selector.from(SearchHistory.class).orderBy("date", true));
			if (allHistory != null) {
				for (SearchHistory history : allHistory) {
					if (history.getName() != null && history.getName().equalsIgnoreCase(searchTxt)) {
						hasConcat = true;
						break;
					}
				}
			}
		} catch (DbException e) {
			// A failed read leaves hasConcat false, so an insert is still attempted.
			e.printStackTrace();
		}
		// The blank check uses the trimmed text, but the untrimmed text is what gets stored.
		if (!hasConcat && ! StringUtils.isEmpty(searchTxt.trim())) {
			SearchHistory newHistory = new SearchHistory();
			newHistory.setDate(new Date().getTime());
			newHistory.setIsHot(false);
			newHistory.setIsRecommend(false);
			newHistory.setName(searchTxt);
			try {
				DbUtils.create(context).save(newHistory);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	private void initSearchFragment(){
		searchFragment = (AuctionCateFragment) AuctionCateFragment.newInstance(SearchTxt);
		// A non-empty keyword coming back from the fragment is mirrored into the edit box. An
		// empty one opens the history panel instead.
		searchFragment.setSearchListener(new AuctionCateFragment.OnSearchListener() {
			@Override
			public void onSearch(String searchTxt) {
				if (!StringUtils.isEmpty(searchTxt)) {
					// setText fires the text watcher; with non-blank text the watcher only
					// recolors the search button, so no search is repeated.
					searchEdit.setText(searchTxt);
					searchEdit.setSelection(searchEdit.getText().toString().length());
				} else {
					historyWrap.setVisibility(View.VISIBLE);
					refreshHistoryList();
				}
			}
		});
		// Cleared first so that the list holds exactly one page for the pager adapter.
		fragments.clear();
		fragments.add(searchFragment);
	}

	/**
	 * Trims the table to the nine newest rows. It reads every row newest-first (orderBy with desc
	 * true), deletes them all, then saves back the first nine. For example, with 12 rows the 3
	 * oldest are dropped. The rows are shown as tiles in a three-column grid.
	 */
	private void refreshHistoryList() {
		RecyclerView historyRecyclerView = (RecyclerView) findViewById(R.id.history_list);
		historyList.clear();
		try {
			DbUtils dbUtils = DbUtils.create(context);
			List<SearchHistory> allHistory = dbUtils.findAll(Selector.from(SearchHistory.class).orderBy("date", true));
			dbUtils.deleteAll(SearchHistory.class);
			if (allHistory != null) {
				// max is min(size, 9).
				int max = allHistory.size()>9?9:allHistory.size();
				for(int i=0;i<max;i++){
					historyList.add(allHistory.get(i));
				}
			}
			dbUtils.saveAll(historyList);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The list is hidden when the table is empty, so there is no blank grid.
		historyRecyclerView.setVisibility(historyList.size()>0? View.VISIBLE: View.GONE);
		try{
			if (historyList.size() > 0) {
				historyRecyclerView.setHasFixedSize(true);

				historyRecyclerView.setNestedScrollingEnabled(false);

				historyRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
				ButtonTagAdapter historyAdapter = new ButtonTagAdapter(context, (List) historyList);
				historyAdapter.setOnItemClickListener(new ButtonTagAdapter.ButtonTagOnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// historyList is the same list the adapter shows, so position maps
						// straight to the tapped tile. The tap searches its name on the current
						// tab.
						SearchHistory tag = historyList.get(position);
						doSearch(currentTab, tag.getName());
					}
				});
				historyRecyclerView.setAdapter(historyAdapter);
			}
		}catch(Exception ignored){  }
	}
	/**
	 * 初始化TAB
	 */
	private void initTabs(){
		initSearchFragment();

		// context is this activity, so the cast gives the support fragment manager.
		pagerAdapter = new FragmentListPagerAdapter(((FragmentActivity)this.context).getSupportFragmentManager(), (List) fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			/*
			 * 移动完成
			 */
			@Override
			public void onPageSelected(final int pos) {
				Message message = new Message();
				message.obj = pos;
				message.what = ON_CURRENT_CHANGE;
				handler.sendMessage(message);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});

		// Jumps without animation. On first run currentTab equals the target, so selectTab just
		// styles that one tab.
		viewPager.setCurrentItem(currentTab, false);
		selectTab(currentTab);

		final int count = tabWrap.getChildCount();
		// Each child of tabWrap is one tab. Tapping it moves the pager, which triggers
		// onPageSelected and then changeTab.
		for(int i = 0; i < count; i++){
			final int tabIndex = i;
			tabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(tabIndex != currentTab){
						viewPager.setCurrentItem(tabIndex);
					}
				}
			});
		}
	}

	/**
	 * Only index 0 has a fragment to receive the keyword; any other index still saves history. An
	 * empty keyword is passed to the fragment too, which resets its search, while
	 * saveSearchHistory skips storing blanks.
	 */
	private void doSearch(int tabIndex, String searchTxt){
		historyWrap.setVisibility(View.GONE);
		try{
			if(null != searchTxt || StringUtils.isEmpty(searchTxt)){
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				searchEdit.setSelection(searchEdit.getText().toString().length());
			}
		}catch(Exception ignored){  }
		saveSearchHistory(searchTxt);
		switch(tabIndex){
		case 0:
			if(null != searchFragment){
				searchFragment.setSearchKeyword(searchTxt);
			}
			break;
		}
	}

	/**
	 * Finds views by the tags "divider" and "txt". It greys out the old tab before highlighting
	 * the new one, and stores the index last. So an out-of-range index (getChildAt returns null)
	 * throws, is swallowed, and leaves currentTab unchanged.
	 */
	private void selectTab(int tabIndex){
		try {
			tabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
			tabWrap.getChildAt(tabIndex).findViewWithTag("divider").setVisibility(View.VISIBLE);

			TextView txt = (TextView) tabWrap.getChildAt(currentTab).findViewWithTag("txt");
			txt.setTextColor(context.getResources().getColor(R.color.color_999999));
			txt = (TextView) tabWrap.getChildAt(tabIndex).findViewWithTag("txt");
			txt.setTextColor(context.getResources().getColor(R.color.color_333333));

			currentTab = tabIndex;
		}catch (Exception ignored) {}
	}

	/**
	 * Trimmed blank input shows a tip instead of searching, so whitespace-only queries never reach
	 * doSearch.
	 */
	private void submitSearch(){
		String txt = searchEdit.getText().toString().trim();
		if(txt.equals("")){
			new LoadingDialog((Activity)context).showTip(R.drawable.ic_alert_white, "请输入关键词", true);
		}else{
			doSearch(currentTab, txt);
		}
	}

	public void changeTab(int tabIndex){
		try {
			if(currentTab != tabIndex){
				// Reruns the current text for the new index before restyling. doSearch takes the
				// index directly, so it does not depend on currentTab being updated first.
				doSearch(tabIndex, searchEdit.getText().toString().trim());
				selectTab(tabIndex);
			}
		}catch (Exception ignored) {}
	}

	public void iniSearch() {
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String txt = searchEdit.getText().toString();
				// The clear button shows for any raw text, even whitespace; the button color
				// depends on the trimmed text.
				clearButton.setVisibility(txt.equals("") ? View.INVISIBLE
						: View.VISIBLE);

				if (!txt.trim().equals("")) {// 搜索内容不为空
					searchButtonText
							.setTextColor(context.getResources().getColor(
									R.color.color_00B333));
				} else {// 搜索内容为空
					searchButtonText.setTextColor(context.getResources()
							.getColor(R.color.color_999999));
					// Clearing the box, by hand or via onClear, immediately sends an empty search
					// to reset the fragment.
					doSearch(currentTab, "");
				}
			}
		};
		searchEdit.addTextChangedListener(watcher);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// This catches both the IME search action and a hardware Enter key. Returning true
				// consumes the event so the editor does nothing further.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					submitSearch();
					return true;
				}
				return false;
			}
		});
	}

	@OnClick(R.id.search_btn)
	public void onSubmit(View view){
		submitSearch();
	}

	@OnClick(R.id.back)
	public void onFinish(View view){
		finish();
	}
	@OnClick(R.id.search_clear)
	public void onClear(View view){
		searchEdit.setText("");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Views are injected before context is set, and both happen before initContent, which
		// needs the views and context.
		ViewUtils.inject(this);
		SearchTxt = getIntent().getStringExtra(EXTRA_SEARCH_STRING);
		currentTab = getIntent().getIntExtra(TYPE_FLAG, 0);
		context = this;
		initContent();
	}

}
