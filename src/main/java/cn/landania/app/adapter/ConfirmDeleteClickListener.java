/*
 * Confirm-button handler of the chat delete dialog: it dismisses the dialog, deletes the stored
 * chat, starts the message-deletion task, drops the chat from the adapter's list, refreshes it and
 * informs any delete listener.
 */
package cn.landania.app.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.landania.app.model.Chat;
import cn.landania.app.model.Message;
import cn.landania.app.widget.dialog.AlertDialog;

class ConfirmDeleteClickListener implements OnClickListener {
	
	final ChatLongClickListener parent; 
	final AlertDialog dialog;
	
	ConfirmDeleteClickListener(final ChatLongClickListener parent, 
			final AlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// 先删除本地数据库再删除列表
		Chat
			.deleteChatFromDb(this.parent.adapter.activity, 
				this.parent.chat);
		new Message.DeleteChatMessageTask().execute(
				this.parent.chat,
				this.parent.adapter.activity);
		
		// If the chat is no longer in the list, indexOf gives -1 and remove throws; the exception
		// is swallowed so the refresh and callback still run.
		try {
			parent.adapter.chats.remove(
					parent.adapter.chats.indexOf(parent.chat));
		} catch (Exception e) {
		}
		
		parent.adapter.notifyDataSetChanged();
		
		if(parent.adapter.deleteListener != null) {
			parent.adapter.deleteListener.onChatDelete(this.parent.chat);
		}
	}

}
