package cn.landania.app.ui.branch.message;

import android.view.View;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Chat;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * Shows Chat items in the shared item_chat layout with the opposite visibility: time and
 * chat_noRead are hidden, and enter_chat is shown.
 */
public class MessageAdapter extends BaseQuickAdapter<Chat, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public MessageAdapter(@NonNull List<Chat> data) {
        super(R.layout.item_chat, data);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Chat chat) {
        try {
            CircleImageView chatIcon = holder.getView(R.id.chat_image);
            Glide.with(mContext)
                    .load(chat.getPic())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(chat.getPic().isEmpty() ? R.drawable.ic_official_customer_service1 : R.drawable.ic_user_avatar)
                    .into(chatIcon);

            holder
                    .setGone(R.id.time, false)
                    .setGone(R.id.chat_noRead, false)
                    .setGone(R.id.enter_chat, true)
                    .setGone(R.id.chat_noRead1, chat.getNotRead() != null && chat.getNotRead() > 0)
                    .setText(R.id.chat_title, chat.getTitle())
                    .setText(R.id.chat_description, chat.getContent())
                    .setText(R.id.chat_noRead1, chat.getNotRead() != null ? chat.getNotRead() + "" : "")
                    .addOnClickListener(R.id.chat_wrap);
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Chat chat = (Chat) adapter.getItem(position);
        // The unread count is posted before it is zeroed, so the home screen subtracts the old
        // value.
        EventBus.getDefault().post(new EventBean(EventsEnum.MESSAGE_NOTICE_SUM, chat.getNotRead()));
        //标记为已读，并同步数据库中的已读状态
        chat.setNotRead(0);
        // The database is only written when a stored chat exists for this user pair. The object
        // saved is the in-memory chat, which is already zeroed above.
        Chat c = Chat.findChatFromDb(mContext, chat.getUserId(), chat.getToUserId());
        if (c != null) {
            c.setNotRead(0);
            Chat.saveChatToDb(mContext, chat);
        }
        notifyDataSetChanged();

        // Navigation happens after the list has been refreshed, so on return the row no longer
        // shows unread.
        Navigator.openChatWithUser(mContext, chat.getToUserId(), chat.getTitle(), chat.getPic());
    }
}
