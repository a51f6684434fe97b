/*
 * Shows purchasable VIP membership types as fixed-width cards sized so that three fit across the
 * screen, followed by one footer slot that uses the same count-plus-one scheme. Tapping a card
 * asks MemberUtils.getVipConfirmOrder for an order for that type's svip type. When an order comes
 * back, the hosting Activity finishes and the order is passed to IntentUtils.intentOrderPay; when
 * an error comes back, a TipDialog shows its message. The Context must be an Activity, since both
 * binding and click handling cast it.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Order;
import cn.landania.app.model.VipCard;
import cn.landania.app.model.VipType;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.MemberUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.dialog.TipDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ListVipTypeFixedAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的

    public interface CardSuccessCallBack {
        void success();
    }
    private CardSuccessCallBack callBack;

    private List<VipType> mList = new ArrayList<VipType>();
    private List<View> mFooterViewList = new ArrayList<View>();
    private Context mContext;
    /**
     * The row layout must contain views with ids bg, title, price, desc and btn, because
     * onCreateViewHolder looks them all up.
     */
    private int layoutId = R.layout.item_vip_type;

    public ListVipTypeFixedAdapter(Context context, List<VipType> items) {
        this.mList = items;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // With 3 types there are 4 positions, the last being the footer. An empty list still
        // yields the footer alone.
        return mList.size() + 1;  //这里加1是因为footerView也当做1个Item
    }

    @Override
    public int getItemViewType(int position) {
        //最后一个Item设置为FooterView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Safe to index, since the last position is the footer and is handled in the other
            // branch.
            final VipType item = mList.get(position);
            // The width is the screen width minus four times what CommonUtils.dpToPx returns for
            // 14, divided by three. That leaves room for two edge gaps and two gaps between cards.
            // For example, with a 1080 width and a value of 42, the width is (1080 - 168) / 3 =
            // 304.
            itemHolder.mLayout.getLayoutParams().width = (CommonUtils.getScreenWidth((Activity) mContext) - (CommonUtils.dpToPx((Activity) mContext,14) * 4)) / 3;
            // Backgrounds follow the 1-based index. Index 1 gets vip_3m; an even index gets
            // vip_6m; otherwise an index divisible by 3 gets vip_12m; anything else gets vip_3m.
            // Indexes 1 to 6 therefore give 3m, 6m, 12m, 6m, 3m, 6m, because the even test runs
            // before the divisible-by-3 test.
            if(position +1 == 1 ){
                itemHolder.mLayout.setBackgroundResource(R.drawable.vip_3m);
            }else{
                if( ((position+1) % 2) == 0 ){
                    itemHolder.mLayout.setBackgroundResource(R.drawable.vip_6m);
                }else if( ((position+1) % 3) == 0 ){
                    itemHolder.mLayout.setBackgroundResource(R.drawable.vip_12m);
                }else{
                    itemHolder.mLayout.setBackgroundResource(R.drawable.vip_3m);
                }
            }

            itemHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new Gson is created for each click, and only the tapped type's svip type
                    // identifies what is ordered.
                    MemberUtils.getVipConfirmOrder((Activity)mContext, new Gson(), item.getSvipType(), new MemberUtils.CallBack() {
                        @Override
                        public void success(VipCard data) {

                        }

                        // The Activity is finished first, but mContext is still used afterwards to
                        // start the payment screen with the order wrapped in a one-element list.
                        @Override
                        public void success(Order order) {
                            ((Activity)mContext).finish();
                            ArrayList<Order> orders = new ArrayList<Order>();
                            orders.add(order);
                            IntentUtils.intentOrderPay(mContext,orders,1);
                        }

                        @Override
                        public void error(String message) {
                            // Any error message from the order request is shown in a TipDialog on
                            // the same Activity.
                            new TipDialog((Activity)mContext).show(R.drawable.ic_alert_white, message, true);
                        }
                    });

                }
            });

            // Title, renew price and money unit are rewritten on every bind, so recycled cards
            // show the current type.
            itemHolder.title.setText(item.getTypeName());
            itemHolder.price.setText(item.getRenewMoney());
            itemHolder.desc.setText(item.getMoneyUnit());
        }else if (holder instanceof FooterViewHolder) {
            //如果当前的holder是FooterViewHolder，就把已添加的Footer View放入footer容器中
            for (View view : mFooterViewList) {
                // Footer views are added on every bind, so each is first detached from any
                // previous parent.
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                footerViewHolder.mRelativeLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            ItemViewHolder vh = new ItemViewHolder(view);
            // mLayout is the child with id bg, not the inflated root, so the width, background and
            // click listener all apply to that child.
            vh.mLayout = (ViewGroup) view.findViewById(R.id.bg);
            vh.title = (TextView) view.findViewById(R.id.title);
            vh.price = (TextView) view.findViewById(R.id.price);
            vh.desc = (TextView) view.findViewById(R.id.desc);
            vh.btn = (TextView) view.findViewById(R.id.btn);
            return vh;
        } else if (viewType == TYPE_FOOTER) {
            // The footer holder wraps an empty RelativeLayout created in code; onBindViewHolder
            // later fills it with the registered footer views.
            RelativeLayout mLy = new RelativeLayout(mContext);
            return new FooterViewHolder(mLy);
        }
        // Returned only for view types that getItemViewType never produces.
        return null;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup mLayout;
        TextView title ;
        TextView price ;
        TextView desc ;
        TextView btn ;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRelativeLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mRelativeLayout = (RelativeLayout) itemView;
        }
    }

    //添加Footer方法
    public void addFooterView(View view) {
        // The view is attached only when the footer position is next bound.
        mFooterViewList.add(view);
    }

    //移除Footer方法
    public void removeFooterView(View view) {
        // A footer that is already bound keeps showing the view until it is rebound.
        mFooterViewList.remove(view);
    }


    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        // Only holders created after this call use the new layout.
        this.layoutId = layoutId;
    }

    public CardSuccessCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CardSuccessCallBack callBack) {
        this.callBack = callBack;
    }
}
