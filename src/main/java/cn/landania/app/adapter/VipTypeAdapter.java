/*
 * Shows VIP membership types as cards in a RecyclerView, followed by one footer row that holds
 * views added by the caller. Each card shows the type name, the renewal price and the money unit,
 * and gets a background picked by its position. Tapping a card creates an order through VipUtils.
 * On success it finishes the host activity and opens payment for that single order; on error it
 * shows a tip dialog. The context is cast to Activity throughout, so it must be one.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import cn.landania.app.R;
import cn.landania.app.model.Order;
import cn.landania.app.model.VipCard;
import cn.landania.app.model.VipType;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class VipTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Cast to Activity for screen width, dp conversion, order creation, finish and dialogs.
     */
    private Context context;
    private List<VipType> vipTypes = new ArrayList<>();
    /**
     * Views placed into the footer container each time the footer binds, in the order they were
     * added.
     */
    private List<View> footerViews = new ArrayList<>();
    /**
     * Read only in onCreateViewHolder, so a change affects only item holders created after it.
     */
    private int layoutId = R.layout.item_vip_type;
    private OnSuccessCallback callback;

    public interface OnSuccessCallback {
        public void success();
    }

    public VipTypeAdapter(Context context, List<VipType> vipTypes) {
        this.vipTypes = vipTypes;
        this.context = context;
    }

    /**
     * The list changes with no notify call, so the view appears when the footer row is next bound.
     */
    public void addFooterView(View v) {
        footerViews.add(v);
    }

    public OnSuccessCallback getCallback() {
        return callback;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setCallback(OnSuccessCallback callback) {
        this.callback = callback;
    }

    // One extra position for the footer
    @Override
    public int getItemCount() {
        return vipTypes.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 types the count is 4, so position 3 is the footer; with no types, position 0 is
        // the only row and it is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VipTypeHolder) {
            VipTypeHolder itemHolder = (VipTypeHolder) holder;
            // Only positions below vipTypes.size() reach this line, because the last position is
            // always the footer.
            final VipType vipType = vipTypes.get(position);
            // Three cards per row with four gaps of 14
            itemHolder.background.getLayoutParams().width = (CommonUtils.getScreenWidth((Activity) context) - CommonUtils.dpToPx((Activity) context, 14) * 4) / 3;
            // Position 1 is checked first, then even positions, then multiples of 3. Positions 1
            // to 6 give 3m, 6m, 12m, 6m, 3m and 6m.
            if((position+1) == 1){
                itemHolder.background.setBackgroundResource(R.drawable.vip_3m);
            }else if ((position+1) % 2 == 0) {
                itemHolder.background.setBackgroundResource(R.drawable.vip_6m);
            } else if ((position+1) % 3 == 0) {
                itemHolder.background.setBackgroundResource(R.drawable.vip_12m);
            } else {
                itemHolder.background.setBackgroundResource(R.drawable.vip_3m);
            }
            itemHolder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Gson gson = new Gson();
                    // Creates an order for this card's svip type; the result arrives through the
                    // callback below.
                    VipUtils.addSvipOrder((Activity) context, gson, vipType.getSvipType(), new VipUtils.VipCallback() {
                        @Override
                        public void onOrderCreated(Order order) {
                            ((Activity) context).finish();
                            // The host activity is finished first, then the payment screen opens
                            // with a one-order list.
                            ArrayList<Order> orders = new ArrayList<>();
                            orders.add(order);
                            Navigator.openOrderPay(context, orders, 1);
                        }

                        @Override
                        public void onVipInfo(VipCard vipCard) {

                        }

                        @Override
                        public void error(String msg) {
                            // A new dialog is made for each error to show the message.
                            new LoadingDialog((Activity)context)
                                    .showTip(R.drawable.ic_alert_white, msg, true);
                        }
                    });
                }
            });
            itemHolder.titleText.setText(vipType.getTypeName());
            // The renew money and the money unit are shown as they arrive, with no formatting.
            itemHolder.priceText.setText(vipType.getRenewMoney());
            itemHolder.descText.setText(vipType.getMoneyUnit());
        } else if (holder instanceof FooterHolder) {
            // Footer views are added each time this binds. Each view is first detached from any
            // parent it already has.
            ((FooterHolder) holder).container.removeAllViews();
            // A view can have only one parent, so it is removed from its old container before
            // being added here.
            for (View v : footerViews) {
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                ((FooterHolder) holder).container.addView(v);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Passing the parent with false takes the layout params from the RecyclerView without
            // attaching the view, which RecyclerView does itself.
            View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
            VipTypeHolder holder = new VipTypeHolder(v);
            holder.background = v.findViewById(R.id.bg);
            holder.titleText = v.findViewById(R.id.title);
            holder.priceText = v.findViewById(R.id.price);
            holder.descText = v.findViewById(R.id.desc);
            holder.buttonText = v.findViewById(R.id.btn);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            // The footer container is built in code rather than from a layout file;
            // onBindViewHolder fills it.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            return new FooterHolder(relativeLayout);
        }
        return null;
    }

    /**
     * The view is removed from the list only; it stays in the container until the footer binds
     * again.
     */
    public void removeFooterView(View v) {
        footerViews.remove(v);
    }

    public static class VipTypeHolder extends RecyclerView.ViewHolder {
        ViewGroup background;
        TextView titleText;
        TextView priceText;
        TextView descText;
        TextView buttonText;

        public VipTypeHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;

        public FooterHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView;
        }
    }
}
