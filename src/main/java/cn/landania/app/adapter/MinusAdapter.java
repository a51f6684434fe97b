/*
 * Shows a single-choice list of MinusItem rows followed by one footer row that holds any added
 * footer views. Tapping a row clears the checked flag on every item, checks that one, redraws all
 * rows and tells the listener. The footer row is always counted, even when no footer views are
 * registered.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.MinusItem;

import java.util.ArrayList;
import java.util.List;

public class MinusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is used as is, and selection changes write straight into its items.
     */
    private List<MinusItem> items = new ArrayList<>();

    /**
     * Footer views are not shown on their own; they are attached to the footer row's container
     * each time that row is bound.
     */
    private List<View> footerViews = new ArrayList<>();

    /**
     * A reference to this adapter, which the row click handler uses to call notifyDataSetChanged.
     */
    private MinusAdapter self = this;

    private Context context;

    private OnItemClickListener listener;

    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FooterView

    /**
     * The layout's root must be a ViewGroup with R.id.txt and R.id.check. Changing it affects only
     * rows created after the change.
     */
    private int layoutId = R.layout.item_minus_select;

    public MinusAdapter(Context context, List<MinusItem> items){
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public OnItemClickListener getOnItemClickListener(){
        return listener;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * No notify is sent, so the new footer appears the next time the footer row is bound.
     */
    public void addFooterView(View footerView){
        footerViews.add(footerView);
    }
    public void removeFooterView(View footerView){
        footerViews.remove(footerView);
    }


    @Override
    public int getItemCount() {
        // One slot is kept for the footer. For example, 3 items give a count of 4, with positions
        // 0 to 2 for items and position 3 for the footer.
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; with an empty list, position 0 is the footer.
        if (position + 1 == getItemCount()) {
            //最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public interface OnItemClickListener{
        void onItemClick(MinusItem item);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        //判断item类型， 绑定对应ViewHolder
        if(holder instanceof ItemViewHolder){
            final ItemViewHolder itemHolder = (ItemViewHolder)holder;
            // Safe to index here because getItemViewType never gives an item type to the footer
            // position.
            final MinusItem minusItem = items.get(position);
            itemHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Single choice: every item is cleared before the tapped one is checked.
                    for(MinusItem item : items){
                        item.setChecked(0);
                    }
                    minusItem.setChecked(1);
                    // The full redraw makes every row's check box match the new flags.
                    MinusAdapter.this.self.notifyDataSetChanged();
                    if(listener!=null){
                        listener.onItemClick(minusItem);
                    }
                }
            });
            // Any checked value above zero counts as selected.
            if(minusItem.getChecked()>0){
                itemHolder.checkBox.setChecked(true);
            }
            else{
                itemHolder.checkBox.setChecked(false);
            }
            itemHolder.titleText.setText(minusItem.getTitle());
        }
        else if(holder instanceof FooterViewHolder){
            // Adding a view that already has a parent throws, so the container is cleared first
            // and each footer view is detached from any previous parent.
            ((FooterViewHolder)holder).container.removeAllViews();
            for(View footerView : footerViews){
                if(footerView.getParent() instanceof ViewGroup){
                    ((ViewGroup)footerView.getParent()).removeView(footerView);
                }
                ((FooterViewHolder)holder).container.addView(footerView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // The row is inflated without a parent.
            View layout = View.inflate(parent.getContext(), layoutId, null);
            ItemViewHolder itemViewHolder = new ItemViewHolder(layout);
            itemViewHolder.root = (ViewGroup)layout;
            itemViewHolder.titleText = (TextView)layout.findViewById(R.id.txt);
            itemViewHolder.checkBox = (CheckBox)layout.findViewById(R.id.check);
            return itemViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            //此处直接新建了一个View作为FooterView返回，当然也可以通过inflater加载一个XML
            RelativeLayout layout = new RelativeLayout(context);

            FooterViewHolder footerViewHolder = new FooterViewHolder(layout);
            return footerViewHolder;
        }
        // getItemViewType only produces the two types handled above, so this return is not
        // reached.
        return null;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup root;
        TextView titleText;
        CheckBox checkBox;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Wraps the created RelativeLayout directly as its container.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public FooterViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout)itemView;
        }

    }

}
