/*
 * Shows wine pictures in a RecyclerView followed by one footer slot that is always the last
 * position. Item rows load their picture through Glide and open the wine's detail screen by id
 * when tapped. The footer holder is an empty RelativeLayout, and each time it is bound every view
 * registered with addFooterView is moved into it in the order added.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.Wine;
import cn.landania.app.ui.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class WineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    private List<Wine> wines = new ArrayList<Wine>();
    private List<View> footerViews = new ArrayList<View>();
    private Context context;

    /**
     * Default row layout; setLayoutId must run before holders are created, and the layout must
     * contain wrap and pic.
     */
    private  int layoutId= R.layout.item_search_header_wine;

    public WineAdapter(Context context, List<Wine> wines){
        this.wines = wines;
        this.context = context;
    }

    public void addFooterView(View v) {
        this.footerViews.add(v);
    }

    public int getLayoutId(){
        return this.layoutId;
    }

    public void setLayoutId(int id){
        this.layoutId = id;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer; an empty list still counts 1, with position 0 as the
        // footer.
        return this.wines.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof WineViewHolder) {
            // Only item positions reach here, so position is inside wines.
            final Wine wine = wines.get(position);
            WineViewHolder viewHolder = (WineViewHolder) holder;
            Glide.with(context).load(wine.getLitpic()).centerCrop().dontAnimate().placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).into(viewHolder.pic);
            viewHolder.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the wine captured at bind time, not a lookup by position at click time.
                    Navigator.openWineDetailById(context, wine.getId());
                }
            });
        }
        else if(holder instanceof FooterViewHolder){
            // A view can have only one parent, and adding one that still has a parent throws
            // IllegalStateException. Each footer view is therefore detached from its previous
            // container, such as an earlier footer holder, before being added here.
            for (View view : this.footerViews) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                ((FooterViewHolder)holder).container.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = View.inflate(parent.getContext(), this.layoutId, null);
            WineViewHolder viewHolder = new WineViewHolder(view);
            viewHolder.wrap = (RelativeLayout) view.findViewById(R.id.wrap);
            viewHolder.pic = (ImageView) view.findViewById(R.id.pic);
            return viewHolder;
        } else if (viewType == VIEW_TYPE_FOOTER) {
            RelativeLayout container = new RelativeLayout(context);
            return new FooterViewHolder(container);
        }
        return null;

    }

    /**
     * Affects only later binds; a view already inside a footer container stays there.
     */
    public void removeFooterView(View v) {
        this.footerViews.remove(v);
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public FooterViewHolder(View view) {
            super(view);
            this.container=(RelativeLayout)view;
        }
    }

    public static class WineViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout wrap;
        public ImageView pic;
        public WineViewHolder(View itemView) {
            super(itemView);
        }
    }
}
