/*
 * Binds cart rows from a list of CartItem. Each row shows an image, a title, a buy count with
 * minus and add buttons, a computed price, and either a selection checkbox or a delete checkbox
 * depending on the adapter's edit mode. Minus and add change the item's count locally first, then
 * call the cart server API with a step of one, and undo the change if the server reports an error.
 * A text watcher on the count label keeps the button images and price in line with the label.
 * Count changes and checkbox toggles are reported to an optional OnItemCheckListener so the
 * hosting screen can recompute totals.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The per-item check and delete-check flags live on the CartItem objects, not in the adapter, so
 * they survive row recycling.
 */
public class CartAdapter4 extends ArrayAdapter<CartItem> {
    private LayoutInflater inflater;
    private BaseActivity activity;

    /**
     * Replaced in the constructor by the list passed in, which is the same list handed to the base
     * adapter, so the rows counted by the base class are the ones getView reads.
     */
    private List<CartItem> items = new ArrayList<CartItem>();
    /**
     * Called with the clicked view after a checkbox toggle, and with null after a count change or
     * its rollback; it may stay null, as every call site checks first.
     */
    public OnItemCheckListener checkListener;

    /**
     * Read at bind time to pick the visible checkbox and again at click time to pick which flag to
     * flip.
     */
    private boolean editMode = false;

    /**
     * The context must be a BaseActivity or the cast throws ClassCastException; the inflater and
     * the image loads both use that activity.
     */
    public CartAdapter4(Activity context, List<CartItem> items) {
        super(context, 0, items);
        this.items = items;
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Sets only the normal check flag, leaves delete flags as they are and does not redraw; the
     * caller has to call notifyDataSetChanged to show the result.
     */
    public void checkAll(){
        for(CartItem item  : items){
            item.setCheck(true);
        }
    }
    public boolean isEditMode(){
        return editMode;
    }
    /**
     * Only stores the flag; rows switch checkboxes the next time they are bound, so a redraw is
     * needed after calling this.
     */
    public void setEditMode(boolean isEditMode){
        editMode = isEditMode;
    }
    public void setCheckListener(OnItemCheckListener onCheckChange){
        checkListener = onCheckChange;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CartItem item = items.get(position);

        if(convertView==null) {

                // With a null parent the inflater does not apply layout params from the row's root
                // element.
                convertView = inflater.inflate(R.layout.item_list_order_cart_new, null);
                CartViewHolder newHolder = new CartViewHolder();
                newHolder.wrapView = (LinearLayout)convertView.findViewById(R.id.wrap);
                newHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
                newHolder.picView = (ImageView) convertView.findViewById(R.id.pic);

                newHolder.titleView = (TextView) convertView.findViewById(R.id.title);
                newHolder.minusButton = (TextView) convertView.findViewById(R.id.btn_minus);
                newHolder.countText = (TextView) convertView.findViewById(R.id.btn_txt);
                newHolder.addButton = (TextView)convertView.findViewById(R.id.btn_add);

                newHolder.priceView = (TextView) convertView.findViewById(R.id.price_count);
                newHolder.deleteCheckBox = (CheckBox) convertView.findViewById(R.id.checkDel);

                convertView.setTag(newHolder);


            }
            final CartViewHolder holder = (CartViewHolder) convertView.getTag();

        // Both checkbox states are set on each bind because a recycled row may have been drawn in
        // the other mode.
        if(editMode){
            holder.checkBox.setVisibility(View.GONE);
            holder.deleteCheckBox.setVisibility(View.VISIBLE);
            holder.deleteCheckBox.setChecked(item.isCheckDel());
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.deleteCheckBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(item.isCheck());
        }

        com.bumptech.glide.Glide.with(activity)
                .load(item.getLitpic())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .into(holder.picView);

        holder.titleView.setText(item.getTitle());
        holder.countText.setText(item.getBuy_num() + "");
        // Minus looks enabled only above one and add only below stock: with buy_num 3 and
        // goods_num 3, minus is enabled and add shows its disabled image.
        holder.minusButton.setBackgroundResource((item.getBuy_num() > 1? R.drawable.ic_btn_minus : R.drawable.ic_btn_minus_disable));
        holder.addButton.setBackgroundResource(item.getBuy_num() < item.getGoods_num()? R.drawable.ic_btn_add : R.drawable.ic_btn_add_disable);

        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit is checked against the label, which the handlers keep equal to
                // buy_num; a label that is not an integer would make valueOf throw
                // NumberFormatException.
                int count = Integer.valueOf(holder.countText.getText().toString());

                if(count <= 1){
                    new LoadingDialog(activity).showTip(R.drawable.ic_alert_white, "已经是最少数量了", true);
                } else {
                    // The model and the label change before the server call returns. If the server
                    // reports an error, the local count is restored and the rows are redrawn.
                    item.setBuy_num(item.getBuy_num() - 1);
                    holder.countText.setText(item.getBuy_num() + "");
                    // Asks the server to reduce this cart entry by one; success needs no work
                    // because the count was already changed locally.
                    ServerApi.OrderApi.reduceCart(activity, item.getCid(), 1, new ServerApi.OrderCallBack() {
                        @Override
                        public void success(String msg) {

                        }

                        @Override
                        public void error(String msg) {
                            // Undoes the local decrement; the redraw rebinds the label from the
                            // model, and the listener is told again so totals follow the restored
                            // count.
                            item.setBuy_num(item.getBuy_num() + 1);
                            notifyDataSetChanged();
                            if(checkListener!=null){
                                checkListener.onCheckChanged(null);
                            }
                        }

                        @Override
                        public void onOrder(Order order) {

                        }

                        @Override
                        public void onOrders(ArrayList<Order> orders) {

                        }
                    });
                    // Runs right after the request is sent, not when it answers, so totals show
                    // the new count at once.
                    if(checkListener!=null){
                        checkListener.onCheckChanged(null);
                    }
                }
            }
        });
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = Integer.valueOf(holder.countText.getText().toString());

                // Stops at goods_num: with goods_num 5 and a label of 5, the tip shows and no
                // request is sent.
                if(count >= item.getGoods_num() ){
                    new LoadingDialog(activity).showTip(R.drawable.ic_alert_white, "已经是最大数量了", true);
                } else {
                    item.setBuy_num(item.getBuy_num() + 1);
                    holder.countText.setText(item.getBuy_num() + "");
                    // Same flow as minus in reverse: increment locally, request one more, and
                    // subtract one again if the server reports an error.
                    ServerApi.OrderApi.addToCart(activity, item.getCid(), 1, new ServerApi.OrderCallBack() {
                        @Override
                        public void success(String msg) {

                        }

                        @Override
                        public void error(String msg) {
                            item.setBuy_num(item.getBuy_num() - 1);
                            notifyDataSetChanged();
                            if(checkListener!=null){
                                checkListener.onCheckChanged(null);
                            }
                        }

                        @Override
                        public void onOrder(Order order) {

                        }

                        @Override
                        public void onOrders(ArrayList<Order> orders) {

                        }
                    });
                    if(checkListener!=null){
                        checkListener.onCheckChanged(null);
                    }
                }
            }
        });

        // The watcher of an earlier binding of this recycled view is removed before this bind's
        // watcher is added, so only the current item writes the buttons and price.
        Object oldWatcher = holder.countText.getTag(R.id.btn_txt);
        if (oldWatcher instanceof TextWatcher) {
            holder.countText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Fires on every label change, such as after a minus or add click, taking button images
        // from the model and the price from the label; the shipping fee is added once, so price
        // 10, count 2 and fee 5 give 10 × 2 + 5 = 25 after the ￥ sign.
        TextWatcher countWatcher = new TextWatcher(){

            @Override
            public void afterTextChanged(Editable editable) {
                int count = Integer.valueOf(holder.countText.getText().toString());
                holder.minusButton.setBackgroundResource((item.getBuy_num() > 1? R.drawable.ic_btn_minus : R.drawable.ic_btn_minus_disable));
                holder.addButton.setBackgroundResource(item.getBuy_num() < item.getGoods_num()? R.drawable.ic_btn_add : R.drawable.ic_btn_add_disable);
                holder.priceView.setText("￥" + (item.getPrice()*count+item.getShipping_fee()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        holder.countText.addTextChangedListener(countWatcher);
        // Keyed by a resource ID so it does not collide with the holder stored as the row's plain
        // tag, and so the next bind of this view can find and remove it.
        holder.countText.setTag(R.id.btn_txt, countWatcher);

        // Set here because the new watcher was attached after the label was filled for this bind,
        // so it has not computed a price yet.
        holder.priceView.setText("￥" + (item.getPrice()*item.getBuy_num()+item.getShipping_fee()));

        // Image and title both open the item's detail screen by its cid.
        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openTradeDetailById(activity, item.getCid());

            }
        });
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openTradeDetailById(activity, item.getCid());

            }
        });
        // The branch reads editMode at click time, not at bind time; the flag is flipped on the
        // model, and the widget updates its own checked state.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editMode){
                    item.setCheckDel(!item.isCheckDel());
                } else {
                    item.setCheck(!item.isCheck());
                }
                if(checkListener!=null){
                    checkListener.onCheckChanged(v);
                }
            }
        });
        // Mirror of the handler above, for the delete flag.
        holder.deleteCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!editMode){
                    item.setCheck(!item.isCheck());
                } else {
                    item.setCheckDel(!item.isCheckDel());
                }
                if(checkListener!=null){
                    checkListener.onCheckChanged(v);
                }
            }
        });
        return convertView;
    }

    /**
     * The view argument is null when the call comes from a count change rather than a checkbox.
     */
    public interface OnItemCheckListener{
        public void onCheckChanged(View view);
    }
    /**
     * Stored as the row's tag so recycled rows skip the findViewById lookups.
     */
    class CartViewHolder {

        LinearLayout wrapView;
        CheckBox checkBox;
        ImageView picView;

        TextView titleView;
        TextView minusButton;
        TextView countText;
        TextView addButton;
        TextView priceView;


        CheckBox deleteCheckBox;
    }
}
