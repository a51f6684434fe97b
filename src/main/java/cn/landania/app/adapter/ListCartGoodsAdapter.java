/*
 * Binds a list of cart items to a RecyclerView. Each row shows a thumbnail loaded with Glide, the
 * title, a quantity hint and a line total, and one extra row follows the items. getItemCount
 * reports one more than the list size, and getItemViewType marks that last position as the footer.
 * onCreateViewHolder gives the footer an empty RelativeLayout holder and inflates layoutId for
 * every other position, caching its child views in an ItemViewHolder. Row clicks go to the
 * listener set through setOnItemClickLitener, and setLayoutId and setShowOldPrice are read only
 * when rows are created or bound.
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

import cn.landania.app.R;
import cn.landania.app.model.CartItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListCartGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private OnItemClickLitener mOnItemClickLitener;
    public OnCheckChange mOnCheckChange;

    private Context mContext;
    private List<CartItem> mList = new ArrayList<CartItem>();

    private List<View> mFooterViewList = new ArrayList<>();
    private boolean showBtn = true;
    private boolean isShowOldPrice = false;
    private int layoutId = R.layout.item_list_order_goods;
    /**
     * Put in front of the quantity, so the default with buy_num 3 shows "x 3"; the three-argument
     * constructor replaces it.
     */
    String hint = "x ";

    public ListCartGoodsAdapter(Context mContext,List<CartItem> mList){
        this.mList = mList;
        this.mContext = mContext;
    }

    public ListCartGoodsAdapter(Context mContext,List<CartItem> mList,String hint){
        this.mList = mList;
        this.mContext = mContext;
        this.hint = hint;
    }

    public boolean isShowOldPrice() {
        return isShowOldPrice;
    }

    public void setShowOldPrice(boolean showOldPrice) {
        isShowOldPrice = showOldPrice;
    }

    public void setOnCheckChange(OnCheckChange onCheckChange) {
        this.mOnCheckChange = onCheckChange;
    }

    //重写
    @Override
    public int getItemCount() {
        // The extra position is the trailing footer, so an empty list still yields one row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 4: position 3 is the footer and positions 0 to 2 are items.
        return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        if(holder instanceof ItemViewHolder) {

            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // The footer is last, so item positions 0 to size-1 match list indices directly.
            final CartItem item = mList.get(position);
            Glide.with(mContext).load(item.getLitpic())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_loading_default)
                    .error(R.drawable.ic_loading_default)
                    .into(itemViewHolder.pic);

            itemViewHolder.title.setText(item.getTitle());

            if(isShowOldPrice){
                // The shipping fee is added once, not per unit: unit price 10, quantity 2 and fee
                // 5 give 10*2+5 = 25 after the ￥ sign.
                itemViewHolder.priceCount.setText("￥" + (item.getOriginalPrice()*item.getBuy_num()+item.getShipping_fee()));
            }else{
                itemViewHolder.priceCount.setText("￥" + (item.getPrice()*item.getBuy_num()+item.getShipping_fee()));
            }

            itemViewHolder.countHint.setText(hint+item.getBuy_num());

            // The separator view is hidden on the first row only, so no divider appears above the
            // first item.
            if(position == 0){
                itemViewHolder.view.setVisibility(View.GONE);
            }else{
                itemViewHolder.view.setVisibility(View.VISIBLE);
            }

            // The listener captures the position given to this bind, so rows must be bound again
            // after items move for clicks to report current indices; clicks are ignored while no
            // listener is set.
            itemViewHolder.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(view, position);
                    }
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_ITEM){
            // Inflating with a null parent means the XML root's layout params are not applied by
            // the inflate call itself.
            View view = View.inflate(parent.getContext(),layoutId,null);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);

            // findViewById is typed by the field, so the layout must hold a LinearLayout with id
            // wrap or a ClassCastException follows.
            itemViewHolder.wrap = view.findViewById(R.id.wrap);
            itemViewHolder.pic = view.findViewById(R.id.pic);
            itemViewHolder.title = view.findViewById(R.id.title);
            itemViewHolder.countHint = view.findViewById(R.id.count_hint);
            itemViewHolder.priceCount = view.findViewById(R.id.price_count);
            itemViewHolder.view = view.findViewById(R.id.view);

            holder = itemViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            // The footer is an empty RelativeLayout built in code; onBindViewHolder here puts
            // nothing into it.
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            FooterViewHolder footerViewHolder = new FooterViewHolder(relativeLayout);

            holder = footerViewHolder;
        }
        return holder;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The fields are filled by onCreateViewHolder, not the constructor, and onBindViewHolder reads
     * them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout wrap ;

        public ImageView pic;
        public TextView title;
        public TextView countHint;
        public TextView priceCount;

        public View view;

        public ItemViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRelativeLayout;
        public FooterViewHolder(View itemView) {
            super(itemView);
            // The cast requires the item view to be a RelativeLayout, which onCreateViewHolder
            // always passes.
            mRelativeLayout = (RelativeLayout) itemView;
        }
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

    public interface OnCheckChange{
        void onCheckChange(View view);
    }

    public void addFooterView(View view){
        mFooterViewList.add(view);
    }

    public void removeFooterView(View view){
        mFooterViewList.remove(view);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
