/*
 * Shows a tip bubble next to an anchor view, inside a dialog whose content fills the whole screen.
 * Callers create it with an Activity, fill the bubble with addContent, place it with positionAt,
 * then call show. Content should be added before positionAt, because positionAt measures the
 * wrapper to size and centre the bubble. The bubble is placed by setting left and top margins on
 * the wrapper within the full-screen parent, and a tap on the parent hides the dialog.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;

public class AnchoredTipDialog {

    private LinearLayout parentLayout;
    private LinearLayout wrapLayout;
    private LinearLayout boxLayout;
    private ImageView arrowUp;
    private ImageView arrowDown;
    private View view;

    /**
     * Becomes true after the first addContent, so each later view gets a separator in front of it
     * and the first one does not.
     */
    private boolean hasContent = false;
    private Activity activity;
    /**
     * Display density, used in positionAt to turn 10 dp into pixels.
     */
    private double density;
    private Dialog dialog;

    public AnchoredTipDialog(Activity activity) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.view_selecttipdialog, null);
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
        parentLayout = (LinearLayout) view.findViewById(R.id.tipdialog_parent);
        // The parent is sized to the full screen, so margins on wrapLayout act like screen
        // positions and taps outside the bubble land on the parent.
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(activity), CommonUtils.getScreenHeight(activity)));
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the window without dismissing it, so the same instance can be shown again
                // with show.
                dialog.hide();
            }
        });
        wrapLayout = (LinearLayout) view.findViewById(R.id.tipdialog_wrap);
        boxLayout = (LinearLayout) view.findViewById(R.id.tipdialog_box);
        arrowDown = (ImageView) view.findViewById(R.id.tipdialog_arrow);
        arrowUp = (ImageView) view.findViewById(R.id.tipdialog_arrow_up);
        dialog = new Dialog(activity, R.style.SelectTipDialogStyle);
        dialog.setContentView(view);
    }

    public void addContent(View content) {
        if (hasContent) {
            View line = new View(activity);
            // The separator is 1 pixel wide and spans the box's full height.
            line.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            boxLayout.addView(line);
        }
        boxLayout.addView(content);
        hasContent = true;
    }

    public void dismiss() {
        // Any exception from cancel is ignored, so dismiss never throws.
        try {
            dialog.cancel();
        } catch (Exception ex) {
        }
    }

    public void positionAt(View anchorView) {
        int statusBarHeight = CommonUtils.getStatusBarHeight(activity);
        int[] loc = new int[2];
        anchorView.getLocationOnScreen(loc);
        // loc[1] is a screen coordinate. Subtracting the status bar height gives the y that the
        // top margin is measured from.
        int top = loc[1] - statusBarHeight;
        int left = loc[0];
        int tipdialogHeight = CommonUtils.getViewHeight(activity, wrapLayout);
        // The bubble width is widened by 10 dp, so at density 2 it gains 20 px before centring.
        int tipdialogWidth = (int) (CommonUtils.getViewWidth(activity, wrapLayout) + density * 10);

        int anchorHeight = CommonUtils.getViewHeight(activity, anchorView) + anchorView.getPaddingTop() + anchorView.getPaddingBottom();
        int anchorWidth = CommonUtils.getViewWidth(activity, anchorView) + anchorView.getPaddingLeft() + anchorView.getPaddingRight();
        int x = 0;
        int y = 0;
        // Above the anchor when there is room, otherwise below it with the upward arrow
        if ((top - (tipdialogHeight + 72)) >= 0) {
            // The bubble is centred over the anchor. For example, left 100, anchor width 80 and
            // bubble width 200 give x = 100 + 40 - 100 = 40. With top 500 and bubble height 200,
            // 500 - 272 is 228, which is at least 0, so the bubble goes above at y = 300.
            x = left + anchorWidth / 2 - tipdialogWidth / 2;
            y = top - tipdialogHeight;
        } else {
            // The bubble sits under the anchor here, so it shows the upward arrow and hides the
            // downward one.
            arrowUp.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.GONE);
            x = left + anchorWidth / 2 - tipdialogWidth / 2;
            // The bubble starts just below the anchor's bottom edge. The anchor height includes
            // its top and bottom padding.
            y = top + anchorHeight;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the left and top margins are set. x comes out negative when a wide bubble is
        // centred on an anchor near the left edge.
        layoutParams.setMargins(x, y, 0, 0);
        wrapLayout.setLayoutParams(layoutParams);

    }

    public void show() {
        try {
            // Exceptions from show are ignored, so calling it never throws.
            dialog.show();
        } catch (Exception ex) {
        }
    }

}
