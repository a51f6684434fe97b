/*
 * Shows shipping carriers as square tiles in a RecyclerView, each with a logo and a name, followed
 * by one trailing footer row. The item count is always the list size plus one, and the last
 * position binds a RelativeLayout that hosts every view registered through addFooterView. Tile
 * width and height are a quarter of the screen width, so the context must be an Activity. Clicks
 * go to the listener set with setOnItemClickListener, along with the position.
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

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.Express;
import cn.landania.app.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnExpressClickListener itemClickListener;
    private Context context;
    private List<Express> expresses = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;

    /**
     * Item layout, defaulting to the tag layout; setLayoutId only affects holders created after
     * the call.
     */
    private int layoutId = R.layout.item_addtag_tag;


    public ExpressAdapter(Context context, List<Express> lists){
        this.expresses = lists;
        this.context = context;
    }

    public ExpressAdapter(Context context, List<Express> lists, int resId){
        this.expresses = lists;
        this.context = context;
        this.layoutId = resId;
    }

    public void addFooterView(View v){
        if(footerViews != null){
            footerViews.add(v);
        }
    }

    public void removeFooterView(View v){
        if(footerViews != null){
            footerViews.remove(v);
        }
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<Express> getExpresses() {
        return expresses;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer; with an empty list the count is 1 and position 0 is the
        // footer.
        return expresses.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        //最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Replaces the list without notifying, so the caller must call a notify method for the view to
     * update.
     */
    public void setExpresses(List<Express> list) {
        this.expresses = list;
    }

    public interface OnExpressClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnExpressClickListener mOnItemClickLitener){
        this.itemClickListener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ExpressViewHolder){
            final Express express = expresses.get(position);
            // For example, on a screen 1080 pixels wide each tile is 270 by 270.
            int couponWidth = CommonUtils.getScreenWidth((Activity) context) / 4;
            ExpressViewHolder itemViewHolder = (ExpressViewHolder) holder;
            itemViewHolder.wrap.getLayoutParams().width = couponWidth;
            itemViewHolder.wrap.getLayoutParams().height = couponWidth;

            Glide.with(context).load(express.getShipping_logo()).dontAnimate().centerCrop().into(itemViewHolder.pic);
            itemViewHolder.title.setText(express.getShipping_name());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null){
                        // The position is the one captured when the holder was bound.
                        itemClickListener.onItemClick(((ExpressViewHolder) holder).itemView,position);
                    }
                }
            });
        }else if(holder instanceof FooterViewHolder){
            for (View footerView : footerViews) {
                // A view can have only one parent, so each footer is detached from any earlier
                // holder before it is added here.
                ViewGroup parent = (ViewGroup) footerView.getParent();
                if (parent != null) {
                    parent.removeView(footerView);
                }
                ((FooterViewHolder) holder).footerLayout.addView(footerView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflated with View.inflate and no parent, so the root's layout params from the XML
            // are not applied.
            View view = View.inflate(parent.getContext(), layoutId, null);
            ExpressViewHolder viewHolder = new ExpressViewHolder(view);
            viewHolder.wrap = (ViewGroup)view.findViewById(R.id.wrap);
            viewHolder.pic = (ImageView)view.findViewById(R.id.pic);
            viewHolder.title = (TextView)view.findViewById(R.id.txt);
            return viewHolder;
        } else if (viewType == TYPE_FOOTER) {
            RelativeLayout layout = new RelativeLayout(context);
            return new FooterViewHolder(layout);
        }
        // Reached only for a view type other than the two constants, which getItemViewType never
        // returns.
        return null;
    }

    /**
     * FooterView
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * The footer row root is created in code; footer views are added to it each time it is
         * bound.
         */
        public RelativeLayout footerLayout;

        public FooterViewHolder(View view) {
            super(view);
            this.footerLayout = (RelativeLayout) view;
        }
    }

    public static class ExpressViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup wrap;
        public ImageView pic;
        public TextView title;

        public ExpressViewHolder(View itemView) {
            super(itemView);
        }
    }

}
