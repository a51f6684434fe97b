/*
 * Hosts a news detail fragment for the article named by the "id" and "tag" intent extras. onCreate
 * reads the extras, runs xUtils view injection and then places a NewsDetailFragment into the
 * container once. The tag is handed over as a string, or as null when absent.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;

public class NewsDetailActivity extends BaseActivity {
    private int newsId;
    private String newsTag;
    private Context context = this;

    NewsDetailFragment detailFragment;

    private void showDetailFragment() {
        // The null check makes repeat calls on the same instance do nothing.
        if (detailFragment == null) {
            try {
                // context is this activity, so the cast depends on BaseActivity being a
                // FragmentActivity. Any failure here is swallowed and leaves the container empty.
                FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                detailFragment = (NewsDetailFragment) NewsDetailFragment.newInstanceWithTag(newsId, newsTag);
                // commitAllowingStateLoss lets the transaction go through even if the activity
                // state has already been saved.
                supportFragmentManager.beginTransaction().replace(R.id.fragment_news_detail_container, detailFragment).commitAllowingStateLoss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        newsId = getIntent().getIntExtra("id", 0);
        int newsTagInt = getIntent().getIntExtra("tag", 0);
        // A tag of 0 or a missing extra becomes null. Any other value becomes its decimal string,
        // for example 7 gives "7".
        newsTag = newsTagInt == 0 ? null : String.valueOf(newsTagInt);

        ViewUtils.inject(this);

        init();
    }

    private void init() {
        showDetailFragment();
    }
}
