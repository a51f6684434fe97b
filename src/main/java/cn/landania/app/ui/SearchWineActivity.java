/*
 * Shows a HomeFragment, created by BaseListFragment.createEmpty, inside the
 * fragment_search_wine_container of the activity_search_wine layout. addSearchFragment acts only
 * while no fragment reference is held. It replaces the container's content with
 * commitAllowingStateLoss. Any exception is swallowed, leaving searchFragment either null or
 * unattached.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.list.BaseListFragment;

import com.lidroid.xutils.ViewUtils;

public class SearchWineActivity extends BaseActivity {
	/**
	 * Field initialized with the activity itself, so it is usable before onCreate runs.
	 */
	private Context context = this;

	HomeFragment searchFragment;

	private void addSearchFragment() {
		if(null == searchFragment) {
			try {
				FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
				// 开启事务
				searchFragment = (HomeFragment) BaseListFragment.createEmpty(HomeFragment.class);
				fm.beginTransaction().replace(R.id.fragment_search_wine_container,searchFragment).commitAllowingStateLoss();
			} catch (Exception ignored) {  }
		}
	}

	private void init() {
		addSearchFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_wine);
		ViewUtils.inject(this);
		
		init();
	}

}
