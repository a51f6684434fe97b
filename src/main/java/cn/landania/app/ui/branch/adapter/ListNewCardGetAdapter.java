/*
 * Lists coupon cards, each with a button that claims or uses the coupon. getView inflates a new
 * row on every call, fills in the title, validity dates and amount, and picks the icon and hint by
 * comparing the amount with the use condition. Each row then takes one of three states. An
 * unclaimed row's button claims the card through PointsUtils, and on success it flags the card,
 * refreshes the list and calls the optional CardSuccessCallBack. A claimed row with invalid == 1
 * is greyed and disabled. Any other row's button sends a go-to-trade broadcast and finishes the
 * host Activity. The Context must be an Activity, because dialogs and finish cast it to one.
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
import cn.landania.app.service.AppBroadCast;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.PointsUtils;
import cn.landania.app.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class ListNewCardGetAdapter extends ArrayAdapter<Card> {

    private Context mContext;
    /**
     * This reference lets the anonymous claim callback refresh this adapter.
     */
    private ListNewCardGetAdapter mAdapter = this;
    /**
     * This listener is null until setCallBack is called, and it is told after each successful
     * claim.
     */
    private CardSuccessCallBack callBack;

    class ViewHolder {
        LinearLayout voucherBg;
        TextView voucherTitle;
        ImageView item_voucher_img;
        TextView item_voucher_time;
        TextView item_voucher_money_hint;
        TextView item_voucher_money;
        TextView item_voucher_hint;
        ImageView item_hint_img;
        TextView item_voucher_but;
    }

    private List<Card> mLists  = new ArrayList<Card>();

    public ListNewCardGetAdapter(Context context, List<Card> data) {
        super(context, 0, data);
        mLists = data;
        mContext = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Card item = getItem(position);
        // convertView is not reused, so every call inflates a new row and sets every field below
        // afresh.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_card_voucher, null);
        ViewHolder holder = new ViewHolder();
        v.setTag(holder);

        holder.voucherBg = (LinearLayout) v.findViewById(R.id.item_voucher_bg);
        holder.voucherTitle =(TextView) v.findViewById(R.id.item_voucher_title);
        holder.item_voucher_img = v.findViewById(R.id.item_voucher_img);
        holder.item_voucher_time = (TextView) v.findViewById(R.id.item_voucher_time);
        holder.item_voucher_money_hint= (TextView) v.findViewById(R.id.item_voucher_money_hint);
        holder.item_voucher_money= (TextView) v.findViewById(R.id.item_voucher_money);
        holder.item_voucher_hint = (TextView) v.findViewById(R.id.item_voucher_hint);
        holder.item_voucher_but = (TextView) v.findViewById(R.id.item_voucher_but);
        holder.item_hint_img = (ImageView) v.findViewById(R.id.item_hint_img);


        // Adding an empty string turns the value into a String, so a null title shows as the text
        // null.
        holder.voucherTitle.setText(item.getTitle() + "");
        holder.item_voucher_time.setText("有效期"+item.getStart_date()+"至"+item.getEnd_date());
        // The amount is converted to a String because TextView.setText with an int argument treats
        // it as a string resource id.
        holder.item_voucher_money.setText(item.getMoney() + "");
        holder.item_hint_img.setVisibility(View.GONE);
        // When the amount equals the use condition, the coupon counts as having no spending
        // threshold. For example, money 10 with use_cond 10 shows the universal icon, while money
        // 10 with use_cond 100 shows the full-discount icon and a spend-100 hint.
        if(item.getMoney() == item.getUse_cond()) {
            holder.item_voucher_img.setImageResource(R.drawable.ic_universal_coupon);
            holder.item_voucher_hint.setText("无门槛使用");
        } else {
            holder.item_voucher_img.setImageResource(R.drawable.ic_full_discount_coupon);
            holder.item_voucher_hint.setText("满"+item.getUse_cond() + "使用");
        }
        // No user data and no local claimed flag means the card is not yet claimed, so this branch
        // offers claiming; expiry is checked only for claimed cards.
        if (item.getUserData() == null && item.getIsGot() != 1){
            holder.voucherBg.setBackgroundResource(R.drawable.ic_voucher);
            holder.voucherTitle.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.item_voucher_time.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.item_voucher_money_hint.setTextColor(mContext.getResources().getColor(R.color.color_F40B27));
            holder.item_voucher_money.setTextColor(mContext.getResources().getColor(R.color.color_F40B27));
            holder.item_voucher_hint.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.item_voucher_but.setEnabled(true);
            holder.item_voucher_but.setFocusable(true);
            holder.item_voucher_but.setText("立即领取");

            holder.item_voucher_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.log(item.getIsGot() == 1);
                    // The claim request is keyed by the coupon id, and its result arrives in the
                    // success or error method below.
                    PointsUtils.OtherHelper.getCard(mContext, item.getCouponId(), new PointsUtils.CardCallBack() {
                        @Override
                        public void success(String msg) {
                            new TipDialog((Activity) mContext)
                                    .show(R.drawable.ic_success_white, "领取成功",true);
                            // Only the local flag is set; the claim button also checks this flag,
                            // so the row no longer shows as claimable after the refresh.
                            item.setIsGot(1);
                            // Refreshing rebinds every row, so this card now goes to the expired
                            // or usable branch depending on its invalid flag.
                            mAdapter.notifyDataSetChanged();
                            if(callBack != null) {
                                callBack.success();
                            }
                        }

                        @Override
                        public void error(String msg) {
                            // On failure the card is left as it was and stays claimable, and the
                            // callback's message is shown as it arrives.
                            new TipDialog((Activity) mContext)
                                    .show(R.drawable.ic_alert_white, msg,true);
                        }
                    });
                }
            });
        } else if(item.getInvalid() == 1){

            holder.voucherBg.setBackgroundResource(R.drawable.ic_voucher1);
            holder.voucherTitle.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            holder.item_voucher_time.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            holder.item_voucher_money_hint.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            holder.item_voucher_money.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            holder.item_voucher_hint.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            holder.item_voucher_but.setEnabled(false);
            holder.item_voucher_but.setFocusable(false);

            // This uses the same amount-against-condition test as above to pick the grey version
            // of the matching icon.
            if(item.getMoney() == item.getUse_cond()) {
                holder.item_voucher_img.setImageResource(R.drawable.ic_universal_coupon_grey);
            } else {
                holder.item_voucher_img.setImageResource(R.drawable.ic_full_discount_coupon_grey);
            }

            holder.item_voucher_but.setText("已过期");


        } else {
            // A claimed card that is not invalid gets normal colours and a button that leads to
            // trading.
            holder.voucherBg.setBackgroundResource(R.drawable.ic_voucher);
            holder.voucherTitle.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.item_voucher_time.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.item_voucher_money_hint.setTextColor(mContext.getResources().getColor(R.color.color_F40B27));
            holder.item_voucher_money.setTextColor(mContext.getResources().getColor(R.color.color_F40B27));
            holder.item_voucher_hint.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.item_voucher_but.setEnabled(true);
            holder.item_voucher_but.setFocusable(true);
            holder.item_voucher_but.setText("去使用");
            holder.item_hint_img.setVisibility(View.GONE);

            holder.item_voucher_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The broadcast is sent before finish(), while the Activity is still open.
                    AppBroadCast.sendGotoTradeBroadCast(mContext);
                    ((Activity)mContext).finish();
                }
            });
        }
		return v;  
   }

    public CardSuccessCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CardSuccessCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Called once for each successful claim, after the list has been refreshed.
     */
    public interface  CardSuccessCallBack {
        void success();
    }
}
