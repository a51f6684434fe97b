/*
 * Shows a seller's orders in four swipeable list pages, one per order-status filter, with a row of
 * tabs kept in step with the pager. onCreate injects views and reads the "state" extra, then
 * setupViewPager builds the fragments, adapter, page listener and tab click listeners. A page
 * change is posted to the handler, which restyles the tabs through changeTab and updateTabStyle.
 * currentTab holds the highlighted tab and is the state that both the tab clicks and the restyling
 * read.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.common.AppUpdater;
import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class OrderSellerListActivity extends BaseActivity {

    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabWrap;
    @ViewInject(R.id.tab_all)
    private ViewGroup tabAll;
    @ViewInject(R.id.tab_notpay)
    private ViewGroup tabNotPay;
    @ViewInject(R.id.tab_notsend)
    private ViewGroup tabNotSend;
    @ViewInject(R.id.tab_notreceive)
    private ViewGroup tabNotReceive;
    /**
     * Order status from the "state" intent extra; -1 means none was passed and the first page
     * opens.
     */
    private int initialState = -1;
    private OrderListFragment allOrderFragment;
    private OrderListFragment notPayFragment;
    private OrderListFragment notSendFragment;
    private OrderListFragment notReceiveFragment;
    private FragmentListPagerAdapter pagerAdapter;
    @ViewInject(R.id.search_viewpager)
    private ViewPager searchViewPager;
    /**
     * Page order here is the tab order: the fragment at index i is shown when child i of tabWrap
     * is tapped, so both must list the same sequence of four.
     */
    private List<BaseListFragment> fragments = new ArrayList<>();
    /**
     * Index of the highlighted tab; only updateTabStyle changes it, and only after both tabs were
     * restyled without an exception.
     */
    private int currentTab = 0;
    public static final int ON_CURRENT_CHANGE = 11;

    /**
     * Restyles only when the position differs, so selecting the already highlighted page does
     * nothing; an exception from restyling is dropped and currentTab keeps its old value.
     */
    public void changeTab(int position)
    {
        try
        {
        if(currentTab!=position)
        {
            updateTabStyle(position);
        }
        }
        catch (Exception e){}
    }

    private void loadFragments()
    {
        //添加fragment,达到切换效果
        allOrderFragment = (OrderListFragment)BaseListFragment.createFragment("https://data.shop.example/app/order.php?action=selllist&ver="+AppUpdater.getClientVersion()+"&token=%s&page=%s",R.drawable.ic_none_order_sell,R.string.order_empty_sell,false,0,true,OrderListFragment.class);
        // The four URLs differ only in order_status (none, 0, 5, 6) and each keeps two %s
        // placeholders, token then page; all four share the same empty-state icon and text.
        notPayFragment =  (OrderListFragment)BaseListFragment.createFragment("https://data.shop.example/app/order.php?action=selllist&order_status=0&ver="+AppUpdater.getClientVersion()+"&token=%s&page=%s",R.drawable.ic_none_order_sell,R.string.order_empty_sell,false,0,true,OrderListFragment.class);
        notSendFragment =  (OrderListFragment)BaseListFragment.createFragment("https://data.shop.example/app/order.php?action=selllist&order_status=5&ver="+AppUpdater.getClientVersion()+"&token=%s&page=%s",R.drawable.ic_none_order_sell,R.string.order_empty_sell,false,0,true,OrderListFragment.class);
        notReceiveFragment =  (OrderListFragment)BaseListFragment.createFragment("https://data.shop.example/app/order.php?action=selllist&order_status=6&ver="+AppUpdater.getClientVersion()+"&token=%s&page=%s",R.drawable.ic_none_order_sell,R.string.order_empty_sell,false,0,true,OrderListFragment.class);
        // built but not used for any tab
        String appraiseUrl = "https://data.shop.example/app/order.php?action=selllist&order_status=7&appraise_status=0&ver="+AppUpdater.getClientVersion()+"&token=%s&page=%s";
        // fragments is a field, so clearing first keeps it at exactly four entries if this method
        // runs again instead of growing.
        fragments.clear();
        fragments.add(allOrderFragment);
        fragments.add(notPayFragment);
        fragments.add(notSendFragment);
        fragments.add(notReceiveFragment);
    }

    private Context context;

    /**
     * Receives the page index posted from onPageSelected, updates the tab highlight, then asks the
     * adapter to refresh; msg.obj must hold an Integer for the cast to succeed.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case ON_CURRENT_CHANGE:
                    changeTab((Integer)msg.obj);
                    pagerAdapter.notifyDataSetChanged();
                    break;
                default:
            }
        }
    };

    private void setupViewPager() {
        loadFragments();
        // The fragment manager is reached through the context field, so onCreate must set context
        // before this runs; the raw List cast hands the BaseListFragment list to the adapter.
        FragmentListPagerAdapter adapter = pagerAdapter =  new FragmentListPagerAdapter(((FragmentActivity)context).getSupportFragmentManager(), (List) fragments);
        searchViewPager.setAdapter(adapter);
        searchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selection is posted rather than handled inline, so the tab restyle runs on a
                // later pass of the handler.
                Message message = new Message();
                message.obj = position;
                message.what = ON_CURRENT_CHANGE;
                handler.sendMessage(message);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // map the order_status passed in the intent to its tab
        int selectedPage = 0;
        if(initialState!=-1)
        {
            // Each case picks the page whose URL carries the same order_status; any other value,
            // such as 7, falls through to page 0.
            switch (initialState)
            {
                case 0:
                    selectedPage = 1;
                    break;
                case 5:
                    selectedPage = 2;
                    break;
                case 6:
                    selectedPage = 3;
                    break;
            }
        }
        // Jumps without animation; for example state 6 gives page 3, the list filtered with
        // order_status=6.
        searchViewPager.setCurrentItem(selectedPage,false);
        for(int i = 0 ; i < tabWrap.getChildCount(); i++) {
            final int index = i;
            tabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the highlighted tab is ignored; other taps only move the pager, and
                    // its page listener then restyles the tabs.
                    if (index != currentTab) {
                        searchViewPager.setCurrentItem(index);
                    }
                }
            });
        }
    }

    private void updateTabStyle(int position)
    {
        try
        {
            // Both the old and the new tab child must contain views tagged "divider" and "txt";
            // the old tab is dimmed first, then the new one highlighted.
            tabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabWrap.getChildAt(position).findViewWithTag("divider").setVisibility(View.VISIBLE);
            ((TextView)tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_999999));
            ((TextView)tabWrap.getChildAt(position).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_9e987b));
            currentTab = position;
        }
        catch (Exception e){}
    }

    private void initContent()
    {
        setupViewPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_sellerlist);
        // Injection fills the annotated fields and binds onFinish; it must come before
        // initContent, which uses tabWrap and searchViewPager.
        ViewUtils.inject(this);
        context = this;
        // A missing extra yields -1, so the pager opens on the all-orders page.
        initialState = getIntent().getIntExtra("state",-1);
        initContent();
    }

    @OnClick(R.id.toolbar_nav_icon)
    public void onFinish(View v)
    {
        finish();
    }
}
