/*
 * Binds a list of articles into a RecyclerView and adds one footer row after them, which holds any
 * views registered through addFooterView. getItemCount reports one more than the article count,
 * and getItemViewType marks that last position as the footer. onCreateViewHolder and
 * onBindViewHolder then branch on that type. Article rows show a date, a title and a thumbnail
 * loaded through Glide, and a tap opens that article's detail screen. The item layout can be
 * changed with setLayoutId, which affects only rows created afterwards.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.StringUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListNewsFixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;
	
	/**
	 * The constructor replaces this with the caller's list object, so the adapter reads that same
	 * list on every count and bind.
	 */
	private List<Article> 		mList 	= new ArrayList<Article>();
	/**
	 * Every view in this list is stacked into the single footer row each time that row is bound.
	 */
	private List<View> 			mFooterViewList = new ArrayList<View>();
	private Context 			mContext;
	private int layoutId = R.layout.item_list_news;

	public ListNewsFixedAdapter(Context context, List<Article> list) {
		mList = list;
		mContext = context;
	}
	
	@Override
	public int getItemCount() {
		// The extra slot is the footer, so an empty list still yields 1. With 5 articles the count
		// is 6: positions 0 to 4 are articles and 5 is the footer.
		return mList.size() + 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only the last position is the footer. With 5 articles, position 5 gives 5 + 1 == 6.
		if (position + 1 == getItemCount()) {
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}
	}
	
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemViewHolder) {
			ItemViewHolder itemHolder = (ItemViewHolder) holder;
			// The footer comes after all articles, so an item position indexes mList directly with
			// no offset.
			final Article item = mList.get(position);
			
			itemHolder.wrap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.intentToNewsDetail(mContext, item.getId());
				}
			});
			itemHolder.date.setText(DateUtils.formatDate(item.getPosttime()));
			itemHolder.count.setText(String.valueOf(item.getReptimes()));
			// The reply count is written and then hidden, so it never shows in this adapter.
			itemHolder.count.setVisibility(View.GONE);
			itemHolder.title.setText(item.getTitle());
			// With no thumbnail URL, the default drawable is set directly and Glide is not called.
			if (StringUtils.isEmpty(item.getLitpic())) {
				itemHolder.pic.setImageResource(R.drawable.ic_loading_default);
			} else {
				itemHolder.pic.setVisibility(View.VISIBLE);
				Glide.with(mContext)
						.load(item.getLitpic())
						.centerCrop()
						.placeholder(R.drawable.ic_loading_default)
						.error(R.drawable.ic_loading_default)
						.dontAnimate()
						.into(itemHolder.pic);
			}
        } else if(holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder)holder;
            for (View view : mFooterViewList) {
				// a footer view can only have one parent, so detach it before re-adding
				ViewGroup vGroup = (ViewGroup)view.getParent();
				if(vGroup!=null){
					vGroup.removeView(view);
				}
				footerHolder.mRelativeLayout.addView(view);
			}
        }
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_ITEM) {
	        View view = View.inflate(parent.getContext(), layoutId, null);
	        ItemViewHolder holder = new ItemViewHolder(view);
	        holder.mLayout = (ViewGroup) view;
	        holder.wrap 	= (View) view.findViewById(R.id.wrap);
	        holder.date 	= (TextView) view.findViewById(R.id.date);
	        holder.title 	= (TextView) view.findViewById(R.id.title);
	        holder.count 	= (TextView) view.findViewById(R.id.comment);
	        holder.pic 		= (ImageView) view.findViewById(R.id.pic);
	        holder.icon 		= (ImageView) view.findViewById(R.id.icon);
	        return holder;
        } else if (viewType == TYPE_FOOTER) {
        	// The footer row is an empty RelativeLayout built in code. Its children are added from
        	// mFooterViewList when it is bound.
        	RelativeLayout layout = new RelativeLayout(mContext);
            RecyclerView.ViewHolder footerHolder = new FooterViewHolder(layout);
            return footerHolder;
        } 
		// getItemViewType returns only the two types above, so this is reached only for an unknown
		// type.
		return null;
	}
	
	
	/**
	 * This only records the view. It appears when the footer row is next bound.
	 */
	public void addFooterView(View view) {
		this.mFooterViewList.add(view);
	}

	/**
	 * This only drops the view from the list. A footer row that is already bound keeps its
	 * children until it is bound again.
	 */
	public void removeFooterView(View view) {
		this.mFooterViewList.remove(view);
	}
           
    /**
     * The root view passed in must be a RelativeLayout, as the cast requires.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
    	public RelativeLayout mRelativeLayout;

        public FooterViewHolder(View view) {
            super(view);
            mRelativeLayout = (RelativeLayout) view;
        }
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
    	View wrap;
    	ViewGroup mLayout;
    	TextView date;
    	TextView count;
    	TextView title;
    	ImageView icon;
    	ImageView pic;
        public ItemViewHolder(View v) {
            super(v);
        }
    }


	public int getLayoutId() {
		return layoutId;
	}


	/**
	 * Only view holders created after this call use the new layout. The layout must contain the
	 * ids looked up in onCreateViewHolder, or binding those fields fails.
	 */
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
}
