/*
 * Binds each coupon (Card) to a voucher row and picks one of three looks from its state. A card
 * with no user data can be claimed, a claimed card with invalid equal to 1 is greyed out as
 * expired, and any other claimed card offers a use button. A claim calls
 * ApiRequests.CardLoader.receiveCoupon; on success a toast is shown, and only when it is dismissed
 * are the rows redrawn and the optional OnReceiveListener told. The use button sends the
 * go-to-trade broadcast and finishes the hosting activity, so rows must be inflated with an
 * Activity context, and with an AppCompatActivity for the claim toasts.
 */
package cn.landania.app.ui.branch.card;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.landania.app.R;
import cn.landania.app.model.Card;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.service.AppBroadCast;
import app.common.ToastUtils;
import com.hjq.xtoast.XToast;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<Card, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Optional and may stay null, in which case a claim only redraws the rows.
     */
    private OnReceiveListener receiveListener;

    /** Told after a coupon was claimed, once the success toast is gone. */
    public interface OnReceiveListener {
        void success();
    }

    public void setOnReceiveListener(OnReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    /**
     * Uses the voucher row layout and registers the adapter itself as its child-click listener.
     */
    public CardAdapter(@Nullable List<Card> data) {
        super(R.layout.item_card_voucher, data);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final Card card) {
        // The empty-string prefix hands setText a String, so a numeric value is shown as text
        // rather than taken as a string resource id. setGone with false hides the hint image on
        // every row.
        helper.setText(R.id.item_voucher_title, "" + card.getTitle())
                .setText(R.id.item_voucher_time, "有效期" + card.getStart_date() + "至" + card.getEnd_date())
                .setText(R.id.item_voucher_money, "" + card.getMoney())
                .setGone(R.id.item_hint_img, false);

        // Equal money and use condition mark a coupon with no spending threshold. Money 10 with
        // use_cond 10 shows the universal icon and the no-threshold hint, while money 10 with
        // use_cond 100 shows the full-discount icon and a hint built from 100.
        if (card.getMoney() == card.getUse_cond()) {
            helper.setImageResource(R.id.item_voucher_img, R.drawable.ic_universal_coupon)
                    .setText(R.id.item_voucher_hint, "无门槛使用");
        } else {
            helper.setImageResource(R.id.item_voucher_img, R.drawable.ic_full_discount_coupon)
                    .setText(R.id.item_voucher_hint, "满" + card.getUse_cond() + "使用");
        }
        // No user data means the coupon is not claimed yet. Every branch sets the background, all
        // colours and the button state, because a recycled row view keeps whatever the previous
        // card left.
        if (card.getUserData() == null) {
            helper.setBackgroundRes(R.id.item_voucher_bg, R.drawable.ic_voucher)
                    .setTextColor(R.id.item_voucher_title, mContext.getResources().getColor(R.color.black))
                    .setTextColor(R.id.item_voucher_time, mContext.getResources().getColor(R.color.color_999999))
                    .setTextColor(R.id.item_voucher_money_hint, mContext.getResources().getColor(R.color.color_F40B27))
                    .setTextColor(R.id.item_voucher_money, mContext.getResources().getColor(R.color.color_F40B27))
                    .setTextColor(R.id.item_voucher_hint, mContext.getResources().getColor(R.color.color_999999))
                    .setEnabled(R.id.item_voucher_but, true)
                    .setText(R.id.item_voucher_but, "立即领取");
            // The listener is set on each bind because the view may come from another row. The
            // expired branch leaves the old listener in place but disables the button, and a
            // disabled view gets no clicks.
            helper.getView(R.id.item_voucher_but).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Success and error both report through auto-hiding toasts, which require the
                    // context to be an AppCompatActivity.
                    ApiRequests.CardLoader.receiveCoupon(mContext, card.getCouponId(), new ApiRequests.CouponCallback() {
                        @Override
                        public void success(String json) {
                            ToastUtils.showSuccessAutoHide((AppCompatActivity) mContext, "领取成功")
                                    .setOnToastLifecycle(new XToast.OnLifecycle() {
                                        @Override
                                        public void onDismiss(XToast<?> toast) {
                                            // Redrawing the rows and notifying the listener both
                                            // wait for the toast's dismissal, so the success toast
                                            // is seen first.
                                            notifyDataSetChanged();
                                            if (receiveListener != null) {
                                                receiveListener.success();
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void error(String msg) {
                            ToastUtils.showFailureAutoHide((AppCompatActivity) mContext, msg);
                        }
                    });
                }
            });
        } else {
            // Claimed with invalid equal to 1: all texts turn grey, the icon switches to the grey
            // variant chosen by the same threshold test, and the button is disabled.
            if (card.getInvalid() == 1) {
                helper.setBackgroundRes(R.id.item_voucher_bg, R.drawable.ic_voucher1)
                        .setTextColor(R.id.item_voucher_title, mContext.getResources().getColor(R.color.color_cccccc))
                        .setTextColor(R.id.item_voucher_time, mContext.getResources().getColor(R.color.color_cccccc))
                        .setTextColor(R.id.item_voucher_money_hint, mContext.getResources().getColor(R.color.color_cccccc))
                        .setTextColor(R.id.item_voucher_money, mContext.getResources().getColor(R.color.color_cccccc))
                        .setTextColor(R.id.item_voucher_hint, mContext.getResources().getColor(R.color.color_cccccc))
                        .setEnabled(R.id.item_voucher_but, false)
                        .setImageResource(R.id.item_voucher_img, card.getMoney() == card.getUse_cond() ? R.drawable.ic_universal_coupon_grey : R.drawable.ic_full_discount_coupon_grey)
                        .setText(R.id.item_voucher_but, "已过期");
            } else {
                helper.setBackgroundRes(R.id.item_voucher_bg, R.drawable.ic_voucher)
                        .setTextColor(R.id.item_voucher_title, mContext.getResources().getColor(R.color.black))
                        .setTextColor(R.id.item_voucher_time, mContext.getResources().getColor(R.color.color_999999))
                        .setTextColor(R.id.item_voucher_money_hint, mContext.getResources().getColor(R.color.color_F40B27))
                        .setTextColor(R.id.item_voucher_money, mContext.getResources().getColor(R.color.color_F40B27))
                        .setTextColor(R.id.item_voucher_hint, mContext.getResources().getColor(R.color.color_999999))
                        .setEnabled(R.id.item_voucher_but, true)
                        .setText(R.id.item_voucher_but, "去使用");
                // Using a coupon broadcasts the request to open trading and closes this activity;
                // the cast requires the context to be an Activity.
                helper.getView(R.id.item_voucher_but).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppBroadCast.sendGotoTradeBroadCast(mContext);
                        ((Activity) mContext).finish();
                    }
                });
            }
        }
    }

    /**
     * Child-click callback registered in the constructor; it does the same as the use button,
     * broadcasting and finishing the hosting activity.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AppBroadCast.sendGotoTradeBroadCast(mContext);
        ((Activity) mContext).finish();
    }
}
