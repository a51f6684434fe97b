/*
 * Shows a list of image URLs as square tiles in a RecyclerView, followed by one footer row that
 * holds the registered footer views. Before each Glide load, iniImgView sizes each tile from the
 * screen width: one third of the content width, or one half when the list holds a single image. A
 * tap on a tile passes its root view and position to the listener set with setOnItemClickLitener.
 * The URL list can be replaced with setList, and the item layout through the three-argument
 * constructor or setLayoutId.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListNewsPicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;
	
	private List<String> 		mList 	= new ArrayList<String>();
	private List<View> 			mFooterViewList = new ArrayList<View>();
	private Context 			mContext;
	private int layoutId = R.layout.item_news_piclist;
	/**
	 * This is optional. While it is null, taps on tiles do nothing.
	 */
	private OnItemClickLitener mOnItemClickLitener;

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	public ListNewsPicListAdapter(Context context, List<String> list) {
		mList = list;
		mContext = context;
	}
	
	public ListNewsPicListAdapter(Context context, List<String>  list, int layoutId) {
		mList = list;
		mContext = context;
		this.layoutId = layoutId;
	}
	
	@Override
	public int getItemCount() {
		// The extra slot is the footer row, so with 3 URLs the count is 4 and position 3 is the
		// footer.
		return mList.size() + 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position + 1 == getItemCount()) {
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}
	}
	
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ItemViewHolder) {
			String imageUrl = mList.get(position);
			
			ItemViewHolder itemHolder = (ItemViewHolder) holder;
			// Sizing and image loading run on every bind, because the tile size depends on the
			// current list size.
			iniImgView(imageUrl, itemHolder.mWrap, itemHolder.mPic, position);
			
			itemHolder.wrap_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickLitener != null) {
						// The position is the one captured at bind time, and the holder's root
						// view is reported with it.
						mOnItemClickLitener.onItemClick(((ItemViewHolder)holder).itemView, position);
					}
				}
			});
        } else if(holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder)holder;
            for (View view : mFooterViewList) {
				ViewGroup vGroup = (ViewGroup)view.getParent();
				if(vGroup!=null){
					vGroup.removeView(view);
				}
				footerHolder.mRelativeLayout.addView(view);
			}
        }
	}
	
	/**
	 * The context is cast to Activity, so the adapter must be built with an Activity. The content
	 * width is the screen width minus 30dp, split into three columns with two 5dp gaps. For
	 * example, a 1080px screen at density 3 gives 990px: wrap 330 and pic (990-30)/3 = 320. With a
	 * single image it gives wrap 495 and pic (990-15)/2 = 487.
	 */
	public void iniImgView(String item, ViewGroup wrap, ImageView pic, int position) {
		int screen_width = CommonUtils.getScreenWidth((Activity)mContext) - CommonUtils.dpToPx((Activity)mContext, 30);
		int margin = CommonUtils.dpToPx((Activity)mContext, 5);
		
		int wrap_width = screen_width / 3;
		int pic_width = (screen_width - (margin * 2)) / 3;
		if (mList.size() == 1) {
			wrap_width = screen_width / 2;
			pic_width = (screen_width - margin) / 2;
			
			// Every branch of these index checks sets CENTER, so the tile is centered for any
			// index. The wrap view must be a LinearLayout for the cast.
			if (mList.indexOf(item) % 2 == 0) {
				((LinearLayout) wrap).setGravity(Gravity.CENTER);
			} else if ((mList.indexOf(item) - 1) % 2 == 0) {
				((LinearLayout) wrap).setGravity(Gravity.CENTER);
			}
		} else if (mList.size() == 2 || mList.size() == 4) {
			// Lists of 2 or 4 keep the one-third widths computed above. Only the single-image case
			// switches to halves.
			if (mList.indexOf(item) % 2 == 0) {
				((LinearLayout) wrap).setGravity(Gravity.CENTER);
			} else if ((mList.indexOf(item) - 1) % 2 == 0) {
				((LinearLayout) wrap).setGravity(Gravity.CENTER);
			}
		} else if (mList.size() > 1) {
			if (mList.indexOf(item) % 3 == 0) {
				((LinearLayout) wrap).setGravity(Gravity.CENTER);
			} else if ((mList.indexOf(item) - 1) % 3 == 0) {
				((LinearLayout) wrap).setGravity(Gravity.CENTER);
			} else if ((mList.indexOf(item) - 2) % 3 == 0) {
				((LinearLayout) wrap).setGravity(Gravity.CENTER);
			}
		} else {
			wrap_width = screen_width;
			pic_width = screen_width;
		}
		// Width and height both get the same value, which makes the image and its container
		// square. This writes into the LayoutParams that the inflated views already carry.
		pic.getLayoutParams().width = pic_width;
		pic.getLayoutParams().height = pic_width;
		wrap.getLayoutParams().width = wrap_width;
		wrap.getLayoutParams().height = wrap_width;
		
		Glide.with(mContext)
		.load(item)
		.placeholder(R.drawable.ic_loading_default)
		.error(R.drawable.ic_loading_default)
		.dontAnimate()
		.centerCrop()
		.into(pic);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_ITEM) {
	        View view = View.inflate(parent.getContext(), layoutId, null);
	        ItemViewHolder holder = new ItemViewHolder(view);
	        // The whole inflated root takes taps, while mWrap (id wrap) is the container that
	        // iniImgView resizes.
	        holder.wrap_content = (ViewGroup) view;
	        holder.mWrap = (ViewGroup) view.findViewById(R.id.wrap);
	        holder.mPic = (ImageView) view.findViewById(R.id.pic);
	        return holder;
        } else if (viewType == TYPE_FOOTER) {
        	// The footer is an empty RelativeLayout that is filled from mFooterViewList on bind.
        	RelativeLayout layout = new RelativeLayout(mContext);
            RecyclerView.ViewHolder footerHolder = new FooterViewHolder(layout);
            return footerHolder;
        } 
		return null;
	}
	
	
	public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
		this.mOnItemClickLitener = onItemClickLitener;
	}
	
	/**
	 * This only records the view. It shows up the next time the footer row is bound.
	 */
	public void addFooterView(View view) {
		this.mFooterViewList.add(view);
	}

	public void removeFooterView(View view) {
		this.mFooterViewList.remove(view);
	}
           
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
    	public RelativeLayout mRelativeLayout;

        public FooterViewHolder(View view) {
            super(view);
            mRelativeLayout = (RelativeLayout) view;
        }
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
    	public ViewGroup wrap_content;
    	public ViewGroup mWrap;
    	public ImageView mPic;
        public ItemViewHolder(View v) {
            super(v);
        }
    }


	public List<String> getList() {
		return mList;
	}


	/**
	 * This replaces the list reference. Count, tile sizes and URLs come from the new list on the
	 * next layout, which the RecyclerView does only after the caller sends a notify call.
	 */
	public void setList(List<String> mList) {
		this.mList = mList;
	}


	public int getLayoutId() {
		return layoutId;
	}


	/**
	 * Only holders created after this call use the new layout, which must contain the ids wrap and
	 * pic.
	 */
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
}
