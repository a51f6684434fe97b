/*
 * Hosts one MinePostFragment in this screen's layout container. onCreate sets the layout and calls
 * init, which adds the fragment once.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;

public class MinePostActivity extends BaseActivity {
    
    MinePostFragment postFragment;
    private Context activity = this;

    //加载内容Fragment
    private void attachFragment() {
        // Only the first call creates and inserts the fragment. commitAllowingStateLoss lets the
        // commit go through even after the state has been saved. Any exception is swallowed, which
        // leaves the container empty.
        if (postFragment == null) {
            try {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                postFragment = MinePostFragment.newInstance();
                fm.beginTransaction().replace(R.id.fragment_mine_post_container, postFragment).commitAllowingStateLoss();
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
        setContentView(R.layout.activity_mine_post);
        ViewUtils.inject(this);
        init();
    }
    
}
