/*
 * Shows an auction's bids in a RecyclerView, with one footer row placed after the last bid.
 * getItemCount reports the bid count plus one, and getItemViewType marks the final position as the
 * footer. onCreateViewHolder inflates the configured layout for bid rows or wraps a new
 * RelativeLayout for the footer, and onBindViewHolder fills them in. Each bid's label and colour
 * depend on its position and on the auction's success uid. Views registered through addFooterView
 * are attached to the footer's RelativeLayout when that row is bound.
 */
package cn.landania.app.ui.branch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListAuctionPriceFixedAdapter;
import cn.landania.app.model.Auction;
import cn.landania.app.model.AuctionPrice;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ListAuctionPriceFixedAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    // 适配器中的数据源
    private List<AuctionPrice> mList = new ArrayList<>();
    /**
     * Only the first constructor replaces this default, so with the second constructor the labels
     * depend on the success uid of this default Auction.
     */
    private Auction mAuction = new Auction();
    private List<View> mFooterViewList = new ArrayList<>();
    private static final int TYPE_ITEM = 0;  // item布局的类型
    private static final int TYPE_FOOTER = 1; // footer布局的类型
    /**
     * This is the default bid-row layout, and the second constructor or setLayoutId can replace
     * it. A replacement layout must contain the four ids looked up in onCreateViewHolder.
     */
    private int  layoutId = R.layout.item_list_auction_details_price;

    // 构造函数，用于其他类调用适配器时，创建适配器对象
    public ListAuctionPriceFixedAdapter1(Context context, Auction auction) {
        mAuction =  auction;
        // Bids come from the auction's price list, and the bid at position 0 of that list is the
        // one marked as leading or as the deal.
        mList = auction.getAuctionPriceList();
        mContext = context;
    }

    public ListAuctionPriceFixedAdapter1(Context context, List<AuctionPrice> list, int layoutId) {
        mList = list;
        mContext = context;
        this.layoutId = layoutId;
    }

    // 返回设置的View的个数
    @Override
    public int getItemCount() {
        // One extra row is counted for the footer, so an empty list still gives a count of 1 (just
        // the footer). mList must be non-null.
        return mList.size() + 1;
    }

    // 返回item的布局类型
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 bids the count is 4, so position 3 is the footer and positions 0 to 2
        // are bids.
        if (position + 1 == getItemCount()) {
            // 最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    // 该方法主要用于适配渲染数据到View中
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Only the last position is a footer, so the positions that reach here are below the
            // list size and the index is in range.
            final AuctionPrice item = mList.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.item_price_name.setText(item.getUser().getNickname());
            itemHolder.item_price_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only non-anonymous bids (anonymous == 0) open the member page. An anonymous
                    // name can still be tapped but does nothing.
                    if(item.getAnonymous() == 0) {
                        IntentUtils.intentToMemberHome(mContext, item.getUser().getUid(), item.getUser().getNickname());
                    }
                }
            });
            // A success uid of 0 means nobody has won yet: row 0 is labelled as leading in red,
            // and every other row is labelled out in grey.
            if(mAuction.getSuccess_uid() == 0) {
                if(position == 0) {
                    itemHolder.item_price_type.setText("领先");
                    itemHolder.item_price_type.setTextColor(mContext.getResources().getColor(R.color.color_F40B27));
                    itemHolder.item_price_name.setTextColor(mContext.getResources().getColor(R.color.color_F40B27));
                    itemHolder.item_price.setTextColor(mContext.getResources().getColor(R.color.color_F40B27));
                    itemHolder.item_price_time.setTextColor(mContext.getResources().getColor(R.color.color_F40B27));
                } else {
                    itemHolder.item_price_type.setText("出局");
                    itemHolder.item_price_type.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    itemHolder.item_price_name.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    itemHolder.item_price.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    itemHolder.item_price_time.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                }
            } else if(mAuction.getSuccess_uid() > 0){
                if(position == 0) {
                    itemHolder.item_price_type.setText("成交");
                } else {

                    itemHolder.item_price_type.setText("出局");
                }
                itemHolder.item_price_type.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                itemHolder.item_price_name.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                itemHolder.item_price.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                itemHolder.item_price_time.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }
            // The price is prefixed with the bid label, and the time below is formatted from the
            // bid's post time.
            itemHolder.item_price.setText("出价" + item.getPrice());
            itemHolder.item_price_time.setText(DateUtils.formatDate(item.getPosttime()));
        } else if (holder instanceof FooterViewHolder) {
            // The cast targets this class's own FooterViewHolder, the type onCreateViewHolder
            // builds for the footer row.
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // 如果有底部视图，添加底部视图中
            for (View view : mFooterViewList) {
                footerHolder.mRelativeLayout.addView(view);
            }
        }
    }

    // 该方法就是返回列表项的View对象，就是将xml变成View。
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 因为要在原有的类的基础上为其加上一个底部视图，所以此时就会有第二个item视图类型，即footerView。
        // 如果是正常视图类型
        if (viewType == TYPE_ITEM) {
            // 获得列表项的View对象，View对象是从xml中解析的，item就是列表项的布局文件
            View v = View.inflate(viewGroup.getContext(), layoutId, null);
            ItemViewHolder item = new ItemViewHolder(v);
            // The four TextViews are found once here and kept on the holder, so binding needs no
            // lookups.
            item.item_price_name = v.findViewById(R.id.item_price_name);
            item.item_price_type = v.findViewById(R.id.item_price_type);
            item.item_price = v.findViewById(R.id.item_price);
            item.item_price_time = v.findViewById(R.id.item_price_time);
            return item;
        } else if (viewType == TYPE_FOOTER) {
            // 设置底部View对象
            RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
            return new FooterViewHolder(mRelativeLayout);
        }

        return null;
    }




    // 设置底部视图
    public void addFooterView(View v) {
        // No notify is issued here, so the new view appears only when the footer row is next
        // bound.
        mFooterViewList.add(v);
    }

    public void removeFooterView(View v) {
        mFooterViewList.remove(v);
    }

    // 该类的对象表示列表项的View对象
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView item_price_name,item_price_type,item_price,item_price_time;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    // 该类的对象表示底部视图的View对象
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRelativeLayout;

        public FooterViewHolder(View view) {
            super(view);
            mRelativeLayout = (RelativeLayout) view;
        }
    }

    public List<AuctionPrice> getList() {
        return mList;
    }

    public void setList(List<AuctionPrice> list) {
        // The data source is replaced without any notify, so the caller must refresh the adapter.
        // The footer moves to the new size plus one.
        mList = list;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        // Only holders created after this call inflate the new layout; holders that already exist
        // keep the old one.
        this.layoutId = layoutId;
    }
}
