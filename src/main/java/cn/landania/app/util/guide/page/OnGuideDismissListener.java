package cn.landania.app.util.guide.page;

/** Told when the user closes a guide page. */
public interface OnGuideDismissListener {
    /**
     * Called at most once per showing, after the page has been removed.
     */
    void onDismiss();
}
