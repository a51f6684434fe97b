/*
 * Caches one BitmapUtils instance per process, created on first request with the app's external
 * cache directory as storage.
 */
package cn.landania.app.ui.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelper {
	
	private static BitmapUtils bitmapUtils;
	
	private BitmapHelper(){
		
	}
	
	public static BitmapUtils getBitmapUtils(Context context){
		// Only the first caller's context is used; later calls return the cached instance
		// unchanged.
		if (bitmapUtils == null) {
			String storage_dir = context.getExternalCacheDir().toString();
			bitmapUtils = new BitmapUtils(context, storage_dir);
		}
		return bitmapUtils;
	}
	
	

}
