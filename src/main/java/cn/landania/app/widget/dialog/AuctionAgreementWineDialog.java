/*
 * Shows a non-cancelable agreement dialog with a title and a scrollable HTML body taken from an
 * AgreeBean. Agree only closes it, while cancel closes it and also finishes the hosting activity.
 * Views are bound through ButterKnife before the content view is set, so showAgreement can be
 * called any time after construction.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.AgreeBean;
import cn.landania.app.bean.TreatiesBean;

public class AuctionAgreementWineDialog extends Dialog {
    @BindView(R.id.content_tv)
    TextView contentTv;
    private TreatiesBean treaties;
    private AuctionAgreementWineListener listener;
    private Context context;
    private Dialog alertDialog;
    private View contentView;

    @BindView(R.id.title)
    TextView title;

    public AuctionAgreementWineDialog(Context context) {
        super(context);
        this.context = context;
        alertDialog = this;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        //获得dialog的view
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_auction_agreement_wine, null);
        // Wires contentTv, title and the agree and cancel clicks from contentView through the
        // matching _ViewBinding class. It must come before any use of those fields.
        ButterKnife.bind(this, contentView);
        // Because the dialog is not cancelable, back press does not close it and the two buttons
        // are the only way out.
        setCancelable(false);

        //创建dialog
        alertDialog = builder.create();
        setContentView(contentView);
    }

    /**
     * Does nothing for a null bean. Otherwise it replaces the title and renders the content as
     * HTML in a text view that scrolls on its own.
     */
    public void showAgreement(AgreeBean treatiesBean) {
        if(treatiesBean != null) {

            title.setText(treatiesBean.getTitle());
            contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

            contentTv.setText(Html.fromHtml(treatiesBean.getContent()));
        }
    }

    public void setListener(AuctionAgreementWineListener listener) {
        this.listener = listener;
    }


    public interface AuctionAgreementWineListener {
        void onConfirm(String ids);

        /**
         * 错误
         */
        void onError(String msg);
    }


    @OnClick({R.id.agree, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agree:
                dismiss();
                break;
            // Finishing the host requires the constructor's context to be an Activity. Any other
            // context throws ClassCastException here.
            case R.id.cancel:
                dismiss();
                ((Activity)context).finish();
                break;
        }
    }
}
