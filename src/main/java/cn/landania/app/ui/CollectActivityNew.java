/*
 * Hosts the collection tab fragment: on creation it inflates the layout, injects views and, if no
 * fragment is held yet, places a new one into the container with a replace transaction.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;

public class CollectActivityNew extends BaseActivity {

    private Context context = this;

    private void addFragment() {
        // The null check stops repeated calls from adding a second fragment;
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved.
        if (fragment == null) {
            try {
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                fragment = CollectTabFragment.newInstance();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_collect_new_container, fragment)
                        .commitAllowingStateLoss();
            }catch (Exception ignored) {}
        }
    }

    CollectTabFragment fragment;

    private void init() {
        addFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_new);
        ViewUtils.inject(this);
        init();
    }
}
