/*
 * Binds each MoneyDetail row to the item_list_money_detail layout: convert writes the description
 * with a signed amount, the formatted change time and a status label, colours that label by log
 * status, and makes the row open the linked order when there is one.
 */
package cn.landania.app.ui.user.money;

import android.view.View;

import cn.landania.app.R;
import cn.landania.app.model.MoneyDetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

public class MoneyDetailAdapter extends BaseQuickAdapter<MoneyDetail, BaseViewHolder> {

    public MoneyDetailAdapter(@NonNull List<MoneyDetail> data) {
        super(R.layout.item_list_money_detail, data);

    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder,  final MoneyDetail item) {
        // A positive add amount shows as a plus and that amount, otherwise the reduce amount
        // follows a minus; for example add 0 and reduce 5 give the description followed by -5.
        holder.setText(R.id.title, item.getChange_desc() + (item.getAdd_money() > 0 ? "+" + item.getAdd_money(): "-" + item.getReduce_money()))
                .setText(R.id.date, DateTimeUtils.formatDateTime(String.valueOf(item.getChange_time())))
                .setText(R.id.state,MoneyDetail.getStatusByInt(item.getLog_status()));
        // Only statuses -1, 0 and 1 set a colour; any other value leaves the label's text colour
        // as it already was.
        switch (item.getLog_status()){
            case -1:
                holder.setTextColor(R.id.state,mContext.getResources().getColor(R.color.color_999999));
                break;
            case 0:
                holder.setTextColor(R.id.state,mContext.getResources().getColor(R.color.color_333333));
                break;
            case 1:
                holder.setTextColor(R.id.state,mContext.getResources().getColor(R.color.color_00B333));
                break;
        }
        holder.getView(R.id.wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose order id is zero or less do nothing on click.
                if(item.getOrder_id()>0){
                    Navigator.openOrderDetail(mContext,item.getOrder_id());
                }
            }
        });
    }


}
