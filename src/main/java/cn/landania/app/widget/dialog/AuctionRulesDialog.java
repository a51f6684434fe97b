/*
 * Non-cancelable dialog that shows the first entry of a TreatiesBean's list as a title and
 * scrollable HTML text. Its confirm button passes the bean's treaties ids to a listener, or an
 * error message when no bean was shown, and then closes. The close icon only dismisses. The
 * constructor binds views before anything touches contentTv.
 */
package cn.landania.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.TreatiesBean;

public class AuctionRulesDialog extends Dialog {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.content_tv)
    TextView contentTv;
    /**
     * Set by showTreaties and read by onClick. It stays null until a non-null bean is shown.
     */
    private TreatiesBean treaties;
    private AuctionRulesListener listener;
    private Context context;
    private Dialog alertDialog;
    private View contentView;

    @BindView(R.id.lLayout_bg)
    LinearLayout lLayoutBg;

    @BindView(R.id.title)
    TextView title;

    private void setupContent() {

        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * The bean is kept even when its list is null or empty. In that case confirm still reports its
     * ids, while the title and text keep whatever they showed before.
     */
    public void showTreaties(TreatiesBean treatiesBean) {
        if(treatiesBean != null) {
            this.treaties = treatiesBean;
            if(treatiesBean.getList() != null && treatiesBean.getList().size() > 0 ) {
                title.setText(treatiesBean.getList().get(0).getTitle());
                contentTv.setText(Html.fromHtml(treatiesBean.getList().get(0).getContent()));
            }
        }
    }

    public void setListener(AuctionRulesListener listener) {
        this.listener = listener;
    }


    public AuctionRulesDialog(Context context) {
        super(context);
        this.context = context;
        alertDialog = this;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.SelectTipDialogStyle);
        //获得dialog的view
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_auction_rules, null);
        ButterKnife.bind(this, contentView);
        setCancelable(false);

        //创建dialog
        alertDialog = builder.create();
        setContentView(contentView);

        // Runs after ButterKnife.bind because contentTv is null until then.
        setupContent();
    }


    public interface AuctionRulesListener {
        void onConfirm(String ids);

        /**
         * 错误
         */
        void onError(String msg);
    }

    @OnClick({R.id.close, R.id.but})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.but:
                // Without a listener the button only dismisses. Example: the listener is set but
                // showTreaties was never called, so onError receives the fixed message and then
                // the dialog is dismissed.
                if(listener != null) {
                    if(treaties != null) {
                        listener.onConfirm(treaties.getTreatiesIds());
                    } else {
                        listener.onError("数据错误");
                    }
                }
                dismiss();
                break;

        }
    }
}
