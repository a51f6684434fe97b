/*
 * Creates an item_process_flow row for each ProcessBean in the list. convert sets nothing on the
 * row, so every row shows only what the layout itself defines.
 */
package cn.landania.app.ui.branch.auction.info.processflow;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.bean.ProcessBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProcessFlowAdapter extends BaseQuickAdapter<ProcessBean, BaseViewHolder> {

    private Context context;

    public ProcessFlowAdapter(Context context,@Nullable List<ProcessBean> data) {
        super(R.layout.item_process_flow, data);
        this.context = context;

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProcessBean item) {

    }
}
