/*
 * Feeds a RecyclerView grid with one cell per category entry plus a single footer cell at the end.
 * getItemViewType marks the last position as the footer, onCreateViewHolder builds either an
 * inflated cell or an empty RelativeLayout, and onBindViewHolder either fills a cell or moves the
 * registered footer views into that RelativeLayout. Cell clicks go to the listener set through
 * setOnItemClickLitener.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.CateList;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListAuctionCateItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CateList> mList = new ArrayList<>();
    private List<View> mFooterViewList = new ArrayList<>();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Layout inflated for entry cells; setLayoutId only changes cells created after the call.
     */
    private int layoutId;

    public ListAuctionCateItemAdapter(Context context, List<CateList> users) {
        layoutId = R.layout.item_auction_cate_item;
        this.mList = users;
        this.mContext = context;
    }

    public ListAuctionCateItemAdapter(Context context, List<CateList> users, int layout) {
        this.mList = users;
        this.mContext = context;
        layoutId = layout;
    }

    /**
     * One extra position is always reserved for the footer, even with no footer views; 4 entries
     * give a count of 5, with position 4 as the footer.
     */
    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ListAuctionCateItemAdapter.ItemViewHolder) {

            final CateList item = mList.get(position);

            // Splits the screen width minus 25dp into three columns and subtracts 12dp per cell.
            // For example, on a 1080 px screen where 25dp is 75 px and 12dp is 36 px, (1080 - 75)
            // / 3 = 335, minus 36 gives 299 px wide. The casts need mContext to be an Activity.
            int imgWidth = (CommonUtils.getScreenWidth((Activity) mContext) - CommonUtils.dpToPx((Activity) mContext, 25)) / 3 - CommonUtils.dpToPx((Activity) mContext, 12);

            // Height is 0.56 of the width, so 299 px wide gives 167 px after truncation.
            double imgHeight = imgWidth * 0.56;

            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.mPic.getLayoutParams().width = imgWidth;
            viewHolder.mPic.getLayoutParams().height = (int) imgHeight;
            Glide.with(mContext)
                    .load(item.getLitpic()).dontAnimate().into(viewHolder.mPic);
            viewHolder.mTxt.setText(item.getName());

            viewHolder.mWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        // The position is the one captured when the cell was bound.
                        mOnItemClickLitener.onItemClick(((ItemViewHolder) holder).itemView, position);
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            for (View item :
                    mFooterViewList) {
                // A view can have only one parent, so each footer view is detached from wherever
                // it sits before being added to this footer.
                if (item.getParent() != null) {
                    ViewGroup vg = (ViewGroup) item.getParent();
                    vg.removeView(item);
                }
                ((FooterViewHolder) holder).mRelativeLayout.addView(item);
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = View.inflate(parent.getContext(), layoutId, null);
            holder = new ItemViewHolder(view);
            ((ItemViewHolder) holder).mWrap = (ViewGroup) view.findViewById(R.id.wrap);
            ((ItemViewHolder) holder).mPic = (ImageView) view.findViewById(R.id.pic);
            ((ItemViewHolder) holder).mTxt = (TextView) view.findViewById(R.id.txt);

        } else if (viewType == TYPE_FOOTER) {
            // The footer is an empty RelativeLayout; its content comes only from mFooterViewList
            // at bind time.
            RelativeLayout rl = new RelativeLayout(mContext);

            holder = new FooterViewHolder(rl);

        }
        return holder;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mPic;
        public TextView mTxt;
        public ViewGroup mWrap;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }


    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRelativeLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mRelativeLayout = (RelativeLayout) itemView;
        }
    }

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Footer list changes appear only when the footer cell is next bound; nothing here asks the
     * RecyclerView to rebind.
     */
    public void addFooterView(View footerView) {
        mFooterViewList.add(footerView);
    }

    public void removeFooterView(View footerView) {
        mFooterViewList.remove(footerView);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
