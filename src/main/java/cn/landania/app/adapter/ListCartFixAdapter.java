/*
 * Shows cart items in a RecyclerView with one footer row that always comes after the last item.
 * getItemCount adds one to the list size, getItemViewType marks the last position as the footer,
 * and onCreateViewHolder inflates layoutId for items or builds a bare RelativeLayout for the
 * footer. onBindViewHolder fills item rows and moves each registered footer view into the footer
 * container. The quantity buttons change only the local CartItem and notify OnCheckChange with
 * null, with no server call. showBtn hides the quantity controls, and isShowOldPrice makes both
 * the unit price and the total use getOriginalPrice instead of getPrice.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.CartItem;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.dialog.TipDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListCartFixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	/**
	 * View types returned by getItemViewType and checked in onCreateViewHolder.
	 */
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;
	private List<CartItem> mList = new ArrayList<CartItem>();
	private OnItemClickLitener mOnItemClickLitener;
	private List<View> mFooterViewList = new ArrayList<View>();
	public OnCheckChange mOnCheckChange;
	/**
	 * Controls whether btnWrap, the quantity controls, is visible in each item row.
	 */
	private boolean showBtn = true;
	/**
	 * When true, unit price and total use the original price rather than the current price.
	 */
	private boolean isShowOldPrice = false;
	/**
	 * Read only in onCreateViewHolder, so a new value affects rows created after the change.
	 */
	private int layoutId;
	
	/**
	 * Uses the default row layout, with buttons shown and the current price.
	 */
	public ListCartFixAdapter(Context context,List<CartItem> list){
		this.layoutId = R.layout.item_list_order_cart;
		mList = list;
		mContext = context;
	}
	
	public ListCartFixAdapter(Context context,List<CartItem> list,int layoutId){
		this.layoutId = layoutId;
		mList = list;
		mContext = context;
	}
	
	public ListCartFixAdapter(Context context,List<CartItem> list,boolean showBtn){
		this.layoutId = R.layout.item_list_order_cart;
		mList = list;
		mContext = context;
		this.showBtn = showBtn;
	}
	public ListCartFixAdapter(Context context,List<CartItem> list,boolean showBtn,boolean isShowOldPrice){
		this.layoutId = R.layout.item_list_order_cart;
		mList = list;
		mContext = context;
		this.showBtn = showBtn;
		this.isShowOldPrice = isShowOldPrice;
	}
	
	public boolean isShowOldPrice() {
		return isShowOldPrice;
	}
	
	public void setShowOldPrice(boolean isShowOldPrice) {
		this.isShowOldPrice = isShowOldPrice;
	}

	public void setOnCheckChange(OnCheckChange onCheckChange){
		this.mOnCheckChange = onCheckChange;
	}

	@Override
	public int getItemCount() {
		// The extra one is the footer, present even for an empty list: no items gives a count of 1
		// with position 0 as the footer.
		return mList.size()+1;
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is the footer; with 3 items the count is 4 and position 3 is the
		// footer.
		if (position + 1 == getItemCount()) {
			return TYPE_FOOTER;
		}
		return TYPE_ITEM;
	}
	
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if(holder instanceof  ItemViewHolder) {
			// Position indexes mList directly, which holds because the footer is last and item
			// rows occupy positions 0 to size minus 1.
			final CartItem item = mList.get(position);
			final ItemViewHolder holderFinal = (ItemViewHolder)holder;
			Glide.with(mContext)
					.load(item.getLitpic())
					.centerCrop().dontAnimate()
					.placeholder(R.drawable.ic_loading_default)
					.error(R.drawable.ic_loading_default)
					.into(holderFinal.pic);
			holderFinal.title.setText(item.getTitle());
			if(isShowOldPrice){
				holderFinal.price.setText("￥" + item.getOriginalPrice());
			}else{
				holderFinal.price.setText("￥" + item.getPrice());
			}
			holderFinal.btnWrap.setVisibility(showBtn ? View.VISIBLE : View.GONE);
			holderFinal.btnTxt.setText(item.getBuy_num() + "");
			// Minus is disabled at a count of 1 and add once buy_num reaches goods_num, the same
			// bounds the click handlers enforce.
			holderFinal.btnMinus
					.setBackground(mContext.getResources().getDrawable(item.getBuy_num() > 1 ? R.drawable.ic_btn_minus
							: R.drawable.ic_btn_minus_disable));
			holderFinal.btnAdd
					.setBackground(mContext.getResources().getDrawable(item.getBuy_num() < item.getGoods_num() ? R.drawable.ic_btn_add
							: R.drawable.ic_btn_add_disable));
			holderFinal.btnMinus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// At a displayed count of 1 a tip is shown and nothing changes; the cast
					// requires mContext to be an Activity.
					int num = Integer.valueOf(holderFinal.btnTxt.getText().toString());
					if (num <= 1) {
						new TipDialog((Activity) mContext).show(R.drawable.ic_alert_white, "已经是最少数量了", true);
						return;
					}
					// Changes only the local item, then tells the host with null so it can
					// recompute totals.
					item.setBuy_num(item.getBuy_num() - 1);
					holderFinal.btnTxt.setText(item.getBuy_num() + "");
					if (mOnCheckChange != null) mOnCheckChange.onCheckChange(null);
				}
			});
			holderFinal.btnAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int num = Integer.valueOf(holderFinal.btnTxt.getText().toString());
					if (num >= item.getGoods_num()) {
						new TipDialog((Activity) mContext).show(R.drawable.ic_alert_white, "已经是最大数量了", true);
						return;
					}
					item.setBuy_num(item.getBuy_num() + 1);
					holderFinal.btnTxt.setText(item.getBuy_num() + "");
					if (mOnCheckChange != null) mOnCheckChange.onCheckChange(null);
				}
			});
			holderFinal.btnTxt.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Recomputes the button drawables, the count hint and the total from the new
					// text; price 8, count 2 and shipping fee 4 give 20.
					int num = Integer.valueOf(holderFinal.btnTxt.getText().toString());
					holderFinal.btnMinus
							.setBackground(mContext.getResources().getDrawable(num > 1 ? R.drawable.ic_btn_minus
									: R.drawable.ic_btn_minus_disable));
					holderFinal.btnAdd
							.setBackground(mContext.getResources().getDrawable(num< item.getGoods_num() ? R.drawable.ic_btn_add
									: R.drawable.ic_btn_add_disable));
					holderFinal.countHint.setText("购买数量:x " + num);
					if(isShowOldPrice) {
						holderFinal.priceCount.setText("￥" + (item.getOriginalPrice() * num + item.getShipping_fee()));
					}else{
						holderFinal.priceCount.setText("￥" + (item.getPrice() * num + item.getShipping_fee()));
					}
				}
			});
			// Both checkboxes are hidden whatever the layout, since this adapter has no selection
			// or edit mode.
			holderFinal.check.setVisibility(View.GONE);
			holderFinal.checkDel.setVisibility(View.GONE);
			// The count text is set before this bind attaches its watcher, so the hint and total
			// are written here from buy_num.
			holderFinal.countHint.setText("购买数量:x " + item.getBuy_num());
			if(isShowOldPrice) {
				holderFinal.priceCount.setText("￥" + (item.getOriginalPrice()  * item.getBuy_num() + item.getShipping_fee()));
			}else{
				holderFinal.priceCount.setText("￥" + (item.getPrice()  * item.getBuy_num() + item.getShipping_fee()));
			}
			// The cast requires pic to sit in a RelativeLayout in the chosen layout; it gets 12 dp
			// left and bottom margins, converted to pixels.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holderFinal.pic.getLayoutParams();
			layoutParams.setMargins(CommonUtils.dpToPx((Activity) mContext,12),0,0,CommonUtils.dpToPx((Activity) mContext,12));
			holderFinal.pic.setLayoutParams(layoutParams);
			holderFinal.wrap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mOnItemClickLitener != null) {
						// Passes the position captured when the row was bound.
						mOnItemClickLitener.onItemClick(view, position);
					}
				}
			});
		}else if(holder instanceof FooterViewHolder) {
			// A footer view can still belong to an earlier footer container, and addView throws
			// for a view that already has a parent, so each view is detached first.
			for (View view : mFooterViewList) {
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
					parent.removeView(view);
				}
				((FooterViewHolder) holder).mRelativeLayout.addView(view);
			}
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													int viewType) {
		if (viewType == TYPE_ITEM) {
			// 实例化展示的view
			View v = View.inflate(parent.getContext(),layoutId,null);
			ItemViewHolder holder = new ItemViewHolder(v);
			holder.wrap = (RelativeLayout) v.findViewById(R.id.wrap);
			holder.check = (CheckBox) v.findViewById(R.id.check);
			holder.pic = (ImageView) v.findViewById(R.id.pic);
			holder.title = (TextView) v.findViewById(R.id.title);
			holder.price = (TextView) v.findViewById(R.id.price);
			holder.btnTxt = (TextView) v.findViewById(R.id.btn_txt);
			holder.btnMinus =  v.findViewById(R.id.btn_minus);
			holder.btnAdd =  v.findViewById(R.id.btn_add);
			holder.countHint = (TextView) v.findViewById(R.id.count_hint);
			holder.priceCount = (TextView) v.findViewById(R.id.price_count);
			holder.checkDel = (CheckBox) v.findViewById(R.id.checkDel);
			holder.btnWrap = (ViewGroup) v.findViewById(R.id.btn_wrap);
			return holder;
		} else if (viewType == TYPE_FOOTER) {
			// The footer container is created in code and filled with footer views at bind time.
			RelativeLayout relativeLayout = new RelativeLayout(mContext);
			return new FooterViewHolder(relativeLayout);
		}
		return null;
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {  
	    this.mOnItemClickLitener = mOnItemClickLitener;  
	}

	/**
	 * Only adds to the list; the view appears when the footer row is next bound, and no refresh is
	 * triggered here.
	 */
	public void addFooterView(View view){
		mFooterViewList.add(view);
	}

	public void removeFooterView(View view){
		mFooterViewList.remove(view);
	}

	public interface OnItemClickLitener{
		void onItemClick(View view, int position);
	}

	/**
	 * Fields are filled by onCreateViewHolder rather than by this constructor.
	 */
	public static class ItemViewHolder extends RecyclerView.ViewHolder {

		public RelativeLayout wrap;
		public CheckBox check;
		public ImageView pic;
		public TextView title;
		public TextView price;
		public View btnMinus;
		public TextView btnTxt;
		public View btnAdd;
		public TextView countHint;
		public TextView priceCount;
		public CheckBox checkDel;
		public ViewGroup btnWrap;
		public ItemViewHolder(View itemView) {
			super(itemView);
		}
	}
	
	public static class FooterViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout mRelativeLayout;

		public FooterViewHolder(View itemView) {
			super(itemView);
			// Safe only because onCreateViewHolder always builds footers from a RelativeLayout.
			mRelativeLayout = (RelativeLayout) itemView;
		}
	}

	/**
	 * Called with null after a quantity change so the host can recompute totals.
	 */
	public interface OnCheckChange{
		void onCheckChange(View v);
	}

	public int getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

}
