/*
 * Stand-in for GridPasswordView (com.jungly.gridpasswordview), not served by any registry here:
 * a row of boxes for a numeric password (6 by default); typed digits show as dots, the listener is
 * told of every change and of the completed entry.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridPasswordView extends FrameLayout {

    private static final int DEFAULT_LENGTH = 6;
    private static final String PASSWORD_CHAR = "●";

    private final EditText input;
    private final LinearLayout cells;
    private final int passwordLength;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        passwordLength = DEFAULT_LENGTH;

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        input.setCursorVisible(false);
        input.setBackground(null);
        input.setTextColor(Color.TRANSPARENT);
        input.setLongClickable(false);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        cells = new LinearLayout(context);
        cells.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), Color.parseColor("#cccccc"));
        border.setColor(Color.WHITE);
        cells.setBackground(border);
        for (int i = 0; i < passwordLength; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#cccccc"));
                cells.addView(divider, new LinearLayout.LayoutParams(dp(1), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cells.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cells.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCells();
                String password = s.toString();
                if (listener != null) {
                    listener.onTextChanged(password);
                    if (password.length() == passwordLength) {
                        listener.onInputFinish(password);
                    }
                }
            }
        });
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void showCells() {
        String password = input.getText().toString();
        int index = 0;
        for (int i = 0; i < cells.getChildCount(); i++) {
            View child = cells.getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView cell = (TextView) child;
            if (index < password.length()) {
                cell.setText(PASSWORD_CHAR);
            } else {
                cell.setText("");
            }
            index++;
        }
    }

    public void clearPassword() {
        input.setText("");
    }


    public void setPassword(String password) {
        input.setText(password == null ? "" : password);
        input.setSelection(input.getText().length());
    }


    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordChangedListener {
        /** Called on every change of the typed password. */
        void onTextChanged(String psw);

        /** Called when all boxes are filled. */
        void onInputFinish(String psw);
    }
}
