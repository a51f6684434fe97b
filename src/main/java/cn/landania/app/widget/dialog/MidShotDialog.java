/*
 * Shows the outcome of one auction: its picture, title, lot label, a price with its label, and a
 * success or failure banner with a message. bindAuction fills the bound views from an Auction and
 * then shows the dialog if it is hidden, so calling it again refreshes an open dialog in place.
 * The status code decides which price getter is used, and statuses 2 and 3 choose the failure
 * background and text.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.landania.app.R;
import cn.landania.app.model.Auction;

import com.bumptech.glide.Glide;
import cn.landania.app.ui.utils.TextSpanHelper;

public class MidShotDialog extends Dialog {

    private View contentView;
    private Context context;
    private Activity activity;

    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.auction_title)
    TextView auction_title;
    @BindView(R.id.auction_on)
    TextView auction_on;
    @BindView(R.id.auction_hint)
    TextView auction_hint;
    @BindView(R.id.auction_money)
    TextView auction_money;

    public MidShotDialog(Context context) {
        super(context, R.style.dialogTransparent);
        this.context = context;
        activity = (Activity) context;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_mid_shot, null);
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        builder.create();
        this.setContentView(contentView);
    }

    public void bindAuction(Auction auction) {
        // auction must be non-null, because every getter call below dereferences it.
        Glide.with(context).load(auction.getLitpic()).dontAnimate().centerCrop().into(pic);

        auction_title.setText(auction.getTitle());
        // A null or empty lot falls back to "Lot " plus the id, so id 42 gives Lot 42.
        auction_on.setText(auction.getLot() != null && !auction.getLot().isEmpty() ? auction.getLot() : "Lot " + auction.getId());
        // Status 6 shows getPrice; statuses 7 and 2 show getPriceNew under a second label; any
        // other status shows getPriceNew under a third label.
        if (auction.getStatus() == 6) {
            auction_hint.setText("起拍价:");
            auction_money.setText(TextSpanHelper.formatPrice(auction.getPrice()));
        } else if (auction.getStatus() == 7 || auction.getStatus() == 2) {
            auction_hint.setText("当前价:");
            auction_money.setText(TextSpanHelper.formatPrice(auction.getPriceNew()));
        } else {
            auction_hint.setText("成交价:");
            auction_money.setText(TextSpanHelper.formatPrice(auction.getPriceNew()));
        }

        // Status 2 takes the getPriceNew branch above and the failure branch here.
        if (auction.getStatus() == 2 || auction.getStatus() == 3) {
            Glide.with(activity).load(R.drawable.ic_dialog_pass_in).dontAnimate().into(bg);
            title.setText("竞拍失败");
            msg.setText("很遗憾~流拍了");
        } else {
            Glide.with(activity).load(R.drawable.ic_dialog_mid_shot).dontAnimate().into(bg);
            title.setText("竞拍成功");
            // Without a nickname msg is not set, so it keeps its previous text.
            if (auction.getSuccessUserData() != null && auction.getSuccessUserData().getNickname() != null) {
                msg.setText("恭喜" + auction.getSuccessUserData().getNickname() + "成功获拍");
            }
        }

        // The isShowing check lets a dialog that is already open be updated without calling show
        // again.
        if (!isShowing()) {
            show();
        }
    }
}
