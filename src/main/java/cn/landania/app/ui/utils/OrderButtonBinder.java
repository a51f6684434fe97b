/*
 * Binds order action buttons to the actions that an order's status allows, and holds the action
 * methods those buttons run. Each bind method first makes its buttons visible. It then switches on
 * the order status to set labels and click listeners, and hides the buttons that status does not
 * use. The listeners call back into the static action methods below. Those actions either open a
 * screen through Navigator, or show a confirmation AlertDialog whose positive button sends a
 * cancel or delete request through ServerApi and reports the outcome in a LoadingDialog tip.
 * Several actions cast the Context to Activity, or its application context to BaseApplication, so
 * callers must pass an Activity of this app.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.PayBean;
import cn.landania.app.model.Order;
import cn.landania.app.model.Refund;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;

/**
 * Has no fields. Every call works only from its arguments and the logged-in user held by
 * BaseApplication.
 */
public class OrderButtonBinder {
	/**
	 * Buyer-side binding for three buttons. Example: status 2 with pay_status 0 shows only btn1,
	 * as delete. With any other pay_status, btn1 contacts the other party and btnconfirm opens the
	 * refund progress list. A status outside 0 and 2 to 7 matches no case, so all three buttons
	 * stay visible with whatever text and listeners an earlier call left on them.
	 */
	public static final void bindBuyerButtons(final Context context, final Order order, PayBean payBean, TextView btn1, TextView btn2, TextView btnconfirm) {
		// The reset to VISIBLE must come first because the cases below only ever hide buttons.
		// Without it, a button hidden for one order would stay hidden for the next order bound to
		// the same views.
		btn1.setVisibility(View.VISIBLE);
		btn2.setVisibility(View.VISIBLE);
		btnconfirm.setVisibility(View.VISIBLE);
		switch (order.getOrder_status()){
			case 0:
				// btn1 is hidden here even though it still gets a label and a listener, so status
				// 0 shows only cancel and pay.
				btn1.setVisibility(View.GONE);
				btn1.setText("联系卖家");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setText("取消订单");
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.showCancelOrderDialog(context, order);
					}
				});
				btnconfirm.setText("去付款");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// payBean is passed through unchanged to payOrder at click time.
						OrderButtonBinder.payOrder(context, order, payBean);
					}
				});
				break;
			case 2:
				// The break inside this branch ends the whole case, so the contact and progress
				// setup below runs only when pay_status is not 0.
				if(order.getPay_status() == 0){
					btn1.setText("删除订单");
					btn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							OrderButtonBinder.showDeleteOrderDialog(context, order);
						}
					});
					btn2.setVisibility(View.GONE);
					btnconfirm.setVisibility(View.GONE);
					break;
				}
				btn1.setText("联系客服");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setVisibility(View.GONE);
				btnconfirm.setText("查看进度");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.viewProgress(context, order);
					}
				});
				break;
			case 3:
				btn1.setText("联系卖家");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setVisibility(View.GONE);
				btnconfirm.setText("查看进度");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.viewProgress(context, order);
					}
				});
				break;
			case 4:
				btn1.setText("联系客服");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setVisibility(View.GONE);
				btnconfirm.setText("查看进度");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.viewProgress(context, order);
					}
				});
				break;
			case 5:
				btn1.setText("联系客服");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setVisibility(View.GONE);
				// btn2 gets a refund label and listener but stays hidden by the line above, so in
				// status 5 only btn1 is visible.
				btn2.setText("退款");
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.startRefund(context, order);
					}
				});
				btnconfirm.setVisibility(View.GONE);
				break;
			case 6:
				btn1.setVisibility(View.GONE);
				// The contact label opens a chat with the other party.
				btn2.setText("联系客服");
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btnconfirm.setText("确认收货");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.showConfirmReceiptDialog(context, order);
					}
				});
				break;
			case 7:
				btn1.setVisibility(View.GONE);
				btn2.setText("删除订单");
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.showDeleteOrderDialog(context,order);
					}
				});
				btnconfirm.setVisibility(View.GONE);
				// The evaluate button appears only when appraise_status is not 1 and contype is
				// 17. Otherwise the hide above stands, and status 7 shows only btn2 as delete.
				if(order.getAppraise_status() != 1 && order.getContype()==17)
				{
					btnconfirm.setText("去评价");
					btnconfirm.setVisibility(View.VISIBLE);
					btnconfirm.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Navigator.openEvaluate(context,order);

						}
					});
				}

				break;
		}

	}

	/**
	 * Variant with a separate customerBut. It starts INVISIBLE, keeping its layout space, and is
	 * shown only for statuses 0, 5 and 6. The other buttons follow the same reset-then-hide rule
	 * as bindBuyerButtons.
	 */
	public static final void bindBuyerButtonsWithService(final Context context, final Order order, PayBean payBean, TextView customerBut, TextView btn1, TextView btn2, TextView btnconfirm) {
		customerBut.setVisibility(View.INVISIBLE);
		btn1.setVisibility(View.VISIBLE);
		btn2.setVisibility(View.VISIBLE);
		btnconfirm.setVisibility(View.VISIBLE);
		switch (order.getOrder_status()){
			case 0:
				customerBut.setVisibility(View.VISIBLE);
				customerBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				// In status 0 the cancel action moves to btn1 and btn2 is hidden, because contact
				// now sits on customerBut.
				btn1.setText("取消订单");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.showCancelOrderDialog(context, order);
					}
				});
				btn2.setVisibility(View.GONE);
				btnconfirm.setText("去付款");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.payOrder(context, order, payBean);
					}
				});
				break;
			case 2:
				if(order.getPay_status() == 0){
					btn1.setText("删除订单");
					btn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							OrderButtonBinder.showDeleteOrderDialog(context, order);
						}
					});
					btn2.setVisibility(View.GONE);
					btnconfirm.setVisibility(View.GONE);
					break;
				}
				btn1.setText("联系客服");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setVisibility(View.GONE);
				btnconfirm.setText("查看进度");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.viewProgress(context, order);
					}
				});
				break;
			case 3:
				btn1.setText("联系卖家");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setVisibility(View.GONE);
				btnconfirm.setText("查看进度");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.viewProgress(context, order);
					}
				});
				break;
			case 4:
				btn1.setText("联系客服");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setVisibility(View.GONE);
				btnconfirm.setText("查看进度");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.viewProgress(context, order);
					}
				});
				break;
			case 5:
				customerBut.setVisibility(View.VISIBLE);
				customerBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn1.setText("退款");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.startRefund(context, order);
					}
				});
				btn2.setVisibility(View.GONE);
				btnconfirm.setVisibility(View.GONE);
				break;
			case 6:
				customerBut.setVisibility(View.VISIBLE);
				customerBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				// Status 6 is the one case here that uses all four buttons: contact, refund,
				// logistics and confirm receipt.
				btn1.setText("退款");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.startRefund(context, order);
					}
				});
				btn2.setText("查看物流");
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.showLogistics(context, order);
					}
				});
				btnconfirm.setText("确认收货");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.showConfirmReceiptDialog(context, order);
					}
				});
				break;
			case 7:
				btn1.setText("删除订单");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.showDeleteOrderDialog(context,order);
					}
				});
				btn2.setText("联系客服");
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btnconfirm.setVisibility(View.GONE);
				// Same evaluate rule as in bindBuyerButtons. Here btn1 (delete) and btn2 (contact)
				// stay visible either way.
				if(order.getAppraise_status() != 1 && order.getContype()==17)
				{
					btnconfirm.setText("去评价");
					btnconfirm.setVisibility(View.VISIBLE);
					btnconfirm.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Navigator.openEvaluate(context,order);

						}
					});
				}

				break;
		}

	}

	/**
	 * Seller-side binding. It takes no PayBean because no seller status leads to payment. Status 0
	 * offers price editing, 3 and 4 offer shipping on btn2, 5 moves shipping to btnconfirm, and 6
	 * offers logistics.
	 */
	public static final void bindSellerButtons(final Context context, final Order order, TextView btn1, TextView btn2, TextView btnconfirm) {
		btn1.setVisibility(View.VISIBLE);
		btn2.setVisibility(View.VISIBLE);
		btnconfirm.setVisibility(View.VISIBLE);
		switch (order.getOrder_status()){
			case 0:
				btn1.setText("联系买家");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setText("取消订单");
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.showCancelOrderDialog(context, order);
					}
				});
				btnconfirm.setText("修改价格");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.modifyPrice(context, order);
					}
				});
				break;
			case 2:
				if(order.getPay_status() == 0){
					btn1.setText("删除订单");
					btn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							OrderButtonBinder.showDeleteOrderDialog(context, order);
						}
					});
					btn2.setVisibility(View.GONE);
					btnconfirm.setVisibility(View.GONE);
					break;
				}
				btn1.setText("联系买家");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setVisibility(View.GONE);
				btnconfirm.setText("查看进度");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.viewProgress(context,order);
					}
				});
				break;
			case 3:
				btn1.setText("联系买家");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setText("立即发货");
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.shipOrder(context,order);
					}
				});
				btnconfirm.setText("查看进度");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.viewProgress(context,order);
					}
				});
				break;
			case 4:
				btn1.setText("联系买家");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setText("立即发货");
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.shipOrder(context,order);
					}
				});
				btnconfirm.setText("查看进度");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.viewProgress(context,order);
					}
				});
				break;
			case 5:
				btn1.setText("联系买家");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setVisibility(View.GONE);
				btnconfirm.setText("立即发货");
				btnconfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.shipOrder(context,order);
					}
				});
				break;
			case 6:
				btn1.setText("联系买家");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.contactOtherParty(context, order);
					}
				});
				btn2.setText("查看物流");
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.showLogistics(context,order);
					}
				});
				btnconfirm.setVisibility(View.GONE);
				break;
			case 7:
				// btn1 is hidden although it is set to show logistics, so status 7 shows only the
				// delete button on btn2.
				btn1.setVisibility(View.GONE);
				btn1.setText("查看物流");
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.showLogistics(context,order);
					}
				});
				btn2.setText("删除订单");
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderButtonBinder.showDeleteOrderDialog(context,order);
					}
				});
				btnconfirm.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Package-private so ReceiptConfirmCallback can offer it when the user has no pay password.
	 * Cancel only closes the dialog; confirm closes it before opening the pay-password setup
	 * screen.
	 */
	static void showSetPayPasswordDialog(final Context context){
		final AlertDialog dialog = new AlertDialog(context);
		dialog.build();
		dialog.setMessage("还没有设置支付密码,立即设置？");
		dialog.setNegativeButton(context.getResources().getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton(context.getResources().getString(R.string.confirm), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Navigator.openSetPayPassword(context);
			}
		});
		dialog.show();
	}
	/**
	 * Opens the refund request screen that matches the current user's role on this order, reusing
	 * that user's existing refund record when there is one.
	 */
	public static final void startRefund(Context context, Order order) {
		ArrayList<Refund> refundList = order.getRefundList();
		// Assumes the application context is a BaseApplication and that getUser_2() returns a non-null
		// user; neither is checked here.
		int uid = ((BaseApplication) context.getApplicationContext()).getUser_2().getId();
		// The role is decided by comparing the logged-in user's id with the order's seller id. Any
		// other user, including one who is neither party, takes the buyer path.
		if(uid == order.getSeller_uid()){
			Refund refund = null;
			if(refundList != null){
				// The loop does not stop at the first match, so the last refund whose action_uid
				// equals uid wins. Example: action_uids [5, 9, 5] with uid 5 picks the third
				// entry. A null or matchless list leaves refund null.
				for(Refund r : refundList){
					if(r.getAction_uid() == uid){
						refund = r;
					}
				}
			}
			if(refund == null){
				refund = new Refund();
			}
			// Amount and order id are written onto the chosen refund, whether found or new, so the
			// opened screen always receives both.
			refund.setOrder_amount(order.getOrder_amount());
			refund.setOrder_id(order.getId());
			Navigator.openSellerRefundRequest(context, refund);
		}else{
			Refund refund = null;

			// Same last-match search as the seller branch.
			if(refundList != null){
				for(Refund r : refundList){
					if(r.getAction_uid() == uid){
						refund = r;
					}
				}
			}
			if(refund == null){
				refund = new Refund();
			}
			refund.setOrder_amount(order.getOrder_amount());
			refund.setOrder_id(order.getId());
			Navigator.openBuyerRefundRequest(context, refund);
		}
	}

	/**
	 * Asks for confirmation, then sends the cancel request. The context is cast to Activity for
	 * LoadingDialog and ServerApi, so a non-Activity context throws ClassCastException when
	 * confirm is tapped.
	 */
	public static final void showCancelOrderDialog(final Context context, final Order order) {
		final AlertDialog dialog = new AlertDialog(context);
		dialog.build();
		dialog.setMessage("确定取消订单吗?");
		dialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton(context.getString(R.string.confirm), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The progress tip is kept in a variable so that both callbacks can dismiss it
				// before showing their own result tip.
				final LoadingDialog loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "正在提交", false);
				ServerApi.OrderApi.cancelOrder((Activity) context, order.getId(), new ServerApi.OrderCallBack() {
					@Override
					public void error(String txt) {
						loadingDialog.dismiss();
						// The server's message text is shown unchanged as the error tip.
						new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, txt, true);
					}

					@Override
					public void success(String txt) {
						loadingDialog.dismiss();
						new LoadingDialog((Activity) context).showTip(R.drawable.ic_success_white, "订单取消成功", true);
					}

					// Left empty, because this action acts only on success and error.
					@Override
					public void onOrders(ArrayList<Order> orders) {

					}

					@Override
					public void onOrder(Order order) {

					}
				});
			}
		});
		dialog.show();
	}

	public static final void showConfirmReceiptDialog(final Context mContext, final Order mOrder) {
		// Refreshes the user's info first, so the pay-password check in ReceiptConfirmCallback
		// reads current data. The dialog appears only after that request succeeds.
		WalletRequests.refreshUserInfo((Activity) mContext, new ReceiptConfirmCallback(mContext, mOrder));
	}

	public static final void contactOtherParty(Context context, Order order) {
		BaseApplication app = (BaseApplication) context.getApplicationContext();
		if (app.isLogin()) {
			// A current user who is the seller chats with the buyer; anyone else chats with the
			// seller. A null party skips the chat with no message.
			if (order.getSeller_uid() == app.getUser_2().getId()) {
				if (order.getBuyer() != null) {
					Navigator.openChatWithUser(context, order.getBuyer().getUid(), order.getBuyer().getNickname(), order.getBuyer().getAvatar());
				}
			} else {
				if (order.getSeller() != null) {
					Navigator.openChatWithUser(context, order.getSeller().getUid(), order.getSeller().getNickname(), order.getSeller().getAvatar());
				}
			}
		} else {
			// Reached only when not logged in. The tip needs an Activity context.
			new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "请先登录", true);
		}
	}

	/**
	 * Same flow as showCancelOrderDialog, but it sends the delete request and shows the delete
	 * success text.
	 */
	public static final void showDeleteOrderDialog(final Context context, final Order order) {
		final AlertDialog dialog = new AlertDialog(context);
		dialog.build();
		dialog.setMessage("确定删除订单吗?");
		dialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton(context.getString(R.string.confirm), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				final LoadingDialog loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "正在提交", false);
				ServerApi.OrderApi.deleteOrder((Activity) context, order.getId(), new ServerApi.OrderCallBack() {
					@Override
					public void error(String txt) {
						loadingDialog.dismiss();
						new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, txt, true);
					}

					@Override
					public void success(String txt) {
						loadingDialog.dismiss();
						new LoadingDialog((Activity) context).showTip(R.drawable.ic_success_white, "订单删除成功", true);
					}

					@Override
					public void onOrders(ArrayList<Order> orders) {

					}

					@Override
					public void onOrder(Order order) {
						
					}
				});
			}
		});
		dialog.show();
	}

	public static final void modifyPrice(Context context, Order order) {
		Navigator.openEditPrice(context,order);
	}

	public static final void payOrder(Context context, Order order, PayBean payBean) {
		// Wraps the single order in a one-element list, the form that openOrderPayIfNotOpen takes.
		ArrayList<Order> orders = new ArrayList<>();
		orders.add(order);
		Navigator.openOrderPayIfNotOpen(context, orders, payBean);
	}

	public static final void openOrderDetail(Context context, Order order) {
		Navigator.openRate(context, order);
	}

	public static final void shipOrder(Context context, Order order) {
		// Only the order id is passed to the send screen, not the order itself.
		Navigator.openOrderSend(context, order.getId());
	}

	public static final void showLogistics(Context context, Order order) {
		BaseApplication app = (BaseApplication) context.getApplicationContext();
		// When not logged in nothing happens and no tip is shown, unlike contactOtherParty.
		if (app.isLogin()) {
			// The logistics page is addressed by the order id and the current user's id, passed as
			// query parameters.
			String url = "https://sdata.shop.example/app/order_shipping.php?orderid=" + order.getId() + "&uid=" + app.getUser_2().getId();
			Navigator.openWebPage(context, url, "查看物流");
		}
	}

	public static final void viewProgress(Context context, Order order) {
		// Progress here means the order's refund list screen.
		Navigator.openRefundList(context, order);
	}

	/** Opens the home page of the other party of the order (the buyer for its seller, else the seller). */
	public static final void openUserPage(Context context, Order order) {
		BaseApplication app = (BaseApplication) context.getApplicationContext();
		// When not logged in, this condition fails and control falls to the seller branch, so a
		// logged-out user gets the seller's page whenever a seller is set.
		if (app.isLogin() && order.getSeller_uid() == app.getUser_2().getId()) {
			if (order.getBuyer() != null) {
				Navigator.openMemberHomeByNickname(context, order.getBuyer().getUid(), order.getBuyer().getNickname());
			}
		} else if (order.getSeller() != null) {
			Navigator.openMemberHomeByNickname(context, order.getSeller().getUid(), order.getSeller().getNickname());
		}
	}
}
