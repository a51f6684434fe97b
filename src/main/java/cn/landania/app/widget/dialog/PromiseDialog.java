/*
 * Inflates the dialog_protection layout into a non-cancelable dialog that has no view fields or
 * click methods of its own for ButterKnife to bind. setCancelable(false) means back press does not
 * dismiss it, so it closes only when code calls dismiss.
 */
package cn.landania.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import cn.landania.app.R;

public class PromiseDialog extends Dialog {
    private Context context;
    private View contentView;
    public PromiseDialog(Context context) {
        super(context);
        this.context = context;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.SelectTipDialogStyle);
        //获得dialog的view:
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_protection, null);
        ButterKnife.bind(this, contentView);
        setCancelable(false);
        //创建dialog
        builder.create();
        setContentView(contentView);
        setUp();
    }

    private void setUp() {

    }
}
