/*
 * Lists a user's vouchers in an ArrayAdapter, showing invalid ones in a disabled layout and
 * offering a use button on the rest. getView chooses the disabled or active layout from
 * getInvalid, then fills in the dates, title, threshold and amount. Each row shows either the
 * button or an expired status image. The button sends the go-to-trade broadcast through
 * AppBroadCast and then finishes the hosting screen, so the context must be an Activity.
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
import cn.landania.app.service.AppBroadCast;

import java.util.ArrayList;
import java.util.List;

public class ListCardStatusAdapter extends ArrayAdapter<Card> {

    private ListCardStatusAdapter mAdapter = this;
    private List<Card> mLists = new ArrayList<>();
    private Context mContext;

    public ListCardStatusAdapter(Context context, List<Card> lists) {
        super(context, 0, lists);
        this.mLists = lists;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Card item = getItem(position);
        int layout;
        // getInvalid() == 1 marks a voucher that cannot be used; any other value is treated as
        // usable.
        if(item.getInvalid()==1){
            layout = R.layout.item_card_disable;
        }else{
            layout = R.layout.item_card_get;
        }
        // A new row is inflated on every call, whatever convertView holds.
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

        // The button label and the expired image are set for every row; only the visibility below
        // differs between the two states.
        viewHolder.card_btn.setText("立即使用");
        viewHolder.card_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_overtime));

        if(item.getInvalid()==1){
            viewHolder.card_btn.setVisibility(View.GONE);
            viewHolder.card_status.setVisibility(View.VISIBLE);
        }else{
            viewHolder.card_btn.setVisibility(View.VISIBLE);
            viewHolder.card_status.setVisibility(View.GONE);
        }

        viewHolder.card_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast is sent first and the screen closes after it; the cast makes
                // mContext being an Activity a precondition.
                AppBroadCast.sendGotoTradeBroadCast(mContext);
                ((Activity) mContext).finish();
            }
        });

        viewHolder.card_date.setText("有效期"+item.getStart_date() + "至"+item.getEnd_date());
        viewHolder.card_desc.setText(item.getTitle());
        viewHolder.card_full.setText("满"+item.getUse_cond() +"使用");
        viewHolder.card_minus.setText(item.getMoney()+"");

        // Equal amount and threshold counts as no threshold: money 5 with use_cond 5 shows 无门槛使用
        // and the second icon, while use_cond 50 keeps 满50使用.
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

}
