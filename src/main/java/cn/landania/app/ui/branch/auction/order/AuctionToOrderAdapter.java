/*
 * Lists auctions for the order header and lets the user either open an auction or turn it into an
 * order. Each row shows the picture, status, title, end time and the user's own bid. A tap on the
 * row wrapper opens the auction by its content type. A tap on the place-order button builds a
 * one-item cart and opens order confirmation with the seller's id, nickname and avatar.
 */
package cn.landania.app.ui.branch.auction.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.model.CartItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.util.TextViewUtils;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AuctionToOrderAdapter extends BaseQuickAdapter<Auction, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{


    public AuctionToOrderAdapter(List<Auction> data) {
        super(R.layout.item_auction_order, data);

        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Auction data) {
        ImageView pic = (ImageView) helper.getView(R.id.pic);
        // dontAnimate skips Glide's crossfade when a recycled image view is loaded again.
        Glide.with(mContext).load(data.getLitpic()).dontAnimate().centerCrop().into(pic);
        TextView status = (TextView) helper.getView(R.id.status);
        AuctionUtils.showStatus(mContext, data, status, null);
        helper
                .setText(R.id.title, data.getTitle())
                .setText(R.id.time_tv, "结束时间：" + DateTimeUtils.formatDateTime(DateTimeUtils.toMillis(data.getEndTime())))
        ;

        // The bid price is turned into text with + "" and filled into the in_auction_hint6 format
        // string.
        TextViewUtils.setFormattedText(mContext, (TextView) helper.getView(R.id.my_price_tv), R.string.in_auction_hint6, data.getMyBidPrice() + "");

        helper.addOnClickListener(R.id.item_wrap, R.id.to_place_order);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Auction auction = (Auction) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.item_wrap:
                Navigator.openByContentType(mContext, auction.getId(), String.valueOf(auction.getContype()), 0);
                break;
            case R.id.to_place_order:
                placeOrder(auction);
                break;
        }
    }


    // builds a single-item cart from the won auction and opens order confirmation
    private void placeOrder(Auction raw) {
        // A null auction does nothing, so no confirmation page opens.
        if(raw != null) {
            CartItem cartItem = new CartItem();
            cartItem.setCid(raw.getId());
            // Price and original price both take the auction's priceNew, so the two are equal, and
            // the quantity is fixed at 1.
            cartItem.setPrice(raw.getPriceNew());
            cartItem.setOriginalPrice(raw.getPriceNew());
            cartItem.setBuy_num(1);
            cartItem.setLitpic(raw.getLitpic());
            cartItem.setTitle(raw.getTitle());
            cartItem.setContype(raw.getContype());
            cartItem.setSeller(raw.getUserData());
            ArrayList<CartItem> cartItems = new ArrayList<>();
            cartItems.add(cartItem);
            // The seller passed to order confirmation comes from the same user data that was set
            // as the cart item's seller.
            Navigator.openOrderConfirm(mContext, cartItems, raw.getUserData().getUid(), raw.getUserData().getNickname(), raw.getUserData().getAvatar());
        }
    }
}
