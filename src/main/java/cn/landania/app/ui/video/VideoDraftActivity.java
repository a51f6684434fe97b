/*
 * Shows the saved video drafts returned by Video.findAllVideo in a two-column grid, with a
 * scrolling hint row on top and pull-to-refresh and load-more turned off. initData builds the
 * adapter over the drafts list and loads it. onRestart reloads the list, so changes made on other
 * screens appear on return. A VIDEO_RELEASE_FINISH event from EventBus closes the screen.
 */
package cn.landania.app.ui.video;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Video;
import cn.landania.app.widget.MarqueeTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class VideoDraftActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The same list object is handed to the adapter and is only cleared and refilled, never
     * reassigned.
     */
    private List<Video> drafts = new ArrayList<>();
    private VideoAdapter adapter;

    /**
     * Needs the adapter created in initData; calling it before that throws NullPointerException.
     */
    private void loadDrafts() {
        drafts.clear();
        drafts.addAll(Video.findAllVideo(mContext));
        adapter.notifyDataSetChanged();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so finish can be called directly; null
     * events and all other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event) {
        if (event == null)
            return;

        if (event.getEvent() == EventsEnum.VIDEO_RELEASE_FINISH) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_load_list;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration is guarded because registering the same subscriber twice makes EventBus
        // throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new VideoAdapter(drafts);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_ED));

        // The header is a MarqueeTextView built in code, with a finger icon at its start and the
        // drafts hint as its text, and it is added above the draft items.
        MarqueeTextView marqueeTextView = new MarqueeTextView(this);
        marqueeTextView.setPadding(20, 20, 20, 20);
        marqueeTextView.setTextColor(getResources().getColor(R.color.color_666666));
        marqueeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_finger, 0, 0, 0);
        marqueeTextView.setText(R.string.drafts_hint);
        marqueeTextView.setTextSize(11f);
        marqueeTextView.setCompoundDrawablePadding(10);
        adapter.addHeaderView(marqueeTextView);
        loadDrafts();
    }

    @OnClick(R.id.title_left)
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadDrafts();
    }
}
