/*
 * Shows auction bids in a RecyclerView, followed by one footer row that hosts views registered
 * from outside. Each bid row shows the bidder's nickname, avatar, relative post time and price.
 * The row at position 0 is styled as the latest bid. Footer views are kept in a list and
 * re-attached to the footer's RelativeLayout each time that row binds. Views added or removed
 * later therefore appear only after the footer is bound again.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.AuctionPrice;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AuctionPriceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AuctionPrice> items = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Layout inflated for bid rows; a new value from setLayoutId only affects holders created
     * afterwards, and binding expects it to contain the ids looked up in onCreateViewHolder.
     */
    private int layoutId = R.layout.item_list_auction_price1;


    private Context context;

    public int getLayoutId() {
        return layoutId;
    }

    public List<AuctionPrice> getItems() {
        return items;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public AuctionPriceAdapter2(Context context, List<AuctionPrice> items) {
        // The caller's list is stored as given, so later changes the caller makes to it are what
        // the next bind reads.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One slot is always reserved for the footer, even when no footer views are registered;
        // with 3 bids the count is 4.
        return items.size() + 1;
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 3 bids the count is 4, so position 3 gives (3
        // + 1) == 4 and is TYPE_FOOTER, while positions 0 to 2 are items.
        if ((position + 1) == getItemCount()) return TYPE_FOOTER;
        else
            return TYPE_ITEM;
    }

    public void setItems(List<AuctionPrice> items) {
        // Only swaps the reference; the RecyclerView sees the new list after the caller notifies
        // the adapter.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AuctionPriceViewHolder) {
            // Position maps directly to the list index because the footer always sits after every
            // item.
            final AuctionPrice price = items.get(position);
            AuctionPriceViewHolder priceHolder = (AuctionPriceViewHolder) holder;
            priceHolder.nameText.setText(price.getUser().getNickname());

            priceHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Profile navigation happens only when the anonymous flag is 0; otherwise the
                    // tap does nothing, though the nickname is still shown.
                    if (price.getAnonymous() == 0) {
                        Navigator.openMemberHomeByNickname(context, price.getUser().getUid(), price.getUser().getNickname());
                    }
                }
            });

            priceHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (price.getAnonymous() == 0) {
                        Navigator.openMemberHomeByNickname(context, price.getUser().getUid(), price.getUser().getNickname());
                    }
                }
            });


            priceHolder.timeText.setText(DateTimeUtils.formatTimeAgo(price.getPosttime()));

            // If the avatar fails to load, the default user avatar drawable is shown instead.
            Glide.with(context).load(price.getUser().getAvatar()).centerCrop().error(R.drawable.ic_user_avatar).into(priceHolder.avatar);
            // Position 0 gets the latest-bid label, red text and the coloured icon, and other rows
            // get the plain label, grey text and plain icon. Both branches set all three so a
            // recycled row never keeps the previous row's styling.
            if (position == 0) {
                priceHolder.priceText.setText("最新出价" + price.getPrice() + "元");
                priceHolder.priceText.setTextColor(context.getResources().getColor(R.color.color_red));
                priceHolder.priceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_auction_price_color));
            } else {
                priceHolder.priceText.setText("出价" + price.getPrice() + "元");
                priceHolder.priceText.setTextColor(context.getResources().getColor(R.color.color_999999));
                priceHolder.priceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_auction_price));
            }

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder f = (FooterViewHolder) holder;
            // Adds every registered footer view to the holder's layout on each bind. A view can
            // have only one parent, so the views are first removed from any layout holding them.
            f.wrap.removeAllViews();
            for (View view : footerViews) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                f.wrap.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            // Inflated without a parent, so the layout root's XML layout params are not applied.
            View view = View.inflate(parent.getContext(), layoutId, null);
            holder = new AuctionPriceViewHolder(view);
            ((AuctionPriceViewHolder) holder).wrap = (ViewGroup) view.findViewById(R.id.wrap);
            ((AuctionPriceViewHolder) holder).wrap = (ViewGroup) view.findViewById(R.id.wrap);
            ((AuctionPriceViewHolder) holder).nameText = (TextView) view.findViewById(R.id.name);
            ((AuctionPriceViewHolder) holder).avatar = (CircleImageView) view.findViewById(R.id.avatar);
            ((AuctionPriceViewHolder) holder).vIcon = view.findViewById(R.id.ic_v);
            ((AuctionPriceViewHolder) holder).timeText = (TextView) view.findViewById(R.id.time);
            ((AuctionPriceViewHolder) holder).priceText = (TextView) view.findViewById(R.id.price);
            ((AuctionPriceViewHolder) holder).priceIcon = (ImageView) view.findViewById(R.id.price_ex_ic);

        } else if (viewType == TYPE_FOOTER) {
            // The footer row is an empty RelativeLayout built in code; its children are filled in
            // during binding.
            RelativeLayout footerLayout = new RelativeLayout(context);
            holder = new FooterViewHolder(footerLayout);
            ((FooterViewHolder) holder).wrap = footerLayout;
        }
        return holder;
    }

    /**
     * Only drops the view from the list; it stays inside the footer layout until the footer is
     * bound again and removeAllViews clears it.
     */
    public void removeFooterView(View footView) {
        footerViews.remove(footView);
    }

    /**
     * Holder for a bid row; its view fields are filled once in onCreateViewHolder and read on
     * every bind.
     */
    public static class AuctionPriceViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup wrap;

        public TextView nameText;

        public CircleImageView avatar;

        public View vIcon;

        public TextView timeText;

        public TextView priceText;

        public ImageView priceIcon;


        public AuctionPriceViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout wrap;

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
