/*
 * Binds each MsgList item to an item_live_msg row, showing the name followed by a colon, an
 * optional message type, and the content. Colours are chosen from the item's tag and uid.
 */
package cn.landania.app.ui.live;

import android.annotation.SuppressLint;

import cn.landania.app.R;
import cn.landania.app.bean.MsgList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

public class ListMsgAdapter extends BaseQuickAdapter<MsgList, BaseViewHolder> {

    public ListMsgAdapter(@NonNull List<MsgList> list) {
        super(R.layout.item_live_msg, list);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MsgList item) {
        // hint2 appears only when the message type is non-empty. A non-empty tag shows the image
        // and turns the content red; otherwise the content uses the dark colour.
        helper.setText(R.id.hint1, item.getMarkName() + "：")
                .setText(R.id.hint2, item.getMsgType())
                .setGone(R.id.hint2, !item.getMsgType().isEmpty())
                .setText(R.id.hint3, item.getContent())
                .setTextColor(R.id.hint3, mContext.getResources().getColor(item.getTag().isEmpty() ? R.color.color_1a1a1a : R.color.color_F22929))
                .setGone(R.id.img, !item.getTag().isEmpty());
        // uid 1 gets the red name colour and every other uid the grey one. The literal mark name
        // checked below overrides both.
        helper.setTextColor(R.id.hint1, mContext.getResources().getColor(item
                .getUid() != 1 ? R.color.color_80 : R.color.color_F22929));
        if (item.getMarkName().equals("我的出价")) {
            helper.setTextColor(R.id.hint1, mContext.getResources().getColor(R.color.color_7C5B11));
        }
    }

}
