/*
 * Feeds a RecyclerView the sub-items of one trade category, each drawn as a picture with its name,
 * followed by a single footer position that hosts any views registered through addFooterView.
 * ListTradeCateAdapter builds one of these per category row. It uses the position passed to
 * OnItemClickLitener to look up the tapped entry in the same list. getItemCount and
 * getItemViewType keep the footer last, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills either an entry or the footer container.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListTradeCateItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView

    /**
     * Each constructor replaces this default with the caller's list, which the adapter then reads
     * by reference.
     */
    private List<CateList> mList = new ArrayList<CateList>();
    private List<View> mFooterViewList = new ArrayList<>();

    private Context mContext;
    private ListTradeCateItemAdapter.OnItemClickLitener mOnItemClickLitener;
    /**
     * Read only in onCreateViewHolder, so setLayoutId affects holders created after the call.
     */
    private int layoutId = R.layout.item_trade_cate_item;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public ListTradeCateItemAdapter(Context context, List<CateList> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    public ListTradeCateItemAdapter(Context context, List<CateList> mList, int layoutId) {
        this.mList = mList;
        this.mContext = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer: 2 sub-items give positions 0 and 1 as entries and 2 as the footer.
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
        if (holder instanceof ListTradeCateItemAdapter.ItemViewHolder) {
            CateList item = mList.get(position);

            // dontAnimate turns off Glide's transition, so a recycled cell switches pictures
            // without a fade.
            Glide.with(mContext).load(item.getLitpic()).dontAnimate().into(((ListTradeCateItemAdapter.ItemViewHolder) holder).mPic);
            ((ListTradeCateItemAdapter.ItemViewHolder) holder).mTxt.setText(item.getName());

            ((ItemViewHolder) holder).mWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(((ListTradeCateItemAdapter.ItemViewHolder) holder).itemView, position);
                    }
                }
            });

        } else if (holder instanceof ListTradeCateItemAdapter.FooterViewHolder) {
            // Each registered view is taken from whatever parent holds it before it is added here,
            // since addView rejects a view that already has a parent.
            for (View view : mFooterViewList) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                ((ListTradeCateItemAdapter.FooterViewHolder) holder).mRelativeLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // The layout must provide wrap, pic and txt, or findViewById returns null for the
            // missing holder fields.
            View v = View.inflate(parent.getContext(), layoutId, null);
            ListTradeCateItemAdapter.ItemViewHolder holder = new ListTradeCateItemAdapter.ItemViewHolder(v);
            holder.mWrap = (ViewGroup) v.findViewById(R.id.wrap);
            holder.mPic = (ImageView) v.findViewById(R.id.pic);
            holder.mTxt = (TextView) v.findViewById(R.id.txt);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            // The footer holder wraps a bare RelativeLayout and gets no click listener, so taps on
            // it never reach OnItemClickLitener.
            RelativeLayout layout = new RelativeLayout(mContext);
            return new ListTradeCateItemAdapter.FooterViewHolder(layout);
        }
        return null;
    }

    public void setOnItemClickLitener(ListTradeCateItemAdapter.OnItemClickLitener mOnItemClickLitener) {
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
