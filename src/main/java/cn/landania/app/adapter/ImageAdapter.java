/*
 * Fills a grid with square thumbnails from a list of image URLs. Both constructors compute one
 * cell side from the screen width, minus a horizontal padding in dp, divided by three, and every
 * inflated cell shares those layout params. getView reuses cells through a ViewHolder kept in the
 * view tag, and loads each URL with Glide. Taps are reported through an optional
 * OnItemClickLitener with the cell position.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> mPics;
	private Context mContext;
	private LinearLayout.LayoutParams imgParams;
	private int mScreenWidth;
	public ImageAdapter(Context context, List<String> pics) {
		this.mInflater = LayoutInflater.from(context);
		mScreenWidth=CommonUtils.getScreenWidth(context);
		// Integer division truncates. For example, if dpToPx returns 303 px for 101 dp, a 1080 px
		// wide screen gives (1080 - 303) / 3 = 259 px per side.
		int width = (mScreenWidth-CommonUtils.dpToPx(context,101))/3;
		imgParams = new LinearLayout.LayoutParams(width, width);
		this.mPics = pics;
		this.mContext = context;
	}

	public ImageAdapter(Context context, List<String> pics, int padding) {
		this.mInflater = LayoutInflater.from(context);
		mScreenWidth=CommonUtils.getScreenWidth(context);
		// Same as the other constructor, except that the padding in dp comes from the caller
		// instead of a fixed 101.
		int width = (mScreenWidth-CommonUtils.dpToPx(context,padding))/3;
		imgParams = new LinearLayout.LayoutParams(width, width);
		this.mPics = pics;
		this.mContext = context;
	}

	public List<String> getPics(){
		return this.mPics;
	}

	public void setPics(List<String> pics) {
        this.mPics = pics;
    }

	public int getCount() {
		// A null list counts as empty, so the grid shows no cells instead of failing.
		if(mPics!=null){
			return mPics.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		// Returns the position itself, not the URL; callers that need the URLs use getPics.
		return position;
	}


	public long getItemId(int position) {
		return position;
	}

	public View getView( final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.mInflater.inflate(R.layout.item_gridview_image, null);
			holder.mImageView=convertView.findViewById(R.id.gridview_image);
			// The shared square params are applied only when a cell is first inflated; recycled
			// cells already carry them.
			holder.mImageView.setLayoutParams(imgParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The same loading drawable serves as both placeholder and error image. Glide replaces any
		// earlier request on a reused ImageView, so a recycled cell shows the new URL.
		Glide.with(mContext).load(mPics.get(position)).placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).dontAnimate().centerCrop().into(holder.mImageView);
		// The listener is checked at bind time, so it must be set before the grid binds its cells;
		// cells bound while it is null get no click handler.
		if (mOnItemClickLitener != null) holder.mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemClickLitener.onItemClick(v, position);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView mImageView;
	}

	private OnItemClickLitener mOnItemClickLitener;
	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
}
