/*
 * Picks its mode from the extras in onCreate: an article fills articles and uses
 * PagerPlayerAdapter, otherwise the Video items fill videos and PreviewAdapter shows them. Whether
 * articles is empty then decides the mode in every later method. A settled scroll calls playAt,
 * which first runs stopCurrent on the page in current and then adds a new video view to the new
 * page. In article mode, pause and resume are passed on to the current page's
 * PagerVideoController.
 */
package cn.landania.app.ui.video;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Article;
import cn.landania.app.model.Video;
import cn.landania.app.ui.utils.VideoViewUtils;
import cn.landania.app.ui.video.player.PagerPlayerAdapter;
import cn.landania.app.ui.video.player.PagerVideoController;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen video pager, one page a screen. Opened with an "article" extra it shows that video
 * post with its author, counters and comments (PagerVideoController); opened with a "VIDEO_LIST"
 * extra it previews local videos from "POSITION" on. The page that settles plays; the page left
 * stops.
 */
public class VideoPlayerActivity extends BaseActivity {

    RecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;
    private final List<Article> articles = new ArrayList<>();
    private final List<Video> videos = new ArrayList<>();
    /**
     * Index of the page playing now, or NO_POSITION when none; stopCurrent resets it.
     */
    private int current = RecyclerView.NO_POSITION;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isImmersionBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The snap helper makes every fling settle on one full page, so the first completely
        // visible item is the page that settled.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);

        int start = 0;
        Article article = (Article) getIntent().getSerializableExtra("article");
        if (article != null) {
            articles.add(article);
            mRecyclerView.setAdapter(new PagerPlayerAdapter(articles));
        } else {
            // The extra is read as a raw list and only its Video elements are kept; others are
            // dropped.
            List list = (List) getIntent().getSerializableExtra("VIDEO_LIST");
            if (list != null) {
                for (Object o : list) {
                    if (o instanceof Video) videos.add((Video) o);
                }
            }
            // Clamps the start page to the list: POSITION 7 with 5 videos gives min(7, 4) = 4;
            // with no videos, min(p, -1) = -1 and max(0, -1) = 0.
            start = Math.max(0, Math.min(getIntent().getIntExtra("POSITION", 0), videos.size() - 1));
            mRecyclerView.setAdapter(new PreviewAdapter());
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acting only when idle keeps drags from stopping and starting players; a
                // NO_POSITION result between pages is ignored by playAt.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playAt(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        // Jumping with scrollToPosition does not move through the scroll states, so the listener
        // will not start the first page and the post below does.
        mRecyclerView.scrollToPosition(start);
        final int first = start;
        // Posted so the first page is looked up after the pager has had a chance to lay it out;
        // before that controllerAt and previewAt return null.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                playAt(first);
            }
        });
    }

    private PagerVideoController controllerAt(int position) {
        View page = layoutManager.findViewByPosition(position);
        // Null when the page has no view in the layout, such as a page off screen or recycled.
        return page == null ? null : (PagerVideoController) page.findViewById(R.id.item_video_pager);
    }

    private ViewGroup previewAt(int position) {
        return (ViewGroup) layoutManager.findViewByPosition(position);
    }

    /** Stops the page that was playing and starts the one at position. */
    private void playAt(int position) {
        // Repeated idle events on the same page return here, so the playing video is not
        // restarted.
        if (position == RecyclerView.NO_POSITION || position == current) {
            return;
        }
        stopCurrent();
        current = position;
        if (!articles.isEmpty()) {
            PagerVideoController controller = controllerAt(position);
            Video video = articles.get(position).getVideo();
            if (controller == null || video == null) {
                return;
            }
            // The page's player is a fresh view added to the controller's container, and prepare
            // is called only after it has been added.
            controller.getPlayerContainer().addView(VideoViewUtils.createVideoView(this, video, true, true, true, 0, true, null));
            controller.prepare();
        } else {
            ViewGroup page = previewAt(position);
            // The index check keeps get from failing when position is past the end of videos.
            if (page != null && position < videos.size()) {
                page.addView(VideoViewUtils.createVideoView(this, videos.get(position), true, true, true, 0, true, null));
            }
        }
    }

    private void stopCurrent() {
        if (current == RecyclerView.NO_POSITION) {
            return;
        }
        // Article pages stop and release their controller; a preview page drops its player view,
        // so playing it again adds a new one.
        if (!articles.isEmpty()) {
            PagerVideoController controller = controllerAt(current);
            if (controller != null) {
                controller.stop();
                controller.release();
            }
        } else {
            ViewGroup page = previewAt(current);
            if (page != null) {
                page.removeAllViews();
            }
        }
        current = RecyclerView.NO_POSITION;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.back_but) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only article mode forwards pause; in preview mode the added video view is not told.
        PagerVideoController controller = articles.isEmpty() ? null : controllerAt(current);
        if (controller != null) {
            controller.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PagerVideoController controller = articles.isEmpty() ? null : controllerAt(current);
        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the current page's view can still be found.
        stopCurrent();
        super.onDestroy();
    }

    /** One full-screen page per local video; the player is added when the page plays. */
    private class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A bare full-size FrameLayout; onBindViewHolder does nothing because the player is
            // added in playAt and removed in stopCurrent.
            android.widget.FrameLayout page = new android.widget.FrameLayout(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
