/*
 * Shows a list of AuctionPrice bids in a RecyclerView, followed by one extra footer row.
 * getItemCount reports the list size plus one, and getItemViewType marks the last position as the
 * footer. onCreateViewHolder then builds either an inflated bid row or an empty RelativeLayout for
 * that type, and onBindViewHolder fills the matching holder. Footer views are collected through
 * addFooterView and removeFooterView and are moved into the footer row each time it binds. The
 * first bid row is styled in red, the others in grey.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.AuctionPrice;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list by reference: both constructors and setList store it as given, so
 * changes made to that list show up once the caller notifies the adapter.
 */
public class ListAuctionPriceFixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Both constructors overwrite this initial empty list with the caller's list, so getItemCount
     * needs that list to be non-null.
     */
    private List<AuctionPrice> mList=new ArrayList<>();

    /**
     * These are the only two types getItemViewType returns, and onCreateViewHolder builds one
     * holder class for each.
     */
    private static final int TYPE_ITEM = 0;  // 普通Item View
    private static final int TYPE_FOOTER = 1;  // 底部FootView

    /**
     * Views shown inside the footer row, in the order they were added; they are reattached on
     * every footer bind.
     */
    private List<View> mFooterViewList=new ArrayList<>();

    /**
     * Layout inflated for bid rows; it must contain every id looked up in onCreateViewHolder, and
     * its root must be a RelativeLayout because of the cast there.
     */
    private int layoutId= R.layout.item_list_auction_price;

    public ListAuctionPriceFixedAdapter(Context context, List<AuctionPrice> auctionPrices) {
        this.mList=auctionPrices;
        this.mContext=context;
    }

    public ListAuctionPriceFixedAdapter(Context context, List<AuctionPrice> auctionPrices, int layoutId) {
        this.mList=auctionPrices;
        this.mContext=context;
        this.layoutId=layoutId;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still yields a single footer row; with 3
        // bids the count is 4 and position 3 is the footer.
        return mList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){

        // The position can index mList directly because the footer always comes after every bid,
        // so item positions 0 to size-1 match the list.
        if (holder instanceof ItemViewHolder) {
            final AuctionPrice item = mList.get(position);
            ItemViewHolder mHolder=(ItemViewHolder)holder;
            mHolder.name.setText(item.getUser().getNickname());
            mHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member page opens only when anonymous is 0; for any other value the tap
                    // does nothing.
                    if(item.getAnonymous()==0) {
                        IntentUtils.intentToMemberHome(mContext, item.getUser().getUid(), item.getUser().getNickname());
                    }
                }
            });
            // The avatar follows the same anonymous rule as the name.
            mHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.getAnonymous()==0) {
                        IntentUtils.intentToMemberHome(mContext, item.getUser().getUid(), item.getUser().getNickname());
                    }
                }
            });
            mHolder.time.setText(DateUtils.formatDate(item.getPosttime()));
            // Falls back to the default avatar drawable when the image fails to load.
            Glide.with(mContext).load(item.getUser().getAvatar()).centerCrop().error(R.drawable.ic_user_avatar).into(mHolder.avatar);
            // Position 0 is the newest bid and alone gets red text and the colored icon; both
            // branches set text, color and icon, so a recycled row that was at position 0 does not
            // keep the red style.
            if (position==0){
                mHolder.price.setText("最新出价 " +item.getPrice()+" 元");
                mHolder.price.setTextColor(mContext.getResources().getColor(R.color.color_red));
                mHolder.priceEx.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_auction_price_color));
            }else {
                mHolder.price.setText("最新出价 " +item.getPrice()+" 元");
                mHolder.price.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                mHolder.priceEx.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_auction_price));
            }

        }else if(holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // Each bind clears the footer row and adds every footer view again, first detaching
            // any view that is still attached to another parent.
            footerHolder.mRelativeLayout.removeAllViews();
            for (View view:mFooterViewList) {
                // A view can have only one parent and addView throws if it already has one, so a
                // footer view still held by an earlier footer layout is detached first.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                footerHolder.mRelativeLayout.addView(view);
            }
        }

    }
  @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflated with a null parent, so the root's layout params from XML are not resolved
            // against the RecyclerView.
            View view = View.inflate(parent.getContext(), layoutId, null);
            ItemViewHolder holder = new ItemViewHolder(view);
            // This cast requires the bid layout's root to be a RelativeLayout.
            holder.mRelativeLayout = (RelativeLayout) view;
            holder.wrap = view.findViewById(R.id.wrap);
            holder.wrap = view.findViewById(R.id.wrap);
            holder.name = view.findViewById(R.id.name);
            holder.avatar = view.findViewById(R.id.avatar);
            holder.sItemV= view.findViewById(R.id.ic_v);
            holder.time = view.findViewById(R.id.time);
            holder.icNew = view.findViewById(R.id.price_ic);
            holder.price = view.findViewById(R.id.price);
            holder.priceEx = view.findViewById(R.id.price_ex_ic);
            return holder;
        } else if(viewType == TYPE_FOOTER) {
            // The footer row is a bare RelativeLayout made in code; its content comes only from
            // mFooterViewList at bind time.
            RelativeLayout layout = new RelativeLayout(mContext);
            return new FooterViewHolder(layout);
        }
        return null;
    }

    /**
     * Neither this nor removeFooterView notifies the adapter, so the footer row changes only when
     * it is next bound.
     */
    public void addFooterView(View view) {
        mFooterViewList.add(view);
    }

    public void removeFooterView(View view) {
        mFooterViewList.remove(view);
    }

    public List<AuctionPrice> getList() {
        return mList;
    }

    /**
     * Swaps the list reference without notifying; the caller must call a notify method for the
     * RecyclerView to redraw.
     */
    public void setList(List<AuctionPrice> mList) {
        this.mList = mList;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Only holders created after this call use the new layout; rows already created keep the old
     * one.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Its public fields are filled by onCreateViewHolder, not by the constructor.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout mRelativeLayout;
        public ViewGroup wrap;
        public TextView name;
        public CircleImageView avatar;
        public View sItemV;
        public TextView time;
        public ImageView icNew;
        public TextView price;
        public ImageView priceEx;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * The constructor casts itemView, so this holder must be given a RelativeLayout, as
     * onCreateViewHolder does.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout mRelativeLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mRelativeLayout = (RelativeLayout) itemView;
        }
    }


}
