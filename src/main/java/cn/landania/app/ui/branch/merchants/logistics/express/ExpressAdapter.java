/*
 * Binds each Express item to an item_express row, showing its shipping name in hint_tv and
 * registering hint_tv as a child-click target, so the host screen's item-child listener fires only
 * for taps on that text.
 */
package cn.landania.app.ui.branch.merchants.logistics.express;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Express;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExpressAdapter extends BaseQuickAdapter<Express, BaseViewHolder> {

    private BaseApplication app;
    private Context context;

    public ExpressAdapter(Context context, @Nullable List<Express> data) {
        super(R.layout.item_express, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Express item) {
        helper.setText(R.id.hint_tv, item.getShipping_name())
                .addOnClickListener(R.id.hint_tv);
    }
}
