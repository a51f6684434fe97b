/*
 * Shows the buyer's orders in five swipeable pages: all, pending payment, pending shipment,
 * pending receipt, and refund or after-sale. Each page is an OrderListFragment fed by its own
 * order.php query. onCreate reads the "state" extra, then builds the fragments and the pager and
 * picks the first page from that state. A page change goes from the pager listener as a message to
 * handler, which calls changeTab to restyle the tab row and refreshes the adapter. Tab clicks only
 * move the pager, so both paths end in the same restyling, and currentTab records which tab is
 * styled as selected.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import app.common.AppUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Title: OrderBuyerListActivity
 * @Package cn.landania.app.ui
 * @Description:买入交易列表
 */
public class OrderBuyerListActivity extends BaseActivity {

    private OrderListFragment allFragment;//买入交易（全部）
    private OrderListFragment pendingPayFragment;//待付款
    private OrderListFragment pendingShipFragment;//待发货
    private OrderListFragment pendingReceiveFragment;//待收货
    private OrderListFragment refundFragment;//退款/售后
    private Context context;

    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabWrap;
    @ViewInject(R.id.tab_all)
    private ViewGroup allTab;
    @ViewInject(R.id.tab_notpay)
    private ViewGroup notPayTab;
    @ViewInject(R.id.tab_notsend)
    private ViewGroup notSendTab;
    @ViewInject(R.id.tab_notreceive)
    private ViewGroup notReceiveTab;
    @ViewInject(R.id.tab_refund)
    private ViewGroup refundTab;

    public static final int ON_CURRENT_CHANGE = 0x0b;

    private
  @ViewInject(R.id.search_viewpager)
    ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;

    /**
     * Holds the order state from the "state" extra, or -1 when it is absent. It is read only in
     * setupViewPager, to pick the start page.
     */
    private int initialState;
    private List<BaseListFragment> fragments;

    /**
     * Index of the tab currently styled as selected. It starts at 0 to match the pager's first
     * page and is changed only inside updateTab.
     */
    private int currentTab;

    public OrderBuyerListActivity() {
        initialState = -1;
        fragments = new ArrayList<BaseListFragment>();
        currentTab = 0;
    }

    private void initFragments() {
        // Each URL appends the client version and leaves token and page as %s placeholders, in
        // that order. The feeds differ only in their filter parameters, for example order_status=0
        // for the pending-payment page.
        allFragment = (OrderListFragment) BaseListFragment.createFragment(
                "https://data.shop.example/app/order.php?action=buylist&disContype=7,17&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_buy,
                false, 0, true, OrderListFragment.class);
        pendingPayFragment = (OrderListFragment) BaseListFragment.createFragment(
                "https://data.shop.example/app/order.php?action=buylist&disContype=7,17&order_status=0&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_buy,
                false, 0, true, OrderListFragment.class);
        pendingShipFragment = (OrderListFragment) BaseListFragment.createFragment(
                "https://data.shop.example/app/order.php?action=buylist&disContype=7,17&order_status=5&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_buy,
                false, 0, true, OrderListFragment.class);
        pendingReceiveFragment = (OrderListFragment) BaseListFragment.createFragment(
                "https://data.shop.example/app/order.php?action=buylist&disContype=7,17&order_status=6&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_buy,
                false, 0, true, OrderListFragment.class);
        refundFragment = (OrderListFragment) BaseListFragment.createFragment(
                "https://data.shop.example/app/order.php?action=buylist&contype=17&order_status=7&appraise_status=0&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_buy,
                false, 0, true, OrderListFragment.class);

        // The list is cleared before filling so it holds exactly these five in page order. Tab i
        // of tabWrap switches to page i, so this order must match the child order of the tab row.
        fragments.clear();
        fragments.add(allFragment);
        fragments.add(pendingPayFragment);
        fragments.add(pendingShipFragment);
        fragments.add(pendingReceiveFragment);
        fragments.add(refundFragment);
    }
    private void setupViewPager(){
        initFragments();
        pagerAdapter = new FragmentListPagerAdapter(((FragmentActivity)context).getSupportFragmentManager(),(List) fragments);
        viewPager.setAdapter(pagerAdapter);
        // The listener is added before the start page is set, so a start page other than 0 is
        // reported through onPageSelected and restyles the tab row.
        viewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // The page index is posted to handler instead of being applied here, so changeTab
                // runs from the main thread's message queue.
                Message msg= new Message();
                msg.obj=pos;
                msg.what= ON_CURRENT_CHANGE;
                handler.sendMessage(msg);
            }

        });
        // map the order state passed in to the page shown first
        int position=0;
        // Maps a state to its page. For example, state 5 gives page 2, the pending-shipment feed
        // built with order_status=5, and state 3 gives page 4, the refund page. A state with no
        // case, such as 1, leaves position at 0.
        switch (initialState){
            case 5:
                position=2;
                break;
            case 6:
                position=3;
                break;
            case 7:
                position=7;
                break;
            case 0:
                position=1;
                break;
            case -1:
                position=0;
                break;
            case 3:
                position=4;
                break;
        }
        viewPager.setCurrentItem(position,false);
        for(int i=0;i<tabWrap.getChildCount();i++){
            final int index = i;
            View tab = tabWrap.getChildAt(i);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing. Other tabs scroll the
                    // pager, and the resulting page change restyles the tabs.
                    if(index!=currentTab){
                        viewPager.setCurrentItem(index);
                    }
                }
            });
        }
    }

    private void initContent(){
        setupViewPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_buyerlist);
        ViewUtils.inject(this);
        context=this;
        initialState=getIntent().getIntExtra("state",-1);
        initContent();
    }

    @OnClick(R.id.btn_back)
    public void onFinish(View view){
        finish();
    }

    public void changeTab(int index){
        try{
            if(currentTab!=index){
                updateTab(index);
            }
        }catch (Exception e){
        }
    }
    private void updateTab(int buttonIndex){
        try {
            // Each tab child must hold a view tagged "divider" and a TextView tagged "txt". The
            // old tab's divider is hidden and the new one's shown, then text colour and weight are
            // swapped the same way. If any lookup fails, the exception is swallowed and currentTab
            // keeps its old value.
            tabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabWrap.getChildAt(buttonIndex).findViewWithTag("divider").setVisibility(View.VISIBLE);
            ((TextView)tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_999999));
            ((TextView)tabWrap.getChildAt(buttonIndex).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            ((TextView)tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView)tabWrap.getChildAt(buttonIndex).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // currentTab is updated last because every line above still needs the previous index
            // to reset the old tab.
            currentTab=buttonIndex;
        }catch (Exception e){

        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case ON_CURRENT_CHANGE:
                    int index=(Integer)msg.obj;
                    changeTab(index);
                    // The pager adapter is refreshed after the tab row has been restyled.
                    pagerAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
