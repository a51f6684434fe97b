/*
 * A RecyclerView adapter that shows CateList items as picture-and-name cells and always adds one
 * extra last position as a footer. The footer holds the views registered with addFooterView.
 * getItemViewType marks that last position, onCreateViewHolder builds either an inflated cell or
 * an empty RelativeLayout, and onBindViewHolder fills the cell or moves the footer views into that
 * container. Cell taps go to a CateItemClickListener with the bound position. With type 1, each
 * cell also shows or hides its select mark and background from the item's select flag, which the
 * adapter itself never changes.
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
import cn.landania.app.model.CateList;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍卖分类子项适配器
 */
public class AuctionCateItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder; only these two are
     * produced.
     */
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;

    private Context context;
    private List<CateList> items = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();

    public void addFooterView(View v) {
        if (footerViews != null) {
            footerViews.add(v);
        }
    }

    /**
     * Any layout set here must contain wrap, pic and txt, which onCreateViewHolder looks up;
     * img_select and bg are also needed when type is 1. Holders created before a change keep their
     * old views.
     */
    private int layoutId = R.layout.item_auction_cate_item;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Leaves type at 0, so the select mark and background are never updated by this adapter.
     */
    public AuctionCateItemAdapter(Context context, List<CateList> items) {
        this.items = items;
        this.context = context;
    }

    private int type;

    public AuctionCateItemAdapter(Context context, List<CateList> items, int type) {
        this.items = items;
        this.context = context;
        this.type = type;

    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, e.g. 5 items give 6 positions: 0 to 4 are cells and 5 is
        // the footer. An empty list still yields the footer alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    private CateItemClickListener listener;

    public void setOnItemClickListener(CateItemClickListener mOnItemClickLitener) {
        this.listener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CateItemViewHolder) {
            // Safe to index because only the last position is a footer, so every cell position is
            // below items.size().
            final CateList item = items.get(position);
            Glide.with(context).load(item.getLitpic()).dontAnimate().into(((CateItemViewHolder) holder).pic);
            ((CateItemViewHolder) holder).title.setText(item.getName());
            ((CateItemViewHolder) holder).wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the item view and the position captured when this cell was
                        // bound.
                        listener.onItemClick(((CateItemViewHolder) holder).itemView, position);
                    }
                }
            });

            // Only in selection mode are the mark and background driven by isSelect; otherwise
            // they keep whatever the layout gives them.
            if (type == 1) {
                ((CateItemViewHolder) holder).imgSelect.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
                ((CateItemViewHolder) holder).bg.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
            }
        } else if (holder instanceof AuctionFooterViewHolder) {
            // A view can have only one parent, so each footer view is detached from its current
            // parent before being added here; otherwise addView throws.
            for (View v : footerViews) {
                ViewGroup parent = (ViewGroup) v.getParent();
                if (parent != null) {
                    parent.removeView(v);
                }
                ((AuctionFooterViewHolder) holder).container.addView(v);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == TYPE_ITEM) {
            view = View.inflate(parent.getContext(), layoutId, null);
            CateItemViewHolder holder = new CateItemViewHolder(view);
            holder.wrap = (ViewGroup) view.findViewById(R.id.wrap);
            holder.pic = (ImageView) view.findViewById(R.id.pic);
            holder.title = (TextView) view.findViewById(R.id.txt);
            holder.imgSelect = view.findViewById(R.id.img_select);
            holder.bg = view.findViewById(R.id.bg);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            // The footer is a bare RelativeLayout built in code, with no inflated layout.
            RelativeLayout container = new RelativeLayout(context);

            return new AuctionFooterViewHolder(container);
        }
        // Not reached for the two view types getItemViewType returns.
        return null;
    }

    public interface CateItemClickListener {
        void onItemClick(View SelectedView, int position);
    }


    /**
     * Only removes the view from the list that footer binds read.
     */
    public void removeFooterView(View v) {
        if (footerViews != null) {
            footerViews.remove(v);
        }
    }

    /**
     * The container is the item view itself, cast back so footer views can be added to it.
     */
    public static class AuctionFooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;

        public AuctionFooterViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView;
        }
    }

    public static class CateItemViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup wrap;
        public ImageView pic;
        public TextView title;
        public ImageView imgSelect;
        public ImageView bg;

        public CateItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
