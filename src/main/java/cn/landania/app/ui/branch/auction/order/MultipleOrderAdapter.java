/*
 * Shows one list that mixes two row kinds, chosen by each MultipleItem's item type. Type 1 renders
 * the Auction in the head data as an auction row; type 2 renders the Order in the view data as an
 * order row. getView reuses a recycled row only when its tag holds the holder class for the needed
 * kind, then looks up the subviews and binds them. Auction rows act like those in
 * AuctionOrderAdapter. Order rows choose seller or buyer buttons, list their goods in a nested
 * RecyclerView and show a count and total line.
 */
package cn.landania.app.ui.branch.auction.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.CartAdapter2;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Auction;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Goods;
import cn.landania.app.model.MultipleItem;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.OrderButtonBinder;
import cn.landania.app.util.TextViewUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MultipleOrderAdapter extends ArrayAdapter<MultipleItem> {
    private BaseActivity activity;
    private LayoutInflater inflater;
    private List<MultipleItem> items = new ArrayList<MultipleItem>();

    public MultipleOrderAdapter(Activity context, List<MultipleItem> objects) {
        super(context, 0, objects);
        this.items = objects;
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getViewTypeCount() {
        // Declares two row layouts for this list: order rows and auction rows.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MultipleItem item = items.get(position);

        // Any type other than 1 or 2 binds nothing and returns the given view unchanged.
        switch (item.getItemType()) {
            case 2:
                OrderHolder orderHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_list_order, null);
                    orderHolder = new OrderHolder();
                    convertView.setTag(orderHolder);
                } else {
                    // A recycled view may belong to the other row kind. Its tag's class decides
                    // whether it can be reused or a fresh item_list_order row must be inflated.
                    if (convertView.getTag().getClass() == OrderHolder.class) {
                        orderHolder = (OrderHolder) convertView.getTag();
                    } else {
                        convertView = inflater.inflate(R.layout.item_list_order, null);
                        orderHolder = new OrderHolder();
                        convertView.setTag(orderHolder);
                    }
                }
                // Subviews are looked up again on every bind, including for reused rows.
                findOrderViews(orderHolder, convertView);
                bindOrderItem(orderHolder, (Order) item.getViewData());
                break;
            case 1:
                AuctionHolder auctionHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_auction_order, null);
                    auctionHolder = new AuctionHolder();
                    convertView.setTag(auctionHolder);
                } else {
                    // This is the same reuse check as for order rows, but for auction rows.
                    if (convertView.getTag().getClass() == AuctionHolder.class) {
                        auctionHolder = (AuctionHolder) convertView.getTag();
                    } else {
                        convertView = inflater.inflate(R.layout.item_auction_order, null);
                        auctionHolder = new AuctionHolder();
                        convertView.setTag(auctionHolder);
                    }
                }
                findAuctionViews(auctionHolder, convertView);
                // The head data must be an Auction, or this cast throws.
                bindAuctionItem(auctionHolder, (Auction) item.getHeadData());
                break;
        }
        return convertView;
    }

    private void findAuctionViews(AuctionHolder holder, View v) {
        holder.itemWrap = v.findViewById(R.id.item_wrap);
        holder.picture = v.findViewById(R.id.pic);
        holder.statusText = v.findViewById(R.id.status);
        holder.titleText = v.findViewById(R.id.title);
        holder.timeText = v.findViewById(R.id.time_tv);
        holder.myPriceText = v.findViewById(R.id.my_price_tv);
        holder.placeOrderButton = v.findViewById(R.id.to_place_order);
    }

    private void bindAuctionItem(AuctionHolder holder, final Auction auction) {
        // The picture is loaded without a fade and center-cropped.
        Glide.with(activity).load(auction.getLitpic()).dontAnimate().centerCrop().into(holder.picture);
        AuctionUtils.setStateText(activity, auction, holder.statusText);
        holder.titleText.setText(auction.getTitle());
        holder.timeText.setText("结束时间：" + DateTimeUtils.formatRelativeDate(DateTimeUtils.toDate(auction.getEndTime())));
        TextViewUtils.setHtmlFormatted(activity, holder.myPriceText, R.string.in_auction_hint6, auction.getMyBidPrice() + "");
        holder.itemWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAuctionDetailByType(activity, auction.getId(), auction.getContype());
            }
        });

        // Both listeners are replaced on each bind so a recycled row acts on its current auction.
        holder.placeOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart(auction);
            }
        });
    }

    /**
     * A null auction does nothing. Otherwise one cart item is built, priced at getPriceNew with
     * quantity 1, and checkout opens with the seller's uid, nickname and avatar.
     */
    private void addToCart(Auction auction) {
        if (auction != null) {
            CartItem item = new CartItem();
            item.setCid(auction.getId());
            item.setPrice(auction.getPriceNew());
            item.setOriginalPrice(auction.getPriceNew());
            item.setBuy_num(1);
            item.setLitpic(auction.getLitpic());
            item.setTitle(auction.getTitle());
            item.setSeller(auction.getUserData());
            ArrayList<CartItem> cartItemList = new ArrayList<>();
            cartItemList.add(item);
            Navigator.openOrderConfirm(activity, cartItemList, auction.getUserData().getUid(),
                    auction.getUserData().getNickname(), auction.getUserData().getAvatar());
        }
    }


    private void findOrderViews(OrderHolder holder, View convertView) {
        holder.wrapLayout = convertView.findViewById(R.id.wrap);
        holder.snText = convertView.findViewById(R.id.sn);
        holder.stateText = convertView.findViewById(R.id.state);
        holder.goodsList = convertView.findViewById(R.id.cartItemList);
        holder.freightHintText = convertView.findViewById(R.id.freight_hint);
        holder.freightText = convertView.findViewById(R.id.freight);
        holder.freightText = convertView.findViewById(R.id.freight);
        holder.primaryButton = convertView.findViewById(R.id.btn1);
        holder.secondaryButton = convertView.findViewById(R.id.btn2);
        holder.colorButton = convertView.findViewById(R.id.btn_color);
    }

    private void bindOrderItem(OrderHolder holder, final Order order) {
        // When the current user's id equals the order's seller uid, the seller buttons are bound;
        // every other user gets the buyer buttons.
        if (((BaseApplication) activity.getApplication()).getUser_2().getId() == (order.getSeller_uid())) {
            OrderButtonBinder.bindSellerButtons(activity, order, holder.primaryButton, holder.secondaryButton, holder.colorButton);
        } else {
            OrderButtonBinder.bindBuyerButtons(activity, order, null, holder.primaryButton, holder.secondaryButton, holder.colorButton);
        }
        holder.snText.setText("订单号" + order.getSn());
        // The numeric order status is mapped to display text by Order.getOrder_statusStr.
        holder.stateText.setText(Order.getOrder_statusStr(order.getOrder_status()));
        // A new layout manager and a new CartAdapter2 are set on the nested RecyclerView on every
        // bind. Any exception here is caught so the count and total below still get filled.
        try {
            RecyclerView rv = holder.goodsList;
            rv.setHasFixedSize(true);
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(new LinearLayoutManager(activity));
            // Tapping any goods item opens the same order detail screen as tapping the whole row.
            CartAdapter2 cartListAdapter = new CartAdapter2(activity, CartItem.valueOf(order.getGoodsList()));
            cartListAdapter.setOnItemClickListener(new CartAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Navigator.openOrderDetail(activity, order.getId());
                }
            });
            rv.setAdapter(cartListAdapter);
        } catch (Exception e) {
        }
        // The count sums goods_number over the goods and is 0 for a null or empty list. For
        // example, goods numbers 2 and 3 give "共5件商品".
        int count = 0;
        if (order.getGoodsList() != null && order.getGoodsList().size() > 0) {
            for (Goods goods : order.getGoodsList()) {
                count += goods.getGoods_number();
            }
        }
        holder.freightHintText.setText("共" + count + "件商品");

        StringBuilder sb = new StringBuilder();
        // For example, with pay money P, a buyer fee of "5.00" and a nonzero shipping fee S, the
        // line reads "合计￥P(含佣金￥5.00 运费￥S)". With only the shipping fee, it reads "合计￥P(含运费￥S)".
        sb.append("合计￥").append(order.getPay_money());
        // The buyer fee must be non-null. It is shown unless it is empty, "0.0" or "0.00".
        if (!order.getBuyerFee().isEmpty() && !order.getBuyerFee().equals("0.0") && !order.getBuyerFee().equals("0.00")) {
            sb.append("(含佣金￥").append(order.getBuyerFee());
        }
        if (order.getShipping_fee() != 0) {
            // Finding "含" means the bracket is already open, so the shipping fee is added inside
            // it instead of opening a new one.
            if (sb.toString().contains("含")) {
                sb.append(" 运费￥").append(order.getShipping_fee());
            } else {
                sb.append("(含运费￥").append(order.getShipping_fee());
            }
        }
        // The bracket is closed only if one was opened. With no fee and no shipping, the line
        // stays "合计￥P".
        if (sb.toString().contains("含")) {
            sb.append(")");
        }
        holder.freightText.setText(sb.toString());
        holder.wrapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openOrderDetail(activity, order.getId());
            }
        });
    }

    /**
     * Caches the subviews of an auction row; its class also marks the row kind for reuse checks in
     * getView.
     */
    class AuctionHolder {
        LinearLayout itemWrap;
        ImageView picture;
        TextView statusText;
        TextView titleText;
        TextView timeText;
        TextView myPriceText;
        TextView placeOrderButton;
    }

    /**
     * Caches the subviews of an order row; its class also marks the row kind for reuse checks in
     * getView.
     */
    class OrderHolder {
        LinearLayout wrapLayout;
        TextView snText;
        TextView stateText;
        RecyclerView goodsList;
        TextView freightHintText;
        TextView freightText;
        TextView primaryButton;
        TextView secondaryButton;
        TextView colorButton;
    }
}
