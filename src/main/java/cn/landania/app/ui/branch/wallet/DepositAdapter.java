/*
 * Renders each MoneyDetail record as one item_deposit row showing its description, relative time
 * and signed amount.
 */
package cn.landania.app.ui.branch.wallet;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.MoneyDetail;
import cn.landania.app.ui.utils.DateTimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DepositAdapter extends BaseQuickAdapter<MoneyDetail, BaseViewHolder> {
    private Context context;
    private BaseApplication app;

    public DepositAdapter(Context context, @Nullable List<MoneyDetail> data) {
        super(R.layout.item_deposit, data);
        this.context = context;
        this.app = app;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MoneyDetail item) {
        // A positive reduce_money marks an outflow: reduce_money 5 with money 20 shows "-￥20" in
        // color_0F8830, while reduce_money 0 shows "+￥20" in color_F40B27; the change time is
        // turned into a string before DateTimeUtils formats it.
        helper.setText(R.id.item_hint,item.getChange_desc())
                .setText(R.id.item_time, DateTimeUtils.formatTimeAgoString(String.valueOf(item.getChange_time())))
                .setText(R.id.item_money,(item.getReduce_money() > 0 ? "-" : "+") + "￥" + item.getMoney())
                .setTextColor(R.id.item_money,mContext.getResources().getColor(item.getReduce_money() > 0 ? R.color.color_0F8830 : R.color.color_F40B27));
    }
}
