/*
 * Wraps a platform Dialog with a title, a message, a custom body area and up to three buttons.
 * build() must run first: it inflates the layout, hides every optional part, creates the Dialog
 * and sets it to 85% of the screen width. The button setters and setCancelable throw before
 * build(), and setTitle and setMessage lose their text. Each setter sets a has-flag and fills its
 * view; show() passes the flags to applyConfig, which reveals the requested parts and picks one-
 * or two-button backgrounds before showing. Button clicks run the caller's listener and then
 * dismiss, and cancel, dismiss, hide and show ignore any exception.
 */
package cn.landania.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;

public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout rootLayout;
    /**
     * Public, like contentLayout, so callers can restyle the title or add views to the body after
     * build().
     */
    public TextView titleView;
    private TextView messageView;
    public ViewGroup contentLayout;
    private Button negativeButton;
    private Button middleButton;
    private Button positiveButton;
    private View lineView;
    private View middleLineView;
    private Display display;
    /**
     * Set by the setters and read only by applyConfig at show time; they are never reset, so
     * reusing the object keeps earlier choices.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPositive = false;
    private boolean hasMiddle = false;
    private boolean hasNegative = false;

    public AlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

    }

    private void applyConfig() {
        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasMessage && messageView != null) {
            messageView.setVisibility(View.VISIBLE);
        }
        // With neither button set, a single default confirm button is shown whose only action is
        // to dismiss.
        if (!hasPositive && !hasNegative) {
            positiveButton.setText("确定");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Two buttons: negative on the left, positive on the right, with the divider line between
        // them.
        if (hasPositive && hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton
                    .setBackgroundResource(R.drawable.alertdialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton
                    .setBackgroundResource(R.drawable.alertdialog_left_selector);

            lineView.setVisibility(View.VISIBLE);
        }
        // A single button gets the full-width single-button background.
        if (hasPositive && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!hasPositive && hasNegative) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        // The middle button is added alongside the others and does not change their backgrounds.
        if (hasMiddle) {
            middleButton.setVisibility(View.VISIBLE);
            middleLineView.setVisibility(View.VISIBLE);
        }
    }

    public AlertDialog build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_alertdialog, null);

        // 获取Dialog布局中的控件
        rootLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        // Every optional part starts GONE, and applyConfig reveals only what the setters
        // requested.
        titleView.setVisibility(View.GONE);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        // Null-checked here and in setMessage and applyConfig, so a layout without txt_msg still
        // works.
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        middleButton = (Button) view.findViewById(R.id.btn_middle);
        middleButton.setVisibility(View.GONE);
        middleLineView = view.findViewById(R.id.img_line_mid);
        middleLineView.setVisibility(View.GONE);
        lineView = view.findViewById(R.id.img_line);
        lineView.setVisibility(View.GONE);
        contentLayout = (ViewGroup) view.findViewById(R.id.txt_body);


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public void cancel() {
        // Exceptions are ignored, including the NullPointerException when build() was never
        // called.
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

    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialog setMiddleButton(String text, final View.OnClickListener listener) {
        hasMiddle = true;
        middleButton.setText(text);
        // listener must not be null; a click runs it first and then dismisses.
        middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setMessage(String msg) {
        hasMessage = true;
        if (messageView != null) {
            // An empty string is replaced by placeholder text; null goes to setText unchanged.
            if ("".equals(msg)) {
                messageView.setText("内容");
            } else {
                messageView.setText(msg);
            }
        }
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        hasNegative = true;
        // An empty label falls back to the default cancel text.
        if ("".equals(text)) {
            negativeButton.setText("取消");
        } else {
            negativeButton.setText(text);
        }

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setPositiveButton(String text,
                                         final View.OnClickListener listener) {
        hasPositive = true;
        if ("".equals(text)) {
            positiveButton.setText("确定");
        } else {
            positiveButton.setText(text);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setTitle(String title) {
        hasTitle = true;
        if (titleView != null) {
            if ("".equals(title)) {
                titleView.setText("标题");
            } else {
                titleView.setText(title);
            }
        }

        return this;
    }

    public void show() {
        try {
            // Applied on every call, so setters used after an earlier show take effect on the next
            // one.
            applyConfig();
            dialog.show();
        } catch (Exception e) {
        }

    }
}
