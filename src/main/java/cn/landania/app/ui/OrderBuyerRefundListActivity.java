/*
 * Shows the buyer's refund and after-sale orders as a single OrderListFragment inside a ViewPager,
 * with the same adapter setup as the multi-tab order list but without tabs. onCreate sets the
 * layout, runs xUtils injection, reads the "state" extra and then builds the one-page pager. The
 * back button closes the screen.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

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
 * @Title: OrderBuyerRefundListActivity
 * @Package cn.landania.app.ui
 * @Description:买入交易列表
 */
public class OrderBuyerRefundListActivity extends BaseActivity {

    private OrderListFragment refundFragment;//退款售后列表
    private Context context;

    public static final int ON_CURRENT_CHANGE = 0x0b;

    private
  @ViewInject(R.id.search_viewpager)
    ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;

    private int initialState;
    private List<BaseListFragment> fragments;

    private int currentTab;

    public OrderBuyerRefundListActivity() {
        initialState = -1;
        fragments = new ArrayList<BaseListFragment>();
        currentTab = 0;
    }

    private void loadFragment(){
        // The feed asks for order_status 3 and 4 together and adds the client version. It leaves
        // token and page as %s placeholders, in that order.
        refundFragment = (OrderListFragment) BaseListFragment.createFragment(
                "https://data.shop.example/app/order.php?action=buylist&order_status=3,4&appraise_status=0&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s", R.drawable.ic_none_order_buy, R.string.order_empty_buy,
                false, 0, true, OrderListFragment.class);
        // setupViewPager runs once per instance from onCreate, so the list ends up with this one
        // fragment.
        fragments.add(refundFragment);
    }
    private void setupViewPager(){
        loadFragment();
        pagerAdapter = new FragmentListPagerAdapter(((FragmentActivity)context).getSupportFragmentManager(),(List) fragments);
        viewPager.setAdapter(pagerAdapter);
        // With one page, index 0 is the only valid item; false skips the scroll animation.
        viewPager.setCurrentItem(0,false);
    }

    private void initContent(){
        setupViewPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_buyerlist_refund);
        // Injection follows setContentView so viewPager is found in this layout before
        // setupViewPager uses it.
        ViewUtils.inject(this);
        context=this;
        initialState=getIntent().getIntExtra("state",-1);
        initContent();
    }

    @OnClick(R.id.btn_back)
    public void onFinish(View view){
        finish();
    }
}
