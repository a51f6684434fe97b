/*
 * Long-press handler for one chat row: it builds a confirmation dialog on the adapter's activity
 * and wires its cancel and confirm buttons to the two listeners, passing itself so they can reach
 * the adapter and the chat.
 */
package cn.landania.app.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import cn.landania.app.model.Chat;
import cn.landania.app.widget.dialog.AlertDialog;

class ChatLongClickListener implements OnLongClickListener {
	
	final ChatAdapter adapter;
	final Chat chat;
	
	ChatLongClickListener(final ChatAdapter adapter, final Chat chat) {
		this.adapter = adapter;
		this.chat = chat;
	}

	@Override
	public boolean onLongClick(View v) {
		AlertDialog dialog = new AlertDialog(adapter.activity);
		dialog.build();
		dialog.setMessage("确定删除该会话吗?");
		dialog.setNegativeButton("取消", new CancelDeleteClickListener(
				this, 
				dialog));
		dialog.setPositiveButton("确定", new ConfirmDeleteClickListener(
				this, 
				dialog));
		dialog.show();
		// Returning false leaves the long press unconsumed by this handler.
		return false;
	}

}
