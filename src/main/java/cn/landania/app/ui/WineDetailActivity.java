/*
 * Hosts a WineDetailFragment for the wine id and tag passed in the intent. onCreate reads the
 * extras, runs xUtils view injection and then calls showFragment. showFragment builds the fragment
 * once and places it in the container.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;

public class WineDetailActivity extends BaseActivity {

    WineDetailFragment detailFragment;

    private int wineId;
    private String wineTag;

    private Context context = this;

    private void showFragment() {
        // The null check stops repeat calls on the same instance from creating a second fragment.
        if (detailFragment == null) {
            try {
                androidx.fragment.app.FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

                detailFragment = (WineDetailFragment) WineDetailFragment.newInstanceWithTag(wineId, wineTag);

                // Allowing state loss lets the commit go through even after the activity's state
                // has been saved.
                fm.beginTransaction().replace(R.id.fragment_wine_detail_container,detailFragment).commitAllowingStateLoss();
            } catch (Exception ignored) {

            }
        }
    }

    private void init() {
        showFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wine_detail);

        wineId = getIntent().getIntExtra("id", 0);
        int wineTagInt = getIntent().getIntExtra("tag", 0);
        // The tag arrives as an int, and 0 means absent: a missing extra gives null, and 5 gives
        // "5".
        wineTag = wineTagInt == 0 ? null : String.valueOf(wineTagInt);

        ViewUtils.inject(this);

        init();

    }
}
