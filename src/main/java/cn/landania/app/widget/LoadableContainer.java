/*
 * Wraps page content in a RelativeLayout and swaps it with status panels for loading, failure,
 * empty data, no network and no login. The panels live in an overlay inflated from vw_loading in
 * initView. onFinishInflate looks them up, resolves the content view and an optional custom empty
 * view from the XML attributes, and attaches the overlay. The show methods hide the content, reset
 * the overlay through setOverlayVisible and make one panel visible, wiring clicks on most panels
 * to the retry listener or, for no-login, to AccountUtils.startOneLogin; showContent instead
 * reveals the content and hides the overlay. The OrTip methods choose between a LoadingDialog tip,
 * when the page already has data, and the full panel.
 */
package cn.landania.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

public class LoadableContainer extends RelativeLayout {

    /**
     * Kept for the no-login click, which passes it to AccountUtils.startOneLogin.
     */
    private Context context;
    private OnRetryClickListener loadableClickListener;
    /**
     * These views are assigned in onFinishInflate and stay null in edit mode or when the ids are
     * not found.
     */
    public View contentView;
    public View loadingLayout;
    public View loadingView;
    public View failedView;
    public View emptyView;
    public View noWifiView;
    public View noLoginView;
    private LoadingDialog tipDialog;
    private TextView failedTextView;
    private TextView emptyTextView;
    private ImageView emptyPicView;
    private RelativeLayout failedTopbar;
    private LinearLayout titleLeft;
    /**
     * Child of this container that showContent reveals and the other show methods hide.
     */
    private int contentId; // 数据View的ID
    /**
     * When set, the empty state uses this view from the container's own children and showEmpty
     * keeps the overlay hidden; when 0, the overlay's loadableEmpty panel is used.
     */
    private int emptyViewId; // 没有数据显示的View的ID

    public LoadableContainer(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * Delegates to the three-argument constructor, which already reads the attributes and runs
     * initView; the second initView call here inflates the overlay again and, outside edit mode,
     * builds another dialog, and these later instances are the ones kept.
     */
    public LoadableContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initView(context);
    }

    public LoadableContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle serves as the default style attribute; the TypedArray is recycled right after
        // the two ids are read.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.C0, defStyle, 0);
        // A view id of 0 means not set.
        contentId = a.getResourceId(R.styleable.C0_c0_contentView, 0);
        emptyViewId = a.getResourceId(R.styleable.C0_c0_emptyView, 0);
        a.recycle();
        this.context = context;
        initView(context);
    }

    private String getContextClassName(Context context) {
        try {
            return context.getClass().getName();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The overlay is inflated without a parent and is only attached in onFinishInflate. Outside
     * edit mode the tip dialog is created for the Activity behind the context, when there is one.
     */
    private void initView(Context context) {
        // With a null parent the overlay root's layout_ attributes are dropped; addView in
        // onFinishInflate gives it this container's default layout params.
        loadingLayout = LayoutInflater.from(context).inflate(R.layout.vw_loading, null);
        if (!isInEditMode()) {
            Activity activity = findActivity(context);
            if (activity != null) {
                tipDialog = new LoadingDialog(activity);
            }
        }
    }

    /**
     * Walks the ContextWrapper chain, for example a theme wrapper around an Activity, until it
     * meets an Activity; an application context or a context that is not a wrapper yields null,
     * and then no tip dialog is created.
     */
    private Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Besides toggling the overlay root, it dismisses any tip dialog and hides all five panels, so
     * the caller starts from a blank overlay before showing one panel.
     */
    public void setOverlayVisible(boolean isShowParentView) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(isShowParentView ? VISIBLE : GONE);
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (failedView != null) {
            failedView.setVisibility(GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        if (noWifiView != null) {
            noWifiView.setVisibility(GONE);
        }
        if (noLoginView != null) {
            noLoginView.setVisibility(GONE);
        }
    }

    public void showContent() {
        setContentVisible(true);
        setOverlayVisible(false);
    }

    public void showEmpty() {
        setContentVisible(false);
        // A custom empty view is one of this container's own children, so the overlay stays gone;
        // the built-in empty panel sits inside the overlay and needs it visible.
        setOverlayVisible(emptyViewId == 0);
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
            // A listener that is already set, by an earlier call or by the page on a custom empty
            // view, is kept.
            if (!emptyView.hasOnClickListeners()) {
                emptyView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The retry listener is read at click time, so setting it after a state is
                        // shown still takes effect.
                        if (null != loadableClickListener) {
                            loadableClickListener.onClick();
                        }
                    }
                });
            }
        }
    }

    public LoadingDialog getTipDialog() {
        return tipDialog;
    }

    /**
     * When the page has data nothing changes and no tip is shown.
     */
    public void showEmptyIfNoData(boolean isPageHasData) {
        if (!isPageHasData) {
            showEmpty();

        }
    }

    public void showFailed() {
        setContentVisible(false);
        setOverlayVisible(true);
        if (failedView != null) {
            failedView.setVisibility(VISIBLE);
            // Replaced on every call; it only forwards to the retry listener.
            failedView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != loadableClickListener) {
                        loadableClickListener.onClick();
                    }
                }
            });
        }
    }

    public void showFailedMessage(String msg) {
        setContentVisible(false);
        setOverlayVisible(true);
        // The message stays in the shared failed text, so later showFailed calls show it until the
        // text is changed.
        if (failedTextView != null) {
            failedTextView.setText(msg);
        }
        if (failedView != null) {
            failedView.setVisibility(VISIBLE);
            failedView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != loadableClickListener) {
                        loadableClickListener.onClick();
                    }
                }
            });
        }
    }
    /**
     * Also reveals the failed panel's topbar when asked and sends taps on its left title area to
     * the given listener. setOverlayVisible does not touch the topbar, so once shown it stays
     * visible for later failed states.
     */
    public void showFailedWithTopbar(String msg, boolean isShowTopbar, final OnTopbarClickListener listener) {
        setContentVisible(false);
        setOverlayVisible(true);
        if (failedTextView != null) {
            failedTextView.setText(msg);
        }
        if (failedView != null) {
            if (isShowTopbar) {
                CommonUtils.showView(failedTopbar);
                titleLeft.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                });
            }
            failedView.setVisibility(VISIBLE);
            failedView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != loadableClickListener) {
                        loadableClickListener.onClick();
                    }
                }
            });
        }
    }

    /**
     * With data, the content stays visible and only a dialog tip reports the failure; without data
     * the full failed panel replaces the content.
     */
    public void showFailedOrTip(boolean isPageHasData) {
        if (isPageHasData) {
            // These Or-Tip methods call tipDialog directly, so it must exist: created in initView
            // outside edit mode when an Activity is found, or supplied by setTipDialog.
            tipDialog.showTipRes(R.drawable.ic_alert_white, R.string.tip_load_data_failure, true);
        } else {
            showFailed();

        }
    }

    /**
     * The loading panel gets no click handler.
     */
    public void showLoading() {
        setContentVisible(false);
        setOverlayVisible(true);
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    public void showLoadingOrTip(boolean isPageHasData) {
        if (isPageHasData) {
            tipDialog.showTipRes(R.drawable.rotate_loading_white, R.string.tip_loading, false);
        } else {
            showLoading();
        }
    }

    public void showNoLogin() {
        setContentVisible(false);
        setOverlayVisible(true);
        if (noLoginView != null) {
            noLoginView.setVisibility(VISIBLE);
            noLoginView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Goes to login through the stored context instead of the retry listener.
                    AccountUtils.startOneLogin(context);
                }
            });
        }
    }

    /**
     * Runs after the XML children have been added, so contentId and a custom emptyViewId can be
     * found among them, while the panels are looked up in the still-detached overlay. Adding the
     * overlay last places it above the content in drawing order. In edit mode nothing is resolved
     * or attached, so the show methods find only null panels.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            contentView = findViewById(contentId);
            loadingView = loadingLayout.findViewById(R.id.loadableLoading);
            failedView = loadingLayout.findViewById(R.id.loadableFailed);
            noWifiView = loadingLayout.findViewById(R.id.loadableNoWifi);
            noLoginView = loadingLayout.findViewById(R.id.loadableNoLogin);
            if (emptyViewId == 0) {
                emptyView = loadingLayout.findViewById(R.id.loadableEmpty);
            } else {
                emptyView = findViewById(emptyViewId);
            }
            failedTextView = (TextView) loadingLayout.findViewById(R.id.loadableFailedText);
            emptyPicView = (ImageView) loadingLayout.findViewById(R.id.loadableEmpty_pic);
            emptyTextView = (TextView) loadingLayout.findViewById(R.id.loadableEmpty_txt);
            failedTopbar = (RelativeLayout) loadingLayout.findViewById(R.id.loadableFailed_topbar);
            titleLeft = (LinearLayout) loadingLayout.findViewById(R.id.title_left);
            addView(loadingLayout);
        }
    }

    /**
     * Same split as showFailedOrTip: a dialog tip with the login message when data is shown,
     * otherwise the no-login panel.
     */
    public void showNoLoginOrTip(boolean isPageHasData) {
        if (isPageHasData) {
            tipDialog.showTipRes(R.drawable.ic_alert_white, R.string.tip_load_data_login, true);
        } else {
            showNoLogin();
        }
    }

    public void showNoWifi() {
        setContentVisible(false);
        setOverlayVisible(true);
        if (noWifiView != null) {
            noWifiView.setVisibility(VISIBLE);
            noWifiView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != loadableClickListener) {
                        loadableClickListener.onClick();
                    }
                }
            });
        }
    }

    public void showNoWifiOrTip(boolean isPageHasData) {
        if (isPageHasData) {
            tipDialog.showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
        } else {
            showNoWifi();
        }
    }

    /**
     * Has no effect until onFinishInflate has resolved contentView.
     */
    public void setContentVisible(boolean visible) {
        if (contentView != null) {
            contentView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Changes only the built-in empty panel; a custom empty view is left as it is.
     */
    public void setEmptyPic(int src) {
        if (emptyPicView != null) {
            emptyPicView.setImageResource(src);
        }
    }

    /**
     * text is a string resource id; the String overload below sets literal text.
     */
    public void setEmptyTxt(int text) {
        if (emptyTextView != null) {
            emptyTextView.setText(text);
        }
    }

    public void setFailedTxt(int text) {
        if (failedTextView != null) {
            failedTextView.setText(text);
        }
    }

    /**
     * The listener is shared by the empty, failed and no-network panels.
     */
    public void setOnLoadableClickListener(OnRetryClickListener listener) {
        loadableClickListener = listener;
    }


    /**
     * Replaces any dialog created in initView; setOverlayVisible dismisses whichever dialog is
     * set.
     */
    public void setTipDialog(LoadingDialog tipDialog) {
        this.tipDialog = tipDialog;
    }

    public interface OnRetryClickListener {
        void onClick();
    }

    public interface OnTopbarClickListener {
        void onClick();
    }

    public void setEmptyTxt(String text) {
        if (emptyTextView != null) {
            emptyTextView.setText(text);
        }
    }

    public void setFailedTxt(String text) {
        if (failedTextView != null) {
            failedTextView.setText(text);
        }
    }
}
