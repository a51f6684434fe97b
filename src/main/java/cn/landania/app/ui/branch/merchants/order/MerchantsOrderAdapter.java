/*
 * Binds each Order to an item_merchants_order row: order number, buyer, consignee, address, the
 * goods in a nested RecyclerView, item count, postage, amount received and a status label. The
 * order status, and for status 2 the pay status, chooses which of two action buttons appears and
 * what it does. Actions go to OrderButtonBinder helpers, or start LogisticsActivity or
 * MerchantsOrderDetailsActivity with the order id. Rows are recycled through a ViewHolder kept in
 * the row tag, so every bind resets the per-status parts and rebinds all listeners.
 */
package cn.landania.app.ui.branch.merchants.order;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Goods;
import cn.landania.app.model.Order;
import cn.landania.app.ui.branch.merchants.logistics.LogisticsActivity;
import cn.landania.app.ui.branch.merchants.logistics.LogisticsAdapter;
import cn.landania.app.ui.branch.merchants.order.details.MerchantsOrderDetailsActivity;
import cn.landania.app.ui.utils.OrderButtonBinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MerchantsOrderAdapter extends ArrayAdapter<Order> {
    private static final String TAG = "MerchantsOrderAdapter";
    /**
     * Refers to the same list given to the ArrayAdapter superclass, so orders added to that list
     * by its owner are what getView reads.
     */
    private List<Order> orders = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Used to inflate rows, read colours, start screens and serve as the host passed to
     * OrderButtonBinder.
     */
    private BaseActivity activity;

    /**
     * The Activity is cast to BaseActivity, so passing any other kind of activity throws
     * ClassCastException here.
     */
    public MerchantsOrderAdapter(Activity context, List<Order> orders) {
        super(context, 0, orders);
        this.orders = orders;
        this.activity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(activity);
    }
    /**
     * Caches a row's child views; it is stored in the row tag on inflation so recycled rows skip
     * findViewById.
     */
    class ViewHolder{
        ViewGroup wrap;
        TextView buyerName, consignee, address, orderNumber;
        TextView freightHint, freight;
        TextView disagreeButton, deliveryButton, contactBuyerButton;
        RecyclerView goodsList;
        TextView state;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Order order = orders.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_merchants_order, null);
            ViewHolder holder = new ViewHolder();
            holder.wrap = (ViewGroup) convertView.findViewById(R.id.wrap);
            holder.orderNumber = (TextView) convertView.findViewById(R.id.item_order_number);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.freightHint = (TextView) convertView.findViewById(R.id.freight_hint);
            holder.freight = (TextView) convertView.findViewById(R.id.freight);
            holder.goodsList = convertView.findViewById(R.id.cartItemList);
            holder.buyerName = convertView.findViewById(R.id.item_name);
            holder.consignee = convertView.findViewById(R.id.item_person);
            holder.address = convertView.findViewById(R.id.item_address);
            holder.contactBuyerButton = convertView.findViewById(R.id.contact_buyer_but);
            holder.disagreeButton = convertView.findViewById(R.id.disagree_but);
            holder.deliveryButton = convertView.findViewById(R.id.delivery_but);
            convertView.setTag(holder);
        }
        // Read back from the tag for both freshly inflated and recycled rows.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // An exception inside stops binding at that point; the row is still returned with whatever
        // was set before it.
        try {
            order.toString();
            // Label "订单编号" (order number) followed by the order's sn.
            holder.orderNumber.setText("订单编号" + order.getSn());
            if (order.getBuyer() != null){
                holder.buyerName.setText("" + order.getBuyer().getNickname());
            }
            // Consignee and phone are separated by four tab characters.
            holder.consignee.setText(order.getConsignee() + "\t\t\t\t" + order.getTel());
            // Province, city and street address are joined with no separator.
            holder.address.setText(order.getProvince() + order.getCity() + order.getAddress());

            RecyclerView goodsListView = holder.goodsList;
            // A failure while setting up the goods list is caught here, so the rest of the row is
            // still bound.
            try{
                goodsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // A new layout manager and LogisticsAdapter are set on every bind, because a
                // recycled row still holds the previous order's goods.
                goodsListView.setLayoutManager(new LinearLayoutManager(activity));
                BaseQuickAdapter<Goods, BaseViewHolder> adapter = new LogisticsAdapter(activity, order.getGoodsList());
                // A tap on any child view of a goods item opens this order's details, the same
                // screen that tapping the row opens.
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(activity, MerchantsOrderDetailsActivity.class);
                        intent.putExtra("id", order.getId());
                        activity.startActivity(intent);
                    }
                });
                goodsListView.setAdapter(adapter);
            }catch(Exception e){
            }
            // The item count is the sum of goods_number over all goods, and a null list gives 0.
            // For goods numbers 2 and 3 the hint reads "共5件商品" (5 items), followed by the postage
            // after a fullwidth currency sign.
            int amount = 0;
            if (order.getGoodsList() != null) {
                for(Goods goods : order.getGoodsList()){
                    amount += goods.getGoods_number();
                }
            }
            holder.freightHint.setText("共" + amount + "件商品\t" + "邮费\uffe5" + order.getShipping_fee());
            // "实收" labels the amount actually received, taken from pay_money.
            holder.freight.setText("实收\uffe5" + order.getPay_money());
            holder.state.setTextColor(activity.getResources().getColor(R.color.color_F40B27));

            // Both action buttons are hidden first, and each status shows only the one it needs.
            // Status 1 and any status not listed show no button, and the state text is cleared.
            holder.state.setText("");
            holder.disagreeButton.setVisibility(View.GONE);
            holder.deliveryButton.setVisibility(View.GONE);
            // Status 0 (pending payment) and status 7 (complete) use the disagree button to cancel
            // or delete. Statuses 3/4, 5 and 6 use the delivery button to view progress, ship or
            // view logistics. Status 2 (closed) depends on pay_status.
            switch (order.getOrder_status()) {
                case 0: //待付款
                    holder.state.setText("待付款");
                    holder.disagreeButton.setVisibility(View.VISIBLE);
                    holder.disagreeButton.setText("取消订单");
                    holder.disagreeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelOrder(order);
                        }
                    });
                    break;
                case 2: //交易关闭
                    // A pay_status of 0 offers delete on the disagree button; any other value
                    // offers view progress on the delivery button.
                    if (order.getPay_status() == 0) {
                        holder.state.setText("交易关闭");
                        holder.disagreeButton.setVisibility(View.VISIBLE);
                        holder.disagreeButton.setText("删除订单");
                        holder.disagreeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteOrder(order);
                            }
                        });
                    } else {
                        holder.state.setText("交易关闭");
                        holder.deliveryButton.setVisibility(View.VISIBLE);
                        holder.deliveryButton.setText("查看进度");
                        holder.deliveryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderButtonBinder.viewProgress(activity, order);
                            }
                        });
                    }
                    break;
                // Statuses 3 and 4 share one label, "refund/return in progress", and one action,
                // the same pair the refund page filters on.
                case 3:
                case 4:
                    holder.state.setText("退款/退货中");
                    holder.deliveryButton.setVisibility(View.VISIBLE);
                    holder.deliveryButton.setText("查看进度");
                    holder.deliveryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderButtonBinder.viewProgress(activity, order);
                        }
                    });
                    break;
                // Shipping opens LogisticsActivity through openLogistics, carrying only the order
                // id.
                case 5://待发货
                    holder.state.setText("待发货");
                    holder.deliveryButton.setVisibility(View.VISIBLE);
                    holder.deliveryButton.setText("立即发货");
                    holder.deliveryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLogistics(order); //订单发货
                        }
                    });
                    break;
                case 6://待收货
                    holder.state.setText("待收货");
                    holder.deliveryButton.setVisibility(View.VISIBLE);
                    holder.deliveryButton.setText("查看物流");
                    holder.deliveryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderButtonBinder.showLogistics(activity, order);
                        }
                    });
                    break;
                case 7: //交易完成
                    holder.state.setText("交易完成");
                    holder.disagreeButton.setVisibility(View.VISIBLE);
                    holder.disagreeButton.setText("删除订单");
                    holder.disagreeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteOrder(order);
                        }
                    });
                    break;
            }
            // Listeners are set on every bind so a recycled row acts on the order it now shows,
            // not the one it showed before.
            holder.contactBuyerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderButtonBinder.contactOtherParty(activity, order);
                }
            });

            // Tapping anywhere on the row's wrap opens MerchantsOrderDetailsActivity for this
            // order, passing the order id.
            holder.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, MerchantsOrderDetailsActivity.class);
                    intent.putExtra("id", order.getId());
                    activity.startActivity(intent);
                }
            });
        }catch(Exception e){

        }
        return convertView;
    }
    /**
     * Delegates to OrderButtonBinder's cancel dialog; nothing in this adapter changes the list.
     */
    private void cancelOrder(Order order){
        OrderButtonBinder.showCancelOrderDialog(activity, order);
    }

    /**
     * Delegates to OrderButtonBinder's delete dialog; the list is left unchanged here as well.
     */
    private void deleteOrder(Order order) {
        OrderButtonBinder.showDeleteOrderDialog(activity, order);
    }

    private void openLogistics(Order order){
        Intent intent = new Intent(activity, LogisticsActivity.class);
        intent.putExtra("id", order.getId());
        activity.startActivity(intent);
    }
}
