/*
 * Builds coupon rows from a list of Card objects, inflating a fresh row on every getView call.
 * Each row's icon, hint, colors and button come from one of three branches: not yet received,
 * expired or usable. Receiving goes through ApiRequests.CardLoader.receiveCoupon; on success the
 * card is marked as got locally, the list is redrawn and the optional SuccessCallback is told. The
 * usable button sends a go-to-trade broadcast and finishes the host, so the context passed in must
 * be an Activity.
 */
package cn.landania.app.ui.branch.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Card;
import cn.landania.app.service.AppBroadcasts;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon list adapter. Each row is shown in one of three states: not yet received (the user has no
 * data for it and it is not marked as got), expired, or usable.
 */
public class CardAdapter extends ArrayAdapter<Card> {
    private Context context;
    private List<Card> cards = new ArrayList<Card>();
    /**
     * Holds this adapter so the anonymous callbacks below can call notifyDataSetChanged; inside
     * those classes this refers to the listener, not the adapter.
     */
    private CardAdapter adapter = this;
    /**
     * Optional; when null, a successful receive only updates the list.
     */
    private SuccessCallback callBack;

    public CardAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
        this.cards = cards;
        this.context = context;
    }

    public SuccessCallback getCallBack() {
        return callBack;
    }

    public void setCallBack(SuccessCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Card card = getItem(position);
        // The incoming convertView is replaced, so every row is inflated and looked up anew and no
        // listener or color carries over from a recycled row.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.item_card_voucher, null);

        // 优惠券
        CardViewHolder holder = new CardViewHolder();
        convertView.setTag(holder);
        holder.background = (LinearLayout) convertView.findViewById(R.id.item_voucher_bg);
        holder.title = (TextView) convertView.findViewById(R.id.item_voucher_title);
        holder.image = (ImageView) convertView.findViewById(R.id.item_voucher_img);
        holder.time = (TextView) convertView.findViewById(R.id.item_voucher_time);
        holder.moneyHint = (TextView) convertView.findViewById(R.id.item_voucher_money_hint);
        holder.money = (TextView) convertView.findViewById(R.id.item_voucher_money);
        holder.hint = (TextView) convertView.findViewById(R.id.item_voucher_hint);
        holder.button = (TextView) convertView.findViewById(R.id.item_voucher_but);
        holder.hintImage = (ImageView) convertView.findViewById(R.id.item_hint_img);

        // Prefixing "" passes a String, so a numeric value is shown as its digits rather than
        // taken as a string resource id.
        holder.title.setText("" + card.getTitle());
        holder.time.setText("有效期" + card.getStart_date() + "至" + card.getEnd_date());
        holder.money.setText("" + card.getMoney());
        holder.hintImage.setVisibility(View.GONE);
        //如果满足金额等于使用金额
        if (card.getMoney() == card.getUse_cond()) {
            holder.image.setImageResource(R.drawable.ic_universal_coupon);
            holder.hint.setText("无门槛使用");
        } else {
            holder.image.setImageResource(R.drawable.ic_full_discount_coupon);
            holder.hint.setText("满" + card.getUse_cond() + "使用");
        }

        //如果用户还没有优惠券
        if (card.getUserData() == null && card.getIsGot() != 1) {
            holder.background.setBackgroundResource(R.drawable.ic_voucher);
            holder.title.setTextColor(context.getResources().getColor(R.color.black));
            holder.time.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.moneyHint.setTextColor(context.getResources().getColor(R.color.color_F40B27));
            holder.money.setTextColor(context.getResources().getColor(R.color.color_F40B27));
            holder.hint.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.button.setEnabled(true);
            holder.button.setFocusable(true);
            holder.button.setText("立即领取");

            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.log(card.getIsGot() == 1);
                    // The coupon id is the only card data sent; the card itself is updated locally
                    // only in success.
                    ApiRequests.CardLoader.receiveCoupon(context, card.getCouponId(), new ApiRequests.CouponCallback() {

                        @Override
                        public void error(String txt) {
                            // The tip shows the text handed back by the request.
                            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, txt, true);
                        }

                        @Override
                        public void success(String txt) {
                            new LoadingDialog((Activity) context).showTip(R.drawable.ic_success_white, "领取成功", true);
                            // The flag must change before the redraw, or the row would be drawn
                            // again in the not-received state with its receive button.
                            card.setIsGot(1);
                            adapter.notifyDataSetChanged();
                            if(callBack != null){
                                callBack.success();
                            }
                        }
                    });
                }
            });
        } else if (card.getInvalid() == 1) {//如果优惠券过期
            holder.background.setBackgroundResource(R.drawable.ic_voucher1);
            holder.title.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            holder.time.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            holder.moneyHint.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            holder.money.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            holder.hint.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            // The button is disabled and gets no listener here, so tapping an expired coupon does
            // nothing.
            holder.button.setEnabled(false);
            holder.button.setFocusable(false);
            // Repeats the money versus use_cond test to swap in the grey icon, replacing the one
            // set earlier for this row.
            if (card.getMoney() == card.getUse_cond()) {
                holder.image.setImageResource(R.drawable.ic_universal_coupon_grey);
            } else {
                holder.image.setImageResource(R.drawable.ic_full_discount_coupon_grey);
            }
            holder.button.setText("已过期");
        } else {
            holder.background.setBackgroundResource(R.drawable.ic_voucher);
            holder.title.setTextColor(context.getResources().getColor(R.color.black));
            holder.time.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.moneyHint.setTextColor(context.getResources().getColor(R.color.color_F40B27));
            holder.money.setTextColor(context.getResources().getColor(R.color.color_F40B27));
            holder.hint.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.button.setEnabled(true);
            holder.button.setFocusable(true);
            holder.button.setText("去使用");
            holder.hintImage.setVisibility(View.GONE);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The broadcast is sent before the Activity closes, so the trade screen is
                    // requested while this screen still exists.
                    AppBroadcasts.sendGotoTrade(context);
                    ((Activity) context).finish();
                }
            });
        }

        return convertView;
    }

    class CardViewHolder {
        LinearLayout background;
        TextView title;
        ImageView image;
        TextView time;
        TextView moneyHint;
        TextView money;
        TextView hint;
        TextView button;
        ImageView hintImage;
    }

    /**
     * Called only after a successful receive, once the card is marked as got and the list has been
     * told to redraw.
     */
    public interface SuccessCallback {
        void success();
    }
}
