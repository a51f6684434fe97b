/*
 * Handles the reply to the article save that PublishHelper.publishArticleWithVideo sends. A
 * transport failure or an unparsable body shows the failure tip. A status of success shows the
 * success tip, and when that tip hides, control passes to CouponHideListener, which reads this
 * handler's context, article and callback fields. Any other status shows the server's msg, or the
 * failure text when msg is empty.
 */
package cn.landania.app.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PublishResponseHandler extends TextHttpResponseHandler {
	final LoadingDialog dialog;
	final Context context;
	final Article article;
	final PublishHelper.PublishCallback callback;
	PublishResponseHandler(final LoadingDialog dialog, final Context context, final
			Article article, final PublishHelper.PublishCallback callback) {
		this.dialog = dialog;
		this.context = context;
		this.article = article;
		this.callback = callback;
	}
	@Override
	public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
		dialog.showTipRes(R.drawable.ic_alert_white, R.string.publish_fail, true);
	}
	@Override
	public void onSuccess(int i, Header[] headers, String s) {
		try {
			JSONObject obj = new JSONObject(s);
			if ("success".equalsIgnoreCase(obj.getString("status"))) {
				// All three fields stay as empty strings when couponData is absent, so
				// CouponHideListener takes its plain success branch.
				String image = "", action = "", prizeType = "";
				JSONObject couponData = obj.optJSONObject("couponData");
				if (couponData != null) {
					image = couponData.optString("image");
					action = couponData.optString("action");
					prizeType = couponData.optString("prizeType");
				}
				dialog.showTipWithCallback(R.drawable.ic_success_white, "发布成功", true, new CouponHideListener(this, image, action, prizeType));
			} else {
				String msg = obj.getString("msg");
				if (TextUtils.isEmpty(msg)) {
					msg = context.getResources().getString(R.string.publish_fail);
				}
				dialog.showTip(R.drawable.ic_alert_white, msg, true);
			}

		} catch (JSONException e) {
			dialog.showTipRes(R.drawable.ic_alert_white, R.string.publish_fail, true);
		}
	}
}
