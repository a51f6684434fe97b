package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Chat;
import cn.landania.app.model.Message;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.SharedPreferencesUtils;
import cn.landania.app.widget.dialog.AlertDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter for the conversation list. mChats is the same list passed to super, so removing
 * from it and then calling notifyDataSetChanged updates the list on screen.
 */
public class ListChatAdapter extends ArrayAdapter<Chat> {
    private LayoutInflater mInflater;
    private BaseActivity mContext;
    private List<Chat> mChats = new ArrayList<>();
    public OnDelete mOnDelete;

    public ListChatAdapter(Activity context, List<Chat> chats) {
        super(context, 0, chats);
        mChats = chats;
        // The context must be a BaseActivity. Any other Activity fails this cast with a
        // ClassCastException.
        mContext = (BaseActivity)context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnDelete(OnDelete onDelete) {
        this.mOnDelete = onDelete;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Chat chat = mChats.get(position);

        // New rows are inflated and tagged with a holder in iniItemView. Recycled rows are read
        // back through that tag below.
        if (convertView == null) {
            final ViewHolder holder = new ViewHolder();
            convertView = iniItemView(mInflater,holder);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        fillItemView(mContext,holder,chat,this);

        // The long-click listener is set on every bind, so it always refers to the chat at this
        // position.
        holder.wrap.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final AlertDialog alertDialog = new AlertDialog(mContext);
                alertDialog.build();
                alertDialog.setMessage("确定删除该会话吗?");
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                });
                alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();

                        // Delete order: the chat row in the database, then its messages in a
                        // background task, then the in-memory entry, then the refresh, and last
                        // the callback.
                        Chat.deleteChatFromDb(mContext,chat);

                        Message.DeleteChatMessageTask deleteChatMessageTask = new Message.DeleteChatMessageTask();
                        deleteChatMessageTask.execute(chat,mContext);

                        try {
                            // indexOf returns -1 when the chat is no longer in the list, and
                            // remove(-1) throws. Catching that lets the refresh and callback still
                            // run.
                            mChats.remove(mChats.indexOf(chat));
                        } catch (Exception e) {

                        }

                        notifyDataSetChanged();

                        if(mOnDelete != null){
                            mOnDelete.onDelete(chat);
                        }
                    }
                });
                alertDialog.show();
                return false;
            }
        });

        return convertView;
    }

    public interface OnDelete {
        void onDelete(Chat chat);
    }

    class ViewHolder {
        ViewGroup wrap;
        ImageView pic;
        TextView title;
        TextView desc;
        TextView date;
        TextView noRead;
    }

    /**
     * Static so chat rows can be built outside this adapter. The holder is stored as the view's
     * tag, which getView relies on.
     */
    public static final View iniItemView(LayoutInflater inflater,ViewHolder holder) {
        View convertView = inflater.inflate(R.layout.item_chat,null);
        holder.wrap = convertView.findViewById(R.id.chat_wrap);
        holder.pic = convertView.findViewById(R.id.chat_image);
        holder.title = convertView.findViewById(R.id.chat_title);
        holder.desc = convertView.findViewById(R.id.chat_description);
        holder.date = convertView.findViewById(R.id.chat_date);
        holder.noRead = convertView.findViewById(R.id.chat_noRead);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Type 0 is a user conversation. Type -1 is a fixed entry selected by toUserId from -1 to -5.
     * Any other type or id hides the row. Recycled views are reused, so each branch sets the
     * visibility of every view it touches.
     */
    public static final void fillItemView(final Context mContext,final ViewHolder holder,final Chat chat,final ListChatAdapter mAdapter) {

        // A recycled row may have been hidden by an earlier bind, so it is made visible again
        // first.
        holder.wrap.setVisibility(View.VISIBLE);

        if(chat.getType() == 0){
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(DateUtils.formatDate(DateUtils.getDate(chat.getDate())));

            Glide.with(mContext).load(chat.getPic())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_user_avatar)
                    .into(holder.pic);

            holder.title.setText(chat.getTitle());

            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(chat.getContent());
            // The badge shows the count only when it is above zero.
            if(chat.getNotRead()>0){
                holder.noRead.setVisibility(View.VISIBLE);
                holder.noRead.setText(String.valueOf(chat.getNotRead()));
            }else{
                holder.noRead.setVisibility(View.GONE);
            }

            holder.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unread is cleared on the in-memory chat before refreshing, so the badge is
                    // gone when the user comes back to the list.
                    chat.setNotRead(0);
                    Chat existChat = Chat.findChatFromDb(mContext,chat.getUserId(),chat.getToUserId());
                    if(existChat != null){
                        existChat.setNotRead(0);
                        Chat.saveChatToDb(mContext,chat);
                    }
                    mAdapter.notifyDataSetChanged();
                    IntentUtils.intentToMessagePage(mContext,chat.getToUserId(),chat.getTitle(),chat.getPic());
                }
            });

        }else if(chat.getType() == -1){
            holder.date.setVisibility(View.GONE);
            holder.desc.setVisibility(View.GONE);
            switch (chat.getToUserId()){
                case -1:
                    holder.pic.setImageResource(R.drawable.ic_msg_at);
                    holder.title.setText(mContext.getString(R.string.at_me));
                    holder.wrap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chat.setNotRead(0);
                            Chat existChat = Chat.findChatFromDb(mContext,chat.getUserId(),chat.getToUserId());
                            if(existChat != null){
                                existChat.setNotRead(0);
                                Chat.saveChatToDb(mContext,chat);
                            }
                            // 清除小红点
                            SharedPreferencesUtils.MsgNotify.setMsg(mContext,"atMsg",0);
                            mAdapter.notifyDataSetChanged();
                            IntentUtils.intentToMsgAtMe(mContext);
                        }
                    });
                    break;
                case -2:
                    holder.pic.setImageResource(R.drawable.ic_msg_comment);
                    holder.title.setText(mContext.getString(R.string.reply));
                    holder.wrap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chat.setNotRead(0);
                            Chat existChat = Chat.findChatFromDb(mContext,chat.getUserId(),chat.getToUserId());
                            if(existChat != null){
                                existChat.setNotRead(0);
                                Chat.saveChatToDb(mContext,chat);
                            }
                            // 清除小红点
                            SharedPreferencesUtils.MsgNotify.setMsg(mContext,"commentMsg",0);
                            IntentUtils.intentToMsgComment(mContext);
                        }
                    });
                    break;
                case -3:
                    holder.pic.setImageResource(R.drawable.ic_msg_parise);
                    holder.title.setText(mContext.getString(R.string.zan_me));
                    holder.wrap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chat.setNotRead(0);
                            Chat existChat = Chat.findChatFromDb(mContext,chat.getUserId(),chat.getToUserId());
                            if(existChat != null){
                                existChat.setNotRead(0);
                                Chat.saveChatToDb(mContext,chat);
                            }
                            // 清除小红点
                            SharedPreferencesUtils.MsgNotify.setMsg(mContext,"praiseMsg",0);
                            IntentUtils.intentToMsgLike(mContext);
                        }
                    });
                    break;
                case -4:
                    holder.pic.setImageResource(R.drawable.ic_msg_follow);
                    holder.title.setText(mContext.getString(R.string.message_follow));
                    holder.wrap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chat.setNotRead(0);
                            Chat existChat = Chat.findChatFromDb(mContext,chat.getUserId(),chat.getToUserId());
                            if(existChat != null){
                                existChat.setNotRead(0);
                                Chat.saveChatToDb(mContext,chat);
                            }
                            // 清除小红点
                            SharedPreferencesUtils.MsgNotify.setMsg(mContext,"followMsg",0);
                            IntentUtils.intentToMsgFollow(mContext);
                        }
                    });
                    break;
                case -5:
                    holder.pic.setImageResource(R.drawable.ic_msg_notice);
                    holder.title.setText(mContext.getString(R.string.system_notice));
                    holder.wrap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chat.setNotRead(0);
                            Chat existChat = Chat.findChatFromDb(mContext,chat.getUserId(),chat.getToUserId());
                            if(existChat != null){
                                existChat.setNotRead(0);
                                Chat.saveChatToDb(mContext,chat);
                            }
                            // 清除小红点
                            SharedPreferencesUtils.MsgNotify.setMsg(mContext,"noticeMsg",0);
                            IntentUtils.intentToMsgNotice(mContext);
                        }
                    });
                    break;
                default:
                    // An unrecognised entry id hides the whole row.
                    holder.wrap.setVisibility(View.GONE);
                    break;
            }
            // getNotRead is checked for null before the comparison, because comparing a null boxed
            // value would throw.
            if(chat.getNotRead() != null && chat.getNotRead()>0){
                holder.noRead.setVisibility(View.VISIBLE);
                holder.noRead.setText(String.valueOf(chat.getNotRead()));
            }else{
                holder.noRead.setVisibility(View.GONE);
            }
        }else{
            holder.wrap.setVisibility(View.GONE);
        }

    }
}
