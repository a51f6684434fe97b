/*
 * Feeds a RecyclerView with one row per Bar, followed by a single footer slot that hosts extra
 * views registered by the caller. Positions below bars.size() bind a BarViewHolder showing the
 * bar's title, city and rounded thumbnail, and tapping such a row opens the bar's detail by id.
 * The last position is always the footer, even when no footer views are registered. The footer
 * holder wraps a RelativeLayout created in code, and the registered footer views are moved into it
 * each time it is bound.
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
import cn.landania.app.model.Bar;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.util.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class BarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    private Context context;
    private List<Bar> bars = new ArrayList<Bar>();
    /**
     * Views shown inside the footer container in insertion order; additions and removals take
     * effect the next time the footer row is bound.
     */
    private List<View> footerViews = new ArrayList<>();

    /**
     * Layout inflated for bar rows; it must contain views with the ids wrap, location, pic and
     * distance. setLayoutId affects only holders created after the call, since existing holders
     * keep the layout they were inflated with.
     */
    private int layoutRes = R.layout.item_list_bar_fix;

    public BarListAdapter(Context context, List<Bar> bars) {
        this.bars = bars;
        this.context = context;
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    public int getLayoutId() {
        return layoutRes;
    }

    public void setLayoutId(int layoutId) {
        layoutRes = layoutId;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: with 3 bars the count is 4 and position 3 is the footer;
        // with an empty list the count is 1 and only the footer shows.
        return bars.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position maps to the footer, so with 3 bars positions 0 to 2 are items and
        // position 3 is the footer.
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BarViewHolder){
            BarViewHolder barHolder = (BarViewHolder) holder;
            final Bar bar = bars.get(position);
            barHolder.wrapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openBarDetail(context, bar.getId());
                }
            });
            // The view held as distanceView receives the bar's title, and the one held as
            // locationView receives its city.
            barHolder.distanceView.setText(bar.getTitle());
            barHolder.locationView.setText(bar.getCity());

            Glide.with(context).load(bar.getLitpic())
                    .placeholder(R.drawable.ic_loading_default)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundTransform(context, 3))
                    .error(R.drawable.ic_loading_default).dontAnimate()
                    .into(barHolder.picView);
        } else if (holder instanceof BarFooterHolder) {
            // Footer views are appended on every bind of the footer holder; the container is
            // cleared and a view already attached to a parent is detached here first.
            ((BarFooterHolder) holder).container.removeAllViews();
            for (View view :
                    footerViews) {
                // A view can have only one parent, so it is detached from wherever it currently
                // sits, possibly a footer container from an earlier bind, before being added here.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((BarFooterHolder) holder).container.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = View.inflate(parent.getContext(), layoutRes, null);
            BarViewHolder barHolder = new BarViewHolder(view);
            barHolder.wrapView = view.findViewById(R.id.wrap);
            barHolder.locationView = (TextView) view.findViewById(R.id.location);
            barHolder.picView = (ImageView) view.findViewById(R.id.pic);
            barHolder.distanceView = (TextView) view.findViewById(R.id.distance);
            return barHolder;
        } else if (viewType == VIEW_TYPE_FOOTER) {
            // The footer container is built in code with the adapter's context and has no content
            // until the footer row is bound.
            RelativeLayout layout = new RelativeLayout(context);
            return new BarFooterHolder(layout);
        } else {
                return null;
            }
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
    }

    public static class BarViewHolder extends RecyclerView.ViewHolder
    {
        View wrapView;
        TextView locationView;
        ImageView picView;
        TextView distanceView;
        public BarViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BarFooterHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;

        public BarFooterHolder(View view) {
            super(view);
            container = (RelativeLayout) view;
        }
    }
}
