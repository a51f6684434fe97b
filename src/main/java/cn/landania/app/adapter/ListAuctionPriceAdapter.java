/*
 * Lists bid records, each row showing the bidder's nickname and avatar, the bid time and the bid
 * amount. getView reuses a row's ViewHolder when it can, and the static fillItemView does the
 * binding so it can also fill holders outside this adapter. Tapping the name or avatar opens the
 * bidder's member page unless the bid is anonymous, and rows flagged new get a red price and a
 * colored icon.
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
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListAuctionPriceAdapter extends ArrayAdapter<AuctionPrice> {
    private LayoutInflater mInflater;
    private BaseActivity mContext;
    private List<AuctionPrice> mLists = new ArrayList<>();

    /**
     * The same list instance is passed to the superclass and kept in mLists, so both read the same
     * data.
     */
    public ListAuctionPriceAdapter(Activity context, List<AuctionPrice> users) {
        super(context, 0, users);
        mLists = users;
        mContext = (BaseActivity) context;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AuctionPrice item = mLists.get(position);
        if (convertView == null) {
            convertView = iniItemView(mInflater, new ListAuctionPriceAdapter.ViewHolder());
        }
        final ListAuctionPriceAdapter.ViewHolder viewHolder = (ListAuctionPriceAdapter.ViewHolder) convertView.getTag();

        fillItemView(mContext, viewHolder, item);

        return convertView;
    }

    public static class ViewHolder {
        public ViewGroup wrap;
        public TextView name;

        public CircleImageView avatar;
        public View sItemV;

        public TextView time;
        public ImageView icNew;
        public TextView price;
        public ImageView priceEx;

    }

    /**
     * Inflates a bid row without a parent and stores the holder as the view's tag for getView to
     * read back.
     */
    public static final View iniItemView(LayoutInflater inflater, ListAuctionPriceAdapter.ViewHolder viewHolder) {
        View v = inflater.inflate(R.layout.item_list_auction_price, null);
        viewHolder.wrap = (ViewGroup) v.findViewById(R.id.wrap);
        viewHolder.name = (TextView) v.findViewById(R.id.name);

        viewHolder.avatar = (CircleImageView) v.findViewById(R.id.avatar);
        viewHolder.sItemV = v.findViewById(R.id.ic_v);

        viewHolder.time = (TextView) v.findViewById(R.id.time);
        viewHolder.icNew = (ImageView) v.findViewById(R.id.price_ic);
        viewHolder.price = (TextView) v.findViewById(R.id.price);
        viewHolder.priceEx = (ImageView) v.findViewById(R.id.price_ex_ic);

        v.setTag(viewHolder);
        return v;
    }

    public static final void fillItemView(final Context mContext, ViewHolder viewHolder, final AuctionPrice item) {

        viewHolder.name.setText(item.getUser().getNickname());

        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an anonymous value of 0 opens the member page; any other value makes the
                // tap do nothing.
                if (item.getAnonymous() == 0) {
                    IntentUtils.intentToMemberHome(mContext, item.getUser().getUid(),item.getUser().getNickname());
                }
            }
        });

        // The avatar follows the same anonymous rule as the name, so either tap target leads to
        // the same place.
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getAnonymous() == 0) {
                    IntentUtils.intentToMemberHome(mContext, item.getUser().getUid(),item.getUser().getNickname());
                }
            }
        });


        viewHolder.time.setText(DateUtils.formatDate(item.getPosttime()));
        // If the avatar fails to load, the default user avatar is shown instead.
        Glide.with(mContext)
                .load(item.getUser().getAvatar())
                .centerCrop()
                .error(R.drawable.ic_user_avatar)
                .into(viewHolder.avatar);

        // Both branches set the same text; only the price color and the icon differ, red and
        // colored for a new bid, grey otherwise.
        if(item.isNew()){
            viewHolder.price.setText("最新出价 " + item.getPrice() + " 元");
            viewHolder.price.setTextColor(mContext.getResources().getColor(R.color.color_red));
            viewHolder.priceEx.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_auction_price_color));
        }else{
            viewHolder.price.setText("最新出价 " + item.getPrice() + " 元");
            viewHolder.price.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            viewHolder.priceEx.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_auction_price));
        }
    }
}
