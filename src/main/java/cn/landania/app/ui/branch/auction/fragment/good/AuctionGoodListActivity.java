/*
 * Hosts the auction goods list: onCreate inflates activity_mine_post, runs view injection, then
 * places one AuctionGoodListFragment into fragment_mine_post_container, and that fragment supplies
 * the tabs and pages.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;
import android.view.View;
import android.widget.TextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.talnovik.base.widget.CustomViewPager;

public class AuctionGoodListActivity extends BaseActivity {

    /**
     * Created on the first showListFragment call; while it is non-null, later calls do nothing.
     */
    AuctionGoodListFragment fragment;

    // The title bar of activity_mine_post; the list itself is in the fragment.
    TextView title;
    CustomViewPager viewPager;
    SlidingTabLayout tabLayout;
    TextView rightBut;

    private Context activityContext = this;

    /**
     * commitAllowingStateLoss lets the commit go through even after the activity state has been
     * saved; any exception from the transaction is caught and ignored.
     */
    private void showListFragment() {
        if(fragment == null) {
            try {
                FragmentManager fm = ((FragmentActivity)activityContext).getSupportFragmentManager();
                fragment = AuctionGoodListFragment.newInstance();
                fm.beginTransaction().replace(R.id.fragment_mine_post_container, fragment).commitAllowingStateLoss();
            }catch (Exception e){}
        }
    }

    private void init() {
        showListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_post);
        // Injection follows setContentView because it looks up views in the layout that call
        // inflated.
        ViewUtils.inject(this);
        init();
    }

    /**
     * The title bar's back button closes the screen.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.title_left) {
            finish();
        }
    }
}
