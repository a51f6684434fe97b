/*
 * Builds a white alert dialog with fluent setters for a title, message, icon and a positive and
 * negative button, plus a close view that dismisses. build() inflates the layout, hides the title,
 * message and both buttons, and creates a Dialog that ignores touches outside it. It also sizes
 * the panel from the display width. The setters store what was requested in flags, and show()
 * turns those flags into visible views, adding a lone default button when neither button was set.
 * Each button runs the caller's listener and then dismisses.
 */
package cn.landania.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;

/**
 * 对话框工具类
 */
public class AlertWhiteDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    public TextView titleView;
    private TextView contentView;
    private ImageView iconView;
    private TextView posButton;
    private TextView negButton;

    private Display display;
    private boolean showTitle = false;
    private boolean showContent = false;
    private boolean showPos = false;
    private boolean showExtra = false;
    private boolean showNeg = false;

    public AlertWhiteDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * The message view is null-checked here because build also allows the layout to lack it.
     */
    private void applyVisibility(){
        if(showTitle)
            titleView.setVisibility(View.VISIBLE);
        if(showContent && contentView != null)
            contentView.setVisibility(View.VISIBLE);

        // With no button set, the positive button becomes a single button with a default label and
        // a one-button background that only dismisses. This setup is repeated on every show.
        if(!showPos && !showNeg){
            posButton.setText("确定");
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // These three cases and the one above cover each combination of the two flags exactly
        // once, so only one branch runs.
        if(showPos && showNeg){
            posButton.setVisibility(View.VISIBLE);
            negButton.setVisibility(View.VISIBLE);
        }

        if(showPos && !showNeg){
            posButton.setVisibility(View.VISIBLE);
        }

        if(!showPos && showNeg){
            negButton.setVisibility(View.VISIBLE);
        }
    }

    public AlertWhiteDialog build() {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.view_white_alertdialog, null);
        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        titleView.setVisibility(View.GONE);
        contentView = (TextView) view.findViewById(R.id.txt_msg);
        if(contentView != null)
            contentView.setVisibility(View.GONE);
        negButton = (TextView) view.findViewById(R.id.btn_neg);
        negButton.setVisibility(View.GONE);
        posButton = (TextView) view.findViewById(R.id.btn_pos);
        posButton.setVisibility(View.GONE);
        iconView = (ImageView) view.findViewById(R.id.img_icon);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Because outside touches are ignored, the dialog closes through a button, the close view,
        // or the back key unless setCancelable(false) is also called.
        dialog.setCanceledOnTouchOutside(false);

        // Both sides come from the display width, so the panel keeps a fixed shape. A 1080-wide
        // display gives 918 x 702 whatever its height.
        int width = (int) (display.getWidth() * 0.85);
        int height = (int) (display.getWidth() * 0.65);
        bgLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        view.findViewById(R.id.lv_alert_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public void cancel() {
        try {
            dialog.cancel();
        } catch (Exception e) {
        }
    }

    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void hide() {
        try {
            dialog.hide();
        } catch (Exception e) {
        }
    }

    /**
     * A zero resource id resets the panel to plain white instead of being ignored.
     */
    public AlertWhiteDialog setBackgroundRes(int resid) {
        if(bgLayout != null) {
            if (resid != 0) {
                bgLayout.setBackgroundResource(resid);
            } else {
                bgLayout.setBackgroundResource(R.color.white);
            }
        }
        return this;
    }

    public AlertWhiteDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertWhiteDialog setIconRes(int iconRes){
        if(iconView != null) {
            iconView.setImageResource(iconRes);
        }
        return this;
    }

    public AlertWhiteDialog setContent(String strContent) {
        showContent = true;
        if (contentView != null) {
            if ("".equals(strContent)) {
                contentView.setText("内容");
            } else {
                contentView.setText(strContent);
            }
        }
        return this;
    }

    /**
     * Only positive ratios change a side, and zero or a negative value keeps the current one. For
     * example, setSize(0.9f, 0) on a 1080 x 1920 display changes only the width, to 972.
     */
    public AlertWhiteDialog setSize(float widthRatio, float heightRatio){
        if(bgLayout == null)
            return this;
        ViewGroup.LayoutParams layoutParams = bgLayout.getLayoutParams();
        if(widthRatio > 0){
            layoutParams.width = (int) (display.getWidth() * widthRatio);
        }
        if(heightRatio > 0) {
            layoutParams.height = (int) (display.getHeight() * heightRatio);
        }
        bgLayout.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Needs build to have run first. The listener runs before dismiss and must not be null,
     * otherwise the tap throws before the dialog closes.
     */
    public AlertWhiteDialog setNegativeButton(String text,
                                    final View.OnClickListener listener) {
        showNeg = true;
        if ("".equals(text)) {
            negButton.setText("取消");
        } else {
            negButton.setText(text);
        }
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Calling this also stops show from installing the default dismiss-only button.
     */
    public AlertWhiteDialog setPositiveButton(String text,
                                     final View.OnClickListener listener) {
        showPos = true;
        if ("".equals(text)) {
            posButton.setText("确定");
        } else {
            posButton.setText(text);
        }
        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertWhiteDialog setTitle(String text) {
        showTitle = true;
        if (titleView != null) {
            if ("".equals(text)) {
                titleView.setText("标题");
            } else {
                titleView.setText(text);
            }
        }
        return this;
    }

    /**
     * Any exception while applying the flags or showing is swallowed, so calling show before build
     * does nothing visible.
     */
    public void show() {
        try {
            applyVisibility();
            dialog.show();
        } catch (Exception e) {
        }
    }
}
