/*
 * Shows each NextDo action as one button in item_operation_but2, labelled with its title and
 * styled by TextSelector.bindActionButton2.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.bean.NextDo;
import cn.landania.app.widget.TextSelector;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class But2Adapter extends BaseQuickAdapter<NextDo, BaseViewHolder> {

    private Context context;

    public But2Adapter(Context context, @Nullable List<NextDo> datas) {
        super(R.layout.item_operation_but2, datas);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NextDo item) {
        helper.setText(R.id.but, item.getTitle())
                .addOnClickListener(R.id.but);
        TextSelector.getInstance().bindActionButton2(item, (TextView)helper.itemView.findViewById(R.id.but));
    }
}
