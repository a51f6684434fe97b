/*
 * Fills a RecyclerView with category entries and always adds one footer row after them. The footer
 * is a RelativeLayout created in code, and each bind moves every registered footer view into it.
 * An entry shows either a picture with its name or only its title, depending on whether the entry
 * has a price range. A tap on an entry goes to the listener set through setOnItemClickListener,
 * along with the entry's position.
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
import cn.landania.app.ui.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private CateClickListener listener;
    private List<CateList> cateItems = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();

    private Context context;

    /**
     * The default item layout, which the three-argument constructor can replace. It is read in
     * onCreateViewHolder, so setLayoutId affects only item holders that are created after the
     * call.
     */
    private int layoutId = R.layout.item_trade_cate_header_item;



    public CateListAdapter(Context context, List<CateList> data) {
        cateItems = data;
        this.context = context;
    }



    public CateListAdapter(Context context, List<CateList> cateItems, int resId) {
        this.cateItems = cateItems;
        this.context = context;
        layoutId = resId;
    }

    public interface CateClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Footer views are only collected here; they appear inside the footer row the next time that
     * row is bound.
     */
    public void addFooterView(View view){
        footerViews.add(view);
    }


    public static class CateItemViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup wrap;
        public ImageView pic;
        public TextView txt;

        public CateItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class CateFooterHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;

        public CateFooterHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so three categories give a count of 4 and position 3 is
        // the footer. An empty list still gives 1, the footer alone.
        return cateItems.size() + 1;
    }

    // the last position holds the footer
    @Override
    public int getItemViewType(int position) {
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(CateClickListener mOnItemClickLitener) {
        this.listener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CateItemViewHolder) {
            CateList item= cateItems.get(position);
            // Entries with a non-empty price range show the picture from getLitpic and the name in
            // color_999999. All other entries hide the picture and show the title in color_333333.
            if (!StringUtils.isEmpty(item.getPriceRange())) {
                ((CateItemViewHolder)holder).pic.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(item.getLitpic()).dontAnimate().into(((CateItemViewHolder)holder).pic);
                ((CateItemViewHolder) holder).txt.setText(item.getName());
                ((CateItemViewHolder) holder).txt.setTextColor(context.getResources().getColor(R.color.color_999999));
            } else {
                ((CateItemViewHolder)holder).pic.setVisibility(View.GONE);
                ((CateItemViewHolder) holder).txt.setText(item.getTitle());
                ((CateItemViewHolder) holder).txt.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            ((CateItemViewHolder)holder).wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No listener is needed: without one the tap does nothing. The position
                    // reported is the one this holder was bound with.
                    if (listener != null) {
                        listener.onItemClick(((CateItemViewHolder)holder).itemView, position);
                    }
                }
            });
        } else  if (holder instanceof CateFooterHolder) {
            // The same footer view objects are attached again on each footer bind, in the order
            // they were added.
            for (View v: footerViews) {
                //先从父布局中移除view
                ViewGroup parent = (ViewGroup) v.getParent();
                // A View can have only one parent, and addView throws if the child is still
                // attached elsewhere, so it is detached first.
                if (parent != null) {
                    parent.removeView(v);
                }

                ((CateFooterHolder) holder).container.addView(v);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                          int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflated without a parent, so layout parameters from the root element of the XML are
            // not applied against the RecyclerView.
            final View v = View.inflate(parent.getContext(), layoutId, null);
            CateItemViewHolder holder = new CateItemViewHolder(v);
            holder.wrap = (ViewGroup) v.findViewById(R.id.wrap);
            holder.pic = (ImageView) v.findViewById(R.id.pic);
            holder.txt = (TextView) v.findViewById(R.id.txt);
            return holder;
        } else if (viewType == TYPE_FOOTER){
            // The footer container is created with the adapter's stored context, not the parent's.
            RelativeLayout view = new RelativeLayout(this.context);
            return new CateFooterHolder(view);
        }
        return null;
    }

    /**
     * Removes the view only from the list. A copy already placed in a bound footer stays there
     * until that footer row is bound again.
     */
    public void removeFooterView(View view) {
        footerViews.remove(view);
    }
}
