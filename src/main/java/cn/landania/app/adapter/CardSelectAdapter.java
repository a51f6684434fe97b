/*
 * Lets the user pick one card from a RecyclerView list, each row showing the card's title and a
 * checkbox, followed by a footer row holding any views added with addFooterView. The selection
 * lives in the Card objects themselves. A tap sets checked to 0 on every card and to 1 on the
 * tapped card, rebinds the whole list, then tells the registered OnCardClickListener. Binding
 * reads each card's checked value to set its checkbox, so the shared list is the only selection
 * state.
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

public class CardSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Card> cards = new ArrayList<Card>();
    private List<View> footerViews = new ArrayList<View>();
    /**
     * Kept so the click listener below can call notifyDataSetChanged on the adapter, not on the
     * anonymous listener.
     */
    private CardSelectAdapter self = this;
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;

    private OnCardClickListener onItemClickListener;
    private Context context;
    private int layoutId = R.layout.item_card_select;

    public CardSelectAdapter(Context context, List<Card> cards) {
        this.cards = cards;
        this.context = context;
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
    }

    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer row, present even when no footer views were added.
        return cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 cards the count is 3, so positions 0 and 1 are cards and position 2 is the
        // footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public OnCardClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setOnCardClickListener(OnCardClickListener mOnItemClickLitener) {
        this.onItemClickListener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CardViewHolder) {
            CardViewHolder viewHolder = (CardViewHolder) holder;
            final Card item = cards.get(position);
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every card first leaves at most one card checked, even if the
                    // caller's list arrived with several checked.
                    for (Card c : cards) {
                        c.setChecked(0);
                    }
                    item.setChecked(1);
                    // A full rebind is needed because the row checked before, possibly off screen,
                    // must redraw its checkbox as unchecked.
                    self.notifyDataSetChanged();
                    // The listener is optional and is called only after the new selection is
                    // stored and a redraw is requested.
                    if (onItemClickListener != null) {
                        onItemClickListener.onCardClick(item);
                    }

                }
            });
            // Any checked value above 0 counts as selected, and 0 or a negative value shows
            // unchecked.
            if (item.getChecked() > 0) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            viewHolder.titleText.setText(item.getTitle());
        } else if (holder instanceof CardFooterViewHolder) {
            // Footer views are re-added on each bind, so each is first detached from any parent
            // it already has, since addView throws for a view that still has one.
            for (View view : footerViews) {
               if (view.getParent() instanceof ViewGroup) {
                   ((ViewGroup) view.getParent()).removeView(view);
               }
               ((CardFooterViewHolder) holder).footerLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            // itemLayout takes the inflated root cast to ViewGroup, so a layout set with
            // setLayoutId needs a ViewGroup root plus views with the txt and check ids.
            View itemView = View.inflate(viewGroup.getContext(), layoutId, null);
            CardViewHolder viewHolder = new CardViewHolder(itemView);
            viewHolder.itemLayout = (ViewGroup) itemView;
            viewHolder.titleText = (TextView) itemView.findViewById(R.id.txt);
            viewHolder.checkBox = (CheckBox) itemView.findViewById(R.id.check);
            return viewHolder;
        } else if (viewType == TYPE_FOOTER) {
            RelativeLayout footerLayout = new RelativeLayout(context);

            CardFooterViewHolder viewHolder = new CardFooterViewHolder(footerLayout);
            return viewHolder;
        } else {
            return null;
        }
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        ViewGroup itemLayout;
        TextView titleText;
        CheckBox checkBox;

        public CardViewHolder(View itemView) {
            super(itemView);
            //adapter中直接使用
        }
    }

    public static class CardFooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout footerLayout;
        public CardFooterViewHolder(View itemView) {
            super(itemView);
            footerLayout = (RelativeLayout)itemView;
        }
    }

    /**
     * Called with the card that was just selected.
     */
    public interface OnCardClickListener {
        void onCardClick(Card card);
    }

    public void removeFooterView(View footerView) {
        footerViews.remove(footerView);
    }

}
