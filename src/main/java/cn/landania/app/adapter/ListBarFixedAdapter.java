/*
 * Shows a list of Bar records in a RecyclerView, followed by one extra footer row that holds views
 * registered through addFooterView. getItemCount and getItemViewType make the last position the
 * footer. onCreateViewHolder builds either an inflated item row or an empty RelativeLayout for the
 * footer. onBindViewHolder then fills the item row from mList, or moves the footer views into that
 * layout. Tapping a row opens the bar's detail through IntentUtils with the bar's id.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Bar;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class ListBarFixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private List<Bar> mList = new ArrayList<>();
    /**
     * Views placed in the footer row, in the order they were added; a change here shows up the
     * next time the footer position is bound.
     */
    private List<View> mFooterViewList = new ArrayList<>();
    private Context mContext;
    /**
     * Layout for item rows; a replacement must contain views with the ids wrap, location, pic and
     * distance, and it applies only to holders created after the change.
     */
    private int layoutId = R.layout.item_list_bar_fix;

    public ListBarFixedAdapter(Context context, List<Bar> mList){
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {//最后一个item设置为footerView
        // One more than the data size: with 3 bars the count is 4 and position 3 is the footer,
        // and an empty list still yields a single footer row.
        return mList.size() + 1 ;
    }

    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder item = (ItemViewHolder) holder;
            // Only the last position is typed as footer, so an item position here is always below
            // mList.size().
            final Bar itemData = this.mList.get(position);

            // The listener is replaced on each bind so that a recycled row opens the bar it now
            // shows.
            item.wrap.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    IntentUtils.intentToBarDetail(mContext, itemData.getId());
                }
            });


            // The view held as distance receives the title, and location receives the city.
            item.distance.setText(itemData.getTitle());
            item.location.setText(itemData.getCity());

            // Applies center crop and then the rounded transform, in that order. The same default
            // drawable shows while loading and after a failure, and dontAnimate displays the
            // result without a fade.
            Glide.with(mContext)
                    .load(itemData.getLitpic())
                    .placeholder(R.drawable.ic_loading_default)
                    .transform(new CenterCrop(), new GlideRoundTransform(mContext, 3))
                    .error(R.drawable.ic_loading_default)
                    .dontAnimate()
                    .into(item.pic);

        } else if (holder instanceof FooterViewHolder) {//添加底部view
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            for (View view : mFooterViewList) {
                // A View can have only one parent, so a footer view still attached to an earlier
                // footer holder is detached first; addView throws IllegalStateException otherwise.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                footerViewHolder.mRelativeLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = View.inflate(parent.getContext(), this.layoutId, null);
            holder = new ItemViewHolder(view);
            ((ItemViewHolder) holder).wrap = view.findViewById(R.id.wrap);
            ((ItemViewHolder) holder).location = (TextView) view.findViewById(R.id.location);
            ((ItemViewHolder) holder).pic = (ImageView) view.findViewById(R.id.pic);
            ((ItemViewHolder) holder).distance = (TextView) view.findViewById(R.id.distance);
        } else if (viewType == TYPE_FOOTER) {
            // The footer starts empty; its content comes only from mFooterViewList at bind time.
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            holder = new FooterViewHolder(relativeLayout);
        }
        return holder;
    }

    public void addFooterView(View view) {
        mFooterViewList.add(view);
    }

    public void removeFooterView(View view) {
        mFooterViewList.remove(view);
    }


    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View wrap;
        ImageView pic;
        TextView location;
        TextView distance;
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
}
