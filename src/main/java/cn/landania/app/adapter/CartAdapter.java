/*
 * Adapts a list of CartItem objects to a RecyclerView: one row per item, plus one trailing footer
 * row that holds any views passed to addFooterView. onCreateViewHolder inflates the row layout in
 * layoutId, or a bare RelativeLayout for the footer. onBindViewHolder fills in the image, title,
 * unit price, quantity stepper and line total, and showOldPrice picks original or current price
 * for both figures. The minus and add buttons change the item's buy count in place and rewrite the
 * count text, and a text watcher then redraws the buttons and the totals. After each change the
 * adapter calls the OnCheckChangeListener with a null view so the host can recalculate.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.CartItem;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructors store the caller's list itself, so the caller and this adapter share the
     * same items, including any buy counts changed by the stepper buttons.
     */
    private List<CartItem> items = new ArrayList<>();
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;
    /**
     * When false, onBindViewHolder hides btnWrap, which removes the quantity stepper from every
     * row.
     */
    private boolean showButtons = true;
    /**
     * Selects getOriginalPrice instead of getPrice for both the unit price text and the computed
     * line total.
     */
    private boolean showOldPrice = false;
    /**
     * Called with a null view after every successful quantity change, never with a real view from
     * this adapter.
     */
    public OnCheckChangeListener checkChangeListener;
    private OnItemClickListener itemClickListener;
    /**
     * Default row layout. Any layout used here must contain every id looked up in
     * onCreateViewHolder, because onBindViewHolder uses those views without null checks.
     */
    private int layoutId = R.layout.item_list_order_cart;


    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Views shown inside the footer row; they are attached when that row is bound.
     */
    private List<View> footerViews = new ArrayList<>();

    public CartAdapter(Context context, List<CartItem> items){
        this.items = items;
        this.context = context;
    }
    public CartAdapter(Context context, List<CartItem> items,boolean showButtons){
        this.items = items;
        this.context = context;
        this.showButtons = showButtons;
    }

    public CartAdapter(Context context, List<CartItem> items,boolean showButtons,boolean isShowOldPrice){
        this.items = items;
        this.context = context;
        this.showButtons = showButtons;
        this.showOldPrice = isShowOldPrice;
    }

    /**
     * Replaces the row layout. onCreateViewHolder reads layoutId only when it creates a holder, so
     * a later setLayoutId affects only holders created after the call.
     */
    public CartAdapter(Context context, List<CartItem> items,int resId){
        this.items = items;
        this.context = context;
        this.layoutId = resId;
    }
    @Override
    public int getItemCount() {
        // The extra 1 is the footer row, so an empty list still yields a count of 1 with only the
        // footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. For example, with 3 items the count is 4: position
        // 3 is the footer and positions 0 to 2 are items.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public boolean isShowOldPrice() {
        return showOldPrice;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChange) {
        checkChangeListener = onCheckChange;
    }

    public void setOnItemClickListener(
            OnItemClickListener mOnItemClickLitener) {
        this.itemClickListener = mOnItemClickLitener;
    }

    public void setShowOldPrice(boolean showOldPrice) {
        this.showOldPrice = showOldPrice;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof  CartItemHolder){
            // Position maps straight to the item index, which works because the footer always sits
            // after the last item.
            final CartItem cartItem = items.get(position);
            final CartItemHolder itemHolder = (CartItemHolder)holder;
            com.bumptech.glide.Glide.with(context)
                    .load(cartItem.getLitpic())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_loading_default)
                    .error(R.drawable.ic_loading_default)
                    .into(itemHolder.pic);
            itemHolder.title.setText(cartItem.getTitle());
            if(showOldPrice){
                itemHolder.price.setText("￥" + cartItem.getOriginalPrice());
            }else{
                itemHolder.price.setText("￥" + cartItem.getPrice());
            }

            // Hiding btnWrap removes the stepper buttons, but the count hint and the total are
            // still filled in below.
            itemHolder.btnWrap.setVisibility(showButtons ? View.VISIBLE : View.GONE);
            // Prefixed with an empty string so the int is shown as text; TextView.setText(int)
            // would look it up as a string resource id.
            itemHolder.countText.setText(""+cartItem.getBuy_num());
            // Minus shows the disabled drawable at a count of 1 or less. Add shows it once buy_num
            // reaches getGoods_num, for example 5 bought out of 5 in stock.
            itemHolder.btnMinus.setBackground(
                context.getResources().getDrawable(cartItem.getBuy_num() > 1 ? R.drawable.ic_btn_minus : R.drawable.ic_btn_minus_disable));
            itemHolder.btnAdd.setBackground(
                context.getResources().getDrawable(cartItem.getBuy_num() < cartItem.getGoods_num() ? R.drawable.ic_btn_add : R.drawable.ic_btn_add_disable));

            itemHolder.btnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the count back from the displayed text. That text is always an integer
                    // because this adapter writes it; at 1 or less a tip dialog is shown instead
                    // of decrementing.
                    if(Integer.valueOf(itemHolder.countText.getText().toString()) <= 1){
                        // 提示
                        new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "已经是最少数量了", true);
                    }else{
                        // Changes the shared CartItem first. The setText that follows fires the
                        // watcher below, which refreshes the button drawables, the count hint and
                        // the total.
                        cartItem.setBuy_num(cartItem.getBuy_num() - 1);
                        itemHolder.countText.setText("" +  cartItem.getBuy_num());
                        if (checkChangeListener != null) {
                            checkChangeListener.onCheckChange(null);
                        }
                    }
                }
            });

            itemHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Upper bound is the item's goods_num; at or above it a tip is shown and the
                    // count stays the same.
                    if(Integer.valueOf(itemHolder.countText.getText().toString()) >= cartItem.getGoods_num()){
                        // 提示
                        new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "已经是最大数量了", true);
                    }else{
                        cartItem.setBuy_num(cartItem.getBuy_num() + 1);
                        itemHolder.countText.setText("" +  cartItem.getBuy_num());
                        if (checkChangeListener != null) {
                            checkChangeListener.onCheckChange(null);
                        }
                    }
                }
            });

            // Keeps the derived views in step with the count text. For example, price 10, count 3
            // and shipping fee 5 give "￥35", with the shipping fee added once, not per unit.
            itemHolder.countText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Parses the new text, not the item's buy_num, so every value below follows
                    // whatever the count text now shows.
                    int count = Integer.valueOf(itemHolder.countText.getText().toString());
                    itemHolder.btnMinus.setBackground(
                            context.getResources().getDrawable(count > 1 ? R.drawable.ic_btn_minus : R.drawable.ic_btn_minus_disable));
                    itemHolder.btnAdd.setBackground(
                            context.getResources().getDrawable(count < cartItem.getGoods_num() ? R.drawable.ic_btn_add : R.drawable.ic_btn_add_disable));
                    itemHolder.countHint.setText("购买数量:x " + count );
                    if(showOldPrice){
                        itemHolder.priceCount.setText("￥" + (cartItem.getOriginalPrice() * count+ cartItem.getShipping_fee()));
                    }else{
                        itemHolder.priceCount.setText("￥" + (cartItem.getPrice() * count + cartItem.getShipping_fee()));
                    }
                }
            });
            // Both checkboxes are always hidden in this adapter, whatever the layout provides.
            itemHolder.checkBox.setVisibility(View.GONE);
            itemHolder.checkDelBox.setVisibility(View.GONE);
            itemHolder.countHint.setText("购买数量:x " + cartItem.getBuy_num());

            if(showOldPrice){
                // Same formula as the watcher, applied once at bind time so the total is right
                // before any button is pressed.
                itemHolder.priceCount.setText("￥" + (cartItem.getOriginalPrice() * cartItem.getBuy_num()+ cartItem.getShipping_fee()));
            }else{
                itemHolder.priceCount.setText("￥" + (cartItem.getPrice() * cartItem.getBuy_num() + cartItem.getShipping_fee()));
            }

            // The cast requires pic's parent in the row layout to be a RelativeLayout. The image
            // then gets 12dp margins on the left and bottom.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) itemHolder.pic.getLayoutParams();
            param.setMargins(CommonUtils.dpToPx((Activity) context,12), 0,0, CommonUtils.dpToPx((Activity) context,12));
            itemHolder.pic.setLayoutParams(param);

            // 设置内容布局的OnClickListener
            itemHolder.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the position captured when this row was bound.
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }else if(holder instanceof FooterHolder){
            // Each footer view is first removed from any previous parent, because Android will not
            // add a view that already has a parent to another ViewGroup.
            for (View view : footerViews){
                ViewGroup viewParent = (ViewGroup) view.getParent();
                if (viewParent != null) {
                    viewParent.removeView(view);
                }
                ((FooterHolder)holder).container.addView(view);
            }
        }
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_ITEM){
            // Inflates with a null parent, so layout params on the layout's root element are not
            // applied.
            View view = View.inflate(viewGroup.getContext(), layoutId, null);
            CartItemHolder holder = new CartItemHolder(view);
            holder.wrap       = (RelativeLayout) view.findViewById(R.id.wrap);
            holder.checkBox   = (CheckBox)       view.findViewById(R.id.check);
            holder.pic        = (ImageView)      view.findViewById(R.id.pic);
            holder.title      = (TextView)       view.findViewById(R.id.title);
            holder.price      = (TextView)       view.findViewById(R.id.price);
            holder.countText  = (TextView)       view.findViewById(R.id.btn_txt);
            holder.btnMinus   =                  view.findViewById(R.id.btn_minus);
            holder.btnAdd     =                  view.findViewById(R.id.btn_add);
            holder.countHint  = (TextView)       view.findViewById(R.id.count_hint);
            holder.priceCount = (TextView)       view.findViewById(R.id.price_count);
            holder.checkDelBox = (CheckBox)      view.findViewById(R.id.checkDel);
            holder.btnWrap     = (ViewGroup)     view.findViewById(R.id.btn_wrap);
            return holder;
        }else if(viewType == TYPE_FOOTER){
            // The footer row is a plain RelativeLayout created in code; its children come from
            // footerViews at bind time.
            RelativeLayout layout = new RelativeLayout(context);
            return new FooterHolder(layout);
        }
        // Any view type other than the two constants gets no holder.
        return null;
    }

    /**
     * Plain holder whose fields onCreateViewHolder assigns right after construction.
     */
    public static class CartItemHolder extends RecyclerView.ViewHolder{
        public RelativeLayout wrap;
        public ImageView pic;
        public TextView title;
        public TextView price;
        public CheckBox checkBox;
        public View btnMinus;
        public TextView  countText;
        public View btnAdd;
        public TextView countHint;
        public TextView priceCount;
        public CheckBox checkDelBox;
        public ViewGroup btnWrap;
        public CartItemHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public static class FooterHolder extends RecyclerView.ViewHolder{
        public RelativeLayout container;
        public FooterHolder(View itemView) {
            super(itemView);
            // The footer's container is the holder's own item view, which is the RelativeLayout
            // built in onCreateViewHolder.
            this.container = (RelativeLayout) itemView;
        }
    }

    /**
     * Only adds the view to the list; it appears inside the footer row the next time that row is
     * bound.
     */
    public void addFooterView(View view){
        footerViews.add(view);
    }

    public void removeFooterView(View view){
        // Detaches the view from its current parent only if it was registered here.
        if (footerViews.remove(view)) {
            ViewGroup viewParent = (ViewGroup) view.getParent();
            if (viewParent != null) {
                viewParent.removeView(view);
            }
        }
    }
    public interface OnCheckChangeListener {
        void onCheckChange(View view);
    }
}
