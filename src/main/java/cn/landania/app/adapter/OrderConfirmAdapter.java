/*
 * Shows the items of a cart order as RecyclerView rows, followed by one extra footer row at the
 * end. Each row shows a picture, title, buy count and line price. The minus and add buttons change
 * the count on the CartItem right away, send a one-unit change through ExecuteHelper.OrderHelper,
 * and then call the OnCheckChange listener with null. A TextWatcher on the count text redraws the
 * button backgrounds and the line price whenever that text changes. Tapping the picture or the
 * title opens the trade detail screen for the item's cid.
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

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.ExecuteHelper;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.widget.dialog.TipDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 Adapter
 */
public class OrderConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for a cart item row; getItemViewType returns it for every position except the
     * last.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * View type for the single trailing row that getItemCount adds after the cart items.
     */
    private static final int TYPE_FOOTER = 1;
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, so rows read whatever that list holds
     * when they are bound.
     */
    private List<CartItem> mList = new ArrayList<>();
    private List<View> mFooterViewList = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    private boolean showBtn = true;
    private boolean isShowOldPrice = false;
    /**
     * Read on each onCreateViewHolder call, so a new value from setLayoutId only affects holders
     * created later; the layout must contain every id looked up there.
     */
    private int layoutId = R.layout.item_list_order_cart_new;
    private TextView tvMoney;
    public float totalMoney;
    public OnCheckChange mOnCheckChange;

    private Activity activity;

    /**
     * The context must be an Activity, because it is cast to one and then used for TipDialog and
     * the ExecuteHelper calls.
     */
    public OrderConfirmAdapter(Context mContext, List<CartItem> mList, boolean showBtn, boolean isShowOldPrice,TextView tvMoney) {
        this.mList = mList;
        this.mContext = mContext;
        activity = (Activity) mContext;
        this.showBtn = showBtn;
        this.isShowOldPrice = isShowOldPrice;
        this.tvMoney = tvMoney;
    }

    public boolean isShowOldPrice() {
        return isShowOldPrice;
    }

    public void setShowOldPrice(boolean showOldPrice) {
        isShowOldPrice = showOldPrice;
    }

    public void setOnCheckChange(OnCheckChange onCheckChange) {
        mOnCheckChange = onCheckChange;
    }

    @Override
    public int getItemCount() {
        // One slot more than the list for the footer, so an empty list still yields one row.
        return mList.size() +1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 4, so position 3 gives currentPos 4 and becomes the footer,
        // while positions 0 to 2 are items.
        int currentPos = position+1;
        return (currentPos == getItemCount()? TYPE_FOOTER: TYPE_ITEM);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==TYPE_ITEM){
            // Inflated with no parent, so the layout's root layout params are not applied from the
            // RecyclerView.
            View view = View.inflate(parent.getContext(), layoutId, null);
            ItemViewHolder holder = new ItemViewHolder(view);
            holder.wrap = (LinearLayout) view.findViewById(R.id.wrap);
            holder.check = (CheckBox) view.findViewById(R.id.check);
            holder.pic = (ImageView) view.findViewById(R.id.pic);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.btnTxt = (TextView) view.findViewById(R.id.btn_txt);
            holder.btnMinus = (TextView) view.findViewById(R.id.btn_minus);
            holder.btnAdd = (TextView) view.findViewById(R.id.btn_add);
            holder.countHint = (TextView) view.findViewById(R.id.count_hint);
            holder.priceCount = (TextView) view.findViewById(R.id.price_count);
            holder.checkDel = (CheckBox) view.findViewById(R.id.checkDel);
            holder.btnWrap = (ViewGroup) view.findViewById(R.id.btn_wrap);



            return holder;
        }else if(viewType == TYPE_FOOTER){
            // The footer is an empty RelativeLayout built in code; it does not use layoutId.
            RelativeLayout layout = new RelativeLayout(mContext);

            return new FooterViewHolder(layout);
        }else{
            // Only reached for a view type other than the two returned by getItemViewType.
            return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders fall through this check and get no binding.
        if (holder instanceof ItemViewHolder) {
            final CartItem item = mList.get(position);
            final ItemViewHolder holderFinal = (ItemViewHolder) holder;
            // Both check boxes from the shared row layout are hidden on this screen.
            holderFinal.check.setVisibility(View.GONE);
            holderFinal.checkDel.setVisibility(View.GONE);
            Glide.with(mContext).load(item.getLitpic()).centerCrop()
                    .dontAnimate().placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default)
                    .into(holderFinal.pic);
            holderFinal.title.setText(item.getTitle());


            holderFinal.btnTxt.setText(item.getBuy_num()+"");
            // The minus button looks enabled only while the count is above 1; the add button looks
            // enabled only while the count is below getGoods_num. For example, buy 5 with goods 5
            // shows the disabled add image. The click handlers below check the same limits again.
            holderFinal.btnMinus.setBackgroundResource(item.getBuy_num()>1?R.drawable.ic_btn_minus:R.drawable.ic_btn_minus_disable);
            holderFinal.btnAdd.setBackgroundResource(item.getBuy_num()<item.getGoods_num()?R.drawable.ic_btn_add:R.drawable.ic_btn_add_disable);
            holderFinal.btnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is parsed from the shown text, which mirrors getBuy_num;
                    // Integer.valueOf throws if the text is not a whole number.
                    int num = Integer.valueOf(holderFinal.btnTxt.getText().toString());
                    if(num<=1){
                        new TipDialog(activity).show(R.drawable.ic_alert_white,"已经是最少数量了",true);
                    }else{
                        // The item is changed locally before the server call. The setText that
                        // follows fires the TextWatcher, which refreshes the price and the button
                        // images.
                        item.setBuy_num(item.getBuy_num()-1);
                        holderFinal.btnTxt.setText(item.getBuy_num()+"");
                        // Removes one unit for this cid. Every callback is empty, so the local
                        // count stays as set whatever the result.
                        ExecuteHelper.OrderHelper.delCart(activity, item.getCid(), 1, new ExecuteHelper.OrderExecuteCallBack() {
                            @Override
                            public void success(Order r) {

                            }

                            @Override
                            public void success(String r) {

                            }

                            @Override
                            public void success(ArrayList<Order> r) {

                            }

                            @Override
                            public void error(String msg) {

                            }
                        });

                        // Tells the host that a count changed; no view is passed.
                        if(mOnCheckChange!=null){

                            mOnCheckChange.onCheckChange(null);
                        }

                    }
                }
            });
            holderFinal.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same parse as the minus handler; the limit here is the item's getGoods_num.
                    int num = Integer.valueOf(holderFinal.btnTxt.getText().toString());
                    if(num>=item.getGoods_num()){
                        new TipDialog(activity).show(R.drawable.ic_alert_white,"已经是最大数量了",true);
                    }else{
                        item.setBuy_num(item.getBuy_num()+1);
                        holderFinal.btnTxt.setText(item.getBuy_num()+"");
                        // Adds one unit for this cid. Only the list-of-orders success callback
                        // acts: it rebinds every row with notifyDataSetChanged.
                        ExecuteHelper.OrderHelper.addCart(activity, item.getCid(), 1, new ExecuteHelper.OrderExecuteCallBack() {
                            @Override
                            public void success(ArrayList<Order> r) {
                                 notifyDataSetChanged();
                            }

                            @Override
                            public void success(Order r) {

                            }

                            @Override
                            public void success(String r) {

                            }

                            @Override
                            public void error(String msg) {

                            }
                        });

                        if(mOnCheckChange!=null){

                            mOnCheckChange.onCheckChange(null);
                        }
                    }
                }
            });
            // The watcher is attached during binding and closes over this row's item and holder.
            holderFinal.btnTxt.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // num is the new text value and drives the price; the button images
                            // below use the item's count instead.
                            int num = Integer.valueOf(holderFinal.btnTxt.getText().toString());

                            holderFinal.btnMinus.setBackgroundResource(item.getBuy_num()>1?R.drawable.ic_btn_minus:R.drawable.ic_btn_minus_disable);
                            holderFinal.btnAdd.setBackgroundResource(item.getBuy_num()<item.getGoods_num()?R.drawable.ic_btn_add:R.drawable.ic_btn_add_disable);

                            // The line price is getOriginalPrice() when isShowOldPrice is set,
                            // else getPrice(), times the shown count. For example, 12.5 × 3 shows
                            // ￥37.5.
                            holderFinal.priceCount.setText("￥"+((isShowOldPrice ? item.getOriginalPrice() : item.getPrice())*num));
                        }
                    });



            // Initial line price at bind time, from the same price choice times getBuy_num. For
            // example, price 12.5 and count 2 gives ￥ followed by 25.
            holderFinal.priceCount.setText("￥"+(isShowOldPrice ? item.getOriginalPrice() : item.getPrice()) * item.getBuy_num());

            //点击事件
            holderFinal.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                      IntentUtils.intentToTradeDetail(mContext,item.getCid());

                }
            });
            holderFinal.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    IntentUtils.intentToTradeDetail(mContext,item.getCid());

                }
            });

        }
    }



    /**
     * 条目 ViewHolder
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout wrap;
        public CheckBox check;
        public ImageView pic;
        public TextView title;
        public TextView btnTxt;
        public TextView btnMinus;
        public TextView btnAdd;
        public TextView countHint;
        public TextView priceCount;
        public CheckBox checkDel;
        public ViewGroup btnWrap;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Called after the minus or add button changes a count, always with a null view.
     */
    public interface OnCheckChange{
        public void onCheckChange(View v);
    }
    public interface OnItemClickLitener {

        void onItemClick(View v, int position);
    }


    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }


    public void addFooterView(View footerView) {
        mFooterViewList.add(footerView);
    }

    public void removeFooterView(View footerView) {
        mFooterViewList.remove(footerView);
    }


    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Footer ViewHolder
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRelativeLayout;

        public FooterViewHolder(View view) {
            super(view);
            mRelativeLayout = (RelativeLayout) view;
        }
    }
}
