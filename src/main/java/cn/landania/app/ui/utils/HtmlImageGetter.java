/*
 * Lets Html.fromHtml show remote images in a TextView by answering each image source with a
 * drawable. If a file for that source is already in the external cache directory, it is decoded
 * and returned at its natural size. Otherwise a placeholder is returned at once and a background
 * task downloads the image into that cache file. When the download succeeds, the task swaps the
 * image into the placeholder and re-sets the TextView's text so it redraws.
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

public class HtmlImageGetter implements Html.ImageGetter{
	
	private TextView textView;
	private Context context;
    int maxWidth;  
    int maxHeight;  
    double ratio;
	
	public HtmlImageGetter(TextView textView, Context context){
		this.textView = textView;
		this.context = context;
	}
	@Override
	public Drawable getDrawable(String source) {
		String fileName = "" + source.hashCode();
		String cacheDir = context.getExternalCacheDir().toString();
		String[] arr = source.split("\\.");
		fileName = cacheDir +"/"+ fileName + "." + arr[arr.length - 1];

		File cacheFile = new File(fileName);
		// A file that exists but cannot be decoded gives null here, so it is downloaded again and
		// overwritten.
		Drawable drawable = cacheFile.exists() ? Drawable.createFromPath(fileName) : null;
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
			return drawable;
		}else {
			Resources resources = context.getResources();
			PlaceholderDrawable placeholder = new PlaceholderDrawable(resources.getDrawable(R.drawable.img_blank));
			ImageDownloadTask downloadTask = new ImageDownloadTask(placeholder);
			// The argument order is relied on by doInBackground: path[0] is the cache file and
			// path[1] is the URL.
			downloadTask.execute(fileName,source);
			return placeholder;
		}
	}
	
	/**
	 * Keeps the same object that Html placed in the text, but lets the image it draws be replaced
	 * later.
	 */
	public class PlaceholderDrawable extends BitmapDrawable{
		
		private Drawable delegate;

		public PlaceholderDrawable(Drawable defaultDraw){
			setPlaceholder(defaultDraw);
		}
		
		/**
		 * Sets both the inner drawable's bounds and this wrapper's bounds to the image's intrinsic
		 * size, so the layout after a swap takes the downloaded image's dimensions.
		 */
		private void setPlaceholder(Drawable placeholder){
			delegate = placeholder;
			delegate.setBounds(0, 0, placeholder.getIntrinsicWidth(), delegate.getIntrinsicHeight());
			this.setBounds(0, 0, delegate.getIntrinsicWidth(), delegate.getIntrinsicHeight());
		}
		
		@Override  
	    public void draw(Canvas canvas) {  
			delegate.draw(canvas);  
	    }  
		
	}
   
	/**
	 * Runs the download off the UI thread; onPostExecute then updates target on the UI thread.
	 */
	public class ImageDownloadTask extends AsyncTask<String, Void, Drawable> {
		
		private PlaceholderDrawable target;
		public ImageDownloadTask(PlaceholderDrawable target){
			this.target = target;
		}
		
		@Override
		protected Drawable doInBackground(String... path) {
			
            try {
				String fileName = path[0];
				String urlStr = path[1];
            	HttpEntity httpEntity = null;
                HttpGet httpRequest = null;
            	InputStream is = null;
                httpRequest = new HttpGet(urlStr);
                HttpClient httpclient = new DefaultHttpClient();
    			HttpResponse httpresponse = httpclient.execute(httpRequest);
				// BufferedHttpEntity reads the whole response body into memory before it is
				// written to disk.
				httpEntity = new BufferedHttpEntity(httpresponse.getEntity());
				is = httpEntity.getContent();

				if (is == null) {
					return null;
				}

				File f = new File(fileName);
				String parent = f.getParent();
				File dir = new File(parent);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				f.createNewFile();
				FileOutputStream fos = new FileOutputStream(f);
				byte[] temp = new byte[1024 * 4];
				int length = -1;
				while ((length = is.read(temp)) != -1) {
					fos.write(temp, 0, length);
				}
				fos.flush();
				fos.close();
				
				// Decoding from the written file, rather than from the stream, leaves the file in
				// place for the cache check in later getDrawable calls. Any exception returns
				// null, and the placeholder then stays blank.
				return Drawable.createFromPath(fileName);
            } catch (Exception e) {
				return null;
            }
		}
		
		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			
			if (result != null) {
				target.setPlaceholder(result);
				// Setting the same text again makes the TextView measure and draw its spans again
				// with the new bounds.
				textView.setText(textView.getText());
			}
			
		}
		
	}

}
