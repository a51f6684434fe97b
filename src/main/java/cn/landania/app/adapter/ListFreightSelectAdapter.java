/*
 * Lists freight choices as a single-selection RecyclerView, followed by one footer row for views
 * supplied by the caller. Each item's checked value sets its text color and check icon. Tapping an
 * unchecked row clears every item's flag, sets its own, refreshes all rows and reports the
 * position and item to the registered listener. getItemCount adds one slot for the footer, and
 * getItemViewType maps the last position to it. The selection state lives in the FreightSelect
 * objects of the caller's list, which the adapter reads directly.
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
import cn.landania.app.model.FreightSelect;

import java.util.ArrayList;
import java.util.List;

public class ListFreightSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;

    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private int layoutId;
    /**
     * Reference to this adapter used by the row click listener to refresh every row after the
     * selection changes.
     */
    private ListFreightSelectAdapter mAdapter;

    //需要显示的数据list
    private List<FreightSelect> mList = new ArrayList<>();
    //底部视图list
    private List<View> mFooterViewList = new ArrayList<>();

    public ListFreightSelectAdapter(Context context, List<FreightSelect> list) {
        mAdapter = this;
        layoutId = R.layout.item_freight_select;
        this.mList = list;
        this.mContext = context;
    }

    // 在ViewHolder中为控件赋值
    // position 表示数据的位置
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final FreightSelect item = mList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.title.setText(item.getTitle());
            // Any checked value above zero counts as selected, and 0 as unselected; the title
            // color and the icon follow the same test.
            itemViewHolder.title.setTextColor(mContext.getResources().getColor(item.getChecked() > 0 ? R.color.color_1a1a1a : R.color.color_666666));
            itemViewHolder.pic.setImageDrawable(mContext.getResources().getDrawable(item.getChecked() > 0 ? R.drawable.ic_order_choice : R.drawable.ic_order_choice_off));
            itemViewHolder.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing, so the listener fires
                    // only when the selection moves.
                    if (item.getChecked() == 0) {
                        // Clearing every item before checking this one keeps at most one item
                        // selected. notifyDataSetChanged then rebinds all rows, so the previously
                        // checked row shows its unchecked icon again.
                        for (FreightSelect itemList: mList) {
                            itemList.setChecked(0);
                        }
                        item.setChecked(1);
                        mAdapter.notifyDataSetChanged();
                        if (mOnItemClickLitener != null) {
                            // position was captured when this row was bound. The
                            // notifyDataSetChanged call above rebinds every row, so later clicks
                            // capture fresh positions.
                            mOnItemClickLitener.onItemClick(position, item);
                        }
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Footer views are re-added on every bind, so each is first detached from any current
            // parent, since addView throws IllegalStateException otherwise.
            for (View view: mFooterViewList) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                footerViewHolder.mRelativeLayout.addView(view);
            }
        }
    }

    // 重写这个方法，很重要，是加入Footerview的关键，我们根据position
    //  的不同，选择不同的ViewHolder进行绑定数据
    @Override
    public int getItemViewType(int position) {
        // The last position, equal to the list size, is the footer; with an empty list, position 0
        // is the footer.
        if (position+1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 这里加载的是显示数据的视图
        if (viewType == TYPE_ITEM) {
            // Inflated with a null root, so the XML layout attributes of the item's root are not
            // applied and the RecyclerView gives it default layout parameters.
            View view = View.inflate(parent.getContext(), layoutId, null);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            itemViewHolder.wrap = (ViewGroup) view.findViewById(R.id.wrap);
            itemViewHolder.pic = (ImageView) view.findViewById(R.id.pic);
            // The title field is bound to the view with id txt.
            itemViewHolder.title = (TextView) view.findViewById(R.id.txt);
            return itemViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            // 这里加载的是底部视图
            // 这里只是简单的新建一个RelativeLayout，然后把View添加到这个RelativeLayout中
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            FooterViewHolder footerViewHolder = new FooterViewHolder(relativeLayout);
            return footerViewHolder;
        }
        return null;
    }

    // 普通的ViewHolder
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup wrap;
        public ImageView pic;
        public TextView title;
        public ItemViewHolder(View view) {
            super(view);
        }
    }

    // 底部的ViewHolder。只有一个RelativeLayout
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRelativeLayout;
        public FooterViewHolder(View view) {
            super(view);
            mRelativeLayout = (RelativeLayout) view;
        }
    }

    /**
     * Applies on the next footer bind; the adapter is not notified.
     */
    public void addFooterView(View view) {
        mFooterViewList.add(view);
    }

    public void removeFooterView(View view) {
        mFooterViewList.remove(view);
    }

    public interface OnItemClickLitener {
        void onItemClick(int position, FreightSelect item);
    }

    /**
     * Replaces any earlier listener. Passing null turns the callback off, which the click handler
     * checks for before calling it.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
