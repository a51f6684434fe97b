package com.talnovik.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnovik.base.R;
import com.talnovik.base.http.RequestFail;

/**
 * Wraps a page's content and lays a state view over it: loading, a failed request, nobody logged
 * in, no result. The "loaded" arguments tell whether the content was already shown once; then a
 * new load keeps it on screen instead of covering it. A tap on a message calls the retry listener.
 */
public class LoaderLayout extends FrameLayout {

    private final LinearLayout stateView;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private View.OnClickListener retryListener;

    public LoaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        // Being clickable, the state view takes touches, so they never reach the content below.
        stateView.setClickable(true);
        // Opaque, so the content underneath is hidden while a state shows.
        stateView.setBackgroundColor(0xFFFFFFFF);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        stateView.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        stateView.addView(messageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while the progress bar is visible, that is, during loading.
                if (retryListener != null && progressBar.getVisibility() != VISIBLE) {
                    retryListener.onClick(v);
                }
            }
        });
        stateView.setVisibility(GONE);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the state view stays above the content inflated from xml
        bringChildToFront(stateView);
    }

    /** Called when the message is tapped. */
    public LoaderLayout setOnRetryClickListener(View.OnClickListener listener) {
        // There is only one listener. Each call replaces the last, and it stays set after
        // showContent.
        this.retryListener = listener;
        return this;
    }

    public LoaderLayout showContent() {
        stateView.setVisibility(GONE);
        return this;
    }

    public LoaderLayout showLoading(boolean loaded) {
        // Content shown once stays on screen during a new load.
        if (loaded) {
            return showContent();
        }
        return showState(true, getContext().getString(R.string.loading));
    }

    public LoaderLayout showRequestFail(boolean loaded, RequestFail fail) {
        // A missing fail or title falls back to the default error text.
        String msg = fail != null && fail.getTitle() != null ? fail.getTitle() : getContext().getString(R.string.error_unknown);
        return showState(false, msg);
    }

    public LoaderLayout showLoginRequired(boolean loaded) {
        return showState(false, getContext().getString(R.string.login_confirm_txt));
    }

    public LoaderLayout showNoResult(boolean loaded) {
        return showState(false, getContext().getString(R.string.no_result));
    }

    /** No result, with the page's own text (the default one when empty) and an icon above it (none when 0). */
    public LoaderLayout showNoResult(boolean loaded, String text, int iconRes) {
        showState(false, text == null || text.isEmpty() ? getContext().getString(R.string.no_result) : text);
        // Must come after showState, which clears the drawables; an iconRes of 0 leaves no icon.
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        return this;
    }

    private LoaderLayout showState(boolean loading, String message) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setText(message);
        // Clears an icon left over from an earlier no-result state.
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        stateView.setVisibility(VISIBLE);
        // Brought to the front again in case content was added after inflation.
        bringChildToFront(stateView);
        return this;
    }
}
