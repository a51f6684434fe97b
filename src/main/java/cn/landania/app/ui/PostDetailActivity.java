/*
 * Hosts the post-detail fragment for the post id and tag passed in the launching intent. onCreate
 * reads both extras and then adds one PostDetailFragment into the container.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;

public class PostDetailActivity extends BaseActivity {

    private int postId;
    private String tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        postId = getIntent().getIntExtra("id", 0);
        int tagExtra = getIntent().getIntExtra("tag", 0);
        // A missing or zero tag extra becomes null; any other value becomes its decimal string, so
        // 5 becomes "5".
        tag = (tagExtra == 0) ? null : String.valueOf(tagExtra);
        ViewUtils.inject(this);
        init();
    }

    PostDetailFragment fragment;

    /**
     * Creates and adds the fragment only while none is held, so a second call leaves the existing
     * one in place.
     */
    private void showFragment() {
        if (fragment == null) {
            try {
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                fragment = (PostDetailFragment) PostDetailFragment.newInstance(postId, tag);
                // commitAllowingStateLoss lets the transaction go through even after the
                // activity's state has been saved.
                fragmentManager.beginTransaction().replace(R.id.fragment_post_detail_container, fragment).commitAllowingStateLoss();

            } catch (Exception e) {
            }
        }

    }

    private void init() {
        showFragment();
    }

    private Context context = this;

}
