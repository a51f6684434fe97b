/*
 * Shows TagPic thumbnails as RecyclerView rows, followed by one footer row that holds the views
 * given to addFooterView. Each row loads getMinDir with Glide and sets a check box from
 * getCurrent, which marks the current picture. A tap on a row goes to OnItemClickLitener with the
 * bound position. The footer binding moves each footer view out of its current parent and into the
 * footer's RelativeLayout.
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

import cn.landania.app.R;
import cn.landania.app.model.TagPic;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 Adapter
 */
public class TagPicThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context mContext;
    private List<TagPic> mList = new ArrayList<>();
    private List<View> mFooterViewList = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    private int layoutId = R.layout.item_addtag_thumb;

    public TagPicThumbAdapter(Context mContext, List<TagPic> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }
    /**
     * The given layout must have a LinearLayout root with addtag_thumb_pic and addtag_thumb_tag,
     * because onCreateViewHolder casts and looks up all three.
     */
    public TagPicThumbAdapter(Context mContext, List<TagPic> mList, int layoutId) {
        this.mList = mList;
        this.mContext = mContext;
        this.layoutId = layoutId;
    }


    @Override
    public int getItemCount() {
        // One slot more than the list for the footer row.
        return mList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        int currentPos = position+1;
        // With 5 pictures the count is 6, so position 5 is the footer and positions 0 to 4 are
        // pictures.
        return (currentPos == getItemCount()? TYPE_FOOTER: TYPE_ITEM);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==TYPE_ITEM){
            View view = View.inflate(parent.getContext(), layoutId, null);
            ItemViewHolder holder = new ItemViewHolder(view);
            holder.mWrap = (LinearLayout) view;
            holder.mImageView = (ImageView) view.findViewById(R.id.addtag_thumb_pic);
            holder.mCheckBox = (CheckBox) view.findViewById(R.id.addtag_thumb_tag);


            return holder;
        }else if(viewType == TYPE_FOOTER){
            RelativeLayout layout = new RelativeLayout(mContext);

            return new FooterViewHolder(layout);
        }else{
            return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final TagPic item = mList.get(position);

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            // The check box only mirrors getCurrent; changing the current picture needs a rebind
            // to show up here.
            itemHolder.mCheckBox.setChecked(item.getCurrent());
            // No placeholder or error image is set, so the ImageView shows nothing until the load
            // finishes.
            Glide.with(mContext).load(item.getMinDir()).centerCrop().dontAnimate().into(itemHolder.mImageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        // The position is the one captured at bind time.
                        mOnItemClickLitener.onItemClick(itemHolder.itemView, position);
                    }
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            for (View view : mFooterViewList) {
                // addView throws if the view still has a parent, so each footer view is first
                // detached from wherever it was last attached.
                ViewGroup p = (ViewGroup) view.getParent();
                if (p != null) {
                    p.removeView(view);
                }
                ((FooterViewHolder) holder).mRelativeLayout.addView(view);
            }

        }
    }


    /**
     * 条目 ViewHolder
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mWrap;
        public ImageView mImageView;
        public CheckBox mCheckBox;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    public interface OnItemClickLitener {

        void onItemClick(View v, int position);
    }


    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }


    public void addFooterView(View footerView) {
        mFooterViewList.add(footerView);
    }

    public void removeFooterView(View footerView) {
        mFooterViewList.remove(footerView);
    }



    public List<TagPic> getList() {
        return mList;
    }

    /**
     * Only the reference is replaced; a notify call on this adapter is needed before the
     * RecyclerView shows the new list.
     */
    public void setList(List<TagPic> list) {
        mList = list;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Footer ViewHolder
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRelativeLayout;

        public FooterViewHolder(View view) {
            super(view);
            mRelativeLayout = (RelativeLayout) view;
        }
    }
}
