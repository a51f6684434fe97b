/*
 * String helpers for app URLs. They detect token-carrying URLs on the app's hosts, prefix relative
 * paths with the upload base address, append a token and format URLs with escaped spaces.
 */
package cn.landania.app.ui.utils;

import android.content.Context;

public class UrlUtils {

	public static final boolean isAppServerUrl(Context context, String url) {
		String[] hosts = "//data.appsite.example/,//sdata.appsite.example/,//www.appsite.example/,//sdata.appsite.example/,//data.appsite.example/,//www.appsite.example/".split(",");
		
		if(!StringUtils.isEmpty(url)) {
			// True only when "token=" and one of the host fragments both appear somewhere in the
			// url. These are plain substring tests.
			boolean hasTokenStr = url.indexOf("token=") > -1;
			if(hasTokenStr) {
				for (int i = 0; i < hosts.length; i++) {
					if(url.indexOf(hosts[i]) > -1) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	public static final String toAbsoluteUrl(Context context, String url) {
		if( !StringUtils.isEmpty(url) ) {
			int httpIndex = url.indexOf("http");
			// Any "http" anywhere counts as absolute, so "img/http.png" is returned unchanged.
			// Null or empty input is also returned unchanged.
			if( httpIndex < 0 ) {
				url = "https://supload.appsite.example/" + url;
			}
		}
		return url;
	}
	
	public static final String appendToken(Context context, String url, String token) {
	    if(!StringUtils.isEmpty(url)) {
            if( url.indexOf("token=") > -1 ) {
            	url = url.replace("token=", "");
                url += "&token=" + token;
            }
	    }
        return url;
    }
	
	public static final String formatUrl(String strUrl, Object... args) {
		// Escaping runs after formatting, so spaces coming from args are escaped too. For example,
		// formatUrl("a?q=%s", "x y") gives "a?q=x%20y".
		return String.format(strUrl, args).replaceAll(" ", "%20");
	}
}
