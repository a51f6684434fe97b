/*
 * Fills one ListView row per order with the other party of the trade, the order's goods in a
 * nested RecyclerView, the total quantity and price, and a status label. The role is decided by
 * comparing the current user's id from the application object with the order's seller id. If they
 * match, the row shows the buyer and seller actions; otherwise it shows the seller and buyer
 * actions. OrderUtils sets up the three action buttons. A tap on the row or on any goods item
 * opens the order detail screen, and a tap on the avatar or name goes to contacting the other
 * user.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Goods;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.OrderUtils;

import java.util.ArrayList;
import java.util.List;

public class ListOrderAdapter extends ArrayAdapter<Order> {
	
	/**
	 * This is the same list object passed to ArrayAdapter, so both read the same orders.
	 */
	private List<Order> mOrders = new ArrayList<Order>();
	private LayoutInflater mInflater;
	private BaseActivity mContext;
	
	public ListOrderAdapter(Activity context, List<Order> objects) {
		super(context, 0, objects);
		mOrders = objects;
		// The cast requires a BaseActivity. Any other Activity fails here with a
		// ClassCastException.
		mContext = (BaseActivity) context;
		mInflater = LayoutInflater.from(mContext);
		
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final Order order = mOrders.get(position);
		// Views are looked up only when a new row is inflated. Recycled rows get their holder back
		// from the tag.
		if (view == null) {
			view = mInflater.inflate(R.layout.item_list_order_new, null);
			ViewHolder holder = new ViewHolder();
			holder.wrap 		= (ViewGroup) view.findViewById(R.id.wrap);
			holder.userIc 		= (ImageView) view.findViewById(R.id.user_ic);
			holder.userName 	= (TextView) view.findViewById(R.id.user);
			holder.state 		= (TextView) view.findViewById(R.id.state);
			holder.freightHint  = (TextView) view.findViewById(R.id.freight_hint);
			holder.freight  	= (TextView) view.findViewById(R.id.freight);
			holder.mCartView 	= (RecyclerView) view.findViewById(R.id.cartItemList);
			holder.btn1 		= (TextView) view.findViewById(R.id.btn1);
			holder.btn2 		= (TextView) view.findViewById(R.id.btn2);
			holder.btn3 		= (TextView) view.findViewById(R.id.btn_color);
			view.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder) view.getTag();
		
		// If anything in this block throws, the rest of its bindings for this row are skipped. The
		// status label below is still set.
		try {
			BaseApplication application = (BaseApplication) mContext.getApplication();
			int uid = application.getUser_2().getId();
			int saler = order.getSeller_uid();
			// When the current user is the seller, the other party shown is the buyer, and the
			// reverse.
			if (uid == saler) {
				holder.userIc.setImageResource(R.drawable.ic_buyer);
				holder.userName.setText(order.getBuyer() != null ? order.getBuyer().getNickname() : "");
				
				OrderUtils.iniSellerBarView(mContext, order, holder.btn1, holder.btn2, holder.btn3);
			} else {
				holder.userIc.setImageResource(R.drawable.ic_saler);
				holder.userName.setText(order.getSeller() != null ? order.getSeller().getNickname() : "");
				
				OrderUtils.iniBuyerBarView(mContext, order, null, holder.btn1, holder.btn2, holder.btn3);
			}
			
			holder.userIc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OrderUtils.toContactUser(mContext, order);
				}
			});
			holder.userName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OrderUtils.toContactUser(mContext, order);
				}
			});
			
			try {
				RecyclerView mCartView = holder.mCartView;
	        	// Nested scrolling is turned off so the outer ListView does the scrolling for this
	        	// inner list.
	        	mCartView.setHasFixedSize(true);
	        	mCartView.setNestedScrollingEnabled(false);
	            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
	            mCartView.setLayoutManager(mLayoutManager);
	            
	            // A new goods adapter is built on every bind from the order's goods, converted by
	            // CartItem.valueOf. If this inner block throws, the totals and row tap below are
	            // still bound.
	            ListCartGoodsAdapter mAdapter = new ListCartGoodsAdapter(mContext, CartItem.valueOf(order.getGoodsList()));
	            mAdapter.setOnItemClickLitener(new ListCartGoodsAdapter.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, int position) {
						IntentUtils.intentOrderDetail(mContext, order.getId());
					}
				});
	            mCartView.setAdapter(mAdapter);
	        } catch(Exception e){}
			
			// This sums quantities, not entries. Two goods with quantities 2 and 3 give 5, and a
			// null goods list gives 0.
			int count = 0;
			if (order.getGoodsList() != null) {
				for (Goods good : order.getGoodsList()) {
					count += good.getGoods_number();
				}
			}
			holder.freightHint.setText("共" + count + "件商品");
			holder.freight.setText("合计￥" + order.getPay_money() + "(含运费" + order.getShipping_fee() + ")");
			
			holder.wrap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.intentOrderDetail(mContext, order.getId());
				}
			});
			
		} catch(Exception e) {}
		
		// Status 1 and any value outside 0 to 7 have no label; the text is cleared so a recycled
		// row does not keep an earlier order's label.
		switch (order.getOrder_status()) {
		case 0:
			holder.state.setText("待付款");
			break;
		case 1:
			holder.state.setText("");
			break;
		case 2:
			holder.state.setText("交易关闭");
			break;
		case 3:
			holder.state.setText("退款/退货中");
			break;
		// Status 4 shares the label of status 3.
		case 4:
			holder.state.setText("退款/退货中");
			break;
		case 5:
			holder.state.setText("待发货");
			break;
		case 6:
			holder.state.setText("待收货");
			break;
		case 7:
			holder.state.setText("交易完成");
			break;
		default:
			holder.state.setText("");
			break;
		}
		
		return view;
	}
	
	/**
	 * Caches one row's views. It is kept in the row's tag so recycled rows skip the findViewById
	 * calls.
	 */
	class ViewHolder {
		ImageView userIc;
		TextView userName;
    	TextView state;
    	ViewGroup wrap;
    	TextView btn1;
    	TextView btn2;
    	TextView btn3;
    	TextView freight;
    	TextView freightHint;
    	RecyclerView mCartView;
	}

}
