/*
 * Hosts one MineHistoryFragment in this screen's layout container. onCreate sets the layout and
 * calls init, which adds the fragment once.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;

public class MineHistoryActivity extends BaseActivity {
    
    MineHistoryFragment historyFragment;
    private Context activity = this;

    //加载内容Fragment
    private void attachFragment() {
        // Only the first call creates and inserts the fragment. commitAllowingStateLoss lets the
        // commit go through even after the state has been saved. Any exception is swallowed, which
        // leaves the container empty.
        if (historyFragment == null) {
            try {
            	FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            	historyFragment = MineHistoryFragment.newInstance();
                fm.beginTransaction().replace(R.id.fragment_mine_history_container, historyFragment).commitAllowingStateLoss();
             } catch (Exception e) {

            }
        }
    }

    // 初始化布局
    private void init() {
        attachFragment();
    }
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_history);
        ViewUtils.inject(this);
        init();
    }
    
}
