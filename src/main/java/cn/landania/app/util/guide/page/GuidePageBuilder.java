package cn.landania.app.util.guide.page;

import android.app.Activity;

/**
 * Builds a {@link GuidePage}: a layout laid over the whole screen until the view with the dismiss
 * id is tapped.
 */
public class GuidePageBuilder {

    private final Activity activity;
    private int layoutId;
    private int dismissViewId;
    private String tag;
    private OnGuideDismissListener listener;

    public GuidePageBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * 0 until set; a layout must be set before the page is shown.
     */
    public GuidePageBuilder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** The view in the layout that closes the page; 0 makes a tap anywhere close it. */
    public GuidePageBuilder setDismissViewId(int dismissViewId) {
        this.dismissViewId = dismissViewId;
        return this;
    }

    /** Names the page, so one page of a tag is on screen at a time. */
    public GuidePageBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public GuidePageBuilder setOnDismissListener(OnGuideDismissListener listener) {
        this.listener = listener;
        return this;
    }

    public GuidePage build() {
        // The values are read now; setters called afterwards do not change a page already built.
        return new GuidePage(activity, layoutId, dismissViewId, tag, listener);
    }
}
