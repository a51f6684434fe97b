/*
 * Shows one or two agreement texts as tabs in a dialog that back or outside taps cannot close, and
 * reports the agreed ids when the confirm button is tapped. The constructor inflates the layout,
 * binds the views with ButterKnife and lets the HTML content scroll. bindTreaties stores the
 * TreatiesBean, fills the tab titles and shows the first agreement's content. Tab clicks restyle
 * the tabs and swap in the matching entry's content. The confirm button passes getTreatiesIds to
 * the AgreementCallback, or an error when no data was bound, then dismisses.
 */
package cn.landania.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.AgreeBean;
import cn.landania.app.bean.TreatiesBean;

/**
 * @Description 寄售协议弹框
 */

public class AuctionAgreementDialog extends Dialog {

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.tab_1)
    LinearLayout tab1;
    @BindView(R.id.tab_2)
    LinearLayout tab2;
    @BindView(R.id.tab_wrap)
    LinearLayout tabWrap;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.but)
    TextView but;
    @BindView(R.id.lLayout_bg)
    RelativeLayout lLayoutBg;

    private Context context;
    private Dialog dialog;
    private View contentView;
    private AgreementCallback listener;
    private TreatiesBean treaties;

    public AuctionAgreementDialog(Context context) {
        super(context);
        this.context = context;
        this.dialog = this;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_auction_agreement, null);
        // Binds this dialog's fields from contentView, and must run before enableScrolling touches
        // contentTv.
        ButterKnife.bind(this,contentView);
        // The dialog closes only through the close icon or the confirm button.
        setCancelable(false);
        dialog = builder.create();
        setContentView(contentView);
        enableScrolling();
    }
    //设置可滑动
    private void enableScrolling(){
        // Lets long agreement text scroll inside the TextView's own bounds.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 与数据绑定
     */
    public void bindTreaties(TreatiesBean treatiesBean){
        this.treaties = treatiesBean;
        try {
            // A null or empty list leaves the views unchanged, and a list of more than two entries
            // also shows nothing; a null bean or null content throws, and the exception is
            // swallowed.
            if(treatiesBean.getList() != null && treatiesBean.getList().size() > 0){
                // A single agreement hides the second tab and the separator view.
                if(treatiesBean.getList().size() == 1){
                    tab1.setVisibility(View.VISIBLE);
                    tab2.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    text1.setText(treatiesBean.getList().get(0).getTitle());
                    contentTv.setText(Html.fromHtml(treatiesBean.getList().get(0).getContent()));
                }else if(treatiesBean.getList().size() == 2){
                    tab1.setVisibility(View.VISIBLE);
                    tab2.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);

                    text1.setText(treatiesBean.getList().get(0).getTitle());
                    contentTv.setText(Html.fromHtml(treatiesBean.getList().get(0).getContent()));

                    // The second tab gets only its title here; its content loads when tab_2 is
                    // tapped.
                    text2.setText(treatiesBean.getList().get(1).getTitle());

                }
            }
        }catch (Exception e){}
    }

    @OnClick({R.id.close, R.id.tab_1, R.id.tab_2, R.id.but})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but:
                    // Without a listener, the button only dismisses.
                    if (listener != null){
                        if (treaties != null){
                            listener.onAgree(treaties.getTreatiesIds());
                        }else {
                            listener.onError("数据错误");
                        }
                    }
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
            case R.id.tab_1:
                // Highlights tab 1 with dark bold text and its divider and greys out tab 2.
                text1.setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                text2.setTextColor(context.getResources().getColor(R.color.color_999999));
                text1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                text2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                divider1.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.GONE);
              // If entry 0 cannot be read (no data bound or an empty list), the title and content
              // are cleared instead of throwing.
              try {
                  text1.setText(treaties.getList().get(0).getTitle());
                  contentTv.setText(Html.fromHtml(treaties.getList().get(0).getContent()));
              }catch (Exception e){
                  text1.setText("");
                  contentTv.setText("");
              }
                break;
            case R.id.tab_2:
                text1.setTextColor(context.getResources().getColor(R.color.color_999999));
                text2.setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                text1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                text2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                divider1.setVisibility(View.GONE);
                divider2.setVisibility(View.VISIBLE);
                // If entry 1 cannot be read, tab 2's title and the content are cleared.
                try {
                    text2.setText(treaties.getList().get(1).getTitle());
                    contentTv.setText(Html.fromHtml(treaties.getList().get(1).getContent()));
                }catch (Exception e){
                    text2.setText("");
                    contentTv.setText("");
                }
                break;
        }
    }
    /**
     * Set this before the confirm button is tapped; otherwise the tap only dismisses.
     */
    public void setListener(AgreementCallback listener) {
        this.listener = listener;
    }

    public interface AgreementCallback{
        void onAgree(String ids);
        void onError(String error);
    }
}
