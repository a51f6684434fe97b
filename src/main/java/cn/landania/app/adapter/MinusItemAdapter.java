/*
 * Feeds a RecyclerView with one title row per MinusItem plus one trailing footer row that hosts
 * every view registered through addFooterView. The count is always the item count plus one, and
 * only the last position is given the footer type. Item rows are inflated from a configurable
 * layout against the parent and show only the item's title. The footer row is an empty
 * RelativeLayout built in code and filled with the footer views on each bind. Rows have no click
 * handling.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.MinusItem;

import java.util.ArrayList;
import java.util.List;

public class MinusItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM   = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    private List<MinusItem> items = new ArrayList<>();
    private Context context;
    private List<View> footerViews = new ArrayList<>();
    /**
     * Any replacement layout must have a ViewGroup root and contain R.id.title, as
     * onCreateViewHolder requires.
     */
    private int layoutId = R.layout.item_minus;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;
        TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout footerLayout;
        public FooterViewHolder(View view) {
            super(view);
            this.footerLayout = (RelativeLayout) view;
        }
    }

    public MinusItemAdapter(Context context, List<MinusItem> items) {
        this.items = items;
        this.context = context;
    }

    public void addFooterView(View view) {
        this.footerViews.add(view);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still gives one row; 2 items give positions
        // 0 and 1 plus the footer at 2.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 items, only position 2 gives 2 + 1 == 3 and is the footer.
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Positions below the footer index map directly onto the list.
            MinusItem item = items.get(position);
            itemHolder.titleView.setText(item.getTitle());
        } else if(holder instanceof FooterViewHolder) {
            // Each view is detached from any current parent first, because addView throws
            // IllegalStateException for a view that already has one.
            for(View view : footerViews) {
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                ViewGroup parent = (ViewGroup) view.getParent();
                if(parent != null) {
                    parent.removeView(view);
                }
                footerHolder.footerLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if(type == VIEW_TYPE_ITEM) {
            // Passing parent with attachToRoot false lets the root's XML layout parameters apply
            // while RecyclerView attaches the view itself.
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            ItemViewHolder itemHolder = new ItemViewHolder(itemView);
            itemHolder.container = (ViewGroup) itemView;
            TextView titleView = itemView.findViewById(R.id.title);
            itemHolder.titleView = titleView;
            return itemHolder;
        } else if(type == VIEW_TYPE_FOOTER) {
            RelativeLayout footerLayout = new RelativeLayout(context);
            FooterViewHolder footerHolder = new FooterViewHolder(footerLayout);
            return footerHolder;
        }
        // An unknown view type yields null.
        return null;
    }

    /**
     * This only changes which views later footer binds add; views already placed in a bound footer
     * stay there.
     */
    public void removeFooterView(View view) {
        this.footerViews.remove(view);
    }

}
