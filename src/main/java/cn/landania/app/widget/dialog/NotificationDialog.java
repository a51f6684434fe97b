/*
 * Cancelable prompt with two buttons. open sends the user to notification settings through
 * NotificationPrefs and closes the prompt, while next time only closes it.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.util.NotificationPrefs;

public class NotificationDialog extends Dialog {
    private Context context;
    private Dialog dialog;
    private View contentView;
    private Activity activity;
    public NotificationDialog(Context context) {
        super(context);
        this.context = context;
        dialog = this;
        // Casts the context, so it must be an Activity or construction throws ClassCastException.
        activity = (Activity)context;
        //创建对话框制造器
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        //获得dialog的view:
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_notification, null);
        ButterKnife.bind(this, contentView);
        setCancelable(true);
        //创建dialog
        dialog = builder.create();
        setContentView(contentView);
    }

    public void reset() {
    }

    /**
     * Each branch ends in dismiss, so the prompt never stays open after either tap. The settings
     * call runs first, while the dialog is still showing.
     */
    @OnClick({R.id.open, R.id.next_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open:
                NotificationPrefs.openNotificationSettings(context);
                dismiss();
                break;
            case R.id.next_time:
                dismiss();
                break;
        }
    }
}
