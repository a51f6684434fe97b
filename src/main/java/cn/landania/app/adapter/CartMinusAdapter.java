/*
 * Lists CartMinusItem entries as title and price rows, then a single footer row for views the
 * caller registers. The last position is always the footer, and each earlier position indexes the
 * item list directly. Item rows come from a configurable layout with no click handling; the footer
 * row is a RelativeLayout that is emptied and refilled with the registered views on each bind.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.CartMinusItem;

import java.util.ArrayList;
import java.util.List;

public class CartMinusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Holds the caller's list by reference rather than a copy.
     */
    private List<CartMinusItem> items = new ArrayList<CartMinusItem>();
    private List<View> footerViews = new ArrayList();
    private CartMinusAdapter self = this;
    private Context context;
    /**
     * The layout needs the ids title and price, which onCreateViewHolder looks up.
     */
    private int layoutId = R.layout.item_cart_minus;

    public CartMinusAdapter(Context context, List<CartMinusItem> items) {
        this.items = items;
        this.context = context;
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class CartMinusItemHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView priceView;

        public CartMinusItemHolder(View itemView) {
            super(itemView);
        }

    }

    public static class CartMinusFooterHolder extends RecyclerView.ViewHolder {
        public RelativeLayout footerLayout;
        public CartMinusFooterHolder(View itemView) {
            super(itemView);
            footerLayout = (RelativeLayout) itemView;
        }
    }

    @Override
    public int getItemCount() {
        // Two items give a count of 3: positions 0 and 1 are items and position 2 is the footer;
        // an empty list shows only the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Item positions are always below items.size(), since the last position belongs to the
        // footer.
        if(holder instanceof CartMinusItemHolder) {
            final CartMinusItemHolder itemHolder = (CartMinusItemHolder) holder;
            CartMinusItem item = items.get(position);
            itemHolder.titleView.setText(item.getTitle());
            itemHolder.priceView.setText(item.getMoney());
        } else if(holder instanceof CartMinusFooterHolder) {
            ((CartMinusFooterHolder)holder).footerLayout.removeAllViews();
            // Each footer view is removed from any earlier parent before being added, because a
            // View cannot have two parents.
            for (View view : footerViews) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((CartMinusFooterHolder)holder).footerLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if(type == TYPE_ITEM) {
            // Inflated with no parent view, so no parent layout params are applied to the root.
            View v = View.inflate(viewGroup.getContext(), layoutId, null);
            CartMinusItemHolder holder = new CartMinusItemHolder(v);
            holder.titleView = (TextView) v.findViewById(R.id.title);
            holder.priceView = (TextView) v.findViewById(R.id.price);
            return holder;
        } else if(type == TYPE_FOOTER) {
            RelativeLayout footerLayout = new RelativeLayout(context);
            return new CartMinusFooterHolder(footerLayout);
        }
        // Any other view type returns no holder.
        return null;
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
    }

}
