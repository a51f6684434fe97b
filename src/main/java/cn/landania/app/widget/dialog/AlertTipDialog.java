/*
 * Builds a custom tip dialog with fluent setters: a title, a message and up to two buttons on a
 * background panel sized from the default display. build() must run first: it inflates the layout,
 * hides every child, creates the Dialog and gives the panel 85% of the display width and 33% of
 * its height. The setters record which parts were requested in boolean flags, and show() makes
 * those parts visible just before showing. A button tap runs the caller's listener and then
 * dismisses the dialog.
 */
package cn.landania.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.landania.app.R;

/**
 * 对话框工具类
 */
public class AlertTipDialog {

    private Context context;
    private Dialog dialog;
    private RelativeLayout bgLayout;
    public TextView titleView;
    public TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    public ViewGroup container;//暂未使用到

    private Display display;
    private boolean showTitle = false;
    private boolean showContent = false;
    private boolean showLeft = false;
    private boolean showRight = false;

    public AlertTipDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is captured once here, and build and setSize use it for every size
        // calculation.
        display = windowManager.getDefaultDisplay();
    }

    /**
     * The listener runs before dismiss, so it still sees the dialog open. A null listener throws
     * here and the dialog stays up.
     */
    private void onLeftClick(View.OnClickListener listener,View view){
        listener.onClick(view);
        dialog.dismiss();
    }

    private void onRightClick(View.OnClickListener listener,View view){
        listener.onClick(view);
        dialog.dismiss();
    }

    /**
     * Only ever sets views to VISIBLE, so any part not requested keeps the GONE state that build
     * gave it.
     */
    private void applyVisibility(){
        if(showTitle)
            titleView.setVisibility(View.VISIBLE);
        if(showContent)
            contentView.setVisibility(View.VISIBLE);
        if(showLeft)
            leftButton.setVisibility(View.VISIBLE);
        if(showRight)
            rightButton.setVisibility(View.VISIBLE);
    }

    public AlertTipDialog build() {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.view_alertdialog_tip, null);
        bgLayout = (RelativeLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        titleView.setVisibility(View.GONE);
        contentView = (TextView) view.findViewById(R.id.txt_content);
        contentView.setVisibility(View.GONE);
        leftButton = (TextView) view.findViewById(R.id.btn_left);
        leftButton.setVisibility(View.GONE);
        rightButton = (TextView) view.findViewById(R.id.btn_right);
        rightButton.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // For a 1080 x 1920 display this gives 918 x 633, because the int casts drop the fractions
        // 0.0 and 0.6.
        int width = (int) (display.getWidth() * 0.85);
        int height = (int) (display.getHeight() * 0.33);
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        return this;
    }

    /**
     * cancel, dismiss and hide swallow any exception, including the NullPointerException thrown
     * when build was never called.
     */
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
    public AlertTipDialog setBackgroundRes(int resid) {
        if (resid != 0)
            bgLayout.setBackgroundResource(resid);
        return this;
    }

    /**
     * Unlike the title and content setters, this setter and the button setters use fields from
     * build without a null check, so they need build to have run first.
     */
    public AlertTipDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The flag is set even when contentView is still null, so calling this before build makes show
     * reveal the view without this text. An empty string is replaced with a placeholder.
     */
    public AlertTipDialog setContent(String strContent) {
        showContent = true;
        if (contentView != null) {
            if ("".equals(strContent)) {
                contentView.setText("标题");
            } else {
                contentView.setText(strContent);
            }
        }
        return this;
    }

    /**
     * Ratios are taken of the display size. For example, 0.5 and 0.25 on a 1080 x 1920 display
     * give 540 x 480. The new params replace the ones build set.
     */
    public AlertTipDialog setSize(float widthRatio, float heightRatio){
        if(bgLayout != null) {
            int width = (int) (display.getWidth() * widthRatio);
            int height = (int) (display.getHeight() * heightRatio);
            bgLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }
        return this;
    }

    public AlertTipDialog setLeftButton(String text,
                                    final View.OnClickListener listener) {
        showLeft = true;
        // An empty label falls back to a default caption, and the listener is wrapped so that a
        // tap also dismisses.
        if ("".equals(text)) {
            leftButton.setText("确定");
        } else {
            leftButton.setText(text);
        }
        leftButton.setOnClickListener(view -> onLeftClick(listener,view));
        return this;
    }

    public AlertTipDialog setLeftTextColor(int resid) {
        if(resid != 0)
            leftButton.setTextColor(context.getResources().getColor(resid));
        return this;
    }

    /**
     * TextView.setTextSize(float) reads the value in sp units.
     */
    public AlertTipDialog setLeftTextSize(float dp){
        if(leftButton != null) {
            leftButton.setTextSize(dp);
        }
        return this;
    }

    public AlertTipDialog setRightButton(String text,
                                     final View.OnClickListener listener) {
        showRight = true;
        if ("".equals(text)) {
            rightButton.setText("取消");
        } else {
            rightButton.setText(text);
        }
        rightButton.setOnClickListener(view -> onRightClick(listener,view));
        return this;
    }

    /**
     * Like setLeftTextColor, a zero resid is skipped here.
     */
    public AlertTipDialog setRightTextColor(int resid) {
        if(rightButton != null && resid != 0) {
            rightButton.setTextColor(context.getResources().getColor(resid));
        }
        return this;
    }

    public AlertTipDialog setRightTextSize(float dp){
        if(rightButton != null) {
            rightButton.setTextSize(dp);
        }
        return this;
    }

    public AlertTipDialog setTitle(String text) {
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

    public AlertTipDialog setTitleTextSize(float dp){
        if(titleView != null) {
            titleView.setTextSize(dp);
        }
        return this;
    }

    /**
     * Flags are applied here rather than in each setter, so the setters can be called in any order
     * after build. A failure to show is ignored.
     */
    public void show() {
        try {
            applyVisibility();
            dialog.show();
        } catch (Exception e) {
        }
    }
}
