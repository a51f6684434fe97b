/*
 * Shows a small hint bubble positioned next to an anchor view. Closing it with its close button
 * stores a flag in SharedPrefs. The constructor inflates the layout, wires the close button, sizes
 * the popup to its content and gives it a transparent background, and showAtAnchor places it.
 */
package cn.landania.app.ui.branch.auction.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import app.common.SharedPrefs;

import cn.landania.app.R;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.util.PreferenceUtils;

public class TypesHintPop extends PopupWindow {
    private static final String TAG = "TypesPop";

    private View contentView;
    private Activity activity;
    private Context context;
    private EventsEnum eventsEnum;


    public TypesHintPop(Context mContext) {
        this.context = mContext;
        this.activity = (Activity) mContext;

        contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_type_hint, null);
        ButterKnife.bind(this, contentView);
        bindCloseButton();

        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background lets outside touches dismiss the popup on older Android versions;
        // the transparent colour keeps it invisible.
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        setContentView(contentView);
    }

    private void bindCloseButton() {
        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written only through this button; a dismissal caused by an outside
                // touch does not set it.
                SharedPrefs.getInstance().putBoolean(PreferenceUtils.KEY_POP_SHOW_SIFT_DAPAI,true);
                dismiss();
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void showAtAnchor(View anchorView) {
        int[] pp = new int[2];
        // Gravity.NO_GRAVITY makes x and y absolute screen coordinates; for an anchor at (40, 300)
        // that is 100 tall, the bubble's top-left lands at (40, 350).
        anchorView.getLocationOnScreen(pp);
        showAtLocation(anchorView, Gravity.NO_GRAVITY, pp[0], pp[1] + anchorView.getHeight() / 2);
    }
}
