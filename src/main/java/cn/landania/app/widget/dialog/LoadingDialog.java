/*
 * A toast-like tip dialog with an optional progress or icon image and an optional text line, which
 * can close itself after hideTime seconds. Picture, text and flags are stored first and applied
 * when show or showWithCallback runs. The showTip helpers set the picture, text and auto-hide in
 * one call and then show. With auto-hide on, a delayed Runnable on a Handler cancels the dialog.
 * In showWithCallback it then also calls OnHideListener.onHide.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.landania.app.R;

public class LoadingDialog {
    private LinearLayout boxLayout;
    private ProgressBar progressBar;
    private TextView textView;
    private Display display;
    private Dialog dialog;
    /**
     * Delay in seconds before auto-hide. It is multiplied by 1000 for the Handler, so 3 means 3000
     * ms.
     */
    private int hideTime = 2;
    /**
     * Defaults to true, so a plain show closes itself after hideTime unless this is turned off.
     */
    private boolean autoHide = true;
    private boolean showText = true;
    private boolean showPic = true;
    private Activity activity;
    private double density;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        DisplayMetrics metric = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
        View view = LayoutInflater.from(this.activity).inflate(R.layout.view_tipdialog, null);
        this.boxLayout = (LinearLayout) view.findViewById(R.id.tipdialog_box);
        this.progressBar = (ProgressBar) view.findViewById(R.id.tipdialog_img);
        this.textView = (TextView) view.findViewById(R.id.tipdialog_txt);
        this.dialog = new Dialog(this.activity, R.style.TipDialogStyle);
        this.dialog.setContentView(view);
    }

    /**
     * Only turns views on. A false flag leaves the view's current visibility as it is rather than
     * hiding it.
     */
    private void applyVisibility() {
        if (showPic) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (showText) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    public int getHideTime() {
        return hideTime;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getTextView() {
        return textView;
    }

    public void dismiss() {
        try {
            dialog.cancel();
        } catch (Exception ex) {
        }
    }

    /**
     * Cancels the dialog of the instance passed in, not this one. A null argument throws inside
     * the try and is ignored.
     */
    public void dismiss(LoadingDialog dialog) {
        try {
            dialog.dialog.cancel();
        } catch (Exception ex) {
        }
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public boolean isShowPic() {
        return showPic;
    }

    public boolean isShowText() {
        return showText;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setHideTime(int hideTime) {
        this.hideTime = hideTime;
    }

    /**
     * Only replaces the field that setPic and the getter use. The new bar is not added to this
     * dialog's layout here.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        setShowPic(true);
    }

    public void setPic(int resId) {
        Drawable drawable = activity.getResources().getDrawable(resId);
        // The drawable is bounded to a 40 dp square, so at density 3 it is 120 by 120 px.
        drawable.setBounds(0, 0, (int) (density * 40), (int) (density * 40));
        // Goes through the getter, so a bar swapped in by setProgressBar is the one that gets the
        // drawable.
        getProgressBar().setIndeterminateDrawable(drawable);
    }

    public void setShowPic(boolean showPic) {
        this.showPic = showPic;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
        setShowText(true);
    }

    public void setText(String message) {
        getTextView().setText(message);
        // Also turns showText on, so the text appears on the next show.
        setShowText(true);
    }

    /**
     * Unlike setText(String), this leaves showText as it is, so the text stays hidden if the flag was
     * turned off.
     */
    public void setText(int resId) {
        getTextView().setText(resId);
    }

    /**
     * Returns this so the caller can keep the instance, for example to dismiss it early.
     */
    public LoadingDialog showTip(int resPic, String message, boolean autoHide) {
        this.setPic(resPic);
        this.setText(message);
        this.setAutoHide(autoHide);
        this.show();
        return this;
    }

    public void show() {
        try {
            this.applyVisibility();
            // This check runs after applyVisibility. The constructor always sets the dialog, so
            // the early return only matters if that field changes.
            if (this.dialog == null) {
                return;
            }

            this.dialog.show();
            if (isAutoHide()) {
                // new Handler() uses the calling thread's Looper, so show must run on a thread
                // that has one, normally the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // dismiss already swallows its own exceptions. This catch only guards
                            // the call itself.
                            dismiss();
                        } catch (Exception ex) {

                        }
                    }
                }, this.hideTime * 1000);
            }
        } catch (Exception ex) {

        }
    }

    public void showTipRes(int resPic, int resText, boolean autoHide) {
        this.setPic(resPic);
        this.setText(resText);
        this.setAutoHide(autoHide);
        this.show();
    }

    public void showTipResWithCallback(int resPic, int resText, boolean autoHide, final LoadingDialog.OnHideListener mCallback) {
        this.setPic(resPic);
        this.setText(resText);
        this.setAutoHide(autoHide);
        this.showWithCallback(mCallback);
    }

    public LoadingDialog showTipWithCallback(int resPic, String message, boolean autoHide, final LoadingDialog.OnHideListener mCallback) {
        this.setPic(resPic);
        this.setText(message);
        this.setAutoHide(autoHide);
        this.showWithCallback(mCallback);
        return this;
    }

    public void showWithCallback(final LoadingDialog.OnHideListener mCallback) {
        // Unlike in show, applyVisibility runs outside the try, so a failure here reaches the
        // caller.
        this.applyVisibility();

        try {
            this.dialog.show();
            if (isAutoHide()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismiss();
                            // The listener is only called from the auto-hide path. With autoHide
                            // false it is never called here.
                            if (mCallback != null) {
                                mCallback.onHide();
                            }
                        } catch (Exception ex) {

                        }
                    }
                }, this.hideTime * 1000);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Callback run after an auto-hidden dialog is cancelled by showWithCallback.
     */
    public interface OnHideListener {
        void onHide();
    }

    public void setCancelable(boolean cancelable) {
        // Ties auto-hide to cancelability. setCancelable(false) also stops the timer, so the
        // dialog stays until dismiss is called.
        setAutoHide(cancelable);
        dialog.setCancelable(cancelable);
    }
}
