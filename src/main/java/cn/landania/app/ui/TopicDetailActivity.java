/*
 * Hosts a TopicDetailFragment for the topic named by the "topic" intent extra, sorted by "hits",
 * inside a container view. The fragment is added at most once per activity instance, and any
 * failure leaves the container empty.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;

import com.lidroid.xutils.ViewUtils;

public class TopicDetailActivity extends BaseActivity {

    private Context context = this;

    TopicDetailFragment detailFragment;
    String topic;
    String sortBy = "hits";

    private void showDetailFragment() {
        // The null check stops a repeated call from stacking a second fragment over the first.
        if (detailFragment != null)
            return;
        try {
            FragmentActivity activity = (FragmentActivity) context;
            FragmentManager fm = activity.getSupportFragmentManager();
            detailFragment = (TopicDetailFragment) TopicDetailFragment.newInstanceWithSort(TopicDetailFragment.class, topic, sortBy);
            fm.beginTransaction()
                    .replace(R.id.fragment_topic_detail_container, detailFragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
        }

    }

    private void init() {
        showDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        topic = this.getIntent().getStringExtra("topic");

        ViewUtils.inject(this);

        init();
    }
}
