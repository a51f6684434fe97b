package cn.landania.app.ui.branch.auction.info.progress;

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

/**
 * Creates one button for each allowed action. It sets the button text and lets TextSelector style
 * it for that action. Taps are reported as child clicks to the listener that the activity
 * registers, which gets the position of the tapped button.
 */
public class ButAdapter extends BaseQuickAdapter<NextDo, BaseViewHolder> {
    private Context context;

    public ButAdapter(Context context, @Nullable List<NextDo> data) {
        super(R.layout.item_operation_but, data);
        this.context = context;

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NextDo item) {
        helper.setText(R.id.but,item.getTitle())
                .addOnClickListener(R.id.but);
        TextSelector.getInstance().bindActionButton(item,
                (TextView) helper.itemView.findViewById(R.id.but));
    }

}
