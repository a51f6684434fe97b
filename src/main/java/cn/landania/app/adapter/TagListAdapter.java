/*
 * Shows AddTag names as RecyclerView rows, followed by one footer row that holds the views given
 * to addFooterView. A tap on a row is passed to OnItemClickLitener with that row's position. When
 * the footer is bound, each footer view is detached from its current parent and then added to the
 * footer's RelativeLayout. This lets the same views move between footer holders.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.AddTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 Adapter
 */
public class TagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context mContext;
    private List<AddTag> mList = new ArrayList<>();
    private List<View> mFooterViewList = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    private int layoutId = R.layout.item_addtag_tag;

    public TagListAdapter(Context mContext, List<AddTag> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }
    /**
     * The given layout must have a LinearLayout root with a TextView at addtag_tag_btn_txt,
     * because onCreateViewHolder casts and looks up both.
     */
    public TagListAdapter(Context mContext, List<AddTag> mList, int layoutId) {
        this.mList = mList;
        this.mContext = mContext;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // One slot more than the list for the footer, so an empty list still shows the footer.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int currentPos = position+1;
        // With 2 tags the count is 3, so position 2 is the footer.
        return (currentPos == getItemCount()? TYPE_FOOTER: TYPE_ITEM);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==TYPE_ITEM){
            View view = View.inflate(parent.getContext(), layoutId, null);
            ItemViewHolder holder = new ItemViewHolder(view);
            // The inflated root itself is cast to LinearLayout.
            holder.mWrap = (LinearLayout) view;
            holder.mTextView = (TextView) view.findViewById(R.id.addtag_tag_btn_txt);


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
            final AddTag item = mList.get(position);

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.mTextView.setText(item.getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        // The position is the one captured at bind time, not the holder's current
                        // adapter position.
                        mOnItemClickLitener.onItemClick(itemHolder.itemView, position);
                    }
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            // A View can have only one parent, and addView throws if the child is still attached,
            // so each footer view is first removed from its old parent.
            for (View view : mFooterViewList) {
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
        public TextView mTextView;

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


    /**
     * Footer views are only attached when the footer row is next bound.
     */
    public void addFooterView(View footerView) {
        mFooterViewList.add(footerView);
    }

    public void removeFooterView(View footerView) {
        mFooterViewList.remove(footerView);
    }



    public List<AddTag> getList() {
        return mList;
    }

    /**
     * Only the reference is replaced; the RecyclerView shows the new list after a notify call on
     * this adapter.
     */
    public void setList(List<AddTag> list) {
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
