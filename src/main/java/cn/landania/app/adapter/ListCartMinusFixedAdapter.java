/*
 * Shows cart deduction entries, each a title and an amount, followed by a trailing footer row that
 * holds views supplied by the caller. As in the goods adapter, getItemCount counts one extra
 * position and getItemViewType treats the last one as the footer. The footer holder is an empty
 * RelativeLayout, and each time it is bound, onBindViewHolder moves every view registered through
 * addFooterView into it in registration order. Changes to the footer list appear only after the
 * footer row is bound again.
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

public class ListCartMinusFixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context mContext;
    private List<CartMinusItem> mList = new ArrayList<CartMinusItem>();

    private List<View> mFooterViewList = new ArrayList<>();
    private ListCartMinusFixedAdapter mAdapter = this;
    private int layoutId = R.layout.item_cart_minus;


    public ListCartMinusFixedAdapter(Context mContext, List<CartMinusItem> mList){
        this.mList = mList;
        this.mContext = mContext;
    }

    //重写
    @Override
    public int getItemCount() {
        // The extra position is the footer, so an empty list still shows the footer views.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 entries the count is 3, so position 2 is the footer.
        return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        if(holder instanceof ItemViewHolder) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // Item positions line up with list indices because the footer always comes last.
            CartMinusItem item = mList.get(position);

            itemViewHolder.title.setText(item.getTitle());
            itemViewHolder.price.setText(item.getMoney());

        } else if (holder instanceof  FooterViewHolder){
            ((FooterViewHolder)holder).mRelativeLayout.removeAllViews();
            // The layout is cleared first, so binding the footer again does not add the same views
            // twice.
            for(View view : mFooterViewList){
                // Android refuses to add a view that already has a parent, so each view is
                // detached from its previous container, such as an earlier footer holder, before
                // it is moved here.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((FooterViewHolder)holder).mRelativeLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_ITEM){
            // With a null parent, the layout params of the inflated root are not applied by this
            // call.
            View view = View.inflate(parent.getContext(),layoutId,null);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);

            itemViewHolder.title = view.findViewById(R.id.title);
            itemViewHolder.price = view.findViewById(R.id.price);

            holder = itemViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            FooterViewHolder footerViewHolder = new FooterViewHolder(relativeLayout);
            holder = footerViewHolder;
        }
        return holder;
    }

    /**
     * The fields are filled by onCreateViewHolder right after construction.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        TextView price;

        public ItemViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRelativeLayout;
        public FooterViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes a RelativeLayout.
            mRelativeLayout = (RelativeLayout) itemView;
        }
    }


    public void addFooterView(View view){
        mFooterViewList.add(view);
    }

    public void removeFooterView(View view){
        // The view stays in the footer until the footer row is bound again and cleared.
        mFooterViewList.remove(view);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
