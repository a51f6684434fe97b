/*
 * Shows redeemable gifts two per row in a RecyclerView, with one footer row after them. Each bind
 * sizes the cell from the screen width, then fills in the picture, the title, the price and
 * points, a stock marker and a badge. The badge shows either the limit count or an expired label.
 * Footer views registered through addFooterView are moved into the footer's RelativeLayout each
 * time it binds. Taps go to one listener field, which either of the two setters can set.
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
import cn.landania.app.model.Gift;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.TextSpanHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private GiftClickListener listener;
    private List<Gift> gifts = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();

    private Context context;

    /**
     * Default cell layout, replaced by the three-argument constructor. onCreateViewHolder reads
     * it, so setLayoutId applies only to holders created afterwards.
     */
    private int layoutId = R.layout.item_points_product;



    public GiftAdapter(Context context, List<Gift> data) {
        gifts = data;
        this.context = context;
    }



    public GiftAdapter(Context context, List<Gift> cateItems, int resId) {
        this.gifts = cateItems;
        this.context = context;
        layoutId = resId;
    }

    public interface GiftClickListener {
        public void onItemClick(View view, int position);
    }

    public void addFooterView(View view){
        if(footerViews != null) {
            footerViews.add(view);
        }
    }


    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup root;
        public ImageView pic;
        public TextView title;
        public TextView price;
        public TextView points;
        public ImageView state;
        public TextView limitBadge;

        public GiftViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class GiftFooterHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;

        public GiftFooterHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView;
        }
    }

    @Override
    public int getItemCount() {
        // Gifts plus one footer: eight gifts give 9 rows, and position 8 is the footer.
        return gifts.size() + 1;
    }

    // the last position holds the footer
    @Override
    public int getItemViewType(int position) {
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(GiftClickListener mOnItemClickLitener) {
        this.listener = mOnItemClickLitener;
    }

    /**
     * Because this extends GiftClickListener, both setters write the same field, and whichever is
     * called last decides which listener gets taps.
     */
    public interface OnItemClickLitener extends GiftClickListener {
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.listener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GiftViewHolder) {
            try {
                Gift item = gifts.get(position);
                GiftViewHolder vh = (GiftViewHolder) holder;
                // two items per row
                int itemWidth = CommonUtils.getScreenWidth((Activity) context) / 2;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                vh.root.setLayoutParams(params);

                // The picture is square, at half the screen width minus 30dp. For example, if
                // getScreenWidth returns 1080 and dpToPx returns 90 for 30 and 45 for 15, the cell
                // is 540 and the picture is 450 with 45 on each side, which fills the 540 exactly.
                int imgWidth = itemWidth - CommonUtils.dpToPx((Activity) context, 30);
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
                int padding = CommonUtils.dpToPx((Activity) context, 15);
                imgParams.setMargins(padding, padding, padding, padding);
                vh.pic.setLayoutParams(imgParams);


                Glide.with(context)
                        .load(item.getLitpic()).centerCrop().dontAnimate()
                        .into(vh.pic);
                vh.title.setText(item.getTitle());
                // With a price above zero, the cash price is shown and the points read as an
                // add-on at 12sp. At zero or below, the price is hidden and the points stand alone
                // at 14sp.
                if (item.getPrice() > 0) {
                    vh.price.setVisibility(View.VISIBLE);
                    vh.price.setText("￥" + TextSpanHelper.formatPrice(item.getPrice()));
                    vh.points.setTextSize(12);
                    vh.points.setText("+" + item.getIntegral() + "积分");
                } else {
                    vh.price.setVisibility(View.GONE);
                    vh.points.setTextSize(14);
                    vh.points.setText(item.getIntegral() + "积分");
                }
                // The state image marks a gift whose stock count is zero or below.
                if (item.getGoods_num() <= 0) {
                    vh.state.setVisibility(View.VISIBLE);
                } else {
                    vh.state.setVisibility(View.GONE);
                }

                // Only an isover value of exactly 1 switches to the expired text and grey
                // drawable. Any other value shows the limit count over two lines.
                if (item.getIsover() == 1) {
                    vh.limitBadge.setText("已过期");
                    vh.limitBadge.setBackground(context.getResources().getDrawable(R.drawable.ic_points_product_no_grey));
                } else {
                    vh.limitBadge.setText("限量\n" + item.getLimit_num() + "个");
                    vh.limitBadge.setBackground(context.getResources().getDrawable(R.drawable.ic_points_product_no));
                }
                ((GiftViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap reports the cell view and the position captured when this holder
                        // was bound.
                        if (listener != null) {
                            listener.onItemClick(((GiftViewHolder) holder).itemView, position);
                        }
                    }
                });
            } catch (Exception e) {

            }
        } else  if (holder instanceof GiftFooterHolder) {
            // Every registered footer view is placed in this container, in the order added, on
            // each footer bind.
            for (View v: footerViews) {
                // detach from a previous container before adding again
                ViewGroup parent = (ViewGroup) v.getParent();
                // A View can belong to only one parent, and addView throws otherwise, so each view
                // is first removed from any earlier footer.
                if (parent != null) {
                    parent.removeView(v);
                }
                ((GiftFooterHolder) holder).container.addView(v);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                          int viewType) {
        if (viewType == TYPE_ITEM) {
            // The cell is inflated without a parent. Its width and height are set later in
            // onBindViewHolder from the screen width.
            final View v = View.inflate(parent.getContext(), layoutId, null);
            GiftViewHolder holder = new GiftViewHolder(v);
            holder.root = (ViewGroup) v;
            holder.pic = (ImageView) v.findViewById(R.id.pic);
            holder.title = (TextView) v.findViewById(R.id.title);
            holder.points = (TextView) v.findViewById(R.id.points);
            holder.state = (ImageView) v.findViewById(R.id.state);
            holder.limitBadge = (TextView) v.findViewById(R.id.no);
            holder.price = (TextView) v.findViewById(R.id.price);
            return holder;
        } else if (viewType == TYPE_FOOTER){
            // The footer container is a RelativeLayout made in code, which GiftFooterHolder casts
            // its item view back to.
            RelativeLayout view = new RelativeLayout(this.context);
            return new GiftFooterHolder(view);
        }
        return null;
    }

    public void removeFooterView(View view) {
        if(footerViews != null) {
            footerViews.remove(view);
        }
    }
}
