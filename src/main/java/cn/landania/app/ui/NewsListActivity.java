/*
 * Hosts the news tab list screen. onCreate sets the layout, then ViewUtils.inject fills the
 * @ViewInject fields and binds the @OnClick methods, then init shows the back button and places a
 * new NewsTabFragment in the container. The search button opens search with the value 5, and the
 * back button finishes the activity.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.utils.Navigator;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class NewsListActivity extends BaseActivity implements OnClickListener {

	private Context context = this;
	@ViewInject(R.id.title_left)
	private LinearLayout titleLeft;

	NewsTabFragment listFragment;

	private void showNewsFragment() {
		try {
			FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
			listFragment = NewsTabFragment.newInstance();
			// commitAllowingStateLoss lets the commit go through even after state is saved; any
			// exception is swallowed, leaving the container empty.
			fm.beginTransaction()
					.replace(R.id.fragment_news_list_container, listFragment).commitAllowingStateLoss();

		} catch (Exception e) {
		}
	}

	private void init() {
		titleLeft.setVisibility(View.VISIBLE);

		showNewsFragment();
	}

	@Override
	@OnClick(R.id.btn_search)
	public void onClick(View v) {
		Navigator.openSearch(context, 5);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);

		// This must run before init, because titleLeft stays null until it is injected.
		ViewUtils.inject(this);

		init();
	}

	@OnClick(R.id.title_left)
	public void onLeft(View v) {
		finish();
	}

}
