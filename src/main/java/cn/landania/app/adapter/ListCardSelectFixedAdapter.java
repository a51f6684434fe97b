/*
 * Shows a single-choice list of vouchers in a RecyclerView, each row a title with a checkbox,
 * followed by a footer row for views added by the caller. The checked state lives on each Card
 * through setChecked and getChecked, not in the views. A tap on a row clears the flag on every
 * card in mList, sets it on the tapped card, redraws all rows and then hands the card to
 * OnItemClickLitener. Binding only copies that flag into the CheckBox, so a recycled row shows the
 * state stored in its data.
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
import cn.landania.app.model.Card;

import java.util.ArrayList;
import java.util.List;

public class ListCardSelectFixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private List<Card> mList = new ArrayList<>();
    private List<View> mFooterViewList = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;
    private ListCardSelectFixedAdapter mAdapter = this;
    private int layoutId = R.layout.item_card_select;

    public ListCardSelectFixedAdapter(Context context, List<Card> mList){
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {//最后一个item设置为footerView
        // Adds one slot for the footer: 4 cards give a count of 5 with the footer at position 4.
        return mList.size() + 1 ;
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
            final ItemViewHolder item = (ItemViewHolder) holder;
            final Card itemData = this.mList.get(position);
            // Clearing every card first keeps at most one checked: tapping the second of three
            // cards leaves the flags at 0, 1, 0, whatever they held before.
            item.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(Card card:mList){
                        card.setChecked(0);
                    }
                    itemData.setChecked(1);
                    // A full redraw is needed because the card checked before may sit at any
                    // position in the list.
                    mAdapter.notifyDataSetChanged();
                    // The listener is optional and runs after the flags have changed, so it sees
                    // the new selection.
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(itemData);
                    }
                }
            });
            // Any positive flag counts as checked, and 0 or below clears the box; both branches
            // matter because the holder may have shown another card.
            if(itemData.getChecked()>0){
                item.check.setChecked(true);
            }else{
                item.check.setChecked(false);
            }

            item.txt.setText(itemData.getTitle());
        } else if (holder instanceof FooterViewHolder) {//添加底部view
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Emptying the layout and detaching each view from its old parent lets the same footer
            // views move into whichever holder binds the footer; addView throws
            // IllegalStateException for a view that still has a parent.
            footerViewHolder.mRelativeLayout.removeAllViews();
            for (View view : mFooterViewList) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                footerViewHolder.mRelativeLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            // The inflated root itself becomes wrap, so the layout's root must be a ViewGroup or
            // the cast below throws ClassCastException.
            View view = View.inflate(parent.getContext(), this.layoutId, null);
            holder = new ItemViewHolder(view);
            ((ItemViewHolder) holder).wrap = (ViewGroup) view;
            ((ItemViewHolder) holder).txt = (TextView) view.findViewById(R.id.txt);
            ((ItemViewHolder) holder).check = (CheckBox) view.findViewById(R.id.check);


        } else if (viewType == TYPE_FOOTER) {
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            holder = new FooterViewHolder(relativeLayout);
        }
        return holder;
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

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup wrap;
        CheckBox check;
        TextView txt;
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
    /**
     * Receives the card that was just selected, after every flag has been updated.
     */
    public interface OnItemClickLitener {
        void onItemClick(Card data);

    }

    public OnItemClickLitener getOnItemClickLitener() {
        return mOnItemClickLitener;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
