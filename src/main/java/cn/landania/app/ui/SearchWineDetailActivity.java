package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;

/**
 * Opens the wine detail fragment for the id and tag passed in the intent extras "id" and "tag". A
 * missing or zero tag becomes null; any other value becomes its decimal string, for example 5
 * becomes "5". The extras must be read before init, because the fragment is built from them once
 * and placed into fragment_wine_detail_container with commitAllowingStateLoss.
 */
public class SearchWineDetailActivity extends BaseActivity {
	private Context context = this;

	SearchWineDetailFrgment detailFragment;
	private int wineId;//酒品ID
	private String wineTag;//酒品标签

	private void addDetailFragment() {
		if(null == detailFragment) {
			try {
				FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
				// 开启事务
				detailFragment = (SearchWineDetailFrgment) SearchWineDetailFrgment.newInstanceWithTag(wineId,wineTag);
				fm.beginTransaction().replace(R.id.fragment_wine_detail_container,detailFragment).commitAllowingStateLoss();
			} catch (Exception ignored) {  }
		}
	}

	private void init() {
		addDetailFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wine_detail);
		// A missing id defaults to 0 and is passed on unchanged.
		wineId = getIntent().getIntExtra("id", 0);
		int wineTagInt = getIntent().getIntExtra("tag", 0);
		wineTag = wineTagInt == 0 ? null : String.valueOf(wineTagInt);
		ViewUtils.inject(this);
		
		init();
	}

}
