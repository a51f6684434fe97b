/*
 * Builds a dialog around the dialog_evaluate_app layout with a transparent window background that
 * does not close on an outside touch, and injects views through xUtils ViewUtils. init is empty
 * and no fields carry injection annotations, so the dialog only shows the inflated layout.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.landania.app.R;

import com.lidroid.xutils.ViewUtils;

public class EvaluateAppDialog extends Dialog {
    private static final String TAG = "EvaluateAppDialog";

    private Context context;
    private Activity activity;
    private View contentView;
    private Dialog dialog;


    public EvaluateAppDialog(Context context) {
        super(context);
        this.context = context;
        // The cast throws ClassCastException if the context is not an Activity, for example an
        // application context.
        this.activity = (Activity) context;
        this.dialog = this;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_evaluate_app, null);
        ViewUtils.inject(this, contentView);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        init();
        setCanceledOnTouchOutside(false);
    }

    private void init() {

    }

}
