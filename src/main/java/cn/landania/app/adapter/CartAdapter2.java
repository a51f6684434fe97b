/*
 * Shows cart items in a RecyclerView, each with picture, title, quantity label and line total,
 * followed by one footer slot that is always the last position. getItemCount adds one for the
 * footer, getItemViewType marks the last position as footer, and onCreateViewHolder builds either
 * an item holder from the configurable layout or an empty RelativeLayout. onBindViewHolder fills
 * only item holders. Taps on an item go to the registered OnItemClickListener with its position.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.CartItem;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    private List<CartItem> cartItems = new ArrayList<CartItem>();
    private List<View> footerViews = new ArrayList<View>();
    private Context context;
    private OnItemClickListener onItemClickListener;
    public OnCheckChangeListener onCheckChangeListener;
    private boolean visible=true;
    /**
     * When true, totals use the original price instead of the current price.
     */
    private boolean showOldPrice=false;

    /**
     * Item row layout; setLayoutId must be called before holders are created, and the layout must
     * contain every id looked up in onCreateViewHolder.
     */
    private  int layoutId= R.layout.item_list_order_goods;
    /**
     * Put before the quantity, giving e.g. "x 3"; the three-argument constructor replaces it.
     */
    String countPrefix="x ";

    public CartAdapter2(Context context, List<CartItem> cartItems){
        this.cartItems=cartItems;
        this.context = context;
    }

    public void addFooterView(View v) {
        this.footerViews.add(v);
    }

    public int getLayoutId(){
        return this.layoutId;
    }

    public boolean isShowOldPrice(){
        return this.showOldPrice;
    }
    public void setLayoutId(int id){
        this.layoutId = id;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty cart still counts 1, with position 0 as the
        // footer.
        return cartItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is a footer: with 2 items, positions 0 and 1 are items and 2 is
        // the footer.
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }
    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChange){
        this.onCheckChangeListener=onCheckChange;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickLitener)
    {
        this.onItemClickListener = mOnItemClickLitener;
    }

    public void setShowOldPrice(boolean showOldPrice){
        this.showOldPrice = showOldPrice;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //Read current data
        if(holder instanceof CartViewHolder) {
            // position is below cartItems.size() here, since only item positions get a
            // CartViewHolder.
            final CartItem item = cartItems.get(position);
            final CartViewHolder viewHolder = (CartViewHolder) holder;
            Glide.with(context).load(item.getLitpic())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_loading_default)
                    .error(R.drawable.ic_loading_default)
                    .into(viewHolder.pic);
            viewHolder.title.setText(item.getTitle());
            if(showOldPrice){
                // Line total is unit price times quantity plus shipping; price 10, quantity 3 and
                // shipping 5 show ￥ followed by 35.
                viewHolder.priceCount.setText("￥" +(item.getOriginalPrice() * item.getBuy_num() + item.getShipping_fee()));
            }else{
                viewHolder.priceCount.setText("￥" +(item.getPrice() * item.getBuy_num() + item.getShipping_fee()));
            }

            viewHolder.countHint.setText(countPrefix+item.getBuy_num());

            // The first row gets no divider, so dividers appear only between rows.
            if (position == 0) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }

            // Passes the position captured at bind time; with no listener set, the tap does
            // nothing.
            viewHolder.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = View.inflate(parent.getContext(), this.layoutId, null);
            CartViewHolder viewHolder = new CartViewHolder(view);
            viewHolder.wrap = (LinearLayout) view.findViewById(R.id.wrap);
            viewHolder.pic = (ImageView) view.findViewById(R.id.pic);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.countHint=(TextView) view.findViewById(R.id.count_hint);
            viewHolder.priceCount=(TextView) view.findViewById(R.id.price_count);
            viewHolder.divider = (View) view.findViewById(R.id.view);
            return viewHolder;
        } else if (viewType == VIEW_TYPE_FOOTER) {
            // The footer is an empty RelativeLayout built in code; onBindViewHolder leaves it
            // unchanged.
            RelativeLayout container = new RelativeLayout(context);
            return new FooterViewHolder(container);
        }
        return null;

    }

    public void removeFooterView(View v) {
        this.footerViews.remove(v);
    }

    /**
     * Like the two-argument constructor, but with a custom quantity prefix.
     */
    public CartAdapter2(Context context, List<CartItem> cartItems,String countPrefix){
        this.cartItems = cartItems;
        this.context = context;
        this.countPrefix = countPrefix;
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public FooterViewHolder(View view) {
            super(view);
            // The holder's view must be a RelativeLayout for this cast.
            this.container=(RelativeLayout)view;
        }
    }

    public static class CartViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout wrap;
        public ImageView pic;
        public TextView title;
        public TextView countHint;
        public TextView priceCount;
        public View divider;

        public CartViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnCheckChangeListener{
        void onCheckChanged(View wrap);
    }
}
