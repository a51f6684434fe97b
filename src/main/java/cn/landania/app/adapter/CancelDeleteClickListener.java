/*
 * Negative-button handler of the chat delete dialog: it only dismisses the dialog, leaving the
 * chat, its stored row and the adapter's list as they were.
 */
package cn.landania.app.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.landania.app.widget.dialog.AlertDialog;

class CancelDeleteClickListener implements OnClickListener {
	
	final ChatLongClickListener parent;
	final AlertDialog dialog;
	
	CancelDeleteClickListener(final ChatLongClickListener parent, 
			final AlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}

}
