/*
 * Shows a bottom sheet for one auction lot: its picture, title, lot label and current price, plus
 * an input for a negotiated price. The constructor binds the views, fills them from the Auction
 * and shows the window straight away. Submitting sends the trimmed price through
 * AuctionUtils.placeNegotiation. On failure a toast appears and the popup stays open; on success a
 * toast appears and the popup closes when that toast goes away.
 */
package cn.landania.app.ui.branch.auction.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.Auction;

import com.bumptech.glide.Glide;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.CommonUtils;
import app.common.ToastUtils;
import com.hjq.xtoast.XToast;

public class NegotiatePop extends PopupWindow {
    private static final String TAG = "NegotiatePop";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.price_common)
    TextView price_common;
    @BindView(R.id.price_ex)
    TextView price_ex;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.et_price)
    EditText et_price;
    private View popView;
    private Context context;
    private Auction auction;
    /**
     * Cast from the constructor's context. The callbacks cast it again to AppCompatActivity, so
     * the toasts need an AppCompatActivity host.
     */
    private Activity activity;

    public NegotiatePop(Context context, Auction auction) {
        this.context = context;
        activity = (Activity) context;
        this.auction = auction;
        popView = LayoutInflater.from(context).inflate(R.layout.pop_negotiate, null);
        ButterKnife.bind(this, popView);
        // Must follow ButterKnife.bind, because bindAuction writes into the bound views.
        bindAuction(auction);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.color_66_666666)));
        setAnimationStyle(R.style.pop_show_animation);
        setContentView(popView);
        // The popup shows itself immediately, so callers must not call show again.
        showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A null auction leaves every view as the layout defines it. A missing or empty lot falls back
     * to "Lot " plus the id, so id 42 shows "Lot 42". The price is passed through
     * TextSpanHelper.formatPrice and prefixed with ￥.
     */
    public void bindAuction(Auction auction) {
        if (auction != null) {
            Glide.with(context).load(auction.getLitpic()).dontAnimate().centerCrop().into(pic);
            title.setText(auction.getTitle());
            if (auction.getLot() == null || auction.getLot().isEmpty()) {
                price_common.setText("Lot " + auction.getId());
            } else {
                price_common.setText(auction.getLot());
            }
            price_ex.setText("当前价:");
            price.setText("￥" + TextSpanHelper.formatPrice(auction.getPriceNew()));
        }
    }


    @OnClick({R.id.close, R.id.to_place})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.to_place:
                // Trimming makes input made only of spaces count as empty, which shows a toast and
                // sends nothing. Any other text goes to placeNegotiation unchanged.
                String price = et_price.getText().toString().trim();
                if (price.isEmpty()) {
                    CommonUtils.showShortToast(context, "请输入价格");
                    return;
                }
                // The id is turned into a string by concatenation. Unlike bindAuction, this branch
                // calls getId() without a null check, so auction must not be null here.
                AuctionUtils.placeNegotiation(auction.getId() + "", price, activity, new AuctionUtils.NegotiateCallback() {
                    @Override
                    public void error(String message) {
                        ToastUtils.showFailureAutoHide((AppCompatActivity) activity, message);
                    }

                    @Override
                    public void success(String message) {
                        // Closing waits for the success toast to go away, so the toast is seen
                        // first. Calling the interface's default onDismiss keeps its own behaviour
                        // before the popup is dismissed.
                        ToastUtils.showSuccessAutoHide((AppCompatActivity) activity, message).setOnToastLifecycle(new XToast.OnLifecycle() {
                            @Override
                            public void onDismiss(XToast<?> toast) {
                                XToast.OnLifecycle.super.onDismiss(toast);
                                NegotiatePop.this.dismiss();
                            }
                        });
                    }
                });
                break;
            default:
                break;

        }
    }
}
