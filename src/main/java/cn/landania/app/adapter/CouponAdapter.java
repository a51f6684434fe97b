/*
 * Shows a list of coupon Cards and lets the user claim the ones not yet claimed. Each row's layout
 * depends on whether its card is already claimed. A claim request goes through
 * ApiRequests.CardLoader. On success the card is marked claimed in memory, the list is redrawn so
 * that row switches to the claimed layout, and the optional CouponClaimCallback is notified.
 * Results appear as a tip in a LoadingDialog, which casts the context to an Activity.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Card;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends ArrayAdapter<Card> {

    private Context context;
    private List<Card> cards = new ArrayList<Card>();
    private CouponClaimCallback callback;
    /**
     * Lets the anonymous callbacks in getView reach this adapter, since this inside them refers to
     * the anonymous object.
     */
    private CouponAdapter adapter = this;

    public CouponAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
        this.cards = cards;
        this.context = context;
    }

    public CouponClaimCallback getCallback() {
        return callback;
    }

    public void setCallback(CouponClaimCallback callBack) {
        callback = callBack;
    }

    class CardViewHolder {
        TextView fullView;
        TextView dateView;
        TextView descView;
        TextView minusView;
        TextView btnView;
        ImageView type1View;
        ImageView type2View;
        ImageView statusView;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final Card card = getItem(position);
        int layoutId = 0;
        if (card.getIsGot() == 1) {
            layoutId = R.layout.item_card_disable;
        } else {
            layoutId = R.layout.item_card_get;
        }
        // A new row is inflated on every call and the recycled view is not reused, because rows
        // for claimed and unclaimed cards come from two different layouts.
        view = LayoutInflater.from(context).inflate(layoutId, null);

        CardViewHolder holder = new CardViewHolder();
        view.setTag(holder);

        holder.btnView = (TextView) view.findViewById(R.id.card_btn);
        holder.dateView = (TextView) view.findViewById(R.id.card_date);
        holder.descView = (TextView) view.findViewById(R.id.card_desc);
        holder.fullView = (TextView) view.findViewById(R.id.card_full);
        holder.minusView = (TextView) view.findViewById(R.id.card_minus);
        holder.type1View = (ImageView) view.findViewById(R.id.card_type1);
        holder.type2View = (ImageView) view.findViewById(R.id.card_type2);
        holder.statusView = (ImageView) view.findViewById(R.id.card_status);

        // The button label and the success stamp image are set the same way on every row; the
        // isGot check below decides which of the two is visible.
        holder.btnView.setText("领取");
        holder.statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.card_get_success));

        // isGot == 1 hides the claim button and shows the stamp; any other value shows the button
        // and hides the stamp.
        if (card.getIsGot() == 1) {
            holder.btnView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.btnView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
        }

        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.log(card.getIsGot() == 1);
                ApiRequests.CardLoader.receiveCoupon(context, card.getCouponId(), new ApiRequests.CouponCallback(){
                    @Override
                    public void error(String txt) {
                        new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, txt, true);
                    }

                    @Override
                    public void success(String txt) {
                        new LoadingDialog((Activity) context).showTip(R.drawable.ic_success_white, "领取成功", true);
                        // The card is marked claimed locally instead of reloading the list; the
                        // redraw then calls getView again, which now picks the claimed layout for
                        // this card.
                        card.setIsGot(1);
                        adapter.notifyDataSetChanged();
                        if (callback != null) {
                            callback.success();
                        }
                    }
                });
            }
        });

        // The validity line joins the start date and end date, and the threshold line states the
        // spend needed before the coupon can be used.
        holder.dateView.setText("有效期" + card.getStart_date() + "至" + card.getEnd_date());
        holder.descView.setText(card.getTitle());
        holder.fullView.setText("满" + card.getUse_cond() + "使用");
        holder.minusView.setText(card.getMoney() + "");
        // full = money, unlimited
        if (card.getMoney() == card.getUse_cond()) {
            holder.type1View.setVisibility(View.GONE);
            holder.type2View.setVisibility(View.VISIBLE);
            holder.fullView.setText("无门槛使用");
        } else {
            holder.type1View.setVisibility(View.VISIBLE);
            holder.type2View.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Invoked only after a claim succeeds, once the card is already marked claimed and the redraw
     * has been requested.
     */
    public interface CouponClaimCallback {
        void success();
    }
}
