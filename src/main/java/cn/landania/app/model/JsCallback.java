/*
 * Bridges page script to native navigation: a JSON message is parsed into a Square.Banner, copied
 * into a NotifyMsg.Relate, and the relate's exec type, command, content type, title and share data
 * go to Navigator.dispatchExec with the stored context. A "close" value of "1" then finishes the
 * hosting activity.
 */
package cn.landania.app.model;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.utils.Navigator;

import org.json.JSONObject;

public class JsCallback {

	private Context mContext;

	public JsCallback(Context mContext) {
		this.mContext = mContext;
	}

	@JavascriptInterface
	public void callback(String message) {
		try {
			Square.Banner banner = new Square.Banner();
			JSONObject obj = new JSONObject(message);
			message.toString();
			banner.setTitle(obj.optString("title"));
			banner.setPicurl(obj.optString("picurl"));
			banner.setExeccmd(obj.optString("execcmd"));
			banner.setExectype(obj.optString("exectype"));
			banner.setContype(obj.optString("contype"));
			banner.setHtmlShareData(obj.optString("htmlShareData"));
			NotifyMsg.Relate relate = new NotifyMsg.Relate();
			relate.setContype(banner.getContype());
			relate.setContent(banner.getTitle());
			relate.setTitle(banner.getTitle());
			relate.setExeccmd(banner.getExeccmd());
			relate.setExectype(banner.getExectype());
			relate.setImg(banner.getPicurl());
			relate.setHtmlShareData(banner.getHtmlShareData());
			
			
			Navigator.dispatchExec(mContext, relate.getExectype(), relate.getExeccmd(), relate.getContype(), relate.getTitle(), relate.getHtmlShareData());
			// getString throws when "close" is absent, but dispatch has already run, so the action
			// still happens. That exception is swallowed below, as is the cast failure when
			// mContext is not a BaseActivity.
			String close = obj.getString("close");
			if (close != null && close.equals("1")) {
				((BaseActivity) mContext).finish();
			}
		} catch (Exception ex) {
			
		}
	}

}
