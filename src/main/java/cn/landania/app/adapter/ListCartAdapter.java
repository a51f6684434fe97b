/*
 * Shows shopping-cart items in a ListView, reusing each row's views through a ViewHolder kept as
 * the row's tag. Each row shows the item's image, title, a quantity with minus and add buttons,
 * and a total of unit price times quantity plus shipping fee. A quantity change updates the
 * CartItem and the on-screen count at once, then asks ExecuteHelper.OrderHelper to remove or add
 * one unit, and reverses the change if that call reports an error. The edit-mode flag decides
 * which of the two checkboxes a row shows and which CartItem flag a click toggles. The host is
 * told of every change through OnCheckChange, getting null for quantity changes and the clicked
 * view for checkbox clicks.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.ExecuteHelper;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.widget.dialog.TipDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListCartAdapter extends ArrayAdapter<CartItem>{
	/**
	 * Set by casting the constructor's Activity, so the context passed in must be a BaseActivity
	 * or construction throws ClassCastException.
	 */
	private BaseActivity mContext;
	private LayoutInflater mInflater;
	private boolean isEditMode = false;
	public OnCheckChange mOnCheckChange;
	/**
	 * Replaced in the constructor by the same list handed to ArrayAdapter, so both work on the
	 * same CartItem objects.
	 */
	private List<CartItem> mItems = new ArrayList<CartItem>();
	public ListCartAdapter(Activity context, List<CartItem> data) {
		super(context, 0, data);
		this.mItems = data;
		this.mContext = (BaseActivity) context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setOnCheckChange(OnCheckChange onCheckChange){
		this.mOnCheckChange = onCheckChange;
	}
	
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		final CartItem item = mItems.get(position);
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered; otherwise the cached holder
		// is read back from the tag.
		if(contentView == null){
			contentView = mInflater.inflate(R.layout.item_list_order_cart_new, null);
			holder = new ViewHolder();
			holder.wrap = (LinearLayout) contentView.findViewById(R.id.wrap);
			holder.check = (CheckBox) contentView.findViewById(R.id.check);
			holder.pic = (ImageView) contentView.findViewById(R.id.pic);
			holder.title = (TextView) contentView.findViewById(R.id.title);
			holder.btnMinus = (TextView) contentView.findViewById(R.id.btn_minus);
			holder.btnTxt = (TextView) contentView.findViewById(R.id.btn_txt);
			holder.btnAdd = (TextView) contentView.findViewById(R.id.btn_add);
			holder.priceCount = (TextView) contentView.findViewById(R.id.price_count);
			holder.checkDel = (CheckBox) contentView.findViewById(R.id.checkDel);
			contentView.setTag(holder);
		}else{
			holder = (ViewHolder) contentView.getTag();
		}
		final ViewHolder holderFinal = holder;
		// Only one checkbox is visible at a time: edit mode shows checkDel bound to isCheckDel,
		// normal mode shows check bound to isCheck.
		if(isEditMode){
			holderFinal.check.setVisibility(View.GONE);
			holderFinal.checkDel.setVisibility(View.VISIBLE);
			holderFinal.checkDel.setChecked(item.isCheckDel());
		}else{
			holderFinal.check.setVisibility(View.VISIBLE);
			holderFinal.checkDel.setVisibility(View.GONE);
			holderFinal.check.setChecked(item.isCheck());
		}
		
		Glide.with(mContext)
				.load(item.getLitpic())
				.centerCrop().dontAnimate()
				.placeholder(R.drawable.ic_loading_default)
				.error(R.drawable.ic_loading_default)
				.into(holderFinal.pic);
		holderFinal.title.setText(item.getTitle());
		holderFinal.btnTxt.setText(item.getBuy_num() + "");
		// Minus is drawn disabled at a count of 1, and add is drawn disabled once buy_num reaches
		// goods_num; with buy_num 3 and goods_num 3, add is disabled and minus enabled.
		holderFinal.btnMinus
		.setBackgroundResource(item.getBuy_num() > 1 ? R.drawable.ic_btn_minus
				: R.drawable.ic_btn_minus_disable);
		holderFinal.btnAdd
				.setBackgroundResource(item.getBuy_num() < item.getGoods_num() ? R.drawable.ic_btn_add
						: R.drawable.ic_btn_add_disable);
		holderFinal.btnMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lower bound is checked against the displayed count; at 1 a tip is shown and
				// no request is sent.
				int num = Integer.valueOf(holderFinal.btnTxt.getText().toString());
				if (num <= 1) {
					new TipDialog(mContext).show(R.drawable.ic_alert_white, "已经是最少数量了", true);
					return;
				}
				item.setBuy_num(item.getBuy_num() - 1);
				holderFinal.btnTxt.setText(item.getBuy_num() + "");
				// The local count is changed first; if the request fails it is restored.
				ExecuteHelper.OrderHelper.delCart(mContext, item.getCid(), 1,
						new ExecuteHelper.OrderExecuteCallBack() {
							@Override
							public void success(String msg) {

							}

							@Override
							public void error(String msg) {
								// Adds back the unit that was taken off, redraws all rows, and
								// tells the host with null so it can recompute totals.
								item.setBuy_num(item.getBuy_num() + 1);
								ListCartAdapter.this.notifyDataSetChanged();
								if(mOnCheckChange != null) mOnCheckChange.onCheckChange(null);
							}

							@Override
							public void success(Order order) {

							}

							@Override
							public void success(ArrayList<Order> list) {

							}

						});
				// Runs as soon as the request is issued, before any reply, so the host sees the
				// new count straight away.
				if(mOnCheckChange != null) mOnCheckChange.onCheckChange(null);
			}
		});
		holderFinal.btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int num = Integer.valueOf(holderFinal.btnTxt.getText().toString());
				// The upper bound is goods_num: a displayed 5 with goods_num 5 shows a tip and
				// changes nothing.
				if (num >= item.getGoods_num()) {
					new TipDialog(mContext).show(R.drawable.ic_alert_white, "已经是最大数量了", true);
					return;
				}
				item.setBuy_num(item.getBuy_num() + 1);
				holderFinal.btnTxt.setText(item.getBuy_num() + "");
				ExecuteHelper.OrderHelper.addCart(mContext, item.getCid(), 1,
						new ExecuteHelper.OrderExecuteCallBack() {
							@Override
							public void success(String msg) {

							}

							@Override
							public void error(String msg) {
								// Takes back the optimistic extra unit when the add request fails.
								item.setBuy_num(item.getBuy_num() - 1);
								ListCartAdapter.this.notifyDataSetChanged();
								if(mOnCheckChange != null) mOnCheckChange.onCheckChange(null);
							}

							@Override
							public void success(Order order) {

							}

							@Override
							public void success(ArrayList<Order> list) {

							}

						});
				if(mOnCheckChange != null) mOnCheckChange.onCheckChange(null);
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
				// Fires whenever the count text is set, keeping the button drawables and total in
				// step; price 10, count 3 and shipping fee 5 give a total of 35.
				int num = Integer.valueOf(holderFinal.btnTxt.getText().toString());
				holderFinal.btnMinus
					.setBackgroundResource(item.getBuy_num()> 1 ? R.drawable.ic_btn_minus
						: R.drawable.ic_btn_minus_disable);
				holderFinal.btnAdd
				.setBackgroundResource(item.getBuy_num() < item.getGoods_num() ? R.drawable.ic_btn_add
						: R.drawable.ic_btn_add_disable);
				holderFinal.priceCount.setText("￥"+(item.getPrice() * num+item.getShipping_fee()));
			}
		});
		// The count text is set before this bind attaches its watcher, so the total is written
		// here from buy_num.
		holderFinal.priceCount.setText("￥"+(item.getPrice() * item.getBuy_num()+item.getShipping_fee()));
		
		// The image and the title both open the trade detail screen for the item's cid.
		holderFinal.pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtils.intentToTradeDetail(mContext, item.getCid());
			}
		});
		holderFinal.title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtils.intentToTradeDetail(mContext, item.getCid());
			}
		});
		// Both checkbox listeners branch on isEditMode, so the visible box toggles the flag for
		// the current mode, and the host receives the clicked view.
		holderFinal.check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isEditMode){
					item.setCheckDel(!item.isCheckDel());
				}else{
					item.setCheck(!item.isCheck());
				}
				
				if(mOnCheckChange != null) mOnCheckChange.onCheckChange(v);
			}
		});
		holderFinal.checkDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isEditMode){
					item.setCheck(!item.isCheck());
				}else{
					item.setCheckDel(!item.isCheckDel());
				}
				if(mOnCheckChange != null) mOnCheckChange.onCheckChange(v);
			}
		});
		return contentView;
	}
	
	class ViewHolder{
		LinearLayout wrap;
		CheckBox check;
		ImageView pic;
		TextView title;
		TextView btnMinus;
		TextView btnTxt;
		TextView btnAdd;
		TextView priceCount;
		CheckBox checkDel;
	}
	
	/**
	 * Called with null after quantity changes and with the clicked checkbox after selection
	 * changes.
	 */
	public interface OnCheckChange{
		void onCheckChange(View v);
	}

	public boolean isEditMode() {
		return isEditMode;
	}

	/**
	 * Only stores the flag; rows change the next time getView runs, for example after
	 * notifyDataSetChanged.
	 */
	public void setEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
	}
	
	/**
	 * Marks every item as checked without redrawing or calling mOnCheckChange, so the caller must
	 * refresh the list and totals.
	 */
	public void checkAll(){
		for (CartItem item : mItems) {
			item.setCheck(true);
		}
	}
	
}
