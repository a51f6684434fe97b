/*
 * Shows cart items in a RecyclerView with one extra row reserved at the end, and lets the user
 * change each item's quantity. Each bound row shows the item's picture, title, quantity and line
 * price. The minus and add buttons update the CartItem and its label at once, then ask the server
 * to reduce or add one unit, and they undo the change if the server reports an error. A
 * TextWatcher on the quantity label recomputes the button states and the line price whenever the
 * label changes. After each quantity change and each rollback, the check-change listener is called
 * with a null view so the host can react.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host callback, called in this adapter only with a null view, whenever a row's quantity
     * changes or is rolled back.
     */
    public static interface OnCheckChangeListener {
        public void onCheckChanged(View view);
    }

    private OnItemClickListener itemClickListener;

    public static interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }

    public OnCheckChangeListener checkChangeListener;

    /**
     * The same list object that was passed to the constructor; quantity changes are written into
     * its CartItem objects.
     */
    private List<CartItem> cartItems = new ArrayList<>();

    private List<View> footerViews = new ArrayList<>();

    private boolean showButton = true;
    /**
     * When true, row prices use the original price instead of the current one. The watchers read
     * this field when the count changes, so after setShowOldPrice a row switches on its next count
     * change or rebind.
     */
    private boolean showOldPrice = false;

    private static final int TYPE_ITEM = 0; // 列表项
    private static final int TYPE_FOOTER = 1; // 尾部视图

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
    }

    private int layoutId = R.layout.item_list_order_cart_new;

    public int getLayoutId() {
        return layoutId;
    }

    public boolean isShowOldPrice() {
        return showOldPrice;
    }

    @Override
    public int getItemCount() {
        // The last position is never a cart item: with 2 items the count is 3 and position 2 is
        // the extra row.
        return cartItems.size() + 1; // 加1是因为包含尾部视图
    }

    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER; // 最后一项是尾部视图
        }
        return TYPE_ITEM;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * The context must be an Activity, because it is cast here and then used for the tip dialogs
     * and the server calls.
     */
    public CartAdapter3(Context context, List<CartItem> orderLists, boolean showButton,
                        boolean showOldPrice, TextView totalPriceTv) {
        this.cartItems = orderLists;
        this.context = context;
        this.activity = (Activity) context;
        this.showButton = showButton;
        this.showOldPrice = showOldPrice;
        this.totalPriceView = totalPriceTv;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setShowOldPrice(boolean show) {
        this.showOldPrice = show;
    }

    private Context context;

    private TextView totalPriceView;

    private Activity activity;
    public float priceRatio;

    @Override
    public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CartViewHolder) {
            final CartItem cartItem = cartItems.get(position);
            final CartViewHolder viewHolder = (CartViewHolder) holder;
            // Both checkboxes from the layout are hidden on every bind, so this adapter offers
            // neither selection nor deletion.
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.deleteCheckBox.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(context).load(cartItem.getLitpic()).centerCrop().dontAnimate().placeholder(R.drawable.ic_loading_default)
                    .error(R.drawable.ic_loading_default)
                    .into(viewHolder.pic);
            viewHolder.title.setText(cartItem.getTitle());
            viewHolder.countText.setText(cartItem.getBuy_num() + "");
            // These lines change only the look: minus appears disabled at a quantity of 1 or less,
            // and add appears disabled at the stock limit (buy_num 5 of goods_num 5). The click
            // handlers repeat these checks and show a tip instead of acting.
            viewHolder.minusButton.setBackgroundResource(cartItem.getBuy_num() > 1 ?
                    R.drawable.ic_btn_minus : R.drawable.ic_btn_minus_disable);
            viewHolder.addButton.setBackgroundResource(cartItem.getBuy_num() < cartItem.getGoods_num() ?
                    R.drawable.ic_btn_add : R.drawable.ic_btn_add_disable);
            viewHolder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The quantity is read back from the label, which this adapter always sets
                    // from buy_num.
                    int currentPriceCount = Integer.valueOf(viewHolder.countText.getText().toString());
                    // At 1 or less the decrease is refused with a tip, so this button never takes
                    // the quantity below 1.
                    if (currentPriceCount <= 1) {
                        LoadingDialog dialog = new LoadingDialog(activity);
                        dialog.showTip(R.drawable.ic_alert_white, "已经是最少数量了", true);
                    } else {
                        // The local count and label change before the server call. A failed
                        // decrease puts the count back.
                        cartItem.setBuy_num(cartItem.getBuy_num() - 1);
                        viewHolder.countText.setText(cartItem.getBuy_num() + "");

                        ServerApi.OrderApi.reduceCart(activity, cartItem.getCid(), 1, new ServerApi.OrderCallBack() {
                            @Override
                            public void onOrders(ArrayList<Order> orders) {

                            }

                            @Override
                            public void onOrder(Order order) {

                            }

                            @Override
                            public void error(String msg) {
                                cartItem.setBuy_num(cartItem.getBuy_num() + 1);
                                // Rebinding every row redraws the restored count, since the label
                                // is not reset directly here.
                                notifyDataSetChanged();
                                if (checkChangeListener != null) {
                                    checkChangeListener.onCheckChanged(null);
                                }
                            }

                            @Override
                            public void success(String msg) {

                            }
                        });

                        // Called right after the request is sent, before any reply, so the host
                        // sees the new count at once; the error path calls it again after the
                        // rollback.
                        if (checkChangeListener != null) {
                            checkChangeListener.onCheckChanged(null);
                        }
                    }
                }
            });
            viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPriceCount = Integer.valueOf(viewHolder.countText.getText().toString());
                    // Stock check: with goods_num 5 and a label of 5, the tip is shown and no
                    // request is sent.
                    if (currentPriceCount >= cartItem.getGoods_num()) {
                        LoadingDialog dialog = new LoadingDialog(activity);
                        dialog.showTip(R.drawable.ic_alert_white, "已经是最大数量了", true);
                    } else {
                        // Same order as the decrease: the count rises first, addToCart is sent,
                        // and the error callback takes the unit back off.
                        cartItem.setBuy_num(cartItem.getBuy_num() + 1);
                        viewHolder.countText.setText(cartItem.getBuy_num() + "");

                        ServerApi.OrderApi.addToCart(activity, cartItem.getCid(), 1, new ServerApi.OrderCallBack() {
                            @Override
                            public void onOrders(ArrayList<Order> orders) {
                                // A reply carrying an order list rebinds all rows, while a plain
                                // success callback changes nothing.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onOrder(Order order) {

                            }

                            @Override
                            public void error(String msg) {
                                cartItem.setBuy_num(cartItem.getBuy_num() - 1);
                                notifyDataSetChanged();
                                if (checkChangeListener != null) {
                                    checkChangeListener.onCheckChanged(null);
                                }
                            }

                            @Override
                            public void success(String msg) {

                            }
                        });

                        if (checkChangeListener != null) {
                            checkChangeListener.onCheckChanged(null);
                        }
                    }

                }
            });

            // Re-derives the button states and row price whenever the count text changes. For
            // example, a price of 12.5 with count 3 shows ￥37.5; the original price is used when
            // showOldPrice is set, the current price otherwise. The watcher of an earlier binding
            // of this row is removed first.
            Object oldWatcher = viewHolder.countText.getTag(R.id.btn_txt);
            if (oldWatcher instanceof TextWatcher) {
                viewHolder.countText.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher countWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The buttons use buy_num while the price uses the parsed label; the two agree
                    // because every label update comes after the matching buy_num update.
                    int currentPriceCount = Integer.valueOf(viewHolder.countText.getText().toString());
                    viewHolder.minusButton.setBackgroundResource(cartItem.getBuy_num() > 1 ?
                            R.drawable.ic_btn_minus : R.drawable.ic_btn_minus_disable);
                    viewHolder.addButton.setBackgroundResource(cartItem.getBuy_num() < cartItem.getGoods_num() ?
                            R.drawable.ic_btn_add : R.drawable.ic_btn_add_disable);
                    viewHolder.priceText.setText("￥" + (showOldPrice ? cartItem.getOriginalPrice() : cartItem.getPrice()) * currentPriceCount);
                }
            };
            viewHolder.countText.addTextChangedListener(countWatcher);
            // Storing the watcher under the btn_txt id lets the next bind of this recycled holder
            // find and remove it; otherwise the old watcher would keep pricing the label with
            // another item's price.
            viewHolder.countText.setTag(R.id.btn_txt, countWatcher);

            // The initial row price is the same price times buy_num, before any change.
            viewHolder.priceText.setText("￥" + (showOldPrice ? cartItem.getOriginalPrice() : cartItem.getPrice()) * cartItem.getBuy_num());

            // Tapping the picture or the title opens the trade detail page for the item's cid.
            viewHolder.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openTradeDetailById(context, cartItem.getCid());
                }
            });

            viewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openTradeDetailById(context, cartItem.getCid());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflating with a null root means the layout_ attributes on the item layout's root
            // are not applied.
            View view = View.inflate(parent.getContext(), layoutId, null);
            CartViewHolder viewHolder = new CartViewHolder(view);
            // The item layout must provide every id looked up below, and wrap is taken as a
            // LinearLayout because of the field's type.
            viewHolder.wrap = view.findViewById(R.id.wrap);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.check);
            viewHolder.pic = (ImageView) view.findViewById(R.id.pic);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.countText = (TextView) view.findViewById(R.id.btn_txt);
            viewHolder.minusButton = (TextView) view.findViewById(R.id.btn_minus);
            viewHolder.addButton = (TextView) view.findViewById(R.id.btn_add);
            viewHolder.countHint = (TextView) view.findViewById(R.id.count_hint);
            viewHolder.priceText = (TextView) view.findViewById(R.id.price_count);
            viewHolder.deleteCheckBox = (CheckBox) view.findViewById(R.id.checkDel);
            viewHolder.buttonWrap = (ViewGroup) view.findViewById(R.id.btn_wrap);
            return viewHolder;
        } else if (viewType == TYPE_FOOTER) {
            // The extra last row is a bare RelativeLayout, because onBindViewHolder only fills
            // CartViewHolder rows.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            CartAdapter3.FooterViewHolder holder = new CartAdapter3.FooterViewHolder(relativeLayout);
            return holder;
        }

        return null;
    }

    // 定义不同类型的ViewHolder...
    public static class CartViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout wrap;


        public CheckBox checkBox;
        public CheckBox deleteCheckBox;

        public ImageView pic;
        public TextView title;
        public TextView minusButton;
        public TextView countText;
        public TextView addButton;
        public TextView countHint;
        public TextView priceText;
        public ViewGroup buttonWrap;
        /**
         * onCreateViewHolder fills the fields, not this constructor, so a holder built elsewhere
         * starts with null views.
         */
        public CartViewHolder(View itemView) {
            super(itemView);
        }
    }
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            // 初始化尾部视图组件
            container = (RelativeLayout) itemView;
        }
    }
}
