/*
 * Shows conversation rows in a list: getView recycles or inflates a row through createView, fills
 * it with bindView and attaches a fresh long-press delete handler on each bind. bindView picks the
 * look by chat type, user chats showing avatar, preview, relative date and unread badge, system
 * chats showing a fixed icon and title chosen by the toUserId category. Row clicks clear the
 * unread count in memory and storage before opening the matching screen. The chats list is the one
 * ArrayAdapter holds, and the delete listeners remove entries from it and call the optional
 * OnDeleteListener.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Chat;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends ArrayAdapter<Chat>{
	
	/**
	 * Same list object handed to ArrayAdapter, so removals made through it by the confirm-delete
	 * listener also change what the adapter counts.
	 */
	List<Chat> chats = new ArrayList<Chat>();
	/**
	 * The constructor casts the given activity, so it must be a BaseActivity; the delete dialog is
	 * built on it.
	 */
	BaseActivity activity;
	private LayoutInflater inflater;
	
	/**
	 * Lets the hosting screen react after a chat has been deleted through the long-press dialog.
	 */
	public interface OnDeleteListener {
		void onChatDelete(Chat chat);
	}
	
	public OnDeleteListener deleteListener;
	
	public ChatAdapter(Activity context, List<Chat> _chats) {
		super(context, 0, _chats);
		this.chats = _chats;
		this.activity = (BaseActivity) context;
		this.inflater = LayoutInflater.from(activity);
	}
	
	public void setDeleteListener(OnDeleteListener onDelete) {
		this.deleteListener = onDelete;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final Chat chat = chats.get(position);
		
		// Only a fresh row is inflated; a recycled row already carries its holder as the tag.
		if(convertView == null) {
			convertView = createView(inflater, new ChatViewHolder());
		}
		ChatViewHolder vh = (ChatViewHolder)convertView.getTag();
		final ChatAdapter adapter = this;
		bindView(activity, vh, chat, adapter);
		
		
		// A new handler per bind keeps the long press tied to the chat now shown, not the one the
		// recycled row showed before.
		OnLongClickListener longClick = new ChatLongClickListener(adapter, chat);
		
		vh.container.setOnLongClickListener(longClick);
		
		return convertView;
	}
	
	class ChatViewHolder {
		ViewGroup container;
		ImageView avatar;
		TextView titleView;
		TextView descriptionView;
		TextView dateView;
		TextView unreadView;
	}

	/**
	 * Inflates item_chat without a parent, caches its child views in the holder and stores the
	 * holder as the row's tag, which getView reads back.
	 */
	public static final View createView(LayoutInflater inflater, ChatViewHolder vh) {
		View convertView = inflater.inflate(R.layout.item_chat, null);
		vh.container = (ViewGroup) convertView.findViewById(R.id.chat_wrap);
		vh.avatar = (ImageView) convertView.findViewById(R.id.chat_image);
		vh.titleView = (TextView) convertView.findViewById(R.id.chat_title);
		vh.descriptionView = (TextView) convertView.findViewById(R.id.chat_description);
		vh.dateView = (TextView) convertView.findViewById(R.id.chat_date);
		vh.unreadView = (TextView) convertView.findViewById(R.id.chat_noRead);
		
		convertView.setTag(vh);
		return convertView;
	}

	/**
	 * Fills a row for one chat and sets its click action; rows of unknown type or unknown system
	 * category are hidden rather than removed, so positions stay aligned with the list.
	 */
	public static final void bindView(final Context context, ChatViewHolder vh, 
			final Chat chat, final ChatAdapter adapter) {
		// Reset first because an earlier bind of this recycled row may have hidden it.
		vh.container.setVisibility(View.VISIBLE);
		// Type 0 is a user conversation; the stored date string is parsed into a date and shown
		// relative to now.
		if(chat.getType() == 0) { //用户消息
			vh.dateView.setVisibility(View.VISIBLE);
			vh.dateView.setText(
		        	DateTimeUtils.formatTimeAgoDate(
		        			DateTimeUtils.toDate(
		        					chat.getDate())));
			
			// The default avatar stays as placeholder while the picture loads or when none is set.
			Glide.with(context)
				.load(chat.getPic())
				.dontAnimate().centerCrop()
				.placeholder(R.drawable.ic_user_avatar)
	            .into(vh.avatar);
			
			vh.titleView.setText(chat.getTitle());
			vh.descriptionView.setVisibility(View.VISIBLE);
			vh.descriptionView.setText(chat.getContent());
			
			
			// The badge shows the count itself, so 3 unread shows 3; zero hides it.
			if(chat.getNotRead() > 0) {
				vh.unreadView.setVisibility(View.VISIBLE);
				vh.unreadView.setText(String.valueOf(chat.getNotRead()));

			} else {
				vh.unreadView.setVisibility(View.GONE);
			}
			
			// Clicking clears the unread count on the shown chat and, when a stored row exists for
			// this user pair, saves the chat so the reset persists; the list is refreshed before
			// the conversation opens.
			OnClickListener userChatClick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					chat.setNotRead(0);
					Chat targetChat = Chat.findChatFromDb(context, chat.getUserId(), chat.getToUserId());
					if(targetChat != null) {
						targetChat.setNotRead(0);
						Chat.saveChatToDb(context, chat);
					}
					adapter.notifyDataSetChanged();
					
					Navigator.openChatWithUser(context, 
							chat.getToUserId(), 
							chat.getTitle(), 
							chat.getPic());
				}
			};
			
			vh.container.setOnClickListener(userChatClick);
		} else if(chat.getType() == -1) { //系统消息
			vh.dateView.setVisibility(View.GONE);
			vh.descriptionView.setVisibility(View.GONE);
			switch(chat.getToUserId()) {
			// Categories -3, -2, -1, -4 and -5 each get an icon, a title and a click that clears
			// the unread count, zeroes the matching preference counter and opens that category's
			// screen.
			case -3: {
				vh.avatar.setImageResource(R.drawable.ic_msg_parise);
				vh.titleView.setText(context.getString(R.string.zan_me));
				
				OnClickListener atMeClick = new OnClickListener() {

					@Override
					public void onClick(View v) {
						chat.setNotRead(0);
						Chat targetChat = Chat.findChatFromDb(context, chat.getUserId(), chat.getToUserId());
						if(targetChat != null) {
							targetChat.setNotRead(0);
							Chat.saveChatToDb(context, chat);
						}
						
						AppPrefs.MsgNotifyPrefs.setMsgCount(context,"praiseMsg",0);
						Navigator.openLikeMessages(context);
					}
				
				};
				vh.container.setOnClickListener(atMeClick);
			}
				break;
			case -2: {
				vh.avatar.setImageResource(R.drawable.ic_msg_comment);
				vh.titleView.setText(context.getString(R.string.reply));
				
				OnClickListener atMeClick = new OnClickListener() {

					@Override
					public void onClick(View v) {
						chat.setNotRead(0);
						Chat targetChat = Chat.findChatFromDb(context, chat.getUserId(), chat.getToUserId());
						if(targetChat != null) {
							targetChat.setNotRead(0);
							Chat.saveChatToDb(context, chat);
						}
						
						AppPrefs.MsgNotifyPrefs.setMsgCount(context,"commentMsg",0);
						Navigator.openCommentMessages(context);
					}
				
				};
				vh.container.setOnClickListener(atMeClick);
			}
				break;
			case -1 : {
				vh.avatar.setImageResource(R.drawable.ic_msg_at);
				vh.titleView.setText(context.getString(R.string.at_me));
				
				OnClickListener atMeClick = new OnClickListener() {

					@Override
					public void onClick(View v) {
						chat.setNotRead(0);
						Chat targetChat = Chat.findChatFromDb(context, chat.getUserId(), chat.getToUserId());
						if(targetChat != null) {
							targetChat.setNotRead(0);
							Chat.saveChatToDb(context, chat);
						}
						
						AppPrefs.MsgNotifyPrefs.setMsgCount(context,"atMsg",0);
						// Among the system categories, only this one refreshes the list before
						// navigating.
						adapter.notifyDataSetChanged();
						Navigator.openAtMeMessages(context);
					}
				
				};
				vh.container.setOnClickListener(atMeClick);
			}
				break;
			case -4: {
				vh.avatar.setImageResource(R.drawable.ic_msg_follow);
				vh.titleView.setText(context.getString(R.string.message_follow));
				
				OnClickListener atMeClick = new OnClickListener() {

					@Override
					public void onClick(View v) {
						chat.setNotRead(0);
						Chat targetChat = Chat.findChatFromDb(context, chat.getUserId(), chat.getToUserId());
						if(targetChat != null) {
							targetChat.setNotRead(0);
							Chat.saveChatToDb(context, chat);
						}
						
						AppPrefs.MsgNotifyPrefs.setMsgCount(context,"followMsg",0);
						Navigator.openFollowMessages(context);
					}
				
				};
				vh.container.setOnClickListener(atMeClick);
			}
				break;
			case -5: {
				vh.avatar.setImageResource(R.drawable.ic_msg_notice);
				vh.titleView.setText(context.getString(R.string.system_notice));
				
				OnClickListener atMeClick = new OnClickListener() {

					@Override
					public void onClick(View v) {
						chat.setNotRead(0);
						Chat targetChat = Chat.findChatFromDb(context, chat.getUserId(), chat.getToUserId());
						if(targetChat != null) {
							targetChat.setNotRead(0);
							Chat.saveChatToDb(context, chat);
						}
						
						AppPrefs.MsgNotifyPrefs.setMsgCount(context,"noticeMsg",0);
						Navigator.openSystemNotices(context);
					}
				
				};
				vh.container.setOnClickListener(atMeClick);
			}
				break;
			// Any other category value hides the row.
			default:
				vh.container.setVisibility(View.GONE);
			}
			
			// Here a null unread count is treated as zero and hides the badge.
			if(chat.getNotRead() != null && chat.getNotRead() > 0) {
				vh.unreadView.setVisibility(View.VISIBLE);
				vh.unreadView.setText(String.valueOf(chat.getNotRead()));
			} else {
				vh.unreadView.setVisibility(View.GONE);
			}
		} else {
			vh.container.setVisibility(View.GONE);
		}
	}
}
