/*
 * Non-cancelable consent dialog shown over an activity. Its hint text carries two tappable links
 * that open web pages, and its two buttons decide how the personal-info consent flag is saved.
 * Declining first asks for confirmation and, if confirmed, stores false and finishes the activity.
 * Accepting stores true, notifies the listener, and then either opens the main screen or starts
 * SDK setup, depending on whether this is the first start.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.SDKInit;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.Navigator;

public class ProtectionDialog extends Dialog {
    private Context context;
    /**
     * Holds this same dialog so that the nested confirmation listener can dismiss it.
     */
    private Dialog dialog;
    private View contentView;
    private SuccessListener listener;
    @BindView(R.id.hint)
    TextView hint;
    public ProtectionDialog(Context context) {
        super(context);
        this.context = context;
        dialog = this;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.SelectTipDialogStyle);
        //获得dialog的view:
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_protection, null);
        ButterKnife.bind(this, contentView);
        setCancelable(false);
        //创建dialog
        builder.create();
        setContentView(contentView);
        // Must run after bind, since it writes into hint.
        setupHint();
    }

    private void setupHint() {
        SpannableStringBuilder builder = new SpannableStringBuilder("登录即代表同意示例网《用户协议》和《隐私政策》");
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.openWebPage(context, "http://data.shop.example/app/user_agreement.html", "用户服务协议");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#c00002"));
                ds.setUnderlineText(false);
            }
        };
        // Span offsets are character indexes into the literal. 10 to 16 covers the first bracketed
        // title together with its brackets, and 17 to 23 covers the second. Editing the text means
        // recounting both ranges.
        builder.setSpan(clickableSpan, 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字点击事件
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.openWebPage(context, "https://sdata.shop.example/app/user_private_android.html", "隐私协议");

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#c00002"));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan2, 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the ClickableSpans receive taps. The transparent highlight hides
        // the press colour on the linked text.
        hint.setMovementMethod(LinkMovementMethod.getInstance());
        hint.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        hint.setText(builder);
    }

    public void setListener(SuccessListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.but1, R.id.but2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but1:
                final AlertDialog alertDialog = new AlertDialog(context);
                alertDialog.build()
                        .setMessage("不同意将无法使用示例网app，是否确定关闭")
                        .setPositiveButton("是，残忍退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores false before dismissing both dialogs and finishing the
                                // host, which requires the context to be an Activity.
                                AppPrefs.SettingPrefs.setPersonalInfoProtected(context, false);
                                alertDialog.dismiss();
                                dialog.dismiss();
                                ((Activity)context).finish();
                            }
                        })
                        .setNegativeButton("继续留下", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.but2:
                // Consent is saved and the dialog dismissed before the listener runs, so the flag
                // is already true when onSuccess is called.
                AppPrefs.SettingPrefs.setPersonalInfoProtected(context, true);
                dismiss();
                if(listener != null) {
                    listener.onSuccess();
                }
                // When isFirstStart is false, the user goes straight to the main screen. On first
                // start only the SDKInit constructor runs, and it is used here for its side
                // effects.
                if(!AppPrefs.SettingPrefs.isFirstStart(context)) {
                    Navigator.openMain(context, null);
                } else {
                    new SDKInit(context);
                }
                break;
        }
    }

    public interface SuccessListener {
        void onSuccess();
    }

}
