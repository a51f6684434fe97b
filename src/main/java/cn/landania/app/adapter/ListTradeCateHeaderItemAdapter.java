/*
 * Lists the sub-entries of a trade category header in a RecyclerView, with one footer slot after
 * them, drawing each entry in one of two styles. An entry with no price range shows its picture
 * and name in light grey text. An entry with a price range hides the picture and shows its title
 * in darker text. Taps are passed, with the item view and its position, to the listener set
 * through setOnItemClickLitener. Views registered with addFooterView are moved into the footer
 * container whenever it is bound.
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
import cn.landania.app.model.CateList;
import cn.landania.app.ui.utils.StringUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListTradeCateHeaderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView

    private List<CateList> mList = new ArrayList<CateList>();
    private List<View> mFooterViewList = new ArrayList<>();

    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Read in onCreateViewHolder, so a change through setLayoutId affects only holders created
     * afterwards; the layout must provide wrap, pic and txt.
     */
    private int layoutId = R.layout.item_trade_cate_header_item;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public ListTradeCateHeaderItemAdapter(Context context, List<CateList> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    public ListTradeCateHeaderItemAdapter(Context context, List<CateList> mList, int layoutId) {
        this.mList = mList;
        this.mContext = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // Always one more than the data: 5 entries give 6 positions, the last being the footer,
        // and empty data gives the footer alone.
        return mList.size() + 1;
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            CateList item = mList.get(position);

            // Both branches set visibility and text color explicitly, because a recycled holder
            // may last have shown the other style.
            if (StringUtils.isEmpty(item.getPriceRange())) {
                ((ItemViewHolder) holder).mPic.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.getLitpic()).dontAnimate().into(((ItemViewHolder) holder).mPic);
                ((ItemViewHolder) holder).mTxt.setText(item.getName());

                ((ItemViewHolder) holder).mTxt.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else {
                ((ItemViewHolder) holder).mPic.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mTxt.setText(item.getTitle());

                ((ItemViewHolder) holder).mTxt.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }

            ((ItemViewHolder) holder).mWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so one set after binding still
                    // receives taps; with none set, a tap does nothing.
                    if (mOnItemClickLitener != null) {
                        // The position passed on is the one captured when this holder was bound.
                        mOnItemClickLitener.onItemClick(((ItemViewHolder) holder).itemView, position);
                    }
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            for (View view : mFooterViewList) {
                // A footer view still attached elsewhere, including to an earlier footer
                // container, must be removed first, or addView throws because the view already has
                // a parent.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                ((FooterViewHolder) holder).mRelativeLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflated with no parent, so the layout_ attributes on the layout's root are not
            // applied.
            View v = View.inflate(parent.getContext(), layoutId, null);
            ItemViewHolder holder = new ItemViewHolder(v);
            holder.mWrap = (ViewGroup) v.findViewById(R.id.wrap);
            holder.mPic = (ImageView) v.findViewById(R.id.pic);
            holder.mTxt = (TextView) v.findViewById(R.id.txt);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            RelativeLayout layout = new RelativeLayout(mContext);
            return new FooterViewHolder(layout);
        }
        return null;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup mWrap;
        public ImageView mPic;
        public TextView mTxt;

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

    public void addFooterView(View view) {
        mFooterViewList.add(view);
    }

    public void removeFooterView(View view) {
        mFooterViewList.remove(view);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
