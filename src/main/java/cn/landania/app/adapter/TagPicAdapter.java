/*
 * Feeds a RecyclerView with one thumbnail row per TagPic plus one trailing footer row. Each item
 * row loads the tag's getMinDir image through Glide, ticks its CheckBox from getCurrent, and sends
 * clicks to an optional listener. Only the last position is typed as the footer, and it receives
 * every view registered through addFooterView. The TagPic list is kept by reference and shared
 * through the constructors, setTags and getTags, so changes to it appear after the next rebind.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.TagPic;

import java.util.ArrayList;
import java.util.List;

public class TagPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM   = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    private List<TagPic> tags = new ArrayList<>();
    private Context context;
    private List<View> footerViews = new ArrayList<>();
    /**
     * Any replacement layout needs a LinearLayout root holding addtag_thumb_pic and
     * addtag_thumb_tag, because onCreateViewHolder casts the root and looks up both ids.
     */
    private int layoutId = R.layout.item_addtag_thumb;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public LinearLayout itemLayout;
        /**
         * Reflects the bound tag's getCurrent value; this adapter never reads it back.
         */
        public CheckBox checkBox;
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

    private OnItemClickListener itemClickListener;

    public TagPicAdapter(Context context, List<TagPic> tags) {
        this.tags = tags;
        this.context = context;
    }

    public TagPicAdapter(Context context, List<TagPic> tags, int layoutId) {
        this.tags = tags;
        this.context = context;
        this.layoutId = layoutId;
    }

    public void addFooterView(View view) {
        this.footerViews.add(view);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<TagPic> getTags() {
        return tags;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // The footer always takes one slot: 4 pictures give 5 positions and an empty list gives 1.
        return tags.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 pictures, position 4 is the footer because 4 + 1 == 5.
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * No refresh is requested here, so the RecyclerView shows the new list only after it rebinds.
     */
    public void setTags(List<TagPic> tags) {
        this.tags = tags;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ItemViewHolder) {
            TagPic tag = tags.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Setting the state on every bind overwrites whatever a recycled holder showed for an
            // earlier tag.
            itemHolder.checkBox.setChecked(tag.getCurrent());
            // dontAnimate turns off Glide's transition, so a rebound thumbnail replaces the old
            // one without a fade.
            Glide.with(context).load(tag.getMinDir()).centerCrop().dontAnimate().into((itemHolder.thumbView));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener != null) {
                        // The position sent is the one captured at bind time, and the view is this
                        // row's root.
                        itemClickListener.onItemClick(((ItemViewHolder)holder).itemView, position);
                    }
                }
            });
        } else if(holder instanceof FooterViewHolder) {
            for(View view : footerViews) {
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                // A View may belong to only one parent, so any earlier container releases the
                // footer view before addView.
                ViewGroup parent = (ViewGroup) view.getParent();
                if(parent != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                footerHolder.footerLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if(type == VIEW_TYPE_ITEM){
            // A null root means the XML root's layout parameters are not resolved against the
            // RecyclerView.
            View itemView = View.inflate(parent.getContext(), layoutId, null);
            ItemViewHolder itemHolder = new ItemViewHolder(itemView);
            LinearLayout layout = (LinearLayout) itemView;
            itemHolder.itemLayout = layout;
            ImageView imgView = itemView.findViewById(R.id.addtag_thumb_pic);
            itemHolder.thumbView = imgView;
            CheckBox checkBox = itemView.findViewById(R.id.addtag_thumb_tag);
            itemHolder.checkBox = checkBox;
            return itemHolder;
        } else if(type == VIEW_TYPE_FOOTER) {
            RelativeLayout footerLayout = new RelativeLayout(context);
            FooterViewHolder footerHolder = new FooterViewHolder(footerLayout);
            return footerHolder;
        }
        // A view type other than the two constants yields null.
        return null;
    }

    /**
     * Only the list is changed; a footer row already bound keeps this view until it is rebound.
     */
    public void removeFooterView(View view) {
        this.footerViews.remove(view);
    }

}
