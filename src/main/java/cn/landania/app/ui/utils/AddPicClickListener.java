/*
 * Click handler for the add tile of the picture grid that PublishHelper.renderPicGrid builds. When
 * video is allowed, it shows an action sheet: the picture entry goes to PickPhotoSheetListener and
 * the video entry starts single-video picking. Otherwise it opens image picking straight away for
 * the slots still free.
 */
package cn.landania.app.ui.utils;

import android.content.Context;
import android.view.View;

import cn.landania.app.widget.dialog.ActionSheetDialog;

import java.util.ArrayList;

class AddPicClickListener implements View.OnClickListener {
	final boolean allowVideo;
	final Context context;
	final int imgMax;
	final ArrayList imgs;
	AddPicClickListener(final boolean allowVideo, final Context context, final int imgMax, final ArrayList imgs) {
		this.allowVideo = allowVideo;
		this.context = context;
		this.imgMax = imgMax;
		this.imgs = imgs;
	}
	@Override
	public void onClick(View view) {
		if (allowVideo) {
			ActionSheetDialog dialog = new ActionSheetDialog(context);
			ActionSheetDialog.SheetItemColor itemColor = ActionSheetDialog.SheetItemColor.Grey;
			dialog.addItem("图片", itemColor, new PickPhotoSheetListener(this));
			dialog.addItem("视频", itemColor, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onItemClick(int which) {
					PublishHelper.pickVideo(context);
				}
			});
			dialog.addCancelButton();
			dialog.show();
		} else {
			PublishHelper.pickImagesRemaining(context, imgMax, imgs);
		}
	}
}
