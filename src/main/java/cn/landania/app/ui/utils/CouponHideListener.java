/*
 * Runs after the publish-success tip closes. It broadcasts the article's state change with code -4
 * through AppBroadcasts. Then it calls onPublished with the coupon fields when an image came back,
 * or success with the fixed success text otherwise.
 */
package cn.landania.app.ui.utils;

import cn.landania.app.service.AppBroadcasts;
import cn.landania.app.widget.dialog.LoadingDialog;

class CouponHideListener implements LoadingDialog.OnHideListener {
	final PublishResponseHandler handler;
	final String image;
	final String action;
	final String prizeType;
	CouponHideListener(final PublishResponseHandler handler, final String image, final String action, final String prizeType) {
		this.handler = handler;
		this.image = image;
		this.action = action;
		this.prizeType = prizeType;
	}
	@Override
	public void onHide() {
		AppBroadcasts.sendArticleStateChange(handler.context, handler.article, -4);
		if (!StringUtils.isEmpty(image)) {
			handler.callback.onPublished(image, action, prizeType);
		} else {
			handler.callback.success("发布成功");
		}
	}
}
