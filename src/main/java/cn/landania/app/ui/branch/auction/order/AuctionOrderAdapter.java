/*
 * Renders each Auction as an item_auction_order row and wires its two tap targets. getView finds a
 * new row's subviews once through findAuctionViews and stores them in an AuctionViewHolder as the
 * row's tag. bindAuctionItem then fills the row on every call, whether the row is new or recycled.
 * Tapping the row opens the auction's detail screen. Tapping the order button goes through
 * addToCart, which builds a one-item cart from the auction and opens order confirmation. The
 * adapter keeps the same list reference it hands to ArrayAdapter, so both read the same rows.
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

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Auction;
import cn.landania.app.model.CartItem;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.util.TextViewUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AuctionOrderAdapter extends ArrayAdapter<Auction> {
    private BaseActivity activity;
    private LayoutInflater inflater;
    private List<Auction> items = new ArrayList<Auction>();

    public AuctionOrderAdapter(Activity context, List<Auction> orders) {
        super(context, 0, orders);
        this.items = orders;
        // The context must be a BaseActivity, or this cast throws a ClassCastException. The
        // activity is later used for image loading, string formatting and navigation.
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Auction auction = items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_auction_order, null);
            AuctionViewHolder holder = new AuctionViewHolder();
            findAuctionViews(holder, convertView);
            convertView.setTag(holder);
        }
        // Both new and recycled rows carry a holder in their tag, so this lookup works either way.
        AuctionViewHolder holder = (AuctionViewHolder) convertView.getTag();
        bindAuctionItem(holder, auction);
        return convertView;
    }

    private void findAuctionViews(AuctionViewHolder holder, View v) {
        holder.itemWrap = v.findViewById(R.id.item_wrap);
        holder.picture = v.findViewById(R.id.pic);
        holder.statusText = v.findViewById(R.id.status);
        holder.titleText = v.findViewById(R.id.title);
        holder.timeText = v.findViewById(R.id.time_tv);
        holder.myPriceText = v.findViewById(R.id.my_price_tv);
        holder.toPlaceOrder = v.findViewById(R.id.to_place_order);
    }

    private void bindAuctionItem(AuctionViewHolder holder, final Auction auction) {
        // The picture is loaded without a fade and center-cropped.
        Glide.with(activity).load(auction.getLitpic()).dontAnimate().centerCrop().into(holder.picture);
        AuctionUtils.setStateText(activity, auction, holder.statusText);
        holder.titleText.setText(auction.getTitle());
        // The end time is converted to a Date and formatted as a relative date after the fixed
        // label.
        holder.timeText.setText("结束时间：" + DateTimeUtils.formatRelativeDate(DateTimeUtils.toDate(auction.getEndTime())));
        // The bid price is turned into a string by concatenating it with "". It is then inserted
        // into the in_auction_hint6 HTML-formatted string.
        TextViewUtils.setHtmlFormatted(activity, holder.myPriceText, R.string.in_auction_hint6, auction.getMyBidPrice() + "");
        // Both listeners are replaced on every bind. This way a recycled row acts on the auction
        // it now shows, not on the one it showed before.
        holder.itemWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAuctionDetailByType(activity, auction.getId(), auction.getContype());
            }
        });

        holder.toPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart(auction);
            }
        });
    }

    /**
     * A null auction does nothing. Otherwise the cart item takes getPriceNew as both price and
     * original price, with quantity 1. The seller's uid, nickname and avatar come from
     * getUserData, which must therefore be non-null.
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


    /**
     * Caches the subviews of one row so they are looked up only when the row is first inflated.
     */
    class AuctionViewHolder {
        LinearLayout itemWrap;
        ImageView picture;
        TextView statusText;
        TextView titleText;
        TextView timeText;
        TextView myPriceText;
        TextView toPlaceOrder;
    }
}
