/*
 * Shows a result dialog for an auction as soon as it is constructed. The constructor inflates the
 * layout and binds its views through ButterKnife. bindAuction then sizes the window and fills it
 * for one of two outcomes, read from the auction's state and status: a no-sale notice, or the
 * winner's avatar and nickname with a button to pay or to acknowledge. userDismissed starts from
 * the constructor argument and is set true whenever the user closes the dialog through the close
 * view or an acknowledge button.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.widget.CircleImageView;

import androidx.core.content.ContextCompat;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;

public class AuctionHintDialog extends Dialog {

    @BindView(R.id.bg)
    View dialogBg;

    @BindView(R.id.auction_alert_user_img)
    CircleImageView userImg;

    @BindView(R.id.user_wrap)
    View userWrap;

    @BindView(R.id.auction_alert_user_name)
    TextView userName;

    @BindView(R.id.auction_alert_txt)
    TextView alertTxt;

    @BindView(R.id.ic_lv_btn)
    TextView btn;

    @BindView(R.id.success_hint)
    TextView success_hint;

    private Context context;
    private Activity activity;

    private View rootView;

    /**
     * Package-visible. It is not set when the pay button is tapped or when the dialog is cancelled
     * by back or an outside touch.
     */
    boolean userDismissed;

    public AuctionHintDialog(Context context, Auction auction,boolean userDismisses) {
        super(context,R.style.dialogTransparent);
        this.context = context;
        this.userDismissed = userDismisses;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        rootView = LayoutInflater.from(context).inflate(R.layout.view_auction_success_alert, null);

        ButterKnife.bind(this, rootView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        builder.create();
        setContentView(rootView);

        // Binding runs before show, so the window size and contents are ready when the dialog
        // first appears.
        bindAuction(auction);
        show();
    }

    /**
     * Width is 85% of the screen. The no-sale layout gets 35% of the screen height and the winner
     * layout 45%, so on a 1920-high screen that is 672 versus 864 pixels.
     */
    private void applyWindowSize(Auction auction){
        Window window = getWindow();
        if(window == null){
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int)(CommonUtils.getScreenWidth(context)*0.85);
        // This condition must stay identical to the one in bindAuction, or the window height will
        // not match the layout chosen there.
        if(auction.getState(context) == 5 || auction.getStatus() == 3 || auction.getStatus() == 2){
            layoutParams.height = (int)(CommonUtils.getScreenHeight(context)*0.35);
        }else{
            layoutParams.height = (int)(CommonUtils.getScreenHeight(context)*0.45);
        }
        window.setAttributes(layoutParams);
    }

    public void bindAuction(Auction auction){
        applyWindowSize(auction);

        rootView.findViewById(R.id.lv_alert_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userDismissed = true;
                dismiss();
            }
        });

        // The hint starts hidden and is shown only in the winner branch, so rebinding from a
        // winner to a no-sale auction hides it again.
        success_hint.setVisibility(View.GONE);

        if(auction.getState(context) == 5||auction.getStatus()==3|| auction.getStatus()==2){
            dialogBg.setBackground(ContextCompat.getDrawable(context, R.drawable.auction_dialog_bg2));
            userWrap.setVisibility(View.GONE);

            // Status 3 picks the unpaid-timeout text. Status 2 and state 5 both use the
            // reserve-price text.
            String hint = "出价未达到保留价，该拍品流拍了！";
            if(auction.getStatus() == 3){
                hint = "超时未付款，该拍品流拍了！";
            }else if(auction.getStatus() == 2){
                hint = "出价未达到保留价，该拍品流拍了！";
            }
            alertTxt.setText(hint);
            btn.setText("我知道了");
            btn.setTextColor(ContextCompat.getColor(context, R.color.color_FD3B1B));
            btn.setBackgroundResource(R.drawable.but_line_zdl);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userDismissed = true;
                    dismiss();
                }
            });
        }else {
            dialogBg.setBackground(ContextCompat.getDrawable(context, R.drawable.auction_dialog_bg1));
            userWrap.setVisibility(View.VISIBLE);
            // This branch needs getSuccessUserData to be non-null, since it is read three times
            // without a check.
            CommonUtils.log(auction.getSuccessUserData().getAvatar());
            com.bumptech.glide.Glide.with(context).load(auction.getSuccessUserData().getAvatar()).into(userImg);
            userName.setText(auction.getSuccessUserData().getNickname());
            alertTxt.setText("成功拍得此拍品");
            success_hint.setVisibility(View.VISIBLE);

            // The pay button leaves the dialog open and does not set userDismissed. It needs
            // context to be an Activity, otherwise the cast fails.
            if (auction.getState(context) == 3) {
                btn.setText("立即支付");
                btn.setTextColor(ContextCompat.getColor(context, R.color.white));
                btn.setBackgroundResource(R.drawable.background_btn_white_border);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (auction != null) {
                            Navigator.placeOrder((Activity) context,auction);
                        }
                    }
                });
            } else {
                btn.setTextColor(ContextCompat.getColor(context, R.color.color_FD3B1B));
                btn.setBackgroundResource(R.drawable.but_line_zdl);
                btn.setText("我知道了");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        userDismissed = true;
                        dismiss();
                    }
                });
            }
        }
    }

}
