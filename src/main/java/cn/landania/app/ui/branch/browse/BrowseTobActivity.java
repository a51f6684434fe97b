/*
 * Hosts the browsing-history screen. During view setup it titles the page, attaches a
 * BrowsePagerAdapter to the view pager and links the tab strip to it. The back arrow in the title
 * bar routes to onBackPressed.
 */
package cn.landania.app.ui.branch.browse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;

import com.google.android.material.tabs.TabLayout;
import com.talnovik.base.base.BaseActivity;

public class BrowseTobActivity extends BaseActivity {

    @BindView(R.id.title_title)
    TextView title;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_browse;
    }

    BrowsePagerAdapter pagerAdapter;

    @Override
    protected void initView() {
        super.initView();
        title.setText(R.string.my_browse_str);
        // mContext is passed as the adapter's activity, which the adapter uses to read the user id
        // and the tab titles.
        pagerAdapter = new BrowsePagerAdapter(mContext, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, because the tabs take their count and titles from the pager's
        // adapter.
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.title_left)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
