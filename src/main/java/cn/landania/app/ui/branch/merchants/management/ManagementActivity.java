/*
 * Hosts the merchant goods management screen: it inflates activity_mine_post, runs xUtils
 * injection, then puts one ManagementFragment into fragment_mine_post_container.
 */
package cn.landania.app.ui.branch.merchants.management;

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

public class ManagementActivity extends BaseActivity {
	
	private Context context  = this;
	ManagementFragment fragment;

    // The title bar of activity_mine_post; the list itself is in the fragment.
    TextView title;
    CustomViewPager viewPager;
    SlidingTabLayout tabLayout;
	
	private void addFragment(){
		// The null check keeps repeated calls on this instance from creating a second fragment.
		if (fragment == null) {
			try {
				// The cast relies on this activity being a FragmentActivity; if it throws, the
				// catch below swallows it and no fragment is added.
				FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
				fragment = ManagementFragment.newInstance();
				// commitAllowingStateLoss lets the transaction run even after the activity's state
				// has been saved.
				fm.beginTransaction().replace(R.id.fragment_mine_post_container, fragment).commitAllowingStateLoss();
			} catch (Exception e) {
				
			}
		}
	}
	
	private void init(){
		addFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_post);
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
