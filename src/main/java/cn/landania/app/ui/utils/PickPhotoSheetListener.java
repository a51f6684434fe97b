/*
 * Handles the picture entry of the media action sheet by starting image picking for the slots
 * left, taking the limit and the list from the AddPicClickListener that built it.
 */
package cn.landania.app.ui.utils;

import cn.landania.app.widget.dialog.ActionSheetDialog;

class PickPhotoSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
	final AddPicClickListener handler;
	PickPhotoSheetListener(final AddPicClickListener handler) {
		this.handler = handler;
	}
	@Override
	public void onItemClick(int which) {
		PublishHelper.pickImagesRemaining(handler.context, handler.imgMax, handler.imgs);
	}
}
