/*
 * Feeds a RecyclerView a grid of topics followed by one footer slot. Each topic becomes an
 * image-and-title cell, and the position after the last topic holds a RelativeLayout that receives
 * every view registered through addFooterView. getItemCount and getItemViewType agree that the
 * footer is always the final position, and onCreateViewHolder builds the matching holder type.
 * onBindViewHolder then either fills a topic cell or moves the footer views into the footer
 * container.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Topic;
import cn.landania.app.ui.utils.IntentUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListTopicGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView

    /**
     * The constructor replaces this empty default with the caller's list, which is then read by
     * reference, so later changes to it show once the RecyclerView is notified.
     */
    private List<Topic> mDatas = new ArrayList<>();
    private List<View> mFooterViewList = new ArrayList<>();

    private Context mContext;
    private int layoutId = R.layout.item_list_topic_grid;
    /**
     * Optional shared click handler; when it is null, each cell opens its own topic detail
     * instead.
     */
    private View.OnClickListener mListener;

    public ListTopicGridAdapter(Context context, List<Topic> lists, View.OnClickListener mListener) {
        this.mDatas = lists;
        this.mListener = mListener;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // The extra position is the footer: 3 topics give a count of 4, with positions 0 to 2 as
        // topics and 3 as the footer, and an empty list still yields 1, the footer alone.
        return mDatas.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            final Topic item = mDatas.get(position);

            // A non-null mListener is attached to every cell as is, so it receives the wrap view
            // but not the Topic; only the fallback listener captures this item and navigates by
            // its tag name.
            itemHolder.wrap.setOnClickListener(mListener == null ? new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.intentToTopicDetail(mContext, item.getTagname());
                }
            } : mListener);

            Glide.with(mContext).load(item.getLitpic()).centerCrop().into(itemHolder.pic);
            itemHolder.title.setText(item.getTagname());
            // A participation count of 12 gives "12人参与", while 0 or less clears the text and hides
            // the view, so a recycled cell keeps no stale count.
            itemHolder.joinCount.setText(item.getContent_num() > 0 ? item.getContent_num() + "人参与" : "");
            itemHolder.joinCount.setVisibility(item.getContent_num() > 0 ? View.VISIBLE : View.GONE);

        } else if (holder instanceof FooterViewHolder) {
            // Footer views are added on every bind. A view that already has a parent cannot be
            // added again, so it is detached from that parent first.
            for (View view : mFooterViewList) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((FooterViewHolder) holder).mRelativeLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            ItemViewHolder holder = new ItemViewHolder(v);
            holder.wrap = v.findViewById(R.id.wrap);
            holder.pic = v.findViewById(R.id.pic);
            holder.title = v.findViewById(R.id.title);
            holder.joinCount = v.findViewById(R.id.join_count);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            // The footer container is built empty in code; its children come from mFooterViewList
            // at bind time.
            RelativeLayout layout = new RelativeLayout(mContext);
            return new FooterViewHolder(layout);
        }
        return null;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup wrap;
        ImageView pic;
        TextView title;
        TextView joinCount;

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
     * A registered view appears only when the footer position is next bound, because adding it
     * here does not notify the RecyclerView.
     */
    public void addFooterView(View view) {
        mFooterViewList.add(view);
    }

    public void removeFooterView(View view) {
        mFooterViewList.remove(view);
    }

}
