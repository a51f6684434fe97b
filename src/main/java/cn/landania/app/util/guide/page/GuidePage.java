package cn.landania.app.util.guide.page;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A guide layout shown over the activity's content; made by {@link GuidePageBuilder}. */
public class GuidePage {

    private final Activity activity;
    private final int layoutId;
    private final int dismissViewId;
    private final String tag;
    private final OnGuideDismissListener listener;
    private View pageView;

    GuidePage(Activity activity, int layoutId, int dismissViewId, String tag, OnGuideDismissListener listener) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.dismissViewId = dismissViewId;
        // A null tag falls back to the class name, so all untagged pages share one tag and only
        // one of them shows at a time.
        this.tag = tag == null ? GuidePage.class.getName() : tag;
        this.listener = listener;
    }

    /** Adds the page over the content; does nothing while a page of the same tag is showing. */
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Added to the decor view, so the page lies over the whole window and not just the content
        // view.
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        if (content.findViewWithTag(tag) != null) {
            return;
        }
        // Not attached here; it is added below with full-screen layout params.
        pageView = LayoutInflater.from(activity).inflate(layoutId, content, false);
        pageView.setTag(tag);
        // The page takes every touch, so the screen below cannot be used until it is closed.
        pageView.setClickable(true);
        // With 0, or an id not in the layout, a tap anywhere on the page closes it.
        View dismissView = dismissViewId != 0 ? pageView.findViewById(dismissViewId) : null;
        (dismissView != null ? dismissView : pageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (pageView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) pageView.getParent();
        if (parent != null) {
            parent.removeView(pageView);
        }
        // Cleared before the listener runs, so isShowing is false inside onDismiss and a second
        // dismiss does nothing.
        pageView = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public boolean isShowing() {
        return pageView != null;
    }
}
