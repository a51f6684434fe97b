/*
 * Collects items through the chained addItem and addCancelButton calls. On first use, show builds
 * the dialog window, and on every call it lays out a fresh content view from the current items, so
 * items added between two shows appear on the next one. The window is transparent and anchored to
 * the bottom edge. Each row's click listener dismisses the dialog before calling that item's
 * listener.
 */
package cn.landania.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.landania.app.R;

/**
 * Sheet of choices that slides up from the bottom of the screen: one row per item, in the order
 * added, and an optional cancel row below them. Tapping a row closes the sheet and tells that
 * item's listener its place (1 for the first item).
 */
public class ActionSheetDialog {

    /**
     * Each color is a string for Color.parseColor, applied in createRow; an item added with a null
     * color is drawn with Blue.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Grey("#333333");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onItemClick(int which);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    private final List<SheetItem> items = new ArrayList<>();
    /**
     * Null until build or the first show runs; dismiss does nothing while it is null.
     */
    private Dialog dialog;
    private boolean showCancel;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Makes the dialog window; show calls it when it has not run yet.
     */
    public ActionSheetDialog build() {
        dialog = new Dialog(context);
        // The no-title feature must be requested before any content is set, which is why it
        // happens here and setContentView waits for show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
        return this;
    }

    public ActionSheetDialog addItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        items.add(new SheetItem(name, color, listener));
        return this;
    }

    public ActionSheetDialog addCancelButton() {
        showCancel = true;
        return this;
    }

    public void show() {
        if (dialog == null) {
            build();
        }
        dialog.setContentView(createContentView());
        Window window = dialog.getWindow();
        if (window != null) {
            // Width is set to fill the screen after the content is set; with the gravity from
            // build and x, y at zero, the sheet sits flush with the bottom edge.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private View createContentView() {
        int pad = dp(10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackground(rounded());
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < items.size(); i++) {
            final SheetItem item = items.get(i);
            // Listeners get a 1-based place: the third item added reports 3.
            final int which = i + 1;
            // A divider goes only between rows, so two items get one divider; its height is one
            // pixel, not one dp.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView row = createRow(item.name, item.color == null ? SheetItemColor.Blue.getColor() : item.color.getColor());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes first and then the listener gets the place; with a null
                    // listener the tap only closes the sheet.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onItemClick(which);
                    }
                }
            });
            list.addView(row);
        }

        // The cancel row is a separate rounded card below the list, spaced by the same padding; it
        // only closes the dialog and calls no listener.
        if (showCancel) {
            TextView cancel = createRow("取消", SheetItemColor.Blue.getColor());
            cancel.setBackground(rounded());
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // These params replace the fixed height set in createRow with wrap content, so the 45
            // dp minimum height keeps the cancel row as tall as the item rows.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = pad;
            root.addView(cancel, lp);
        }
        return root;
    }

    /**
     * Item rows added to the list keep the layout params set here, full width and 45 dp tall.
     */
    private TextView createRow(String text, String color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setTextColor(Color.parseColor(color));
        row.setGravity(Gravity.CENTER);
        row.setMinHeight(dp(45));
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        return row;
    }

    /**
     * A new drawable per call, so the list card and the cancel card each get their own background.
     */
    private GradientDrawable rounded() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        return bg;
    }

    /**
     * Converts dp to pixels for this display and truncates: at density 1.5, dp(45) is 67.5 and
     * returns 67.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
