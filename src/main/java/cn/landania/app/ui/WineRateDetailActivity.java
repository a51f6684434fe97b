/*
 * Hosts a WineRateDetailFrgment for the wine id and tag from the intent, following the same flow
 * as the wine detail screen. onCreate reads the extras, runs xUtils injection and calls
 * showFragment. showFragment creates the fragment once and commits it into the container.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;

public class WineRateDetailActivity extends BaseActivity {

    WineRateDetailFrgment rateDetailFragment;

    private int wineId;
    private String wineTag;

    private Context context = this;

    private void showFragment() {
        // The null check keeps repeat calls from replacing the fragment that is already shown.
        if (rateDetailFragment == null) {
            try {
                androidx.fragment.app.FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

                rateDetailFragment = (WineRateDetailFrgment) WineRateDetailFrgment.newInstanceWithTag(wineId, wineTag);

                // The commit is allowed to proceed even after the state has been saved.
                fm.beginTransaction().replace(R.id.fragment_wine_rate_detail_container,rateDetailFragment).commitAllowingStateLoss();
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

        setContentView(R.layout.activity_wine_rate_detail);

        wineId = getIntent().getIntExtra("id", 0);
        // Unlike the wine detail screen, the tag is read as a string extra, so a missing tag
        // yields null.
        wineTag = getIntent().getStringExtra("tag");

        ViewUtils.inject(this);

        init();

    }
}
