/*
 * Displays claimable vouchers in a RecyclerView, followed by a footer row that holds views
 * supplied by the caller. The last position is always the footer. Earlier positions bind a Card to
 * a voucher row showing its title, validity, amount, and either a no-threshold label or a
 * spend-threshold label. The row's button calls PointsUtils.OtherHelper.getCard with the coupon
 * id. A success marks the card as claimed, redraws the list and fires the optional
 * CardSuccessCallBack; an error shows the returned message. Both results open a TipDialog on the
 * context cast to Activity, so the adapter must be built with an Activity.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Card;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.PointsUtils;
import cn.landania.app.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class ListCardGetFixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Kept by reference from the constructor; positions 0 to size-1 map straight onto it.
     */
    private List<Card> mList = new ArrayList<>();
    private List<View> mFooterViewList = new ArrayList<>();
    private Context mContext;
    /**
     * Item layout; a replacement set through setLayoutId must contain every id looked up in
     * onCreateViewHolder, and it applies only to holders created after the change.
     */
    private int layoutId = R.layout.item_card_voucher;
    private CardSuccessCallBack callBack;

    public ListCardGetFixedAdapter(Context context, List<Card> mList){
        this.mList = mList;
        this.mContext = context;
    }
    @Override
    public int getItemCount() {//最后一个item设置为footerView
        // Adds one slot for the footer: 2 cards give a count of 3 with the footer at position 2,
        // and an empty list shows only the footer.
        return mList.size() + 1 ;
    }

    @Override
    public int getItemViewType(int position) {
        // position + 1 equals the count only at the last index, so exactly one position is the
        // footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final Card item = this.mList.get(position);
            // Concatenating with an empty string turns the value into text, so a null title shows
            // as the word null.
            itemHolder.voucherTitle.setText(""+item.getTitle());//标题
            itemHolder.item_voucher_time.setText("有效期"+item.getStart_date() + "至"+item.getEnd_date());
            // The empty-string prefix makes setText receive text; an int passed on its own would
            // select the overload that takes a string resource id.
            itemHolder.item_voucher_money.setText(""+item.getMoney());
            // The hint image is hidden on every bind, so no row shows it.
            itemHolder.item_hint_img.setVisibility(View.GONE);
            // Equal amount and threshold selects the universal icon and 无门槛使用; for example, money
            // 20 with use_cond 200 gives the full-discount icon and 满200使用.
            if(item.getMoney()==item.getUse_cond()){
                itemHolder.item_voucher_img.setImageResource(R.drawable.ic_universal_coupon);
                itemHolder.item_voucher_hint.setText("无门槛使用");
            }else{
                itemHolder.item_voucher_img.setImageResource(R.drawable.ic_full_discount_coupon);
                itemHolder.item_voucher_hint.setText("满"+item.getUse_cond() +"使用");
            }

            // The button reads "claimed" for vouchers already claimed (isGot == 1).
            itemHolder.item_voucher_but.setText(item.getIsGot()==1 ? "已领取" : "立即领取");
            // The listener is set whatever isGot holds, so tapping a row's button sends the claim
            // request for its coupon id even when the row is marked as claimed.
            itemHolder.item_voucher_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.log(item.getIsGot()==1);
                    PointsUtils.OtherHelper.getCard(mContext, item.getCouponId(), new PointsUtils.CardCallBack() {
                        @Override
                        public void success(String msg) {
                            TipDialog dialog = new TipDialog((Activity) mContext);
                            dialog.show(R.drawable.ic_success_white, "领取成功", true);
                            // The flag is set locally before notifying, so the redrawn row
                            // shows the voucher as claimed.
                            item.setIsGot(1);
                            notifyDataSetChanged();
                            // The callback is optional and runs after the redraw has been
                            // requested.
                            if(callBack!=null){
                                callBack.success();
                            }
                        }

                        @Override
                        public void error(String msg) {
                            // The message from PointsUtils is shown as it arrives, with the alert
                            // icon.
                            TipDialog dialog = new TipDialog((Activity) mContext);
                            dialog.show(R.drawable.ic_alert_white, msg, true);
                        }
                    });
                }
            });
        } else if (holder instanceof ListCardGetFixedAdapter.FooterViewHolder) {//添加底部view
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Registered footer views are re-attached on each bind of the footer holder.
            footerViewHolder.mRelativeLayout.removeAllViews();
            // Each footer view is first detached from any earlier parent, such as an older footer
            // holder, because addView throws IllegalStateException for a view that already has a
            // parent.
            for (View view : mFooterViewList) {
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
            // Inflating against parent with attachToRoot false applies the root's XML layout
            // params and leaves attaching the view to RecyclerView.
            View view = LayoutInflater.from(mContext).inflate(layoutId,parent,false);
            holder = new ItemViewHolder(view);
            ((ItemViewHolder) holder).voucherBg = (LinearLayout) view.findViewById(R.id.item_voucher_bg);
            ((ItemViewHolder) holder).voucherTitle = (TextView) view.findViewById(R.id.item_voucher_title);
            ((ItemViewHolder) holder).item_voucher_img = (ImageView) view.findViewById(R.id.item_voucher_img);
            ((ItemViewHolder) holder).item_voucher_time = (TextView) view.findViewById(R.id.item_voucher_time);
            ((ItemViewHolder) holder).item_voucher_money_hint = (TextView) view.findViewById(R.id.item_voucher_money_hint);
            ((ItemViewHolder) holder).item_voucher_money = (TextView) view.findViewById(R.id.item_voucher_money);
            ((ItemViewHolder) holder).item_voucher_hint = (TextView) view.findViewById(R.id.item_voucher_hint);
            ((ItemViewHolder) holder).item_voucher_but = (TextView) view.findViewById(R.id.item_voucher_but);
            ((ItemViewHolder) holder).item_hint_img = (ImageView) view.findViewById(R.id.item_hint_img);
        } else if (viewType == TYPE_FOOTER) {
            // The footer holder wraps an empty RelativeLayout that is filled only at bind time.
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            holder = new ListCardGetFixedAdapter.FooterViewHolder(relativeLayout);
        }
        return holder;
    }

    /**
     * No notify call is made here; the new view appears when the footer position is next bound.
     */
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

    /**
     * Its fields are filled once in onCreateViewHolder and reused on every later bind of the
     * holder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout voucherBg;
        TextView voucherTitle;
        ImageView item_voucher_img;//图片
        TextView item_voucher_time;//时间
        TextView item_voucher_money_hint;//金额标记
        TextView item_voucher_money;//优惠金额
        TextView item_voucher_hint;//使用条件
        TextView item_voucher_but;//立即领取
        ImageView item_hint_img;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Notified after a successful claim, once the card's flag is updated.
     */
    public interface CardSuccessCallBack{
        public void success();
    }
    public CardSuccessCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CardSuccessCallBack callBack) {
        this.callBack = callBack;
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mRelativeLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);

            mRelativeLayout = (RelativeLayout) itemView;
        }
    }
}
