/*
 * Shows categories in a RecyclerView, each as a picture with a name, followed by one footer row
 * that hosts the views passed to addFooterView. The last position is always the footer, even with
 * no footer views, and every earlier position maps to the category at that index. Taps on a
 * category cell are forwarded with the cell's position to the listener set through
 * setOnItemClickListener, when one is set.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.CateList;

import java.util.ArrayList;
import java.util.List;

public class CateAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CateList> cates = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();
    private Context context;

    private static final int ITEM_TYPE = 0;
    private static final int FOOTER_TYPE = 1;

    private int layoutId = R.layout.item_trade_cate_item;

    public CateAdapter2(Context context,List<CateList> list) {
        this.cates = list;
        this.context = context;
    }

    /**
     * Lets the caller pick the cell layout up front; it must contain the wrap, pic and txt ids
     * used in onCreateViewHolder.
     */
    public CateAdapter2(Context context,List<CateList> list, int resId) {
        this.cates = list;
        this.context = context;
        this.layoutId = resId;
    }

    public void addFooterView(View v) {
        footerViews.add(v);
    }
    public void removeFooterView(View v) {
        footerViews.remove(v);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return cates.size()+1;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickLitener) {
        this.onItemClickListener = mOnItemClickLitener;
    }

    @Override
    public int getItemViewType(int position) {
        int type = ITEM_TYPE;
        // With 5 categories the count is 6, so only position 5 is the footer and positions 0 to 4
        // are categories.
        if (position + 1 == getItemCount()) {
            type = FOOTER_TYPE;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CateAdapter2.CateViewHolder) {
            final CateList cate = cates.get(position);

            Glide.with(context).load(cate.getLitpic()).dontAnimate().into(((CateViewHolder) holder).pic);
            ((CateViewHolder) holder).text.setText(cate.getName());

            ((CateViewHolder) holder).wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this cell was bound; with no listener set
                    // the tap does nothing.
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(((CateViewHolder) holder).itemView,position);
                    }
                }
            });

        }else if(holder instanceof FooterViewHolder){
            // Each footer view is first removed from its current parent, which on a rebind can be
            // this same container, because addView rejects a view that already has a parent.
            for (View footerView : footerViews) {

                ViewGroup parent = (ViewGroup) footerView.getParent();
                if(parent != null){
                    parent.removeView(footerView);
                }

                ((FooterViewHolder) holder).container.addView(footerView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ITEM_TYPE) {
            // Inflated with no parent, so the view is unattached; RecyclerView attaches it.
            View view = View.inflate(parent.getContext(),layoutId,null);
            viewHolder = new CateViewHolder(view);

            ((CateViewHolder) viewHolder).wrap = view.findViewById(R.id.wrap);
            ((CateViewHolder) viewHolder).pic = view.findViewById(R.id.pic);
            ((CateViewHolder) viewHolder).text = view.findViewById(R.id.txt);

        } else if (viewType == FOOTER_TYPE) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            viewHolder = new CateAdapter2.FooterViewHolder(relativeLayout);
        }
        return viewHolder;
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;

        public FooterViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view;
        }
    }
    public static class CateViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup wrap;
        public ImageView pic;
        public TextView text;

        public CateViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Null until setOnItemClickListener is called, and category taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
