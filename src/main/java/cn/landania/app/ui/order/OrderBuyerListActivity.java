/*
 * Buyer order list screen with six tabs. Each tab is an OrderListFragment loading a fixed query,
 * and tab titles and queries are paired by index. The intent extra "state" picks the starting tab.
 * The TAG extra picks the mode: 0 shows a search button that opens the order search screen. 1
 * shows a search box, and confirming it posts a SEARCH_ORDERS_LIST event and filters the current
 * tab's fragment by the entered keywords.
 */
package cn.landania.app.ui.order;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;

import com.flyco.tablayout.SlidingTabLayout;
import cn.landania.app.ui.OrderListFragment;
import cn.landania.app.list.TabPagerAdapter;
import cn.landania.app.ui.utils.Navigator;
import org.greenrobot.eventbus.EventBus;
import cn.landania.app.list.BaseListFragment;
import com.talnovik.base.http.HttpHelper;
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;
import com.talnovik.base.base.BaseActivity;
import com.talnovik.base.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderBuyerListActivity extends BaseActivity {

    public static String TAG = "OrderBuyerListActivity";
    public String keywords = "";
    ArrayList<Fragment> fragments = new ArrayList<>();

    TabPagerAdapter pagerAdapter;

    int listMode;       //0可以跳转，1显示搜索视图

    /**
     * Each entry must stay at the same index as its title in tabTitles; both hold six entries, and
     * initView builds one fragment per title from them.
     */
    public static String[] mUrl = {"order.php?action=buylist&disContype=7,16,17",
            "order.php?action=buylist&disContype=7,16,17&order_status=0",
            "order.php?action=buylist&disContype=7,16,17&order_status=5",
            "order.php?action=buylist&disContype=7,16,17&order_status=6",
            "order.php?action=buylist&order_status=3,4&appraise_status=0",
            "order.php?action=buylist&contype=17&order_status=7&appraise_status=0"
    };

    int currentTab = 0;

    @BindView(R.id.search_txt)
    EditText searchTxt;
    @BindView(R.id.search_clear)
    LinearLayout searchClear;
    @BindView(R.id.search_order_view)
    LinearLayout search_order_view;
    int initialTab;

    List<String> tabTitles = Arrays.asList("全部", "待付款", "待发货/成团", "待收货", "退货/退款", "待评价");
    @BindView(R.id.list_viewpager)
    CustomViewPager viewPager;
    @BindView(R.id.title_title)
    TextView title;
    @BindView(R.id.title_edit)
    Button title_edit;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_buyer_list;
    }

    @Override
    protected void initView() {
        super.initView();
        keywords = "";
        // Without a "state" extra, initialTab is -1, which selects the first tab after the offset
        // below.
        initialTab = getIntent().getIntExtra("state", -1);
        listMode = getIntent().getIntExtra(TAG, 0);
        title.setText(R.string.order_title_buyer);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < tabTitles.size(); i++) {
            // Each fragment gets its query plus the common parameters and carries listMode in its
            // arguments.
            final Fragment listFragment = BaseListFragment.createWithUrl("https://sdata.liquorapp.example/app/" + mUrl[i] + HttpHelper.buildCommonParamString(), OrderListFragment.class);
            listFragment.getArguments().putInt(TAG, listMode);
            fragments.add(listFragment);
        }
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setViewPager(viewPager);
        //订单状态5、6映射为对应标签下标
        if (initialTab == 5) {
            initialTab = 1;
        } else if (initialTab == 6) {
            initialTab = 2;
        }
        // Tab 0 is the unfiltered list, so states are shifted by one: state 0 opens tab 1, state 5
        // becomes 1 and opens tab 2, state 6 becomes 2 and opens tab 3.
        viewPager.setCurrentItem(initialTab + 1);
        updateTabStyles(initialTab + 1);
        viewPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // currentTab tracks the visible page so that search confirmation and clearing
                // filter that page's fragment.
                currentTab = position;
                applySearchToPage(position);
                updateTabStyles(position);
            }
        });

        // In search mode the title gives way to the search box and the edit button becomes a
        // confirm button without an icon.
        if (listMode == 1) {
            title.setVisibility(View.GONE);
            search_order_view.setVisibility(View.VISIBLE);
            title_edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            title_edit.setText(R.string.confirm);
            searchTxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keywords follow every edit, but filtering waits for confirm unless the text
                    // becomes empty, which reapplies the filter at once with no keywords.
                    keywords = s.toString();
                    searchClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                    if (keywords.isEmpty()) {
                        applySearchToPage(currentTab);
                    }
                }
            });
        } else {
            title.setVisibility(View.VISIBLE);
            search_order_view.setVisibility(View.GONE);
            title_edit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_new, 0, 0, 0);
            title_edit.setText("");
        }
    }

    private void updateTabStyles(int currentTab) {
        // Only the selected tab's title is bold; the others are reset to the default typeface.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (currentTab == i) {
                tabLayout.getTitleView(i).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tabLayout.getTitleView(i).setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * Filters only in search mode and only the fragment at the given index; the cast expects every
     * page to be an OrderListFragment, as initView creates them.
     */
    private void applySearchToPage(int currentTab) {
        if (listMode == 1) {
            for (int i = 0; i < fragments.size(); i++) {
                OrderListFragment fragment = (OrderListFragment) fragments.get(i);
                if (currentTab == i) {
                    fragment.filterByKeywords(keywords);
                }
            }
        }
    }

    @OnClick({R.id.title_left, R.id.title_edit, R.id.search_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.search_clear:
                // Clearing the text also runs afterTextChanged, which already refilters the
                // current tab with empty keywords; the event then announces the empty search.
                searchTxt.setText("");
                keywords = searchTxt.getText().toString().trim();
                EventBus.getDefault().post(new EventBean(EventsEnum.SEARCH_ORDERS_LIST, searchTxt.getText().toString().trim()));
                break;
            case R.id.title_edit:
                // In normal mode the button opens the search screen with argument 1; in search
                // mode it takes the trimmed text as keywords, posts it and filters the current
                // tab.
                if (listMode == 0) {
                    Navigator.openOrderSearch(mContext, 1);
                } else {
                    keywords = searchTxt.getText().toString().trim();
                    EventBus.getDefault().post(new EventBean(EventsEnum.SEARCH_ORDERS_LIST, searchTxt.getText().toString().trim()));
                    applySearchToPage(currentTab);
                }
                break;
            default:
                break;
        }

    }
}
