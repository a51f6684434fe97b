/*
 * Shows express entries as square tiles with a logo and a name, followed by one trailing footer
 * row that holds any views given to addFooterView. getItemCount adds one slot for the footer, and
 * getItemViewType marks the last position as the footer. onCreateViewHolder and onBindViewHolder
 * then build and fill the matching holder. Taps on item tiles go to an optional listener with the
 * position.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Express;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ExpressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //item类型
    private static final int TYPE_ITEM=0;
    private static final int TYPE_FOOTER=1;

    /**
     * setList and the constructors only swap this reference and do not notify the RecyclerView, so
     * callers must trigger the refresh themselves.
     */
    private List<Express> mList=new ArrayList<Express>();
    private List<View> mFooterViewList=new ArrayList<View>();

    private Context mContext;

    /**
     * Read only when item holders are created, so a change affects only new holders; the layout
     * must contain the wrap, pic and txt ids.
     */
    private int layoutId= R.layout.item_addtag_tag;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    //提供set方法，方便在外部修改数据集
    public void setList(List<Express> mList) {
        this.mList = mList;
    }

    public ExpressListAdapter(Context context, List<Express> list) {
        this.mList = list;
        this.mContext =context;
    }

    public ExpressListAdapter(Context context, List<Express> list,int layoutId) {
        this.mList = list;
        this.mContext =context;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still yields one row.
        return mList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, 3 items give a count of 4: positions 0 to 2 are items and position 3 is the
        // footer.
        if((position+1)==getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final Express item = mList.get(position);

            // Each tile is a square a quarter of the screen width wide, which requires mContext to
            // be an Activity.
            int imgWidth = CommonUtils.getScreenWidth((Activity)mContext)/4;

            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;

            itemViewHolder.mWrap.getLayoutParams().width = imgWidth;
            itemViewHolder.mWrap.getLayoutParams().height = imgWidth;

            Glide.with(mContext)
                    .load(item.getShipping_logo())
                    .dontAnimate()
                    .centerCrop()
                    .into(itemViewHolder.mPic);
            itemViewHolder.mTxt.setText(item.getShipping_name());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickLitener != null) {
                        // Reports the position captured when this holder was last bound.
                        mOnItemClickLitener.onItemClick(((ItemViewHolder) holder).itemView,position);
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            // A view can have only one parent, so each footer view is detached from any earlier
            // holder before being added to this footer.
            for(View view : mFooterViewList){
                ViewGroup parent = (ViewGroup)view.getParent();
                if(parent!=null){
                    parent.removeView(view);
                }

                ((FooterViewHolder) holder).mRelativeLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = View.inflate(parent.getContext(), layoutId, null);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            itemViewHolder.mWrap = (ViewGroup)view.findViewById(R.id.wrap);
            itemViewHolder.mPic = (ImageView)view.findViewById(R.id.pic);
            itemViewHolder.mTxt = (TextView)view.findViewById(R.id.txt);
            return itemViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            // A bare RelativeLayout is created here; the footer views are only attached when the
            // holder is bound.
            RelativeLayout layout = new RelativeLayout(mContext);
            return new FooterViewHolder(layout);
        }else {
            // getItemViewType produces only the two known types.
            return null;
        }
    }

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup mWrap;
        public ImageView mPic;
        public TextView mTxt;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout mRelativeLayout;
        public FooterViewHolder(View footerView) {
            super(footerView);
            this.mRelativeLayout=(RelativeLayout)footerView;
        }
    }

    /**
     * Only records the view; it appears once the footer row is next bound.
     */
    public void addFooterView(View footerView){
        this.mFooterViewList.add(footerView);
    }
    public void removeFooterView(View footerView){
        this.mFooterViewList.remove(footerView);
    }

    public List<Express> getList() {
        return mList;
    }
}
