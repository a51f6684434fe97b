/*
 * Shows one order's details. It reads the order id from the launching intent, fetches the order
 * and its payment data through ServerApi, then fills a status header, the address, numbers, times,
 * a money summary and the goods list, and hands the action buttons to OrderButtonBinder in a buyer
 * or seller variant. init is the only load path. The retry button and the order-state broadcast
 * receiver both call it again, and each successful fetch replaces order and payBean before
 * everything is rebound.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;
import cn.landania.app.adapter.CartAdapter2;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.PayBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Goods;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.OrderButtonBinder;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.util.TextViewUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class OrderDetailActivity extends BaseActivity {
	private Context context;
	/**
	 * Taken from the "id" extra; 0 means the extra was absent and the screen closes without
	 * loading.
	 */
	private int orderId;
	/**
	 * Null until the first fetch succeeds; the receiver checks for this before acting on
	 * broadcasts.
	 */
	private Order order;
	private Fadada fadada;
	@ViewInject(R.id.title_title)
	private TextView titleText;
	@ViewInject(R.id.name)
	private TextView nameText;
	@ViewInject(R.id.phone)
	private TextView phoneText;
	@ViewInject(R.id.location)
	private TextView locationText;
	@ViewInject(R.id.order_number)
	private TextView orderNumberText;
	@ViewInject(R.id.order_time)
	private TextView orderTimeText;
	@ViewInject(R.id.number_ll2)
	private LinearLayout numberLayout2;
	@ViewInject(R.id.order_number2)
	private TextView orderNumber2Text;
	@ViewInject(R.id.time_ll2)
	private LinearLayout timeLayout2;
	@ViewInject(R.id.order_hint2)
	private TextView orderHint2;
	@ViewInject(R.id.order_time2)
	private TextView orderTime2Text;
	@ViewInject(R.id.number_ll3)
	private LinearLayout numberLayout3;
	@ViewInject(R.id.order_number3)
	private TextView orderNumber3Text;
	@ViewInject(R.id.time_ll3)
	private LinearLayout timeLayout3;
	@ViewInject(R.id.order_hint3)
	private TextView orderHint3;
	@ViewInject(R.id.order_time3)
	private TextView orderTime3;
	@ViewInject(R.id.order_postscript_tv)
	private TextView postscriptText;
	@ViewInject(R.id.customer_service_but)
	private TextView customerServiceButton;
	@ViewInject(R.id.btn1)
	private TextView button1;
	@ViewInject(R.id.btn2)
	private TextView button2;
	@ViewInject(R.id.confirm)
	private TextView confirmButton;
	@ViewInject(R.id.bar_txt_hint)
	private TextView barHintText;
	@ViewInject(R.id.loadableContainer)
	private LoadableContainer loadableContainer;
	@ViewInject(R.id.order_state)
	private TextView orderStateText;
	@ViewInject(R.id.order_state_tip)
	private TextView orderStateTipText;
	@ViewInject(R.id.timeCount)
	private CountdownView countdownView;
	@ViewInject(R.id.time_hint)
	private TextView timeHintText;
	@ViewInject(R.id.goods_money)
	private TextView goodsMoneyText;
	@ViewInject(R.id.money)
	private TextView moneyText;
	private final String tag = "OrderDetailActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail_new);
		ViewUtils.inject(this);
		context = this;
		// The default of 0 doubles as the missing-id marker, so a real order id of 0 cannot be
		// opened.
		orderId = getIntent().getIntExtra("id", 0);
		if (orderId != 0) {
			init();
			// The receiver is registered only when a load is started, and the finish listener
			// below is its only unregistration point.
			registerReceiver((Activity) context);
			((BaseActivity) context).addOnFinishLitener(new BaseActivity.OnFinishListener() {

				@Override
				public void onFinish() {
					// Unregistering is wrapped so that an exception from the platform call cannot
					// interrupt finishing.
					try {
						if (receiver != null) {
							context.unregisterReceiver(receiver);
						}
					}
					catch (Exception e) {
					}
				}
			});
		} else {
			// With no usable id, an alert tip is shown and the activity finishes only once that
			// tip hides.
			new LoadingDialog(OrderDetailActivity.this).showTipWithCallback(
					R.drawable.ic_alert_white, "获取订单信息错误", true,
					new LoadingDialog.OnHideListener() {

						@Override
						public void onHide() {
							finish();
						}
					});
		}
	}

	/**
	 * Sets the status title and tip from order_status; must run after order is assigned. The
	 * countdown view and time hint are hidden first and no branch here shows them again.
	 */
	private void iniHeaderView() {
		countdownView.setVisibility(View.GONE);
		timeHintText.setVisibility(View.GONE);
		switch (order.getOrder_status()) {
			case Order.ORDER_STATE_NOTPAY:
				// 未付款
				orderStateText.setText(getString(R.string.order_not_pay));
				try {
					orderStateTipText.setVisibility(View.VISIBLE);
					// The tip view's tag carries over_time as a Long, and the view itself is
					// passed to formatCountdown together with the server time.
					orderStateTipText.setTag(Long.valueOf(order.getOver_time()));
					orderStateTipText
							.setText(String.format(
									getString(R.string.order_overtime_not_pay),
									DateTimeUtils.formatCountdown(
											orderStateTipText,
											order.getServerTime())));
				}
				catch (Exception e) {
					String d = "e = " + e.toString();
				}
				break;
			case 1:
				break;
			case Order.ORDER_STATE_CLOSED:
				// 已关闭
				orderStateText.setText(getString(R.string.order_closed));
				orderStateTipText.setVisibility(View.VISIBLE);
				// A closed order that was never paid gets the closed-by-buyer text; any other pay
				// status gets the refund text.
				if (order.getPay_status() == Order.PAY_STATE_NOTPAY) {
					orderStateTipText
							.setText(getString(R.string.order_closed_by_buyer));
				} else {
					orderStateTipText
							.setText(getString(R.string.order_closed_with_refund));
				}
				break;
			case Order.ORDER_STATE_REFUND:
			// Refund and refund-rejected share one title and hide the tip.
			case Order.ORDER_STATE_REFUND_REJECT:
				orderStateText.setText(getString(R.string.order_refund));
				orderStateTipText.setVisibility(View.GONE);
				break;
			case Order.ORDER_STATE_PAY:// 已付款，未发货
				orderStateText.setText(getString(R.string.order_not_send));
				orderStateTipText.setVisibility(View.GONE);
				break;
			case Order.ORDER_STATE_NOT_RECEIVE:// 已发货，未收货
				orderStateText.setText(getString(R.string.order_not_receive));
				try {

					orderStateTipText.setVisibility(View.VISIBLE);
					// Same tag setup as the unpaid case; this format also receives over_time
					// rendered as a date-time.
					orderStateTipText.setTag(Long.valueOf(order.getOver_time()));
					orderStateTipText
							.setText(String.format(
									getString(R.string.order_overtime_not_receive),
									DateTimeUtils.formatCountdown(
											orderStateTipText,
											order.getServerTime()),
									DateTimeUtils.formatDateTime(Long
											.valueOf(order.getOver_time()))));
				}
				catch (Exception e) {
				}
				break;
			case Order.ORDER_STATE_FINISH:// 交易完成
				orderStateText.setText(getString(R.string.order_finish));
				orderStateTipText.setText("您的订单已完成");
				break;
			case 8:
				break;
		}
	}

	@OnClick(R.id.copy_but1)
	public void onReplication(View v) {
		try {
			TextViewUtils textViewUtils = TextViewUtils.getInstance();
			// Copies the trimmed order number; a false result shows the failure tip instead of the
			// success tip.
			boolean res = textViewUtils.copyToClipboard(orderNumberText
					.getText().toString().trim(), context);
			if (res) {
				new LoadingDialog(OrderDetailActivity.this).showTip(
						R.drawable.ic_success_white, "复制成功", true);
			} else {
				new LoadingDialog(OrderDetailActivity.this).showTip(
						R.drawable.ic_alert_white, "复制失败", true);
			}

		}
		catch (Exception e) {
		}
	}

	@OnClick(R.id.copy_but2)
	public void onReplication2(View v) {
		try {
			TextViewUtils textViewUtils = TextViewUtils.getInstance();
			boolean res = textViewUtils.copyToClipboard(orderNumber2Text
					.getText().toString().trim(), context);
			if (res) {
				new LoadingDialog(OrderDetailActivity.this).showTip(
						R.drawable.ic_success_white, "复制成功", true);
			} else {
				new LoadingDialog(OrderDetailActivity.this).showTip(
						R.drawable.ic_alert_white, "复制失败", true);
			}
		}
		catch (Exception e) {
		}
	}

	@OnClick(R.id.copy_but_address)
	public void onCopyAddress(View v) {
		try {
			// Copies name, phone and location joined by tabs; the name view already holds the
			// consignee prefix set in bindOrderInfo, so that prefix is copied too.
			String address = nameText.getText().toString().trim() + "\t"
					+ phoneText.getText().toString().trim() + "\t"
					+ locationText.getText().toString().trim();
			TextViewUtils textViewUtils = TextViewUtils.getInstance();
			boolean res = textViewUtils.copyToClipboard(address, context);
			if (res) {
				new LoadingDialog(OrderDetailActivity.this).showTip(
						R.drawable.ic_success_white, "复制成功", true);
			} else {
				new LoadingDialog(OrderDetailActivity.this).showTip(
						R.drawable.ic_alert_white, "复制失败", true);
			}

		}
		catch (Exception e) {
		}
	}

	@OnClick(R.id.title_left)
	public void onFinish(View v) {
		finish();
	}

	/**
	 * Fills every order field and the goods list; called after iniHeaderView for both roles.
	 */
	private void bindOrderInfo() {
		locationText.setText(order.getProvince() + order.getCity()
				+ order.getAddress());
		nameText.setText("收货人: " + order.getConsignee());
		phoneText.setText(order.getTel());
		orderNumberText.setText("" + order.getSn());
		orderTimeText.setText("" + DateTimeUtils.formatDateTime(order
				.getAdd_time()));
		postscriptText.setText("" + order.getPostscript());
		// The points row appears only when return points are positive and the order is finished.
		if (order.getReturnIntegral() > 0 && order.getOrder_status() == Order.ORDER_STATE_FINISH) {
			findViewById(R.id.view2).setVisibility(View.VISIBLE);
			findViewById(R.id.points_get_wrap).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.points_get)).setText(order
					.getReturnIntegral() + "积分");
		} else {
			findViewById(R.id.view2).setVisibility(View.GONE);
			findViewById(R.id.points_get_wrap).setVisibility(View.GONE);
		}
		// Coupon text shows the coupon money twice, e.g. money 10 and condition 100 give
		// "-￥10(满100减10券)".
		if (order.getCouponData() != null) {
			findViewById(R.id.view1).setVisibility(View.VISIBLE);
			findViewById(R.id.card_wrap).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.card)).setText("-￥"
					+ order.getCouponData().getMoney() + "(满"
					+ order.getCouponData().getUse_cond() + "减"
					+ order.getCouponData().getMoney() + "券)");
		} else {
			findViewById(R.id.view1).setVisibility(View.GONE);
			findViewById(R.id.card_wrap).setVisibility(View.GONE);
		}
		StringBuilder goodsMoneyBuilder = new StringBuilder();
		goodsMoneyBuilder.append("合计￥");
		goodsMoneyBuilder.append(order.getPay_money());
		// Commission is listed only when buyerFee is non-empty and not "0.0" or "0.00". Example:
		// pay 100, fee "5.00", shipping 10 gives "合计￥100(含佣金￥5.00 运费￥10)"; fee "0.00" with
		// shipping 10 gives "合计￥100(含运费￥10)".
		if (!order.getBuyerFee().isEmpty() && !order.getBuyerFee().equals("0.0") && !order.getBuyerFee().equals("0.00")) {
			goodsMoneyBuilder.append("(含佣金￥");
			goodsMoneyBuilder.append(order.getBuyerFee());
		}
		if (order.getShipping_fee() != 0) {
			// An open "(含" already present means commission was added, so shipping is appended
			// inside the same parenthesis.
			if (goodsMoneyBuilder.toString().contains("含")) {
				goodsMoneyBuilder.append(" 运费￥");
				goodsMoneyBuilder.append(order.getShipping_fee());
			} else {
				goodsMoneyBuilder.append("(含运费￥");
				goodsMoneyBuilder.append(order.getShipping_fee());
			}
		}
		// The closing parenthesis is added only when an opening "(含" was written; "合计" alone
		// contains no "含".
		if (goodsMoneyBuilder.toString().contains("含")) {
			goodsMoneyBuilder.append(")");
		}

		goodsMoneyText.setText(goodsMoneyBuilder.toString());
		setupCartList();
		if (order.getShipping_sn() != null
				&& !order.getShipping_sn().isEmpty()) {
			numberLayout2.setVisibility(View.VISIBLE);
			orderNumber2Text.setText(order.getShipping_sn());
		}
		moneyText.setText("￥" + order.getPay_money());
		// The pay-time row is shown only for orders past the unpaid state that carry a positive
		// pay_time.
		if (order.getOrder_status() != Order.ORDER_STATE_NOTPAY && order.getPay_time() > 0) {
			timeLayout2.setVisibility(View.VISIBLE);
			orderHint2.setText("付款时间");
			orderTime2Text.setText(""
					+ DateTimeUtils.formatDateTime(order.getPay_time()));
		} else {
			timeLayout2.setVisibility(View.GONE);
		}
		if (order.getShipping_time() > 0) {
			timeLayout3.setVisibility(View.VISIBLE);
			orderTime3.setText(""
					+ DateTimeUtils
							.formatDateTime(order.getShipping_time()));
		} else {
			timeLayout3.setVisibility(View.GONE);
		}
		if (order.getShipping_sn() != null
				&& !order.getShipping_sn().isEmpty()) {
			numberLayout2.setVisibility(View.VISIBLE);
			orderNumber2Text.setText(order.getShipping_sn());
		}
		// The carrier-name row is only ever shown here, never hidden.
		if (order.getShipping_name() != null
				&& !order.getShipping_name().isEmpty()) {
			numberLayout3.setVisibility(View.VISIBLE);
			orderNumber3Text.setText(order.getShipping_name());
		}
	}

	/**
	 * The click handler indexes order.getGoodsList() with the adapter position, which relies on
	 * the adapter rows being built from that same list in the same order.
	 */
	private void setupCartList() {
		RecyclerView listView = (RecyclerView) findViewById(R.id.cartItemList);
		try {
			listView.setHasFixedSize(true);
			listView.setNestedScrollingEnabled(false);
			listView.setLayoutManager(new LinearLayoutManager(context));
			CartAdapter2 adapter = new CartAdapter2(context,
					CartItem.valueOf(order.getGoodsList()));
			adapter.setOnItemClickListener(new CartAdapter2.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					Goods goods = order.getGoodsList().get(position);
					if (goods.getContype() != null) {
						// contype "2" opens the trade detail, "7" and "17" open the auction detail
						// with that type; other or null types do nothing.
						switch (goods.getContype()) {
							case "2":
								Navigator.openTradeDetailById(context,
															  goods.getGoods_id());
								break;
							case "7":
								Navigator.openAuctionDetailByType(context,
																  goods.getGoods_id(), 7);
								break;
							case "17":
								Navigator.openAuctionDetailByType(context,
																  goods.getGoods_id(), 17);
								break;
						}
					}

				}
			});

			listView.setAdapter(adapter);
		}
		catch (Exception e) {
		}
	}

	/**
	 * The seller view is chosen when the logged-in user's id equals the order's seller uid; every
	 * other user gets the buyer view.
	 */
	private void bindByRole() {

		try {
			int userId = mApp.getUser_2().getId();
			if (userId == order.getSeller_uid()) {
				// 卖方
				bindSellerView();
			} else {
				// 买方
				bindBuyerView();
			}
		}
		catch (Exception e) {
		}

	}

	private void bindBuyerView() {
		iniHeaderView();
		bindOrderInfo();
		// The buyer variant also receives payBean and the customer-service button; the seller
		// variant takes neither.
		OrderButtonBinder.bindBuyerButtonsWithService(context, order, payBean, customerServiceButton, button1, button2, confirmButton);
	}

	private void bindSellerView() {
		iniHeaderView();
		bindOrderInfo();
		OrderButtonBinder.bindSellerButtons(context, order, button1, button2, confirmButton);
	}

	/**
	 * Shows the loading state, installs the retry listener that re-runs this method, then fetches
	 * the order.
	 */
	public void init() {
		titleText.setText(getString(R.string.order_detail_title));
		loadableContainer.showLoading();
		loadableContainer
				.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
					@Override
					public void onClick() {
						init();
					}
				});
		ServerApi.OrderApi.fetchOrder((Activity) context, orderId, new ServerApi.OrderPayCallBack() {

			@Override
			public void onOrderPay(Order item, PayBean payBean) {
				// payBean and order are both replaced before binding, so the buyer buttons always
				// see the payment data of the same fetch.
				OrderDetailActivity.this.payBean = payBean;
				order = item;
				if (order != null) {
					fadada = item.getFadada();
				}
				// Content is shown before binding, so a failed bind still leaves the content view
				// visible.
				loadableContainer.showContent();
				bindByRole();

			}

			@Override
			public void onOrdersPay(ArrayList<Order> item, PayBean payBean) {

			}

			@Override
			public void onFadadaPay(Fadada fadada, PayBean payBean) {

			}

			@Override
			public void error(String txt) {
				// The failure message view offers retry, which calls init again.
				loadableContainer.showFailedMessage(txt);

			}
		});
	}

	/**
	 * Starts as an empty PayBean and is replaced by each fetch result.
	 */
	private PayBean payBean = new PayBean();

	protected class OrderReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 更新状态
			int orderExtraId = intent.getExtras().getInt("orderExtraId");
			// Broadcasts with id 0, for another order, or before any order has loaded are ignored.
			if (orderExtraId != 0 && order != null) {
				if (orderExtraId == order.getId()) {
					// The check uses the state of the order loaded before this broadcast: if it
					// was already closed or finished the screen closes, otherwise it reloads.
					if (order.getOrder_status() == Order.ORDER_STATE_CLOSED
							|| order.getOrder_status() == Order.ORDER_STATE_FINISH) {
						finish();
					} else {
						init();
					}
				}
			}

		}
	}

	/**
	 * Set by registerReceiver and used by the finish listener to unregister.
	 */
	OrderReceiver receiver;

	private void registerReceiver(Activity mContext) {
		receiver = new OrderReceiver();
		IntentFilter filter = new IntentFilter(
				"cn.landania.app.topicStateChange.broadcast");
		mContext.registerReceiver(receiver, filter);
	}
}
