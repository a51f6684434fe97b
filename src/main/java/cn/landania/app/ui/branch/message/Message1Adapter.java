package cn.landania.app.ui.branch.message;

import android.view.View;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.MessageList;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * Shows regular messages in the item_chat layout, which MessageAdapter also uses. The setGone
 * calls choose which of the shared views this list shows.
 */
public class Message1Adapter extends BaseQuickAdapter<MessageList.RegularMessage, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public Message1Adapter(@NonNull List<MessageList.RegularMessage> data) {
        super(R.layout.item_chat, data);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageList.RegularMessage chat) {
        // Any exception while binding is swallowed, so a bad item leaves the row partly bound
        // instead of crashing the list.
        try {
            CircleImageView chatIcon = holder.getView(R.id.chat_image);
            Glide.with(mContext)
                    .load(chat.getUserData().getAvatar())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_user_avatar)
                    .into(chatIcon);

            // Here setGone(id, true) means visible. So the time is shown, enter_chat and
            // chat_noRead1 are hidden, and chat_noRead appears only when the badge is above zero.
            holder
                    .setGone(R.id.time, true)
                    .setGone(R.id.enter_chat, false)
                    .setGone(R.id.chat_noRead1, false)
                    .setText(R.id.chat_title, chat.getUserData().getNickname())
                    .setText(R.id.chat_description, chat.getLastMsg())
                    .setText(R.id.time, DateTimeUtils.formatTimeAgo(chat.getLastSendTime()))
                    .setGone(R.id.chat_noRead, chat.getBadgeNum() > 0)
                    .setText(R.id.chat_noRead, chat.getBadgeNum() + "")
                    .addOnClickListener(R.id.chat_wrap);

        } catch (Exception e) {

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        MessageList.RegularMessage chat = (MessageList.RegularMessage) adapter.getItem(position);

        // The click is registered on chat_wrap only, so every child click opens this chat.
        Navigator.openChatWithUser(mContext, chat.getUserData().getNickname(), chat.getSenduid());

        //此处更新消息数量
        EventBus.getDefault().post(new EventBean(EventsEnum.MESSAGE_NOTICE_SUM, chat.getBadgeNum()));

        // Zeroing the badge locally and refreshing hides it without a reload.
        chat.setBadgeNum(0);
        notifyDataSetChanged();
    }
}
