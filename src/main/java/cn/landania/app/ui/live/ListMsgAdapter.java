package cn.landania.app.ui.live;

import android.annotation.SuppressLint;

import cn.landania.app.R;
import cn.landania.app.bean.MsgList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * Shows one live chat message per row using item_live_msg.
 */
public class ListMsgAdapter extends BaseQuickAdapter<MsgList, BaseViewHolder> {

    public ListMsgAdapter(@NonNull List<MsgList> list) {
        super(R.layout.item_live_msg, list);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MsgList o) {
        // getMsgType and getTag must be non-null. A non-empty type shows its label, and a
        // non-empty tag turns the content color_F22929 and shows the image.
        helper.setText(R.id.hint1, o.getMarkName() + "：")
                .setText(R.id.hint2, o.getMsgType())
                .setGone(R.id.hint2, o.getMsgType().isEmpty() ? false : true)
                .setText(R.id.hint3, o.getContent())
                .setTextColor(R.id.hint3, mContext.getResources().getColor(o.getTag().isEmpty() ? R.color.color_1a1a1a : R.color.color_F22929))
                .setGone(R.id.img, o.getTag().isEmpty() ? false : true);
        // uid 1 gets color_F22929 for the name, every other uid color_80.
        helper.setTextColor(R.id.hint1, mContext.getResources().getColor(o
                .getUid() != 1 ? R.color.color_80 : R.color.color_F22929));
        // Must stay after the uid color so this row's name color overrides it.
        if (o.getMarkName().equals("我的出价")) {
            helper.setTextColor(R.id.hint1, mContext.getResources().getColor(R.color.color_7C5B11));
        }
    }

}
