/*
 * A loading dialog with one optional message line. Unlike LoadingDialog, it stays open by default.
 * When setAutoHide(true) has been called, show posts a cancel on a Handler that runs hideTime
 * seconds later. setMessage hides the message line for a zero resource id or an empty string.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.R;

public class LoadingDialog2 {
    private TextView messageView;
    private Display display;
    private Dialog dialog;
    private int hideTime = 2;
    /**
     * Off by default, so show leaves the dialog open until dismiss is called.
     */
    private boolean autoHide = false;
    private Activity activity;
    private double density;

    public LoadingDialog2(Activity activity) {
        this.activity = activity;
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
        View view = LayoutInflater.from(activity).inflate(R.layout.vw_loading_dialog, null);
        this.messageView = (TextView) view.findViewById(R.id.tv_loadingmsg);
        this.dialog = new Dialog(activity, R.style.TipDialogStyle);
        this.dialog.setContentView(view);
    }

    public int getHideTime() {
        return hideTime;
    }

    public void dismiss() {
        // There is no try here, so exceptions from cancel reach the caller. The delayed runnable
        // in show catches them.
        dialog.cancel();
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setHideTime(int hideTime) {
        this.hideTime = hideTime;
    }

    public void setMessage(int resId) {
        // A resource id of 0 means no message, so the line is hidden instead of set.
        if (resId == 0) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(resId);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        // A null or empty message hides the line.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        try {
            dialog.show();
        } catch (Exception ex) {
        }

        // This runs outside the try, so the timer is scheduled even if dialog.show threw. A value
        // of 2 gives a 2000 ms delay.
        if (isAutoHide()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dismiss();
                    } catch (Exception ex) {

                    }
                }
            }, hideTime * 1000);
        }
    }
}
