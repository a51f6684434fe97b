/*
 * Feeds a RecyclerView with one voucher Card per row plus a trailing footer slot for views
 * supplied by the caller, and lets the user claim a voucher from its row. Each bind fills in the
 * title, validity range, amount, a type icon and a usage hint, and labels the button by claim
 * state. A claim goes through ApiRequests.CardLoader. On success the card is marked claimed in
 * memory, the whole list is redrawn so the button label changes, and the optional
 * VoucherClaimCallback is notified. Tips go through a LoadingDialog, which casts the context to an
 * Activity.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Card;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Voucher List Adapter
 */
public class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    private List<Card> cards = new ArrayList<>();
    /**
     * Views placed in the footer container, in list order, the next time the footer row is bound.
     */
    private List<View> footerViews = new ArrayList<>();
    private Context context;
    private VoucherClaimCallback callback;
    /**
     * Row layout used when item holders are created; it must contain the item_voucher ids and
     * item_hint_img looked up in onCreateViewHolder. Changing it affects only holders created
     * afterwards.
     */
    private int layoutRes = R.layout.item_card_voucher;

    /**
     * Constructor
     *
     * @param context context object
     * @param cards   card list
     */
    public VoucherAdapter(Context context, List<Card> cards) {
        super();
        this.cards = cards;
        this.context = context;
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    public VoucherClaimCallback getCallback() {
        return callback;
    }

    /**
     * 设置优惠券领取回调
     *
     * @param callBack claim callback interface
     */
    public void setCallback(VoucherClaimCallback callBack) {
        callback = callBack;
    }

    public int getLayoutId() {
        return layoutRes;
    }

    public void setLayoutId(int layoutId) {
        layoutRes = layoutId;
    }

    @Override
    public int getItemCount() {
        // Always one more than the card count for the footer, so an empty list still yields a
        // single footer row.
        return cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 2 cards, positions 0 and 1 are vouchers and
        // position 2 is the footer.
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VoucherViewHolder) {
            VoucherViewHolder voucherHolder = (VoucherViewHolder) holder;

            // fill the data
            final Card card = cards.get(position);
            // Concatenating with an empty string always yields text, so a null title is shown as
            // "null" rather than passed to setText as null.
            voucherHolder.titleView.setText(card.getTitle() + "");
            voucherHolder.timeView.setText("有效期" + card.getStart_date() + "至" + card.getEnd_date());
            voucherHolder.moneyView.setText(card.getMoney() + "");

            // hide the hint image
            voucherHolder.hintImageView.setVisibility(View.GONE);

            // coupon type image and usage hint
            if (card.getMoney() == card.getUse_cond()) {
                voucherHolder.imageView.setImageResource(R.drawable.ic_universal_coupon);
                voucherHolder.hintView.setText("无门槛使用");
            } else {
                voucherHolder.imageView.setImageResource(R.drawable.ic_full_discount_coupon);
                voucherHolder.hintView.setText("满" + card.getUse_cond() + "使用");
            }

            // set claim button
            voucherHolder.buttonView.setText(card.getIsGot() == 1 ? "已领取" : "立即领取");
            voucherHolder.buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs whether the card was already claimed, then sends the claim request for
                    // its coupon id.
                    CommonUtils.log(card.getIsGot() == 1);
                    ApiRequests.CardLoader.receiveCoupon(context, card.getCouponId(), new ApiRequests.CouponCallback() {
                        @Override
                        public void error(String txt) {
                            new LoadingDialog((Activity) context)
                                    .showTip(R.drawable.ic_alert_white, txt, true);
                        }

                        @Override
                        public void success(String txt) {
                            new LoadingDialog((Activity) context)
                                    .showTip(R.drawable.ic_success_white, "领取成功", true);
                            card.setIsGot(1);
                            // Inside the anonymous callback this call resolves to the enclosing
                            // adapter, so the whole list is rebound and this row picks up the
                            // claimed label.
                            notifyDataSetChanged();

                            if (callback != null) {
                                callback.success();
                            }
                        }
                    });
                }
            });


        } else if (holder instanceof VoucherFooterHolder) {
            // Each view is detached from its current parent, which may be this same container from
            // an earlier bind, before being added, since a view can have only one parent.
            for (View view :
                    footerViews) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((VoucherFooterHolder) holder).container.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            // Inflating against the parent with attachToRoot false applies the RecyclerView's
            // layout params to the row without attaching it, because RecyclerView adds the row
            // itself.
            View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);

            final VoucherViewHolder holder = new VoucherViewHolder(view);

            holder.bgLayout = (LinearLayout) view.findViewById(R.id.item_voucher_bg);
            holder.titleView = (TextView) view.findViewById(R.id.item_voucher_title);
            holder.imageView = (ImageView) view.findViewById(R.id.item_voucher_img);
            holder.timeView = (TextView) view.findViewById(R.id.item_voucher_time);
            holder.moneyHintView = (TextView) view.findViewById(R.id.item_voucher_money_hint);
            holder.moneyView = (TextView) view.findViewById(R.id.item_voucher_money);
            holder.hintView = (TextView) view.findViewById(R.id.item_voucher_hint);
            holder.buttonView = (TextView) view.findViewById(R.id.item_voucher_but);
            holder.hintImageView = (ImageView) view.findViewById(R.id.item_hint_img);
            return holder;
        } else if (viewType == VIEW_TYPE_FOOTER) {
            // The footer container is built in code with the adapter's context and stays empty
            // until bound.
            RelativeLayout layout = new RelativeLayout(context);
            return new VoucherFooterHolder(layout);
        } else {
            return null;
        }
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
    }

    /**
     * Coupon claim callback interface
     */
    public interface VoucherClaimCallback {
        void success();
    }

    /**
     * Voucher View Holder
     */
    public static class VoucherViewHolder extends RecyclerView.ViewHolder {

        LinearLayout bgLayout;
        TextView titleView;
        ImageView imageView;
        TextView timeView;
        TextView moneyHintView;
        TextView moneyView;
        TextView hintView;
        TextView buttonView;
        ImageView hintImageView;

        public VoucherViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the footer's RelativeLayout; the constructor casts the view it is given, so that view
     * must be a RelativeLayout.
     */
    public static class VoucherFooterHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;

        public VoucherFooterHolder(View view) {
            super(view);
            container = (RelativeLayout) view;
        }
    }
}
