/*
 * Shows a seller's orders as five swipeable pages: all, pending payment, to ship, to receive and
 * refund. Each page is a MerchantsOrderFragment built from the same order-list request with a
 * different status filter. onCreate injects the views, reads an optional "state" extra that picks
 * the starting page, and builds the pager. A page change, from a swipe or a tap on a tabWrap
 * child, goes through onPageSelected, which posts ON_CURRENT_CHANGE to handler; handler then
 * restyles the tabs and refreshes the adapter. currentTab holds the highlighted index and is
 * shared by the click listeners, updateTabStyle and changeTab.
 */
package cn.landania.app.ui.branch.merchants.order;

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
import com.flyco.tablayout.SlidingTabLayout;

public class MerchantsOrderActivity extends BaseActivity{
    /**
     * Children of tabWrap are matched to pages by position, so child i must stand for the i-th
     * entry in fragments.
     */
    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabWrap;

    @ViewInject(R.id.search_viewpager)
    ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Order status taken from the "state" extra; -1 means the extra was absent, and the first page
     * is shown.
     */
    private int initialState = -1;
    /**
     * Defines the pager's page order; the status-to-page switch in initViewPager and the tab click
     * handlers both rely on this order.
     */
    private List<BaseListFragment> fragments = new ArrayList<BaseListFragment>();

    private MerchantsOrderFragment allOrderFragment, pendingPaymentFragment, toShipFragment, toReceiveFragment, refundFragment;
    /**
     * Index of the tab currently drawn as selected; updateTabStyle reads it as the old tab before
     * overwriting it.
     */
    private int currentTab = 0;
    private Context context;
    // The title bar of the layout.
    TextView title;
    SlidingTabLayout tabLayout;
    private void initFragments(){
        // Each request keeps token and page as %s placeholders, token first, and differs from the
        // others only in its status filter; this one has no filter, so it lists every order.
        allOrderFragment = (MerchantsOrderFragment) BaseListFragment.createFragment(
                "https://api.shop.example/app/order.php?" +
                        "action=sellList" +
                        "&ver=" + AppUpdater.getClientVersion() +
                        "&token=%s&page=%s",
                R.drawable.ic_none_order_buy,
                R.string.order_empty_order,
                false,
                0,
                true,
                MerchantsOrderFragment.class);
        pendingPaymentFragment = (MerchantsOrderFragment) BaseListFragment.createFragment(
                "https://api.shop.example/app/order.php?" +
                        "action=sellList" +
                        "&order_status=0" +
                        "&ver=" + AppUpdater.getClientVersion() +
                        "&token=%s&page=%s",
                R.drawable.ic_none_order_buy,
                R.string.order_empty_order,
                false,
                0,
                true,
                MerchantsOrderFragment.class);

        toShipFragment = (MerchantsOrderFragment) BaseListFragment.createFragment(
                "https://api.shop.example/app/order.php?" +
                        "action=sellList" +
                        "&order_status=5" +
                        "&ver=" + AppUpdater.getClientVersion() +
                        "&token=%s&page=%s",
                R.drawable.ic_none_order_buy,
                R.string.order_empty_order,
                false,
                0,
                true,
                MerchantsOrderFragment.class);
        toReceiveFragment = (MerchantsOrderFragment) BaseListFragment.createFragment(
                "https://api.shop.example/app/order.php?" +
                        "action=sellList" +
                        "&order_status=6" +
                        "&ver=" + AppUpdater.getClientVersion() +
                        "&token=%s&page=%s",
                R.drawable.ic_none_order_buy,
                R.string.order_empty_order,
                false,
                0,
                true,
                MerchantsOrderFragment.class);
        // The refund page asks for status 3 or 4 together with appraise_status=0, and the adapter
        // gives statuses 3 and 4 the same label and button.
        refundFragment = (MerchantsOrderFragment) BaseListFragment.createFragment(
                "https://api.shop.example/app/order.php?" +
                        "action=sellList" +
                        "&order_status=3,4" +
                "&appraise_status=0" +
                        "&ver=" + AppUpdater.getClientVersion() +
                        "&token=%s&page=%s",
                R.drawable.ic_none_order_buy,
                R.string.order_empty_order,
                false,
                0,
                true,
                MerchantsOrderFragment.class);
        // Clearing first keeps the list at exactly five entries if this runs more than once.
        fragments.clear();

        fragments.add(allOrderFragment);
        fragments.add(pendingPaymentFragment);
        fragments.add(toShipFragment);
        fragments.add(toReceiveFragment);
        fragments.add(refundFragment);
    }
    private void initViewPager(){
        initFragments();
        // Works only while context is a FragmentActivity; onCreate sets context to this activity
        // before initContent runs.
        pagerAdapter = new FragmentListPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), (List) fragments);
        viewPager.setAdapter(pagerAdapter);
        // The listener is added before setCurrentItem below, so a starting page other than 0 also
        // reaches the handler and gets its tab restyled.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int postion) {
                // Selection is posted rather than handled inline, so the tab restyle and
                // notifyDataSetChanged run after the pager's own selection callback returns.
                Message msg = new Message();
                msg.obj = postion;
                msg.what = ON_CURRENT_CHANGE;
                handler.sendMessage(msg);
            }
        });
        // Maps an order status to its page: 0→1, 5→2, 6→3, 3→4, and every other value, including
        // 4, opens page 0. For example, state=6 opens the to-receive page at index 3.
        int init = 0;
        if(initialState != -1){
            switch(initialState){
                case 0:
                    init = 1;
                    break;
                case 5:
                    init = 2;
                    break;
                case 6:
                    init = 3;
                    break;
                case 3:
                    init = 4;
                    break;
                default:
                    init = 0;
                    break;
            }
        }

        // Passing false skips the scroll animation, so the screen opens directly on the chosen
        // page.
        viewPager.setCurrentItem(init, false);

        for(int i = 0;i < tabWrap.getChildCount(); i ++){
            final int index = i;
            tabWrap.getChildAt(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing; any other tap moves
                    // the pager, which then runs the same onPageSelected path as a swipe.
                    if(index != currentTab){
                        viewPager.setCurrentItem(index);
                    }

                }
            });
        }
    }

    /**
     * Finds views by tag, so each tab child must contain a view tagged "divider" and a TextView
     * tagged "txt". The old tab gets a hidden divider and grey normal text, and the new tab a
     * visible divider and dark bold text. currentTab changes last, only after all of these
     * succeed; any exception is swallowed and leaves currentTab unchanged.
     */
    private void updateTabStyle(int index){
        try{
            tabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabWrap.getChildAt(index).findViewWithTag("divider").setVisibility(View.VISIBLE);

            ((TextView) tabWrap.getChildAt(currentTab).findViewWithTag("txt")).
                    setTextColor(context.getResources().getColor(R.color.color_999999));
            ((TextView) tabWrap.getChildAt(index).findViewWithTag("txt")).
                    setTextColor(context.getResources().getColor(R.color.color_1a1a1a));

            ((TextView) tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) tabWrap.getChildAt(index).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            currentTab = index;
        }catch(Exception e){

        }
    }
    private void initContent(){
        initViewPager();

    }


    /**
     * handler calls this with the newly selected page; an index equal to currentTab causes no
     * restyle.
     */
    public void changeTab(int index){
        try{
            if(currentTab != index){
                updateTabStyle(index);
            }
        }catch(Exception e){

        }
    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case ON_CURRENT_CHANGE:
                    changeTab((Integer) msg.obj);
                    // Runs on every selection, after the tab restyle.
                    pagerAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Message code that onPageSelected sets and handleMessage switches on.
     */
    public static final int ON_CURRENT_CHANGE = 11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout comes first, then injection fills tabWrap and viewPager,
        // then context and initialState are set, because initContent reads all of them.
        setContentView(R.layout.activity_merchants_order);
        ViewUtils.inject(this);
        context = this;
        initialState = getIntent().getIntExtra("state", -1);

        initContent();
    }
    @OnClick(R.id.back)
    public void onFinish(View v){
        finish();
    }

    /**
     * The title bar's back button closes the screen, as the back button does.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.title_left) {
            finish();
        }
    }

}
