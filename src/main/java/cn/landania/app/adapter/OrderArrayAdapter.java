/*
 * Builds order rows for a ListView. Each row shows the other party, a nested list of the order's
 * goods, an item count, a price summary and the order state, plus action buttons that
 * OrderButtonBinder sets up by the user's role. Row views are reused through a holder kept in the
 * view's tag. Every listener is bound again on each call, so a reused row acts on its current
 * order. Any exception while binding is logged, and the row is returned as far as it was bound.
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
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.OrderButtonBinder;

import java.util.ArrayList;
import java.util.List;

public class OrderArrayAdapter extends ArrayAdapter<Order>{

	private List<Order> orders = new ArrayList<>();
	private BaseActivity activity = null;
	private LayoutInflater inflater;

	class OrderRowHolder {
		ViewGroup wrapLayout;
		ImageView userIcon;
		TextView userName;
		RecyclerView cartItemList;
		TextView stateText;
		TextView freightHintText;
		TextView freightText;
		TextView primaryButton;
		TextView secondaryButton;
		TextView colorButton;
	}

	public OrderArrayAdapter(Activity context, List<Order> data) {
		super(context, 0, data);
		this.orders = data;
		// The Activity passed in must be a BaseActivity, or this cast throws at construction.
		activity = (BaseActivity)context;
		inflater = LayoutInflater.from(activity);
	}

	@Override
    public View getView(int position, View view, ViewGroup parent) {
    	final Order order  = orders.get(position);

    	// Views and the holder are created only for a new row, since a recycled row already
    	// carries its holder in its tag.
    	if(view == null) {
    		view = inflater.inflate(R.layout.item_list_order_new, null);
    		OrderRowHolder holder = new OrderRowHolder();
			holder.wrapLayout = (ViewGroup) view.findViewById(R.id.wrap);
			holder.userIcon = (ImageView)view.findViewById(R.id.user_ic);
			holder.userName = (TextView) view.findViewById(R.id.user);
			holder.stateText = (TextView) view.findViewById(R.id.state);
			holder.freightHintText = (TextView) view.findViewById(R.id.freight_hint);
			holder.freightText = (TextView) view.findViewById(R.id.freight);
			holder.cartItemList = (RecyclerView) view.findViewById(R.id.cartItemList);
			holder.primaryButton = (TextView) view.findViewById(R.id.btn1);
			holder.secondaryButton = (TextView) view.findViewById(R.id.btn2);
			holder.colorButton = (TextView) view.findViewById(R.id.btn_color);
    		view.setTag(holder);
    	}
    	
    	final OrderRowHolder holder = (OrderRowHolder) view.getTag();
    	try {

				// When the current user is the seller, the row shows the buyer and binds the
				// seller's buttons, and the reverse when they are not.
				final int userId = ((BaseApplication) activity.getApplication()).getUser_2().getId();
				if (userId == order.getSeller_uid()) {
					holder.userIcon.setImageResource(R.drawable.ic_buyer);
					holder.userName.setText(order.getBuyer() != null ? order.getBuyer().getNickname() : "");
					OrderButtonBinder.bindSellerButtons(activity, order, holder.primaryButton, holder.secondaryButton, holder.colorButton);
				} else {
					holder.userIcon.setImageResource(R.drawable.ic_saler);
					holder.userName.setText(order.getSeller() != null ? order.getSeller().getNickname() : "");
					OrderButtonBinder.bindBuyerButtons(activity, order, null, holder.primaryButton, holder.secondaryButton, holder.colorButton);
				}

				// Tapping either the icon or the name contacts the other party of this order.
				holder.userIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(activity, order);
					}
				});

				holder.userName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(activity, order);
					}
				});

				int shopNumber = 0;
				// Errors while setting up the nested goods list are swallowed here, so the count,
				// price and state below are still filled.
				try {
					RecyclerView recyclerView = holder.cartItemList;
					recyclerView.setHasFixedSize(true);
					// Nested scrolling is off so the inner list does not take scroll gestures from
					// the outer list. A new layout manager and adapter are attached on every bind,
					// replacing those of the row's previous order.
					recyclerView.setNestedScrollingEnabled(false);
					recyclerView.setLayoutManager(new LinearLayoutManager(activity));
					CartAdapter2 adapter = new CartAdapter2(activity, CartItem.valueOf(order.getGoodsList()));
					// Tapping any goods row opens the whole order's detail, the same as tapping
					// the row wrapper.
					adapter.setOnItemClickListener(new CartAdapter2.OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							Navigator.openOrderDetail(activity, order.getId());
						}
					});
					recyclerView.setAdapter(adapter);
				} catch (Exception e) {
				}

				// A null goods list leaves the count at 0; otherwise the goods_number values are
				// summed, so quantities 2 and 3 give 5.
				if (order.getGoodsList() != null) {
					for (Goods goods : order.getGoodsList()) {
						shopNumber += goods.getGoods_number();
					}
				}

				holder.freightHintText.setText("共" + shopNumber + "件商品");

				StringBuilder sb = new StringBuilder();
				sb.append("合计￥").append(order.getPay_money());
				// The commission is shown only when its text is non-empty and is not a zero
				// written as 0.0 or 0.00.
				if (!order.getBuyerFee().isEmpty() && !order.getBuyerFee().equals("0.0") && !order.getBuyerFee().equals("0.00")) {
					sb.append("(含佣金￥").append(order.getBuyerFee());
				}
				if (order.getShipping_fee() != 0) {
					// The opening bracket is written only once. If the commission already opened
					// it, shipping follows after a space; otherwise shipping opens it. So pay 100,
					// fee 2.00 and shipping 5 give 合计￥100(含佣金￥2.00 运费￥5), and with no fee it gives
					// 合计￥100(含运费￥5).
					if (sb.toString().contains("含")) {
						sb.append(" 运费￥").append(order.getShipping_fee());
					} else {
						sb.append("(含运费￥").append(order.getShipping_fee());
					}
				}

				// The closing bracket is added only if one of the parts above opened it, so with
				// neither part the text stays 合计￥ plus the amount.
				if (sb.toString().contains("含")) {
					sb.append(")");
				}

				holder.freightText.setText(sb.toString());
				holder.wrapLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Navigator.openOrderDetail(activity, order.getId());
					}
				});
				holder.stateText.setText(Order.getOrder_statusStr(order.getOrder_status()));
			}catch(Exception e){
				LogUtils.e("Exception", "e = " + e.toString());
			}
        return view;
    }
}
