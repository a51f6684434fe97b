/*
 * Lists the bids of an auction through an ArrayAdapter, one row per AuctionPrice with the bidder's
 * nickname, avatar, relative time and amount. getView reuses convertView when given one. Otherwise
 * it calls createView, which inflates the row and stores an AuctionPriceViewHolder in the view's
 * tag, and then bindView fills that holder. Both helpers are static, so other code can build and
 * fill the same row with its own inflater and context. The row at position 0 is styled as the
 * latest bid.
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
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.AuctionPrice;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AuctionPriceAdapter extends ArrayAdapter<AuctionPrice> {

    /**
     * Each instance holds its own list, set by its constructor.
     */
    private List<AuctionPrice> auctionPrices = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * The constructor casts the given Activity to BaseActivity, so an Activity of any other type
     * throws ClassCastException.
     */
    private BaseActivity activity;

    public AuctionPriceAdapter(Activity context, List<AuctionPrice> oLists) {
        super(context, 0, oLists);
        auctionPrices = oLists;
        this.activity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(activity);
    }

    public static final void bindView(final Context context, AuctionPriceViewHolder holder, final AuctionPrice price, int position) {
        price.toString();
        holder.name.setText(price.getUser().getNickname());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only bids whose anonymous value is 0 open the bidder's home page; for any other
                // value a tap on the name does nothing.
                if(price.getAnonymous() == 0) {
                    Navigator.openMemberHomeByNickname(context, price.getUser().getUid(), price.getUser().getNickname());
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the name: a tap on the avatar of an anonymous bid does nothing.
                if(price.getAnonymous() == 0) {
                    Navigator.openMemberHomeByNickname(context, price.getUser().getUid(), price.getUser().getNickname());
                }
            }
        });
        holder.time.setText(DateTimeUtils.formatTimeAgo(price.getPosttime()));
        com.bumptech.glide.Glide.with(context).load(price.getUser().getAvatar()).centerCrop().error(R.drawable.ic_user_avatar)
                .into(holder.avatar);
        // Position 0 is treated as the newest bid: a price of 500 reads 最新出价500元 in red with the
        // colored icon, while later rows read 出价500元 in grey with the plain icon. Both branches
        // set text, colour and icon, so a recycled row never keeps the other style.
        if(position == 0) {
            holder.price.setText("最新出价" + price.getPrice() + "元");
            holder.price.setTextColor(context.getResources().getColor(R.color.color_red));
            holder.priceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_auction_price_color));
        } else {
            holder.price.setText("出价" + price.getPrice() + "元");
            holder.price.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.priceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_auction_price));
        }
    }

    /**
     * Must run before bindView on a given view, because bindView only writes into the holder
     * fields filled here; the holder goes into the view's tag so getView can recover it on reuse.
     */
    public static final View createView(LayoutInflater inflater, AuctionPriceViewHolder holder) {
        View view = inflater.inflate(R.layout.item_list_auction_price1,null);
        holder.root = (ViewGroup) view.findViewById(R.id.wrap);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
        holder.time = (TextView) view.findViewById(R.id.time);
        holder.price = (TextView) view.findViewById(R.id.price);
        holder.priceIcon = (ImageView) view.findViewById(R.id.price_ex_ic);
        view.setTag(holder);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuctionPrice price = auctionPrices.get(position);

        if (convertView == null) {
            convertView = createView(this.inflater, new AuctionPriceViewHolder());
        }

        // The tag holds the holder set by createView, whether the view was just created or
        // recycled.
        AuctionPriceViewHolder holder = (AuctionPriceViewHolder) convertView.getTag();
        bindView(this.activity, holder, price, position);

        return convertView;
    }

    public static class AuctionPriceViewHolder {

        public ViewGroup root;
        public TextView time;
        public TextView price;
        public CircleImageView avatar;
        public TextView name;

        public ImageView priceIcon;
    }
}
