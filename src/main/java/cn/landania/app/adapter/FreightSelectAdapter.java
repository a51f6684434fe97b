/*
 * Shows FreightSelect options as a single-choice RecyclerView list followed by one footer row. The
 * footer is a RelativeLayout built in code that hosts the views registered through addFooterView.
 * Tapping an unchecked option sets its checked value to 1 and every other option's to 0, redraws
 * the list and reports the position and option to the listener. An option counts as selected
 * whenever its checked value is above 0.
 */
package cn.landania.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.FreightSelect;

import java.util.ArrayList;
import java.util.List;

public class FreightSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Held by reference from the constructor, so outside changes show only after a notify call.
     */
    private List<FreightSelect> items = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();
    private Context context;

    /**
     * Reference to this adapter for use inside the anonymous click listener.
     */
    private FreightSelectAdapter selfAdapter = this;

    private int layoutRes = R.layout.item_freight_select;
    private OnItemClickListener listener;

    public FreightSelectAdapter(Context context, List<FreightSelect> items) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still has it; 3 options give 4 rows,
        // positions 0 to 2 for options and 3 for the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer.
        if(position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if(holder instanceof FreightItemViewHolder) {
            final FreightSelect freight = items.get(position);
            FreightItemViewHolder itemHolder = (FreightItemViewHolder) holder;
            itemHolder.titleText.setText(freight.getTitle());
            // Any checked value above 0 picks the dark text and the filled choice icon; 0 or below
            // picks the grey text and the empty icon.
            itemHolder.titleText.setTextColor(context.getResources().getColor(freight.getChecked() > 0 ? R.color.color_1a1a1a : R.color.color_666666));
            itemHolder.picImage.setImageDrawable(context.getResources().getDrawable(freight.getChecked() > 0 ? R.drawable.ic_order_choice : R.drawable.ic_order_choice_off));

            itemHolder.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the option that is already checked does nothing, so the listener is
                    // not called again for the same choice.
                    if(freight.getChecked() == 0) {
                        for(FreightSelect select : items) {
                            select.setChecked(0);
                        }
                        freight.setChecked(1);
                        selfAdapter.notifyDataSetChanged();
                        if(listener != null) {
                            // position is the value from this bind, matching the option captured
                            // by this listener.
                            listener.onItemClick(position, freight);
                        }
                    }
                }
            });

        }else if(holder instanceof FreightFooterViewHolder) {
            // Footer views are added on each bind of the footer row; a view may only have one
            // parent, so each view is first detached from any layout it is still attached to.
            for (View view : footerViews) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((FreightFooterViewHolder) holder).layout.addView(view);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflated with no parent, so the layout_ attributes on the item's root element are
            // not applied.
            View view = View.inflate(parent.getContext(), layoutRes, null);
            FreightItemViewHolder itemHolder = new FreightItemViewHolder(view);
            itemHolder.wrapper = (ViewGroup) view.findViewById(R.id.wrap);
            itemHolder.picImage = (ImageView) view.findViewById(R.id.pic);
            itemHolder.titleText = (TextView) view.findViewById(R.id.txt);
            return itemHolder;
        }else if(viewType == TYPE_FOOTER){
            // Footer container built in code; its children come from footerViews on bind.
            RelativeLayout layout = new RelativeLayout(context);
            FreightFooterViewHolder footerViewHolder = new FreightFooterViewHolder(layout);
            return footerViewHolder;
        } else {
            return null;
        }
    }


    /**
     * Only records the view; it appears when the footer row is next bound, as nothing is notified
     * here.
     */
    public void addFooterView(View v) {
        footerViews.add(v);
    }

    public void removeFooterView(View v) {
        footerViews.remove(v);
    }

    public static class FreightFooterViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout layout;
        public FreightFooterViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view;

        }

    }

    public static class FreightItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public ViewGroup wrapper;
        public ImageView picImage;
        public FreightItemViewHolder(View v) {
            super(v);
        }

    }

    /**
     * Receives the position and option after a different option becomes the checked one.
     */
    public interface OnItemClickListener{
        void onItemClick(int position, FreightSelect freightSelect);
    }
}
