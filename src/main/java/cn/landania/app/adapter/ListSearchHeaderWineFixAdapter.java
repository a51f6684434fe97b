/*
 * Lists wine thumbnails in a RecyclerView, followed by a single footer slot that hosts any views
 * added through addFooterView. The item count is always one more than the list size, and
 * getItemViewType marks the last position as the footer. onCreateViewHolder and onBindViewHolder
 * both branch on that type. Tapping a thumbnail opens the wine detail screen for that wine's id.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Wine;
import cn.landania.app.ui.utils.IntentUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListSearchHeaderWineFixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list reference, so edits to that list appear only after the caller
     * notifies the adapter.
     */
    private List<Wine> mList = new ArrayList<>();
    private List<View> mFooterViewList = new ArrayList<>();
    private int layoutId = R.layout.item_search_header_wine;
    private Context mContext;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public ListSearchHeaderWineFixAdapter(Context context, List<Wine> beans) {
        mList = beans;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still yields one row. With 3 wines the
        // count is 4, and position 3 is the footer.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Item positions map directly to list indexes because the footer always comes after
            // them.
            final Wine item = mList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            Glide.with(mContext).load(item.getLitpic()).centerCrop().dontAnimate()
                    .placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).into(itemViewHolder.pic);
            itemViewHolder.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intentToSearchWineDetail(mContext, item.getId());
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            for (View view : mFooterViewList) {
                //一个view不能有多个parent，如果在添加到FooterView的时候，它已经有了parent，就先移除它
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
            // The layout id is read when each holder is created, so setLayoutId affects only
            // holders created afterwards.
            final View v = View.inflate(parent.getContext(), layoutId, null);
            ItemViewHolder holder = new ItemViewHolder(v);
            holder.wrap = (RelativeLayout) v.findViewById(R.id.wrap);
            holder.pic = (ImageView) v.findViewById(R.id.pic);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            // The footer container is a plain RelativeLayout. Its children are added at bind time,
            // not here.
            RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
            return new FooterViewHolder(mRelativeLayout);
        }
        return null;
    }

    public void addFooterView(View view) {
        // No change notification is sent, so the new view shows up the next time the footer is
        // bound.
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

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView pic;
        public RelativeLayout wrap;

        public ItemViewHolder(View v) {
            super(v);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mRelativeLayout;

        public FooterViewHolder(View v) {
            super(v);
            mRelativeLayout = (RelativeLayout) v;
        }

    }

}
