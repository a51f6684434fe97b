/*
 * Builds the rows of a ListView of vouchers (Card) from an ArrayAdapter, with a claim button on
 * each voucher not yet claimed. getView picks the disabled or claimable layout from isGot, fills
 * in the validity dates, title, threshold and amount, and wires the button to
 * PointsUtils.OtherHelper.getCard. On success the card is marked as claimed locally, the list is
 * redrawn and the optional CardSuccessCallBack fires. On failure the returned message is shown in
 * a TipDialog. Both dialogs cast the context to Activity, so the adapter must be built with an
 * Activity.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Card;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.PointsUtils;
import cn.landania.app.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class ListCardGetAdapter extends ArrayAdapter<Card> {

    private ListCardGetAdapter mAdapter = this;
    private List<Card> mLists = new ArrayList<>();
    private Context mContext;
    private CardSuccessCallBack callBack;

    public ListCardGetAdapter(Context context, List<Card> lists) {
        super(context, 0, lists);
        this.mLists = lists;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Card item = getItem(position);
        int layout;
        // isGot == 1 means the voucher is already claimed; any other value, including 0, shows the
        // claimable layout.
        if(item.getIsGot()==1){
            layout = R.layout.item_card_disable;
        }else{
            layout = R.layout.item_card_get;
        }
        // A new row is inflated on every call, whatever convertView holds, so each row starts from
        // its layout's defaults before the setters below.
        View view = LayoutInflater.from(mContext).inflate(layout, null);
        ViewHolder viewHolder = new ViewHolder();
        view.setTag(viewHolder);
        viewHolder.card_btn = (TextView) view.findViewById(R.id.card_btn);
        viewHolder.card_date = (TextView) view.findViewById(R.id.card_date);
        viewHolder.card_desc = (TextView) view.findViewById(R.id.card_desc);
        viewHolder.card_full = (TextView) view.findViewById(R.id.card_full);
        viewHolder.card_minus = (TextView) view.findViewById(R.id.card_minus);
        viewHolder.card_type1 = (ImageView) view.findViewById(R.id.card_type1);
        viewHolder.card_type2 = (ImageView) view.findViewById(R.id.card_type2);
        viewHolder.card_status = (ImageView) view.findViewById(R.id.card_status);

        // The button text and status image are set for both layouts; the visibility block below
        // decides which of the two is seen.
        viewHolder.card_btn.setText("领取");
        viewHolder.card_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_get_success));

        if(item.getIsGot()==1){
            viewHolder.card_btn.setVisibility(View.GONE);
            viewHolder.card_status.setVisibility(View.VISIBLE);
        }else{
            viewHolder.card_btn.setVisibility(View.VISIBLE);
            viewHolder.card_status.setVisibility(View.GONE);
        }

        viewHolder.card_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.log(item.getIsGot()==1);
                PointsUtils.OtherHelper.getCard(mContext, item.getCouponId(), new PointsUtils.CardCallBack() {
                    @Override
                    public void success(String msg) {
                        TipDialog dialog = new TipDialog((Activity) mContext);
                        dialog.show(R.drawable.ic_success_white, "领取成功", true);
                        // Marking the card before notifyDataSetChanged makes the redraw choose
                        // item_card_disable for it, without reloading the list.
                        item.setIsGot(1);
                        mAdapter.notifyDataSetChanged();
                        // The callback is optional and runs only after the list has been asked to
                        // redraw.
                        if(callBack!=null){
                            callBack.success();
                        }
                    }

                    @Override
                    public void error(String msg) {
                        TipDialog dialog = new TipDialog((Activity) mContext);
                        dialog.show(R.drawable.ic_alert_white, msg, true);
                    }
                });
            }
        });

        // The start and end dates are joined as the model returns them, between the validity label
        // and the linking word.
        viewHolder.card_date.setText("有效期"+item.getStart_date() + "至"+item.getEnd_date());
        viewHolder.card_desc.setText(item.getTitle());
        viewHolder.card_full.setText("满"+item.getUse_cond() +"使用");
        viewHolder.card_minus.setText(item.getMoney()+"");

        // An amount equal to its threshold counts as a no-threshold voucher: money 10 with
        // use_cond 10 shows 无门槛使用 and the second type icon, while use_cond 100 keeps 满100使用 and
        // the first icon.
        if(item.getMoney()==item.getUse_cond()){
            viewHolder.card_type1.setVisibility(View.GONE);
            viewHolder.card_type2.setVisibility(View.VISIBLE);
            viewHolder.card_full.setText("无门槛使用");
        }else{
            viewHolder.card_type1.setVisibility(View.VISIBLE);
            viewHolder.card_type2.setVisibility(View.GONE);
        }


        return view;
    }
    /**
     * Holds the looked-up views of one row and is stored as that row's tag.
     */
    class ViewHolder {
        TextView card_date;
        TextView card_desc;
        TextView card_full;
        TextView card_minus;
        TextView card_btn;
        ImageView card_type1;
        ImageView card_type2;
        ImageView card_status;

    }

    /**
     * Notified after a successful claim, once the claimed flag is set and a redraw has been
     * requested.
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

}
