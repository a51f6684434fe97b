/*
 * Supplies images for HTML text shown in a TextView, caching each remote image in the app's
 * external cache directory under a name built from the source string's hash code and its last
 * dot-separated segment. getDrawable returns a cached image directly. Otherwise it returns a
 * URLDrawable wrapping a blank placeholder and starts an ImageGetterAsyncTask, which downloads the
 * bytes to that cache path on a background thread. When the download decodes, onPostExecute swaps
 * the image into the same URLDrawable and reassigns the TextView's text so it lays out again with
 * the new size.
 */
package cn.landania.app.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import cn.landania.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Html解析中图片获取
 */
public class URLImageParser implements Html.ImageGetter {

	int width;
	int height;
	double scale;
	private Context context;
	private TextView textView;

	public URLImageParser(TextView textView, Context context) {
		this.textView = textView;
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	public Drawable getDrawable(String source) {

		// 截取URL中的扩展名
		String[] arrStr = source.split("\\.");
		String imgName = String.valueOf(source.hashCode());

		String sdcardPath = context.getExternalCacheDir().toString();
		String filePath = sdcardPath + "/" + imgName + "."
				+ arrStr[arrStr.length - 1];

		// 若图片已下载过，则直接使用，否则，下载
		File f = new File(filePath);
		// createFromPath returns null when the file cannot be decoded, which falls through to a
		// fresh download just like a missing file.
		Drawable d = f.exists() ? Drawable.createFromPath(filePath) : null;
		if (d != null) {
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		} else {
			// 下载图片
			Resources resources = context.getResources();
			Drawable blank = resources.getDrawable(R.drawable.img_blank);
			// The wrapper takes the placeholder's intrinsic size, so the text first lays out
			// around a blank image until the real one arrives.
			URLDrawable urlDrawable = new URLDrawable(blank);
			// 获取图片
			ImageGetterAsyncTask getterTasks = new ImageGetterAsyncTask(
					urlDrawable);
			// Argument order matters: doInBackground reads params[0] as the cache path and
			// params[1] as the URL.
			getterTasks.execute(filePath, source);

			return urlDrawable;
		}
	}

	public class ImageGetterAsyncTask extends
			AsyncTask<String, Void, Drawable> {
		private URLDrawable drawable;

		public ImageGetterAsyncTask(URLDrawable d) {
			this.drawable = d;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			String source = params[1];
			String path = params[0];

			InputStream is = null;

			try {
				HttpGet httpGet = new HttpGet(source);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse resp = httpClient.execute(httpGet);
				// BufferedHttpEntity reads the whole response body into memory before it is copied
				// to disk.
				HttpEntity entity = new BufferedHttpEntity(resp.getEntity());
				is = entity.getContent();
			} catch (Exception e) {
			}

			if (is == null)
				return null;

			try {
				File file = new File(path);
				String dirPath = file.getParent();
				File dir = new File(dirPath);
				// The cache directory is created if needed before the file is written in 4096-byte
				// chunks.
				if (!dir.exists())
					dir.mkdirs();

				file.createNewFile();
				FileOutputStream fileOutput = new FileOutputStream(file);

				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1)
					fileOutput.write(buffer, 0, len);

				fileOutput.flush();
				fileOutput.close();

				// Decoding from the saved file means a later getDrawable call for the same source
				// finds it in the cache.
				return Drawable.createFromPath(path);

			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			if (result != null) {
				drawable.setDrawable(result);
				// Setting the same text again makes the TextView re-measure, so the URLDrawable's
				// updated bounds take effect.
				textView.setText(textView.getText());
			}
		}

	}

	/**
	 * Draws through whichever drawable it currently wraps, keeping its own bounds equal to that
	 * drawable's intrinsic size so the text reserves the right space.
	 */
	public class URLDrawable extends BitmapDrawable {

		private Drawable drawable;

		public URLDrawable(Drawable d) {
			setDrawable(d);
		};

		@Override
		public void draw(Canvas canvas) {
			drawable.draw(canvas);
		}

		@SuppressWarnings("deprecation")
		private void setDrawable(Drawable d) {
			this.drawable = d;
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			this.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		}
	}

}
