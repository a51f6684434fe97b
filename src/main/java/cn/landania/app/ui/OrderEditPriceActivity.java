/*
 * Lets the user change an order's price and shipping fee. The order arrives as a serialized intent
 * extra, its current amounts are shown as both the old values and the editable defaults, and
 * saving parses both fields and sends them through ServerApi.OrderApi.editOrderPrice, closing the
 * screen after a success tip.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class OrderEditPriceActivity extends BaseActivity {

	private Context context;
	private Order order;

	@ViewInject(R.id.title_title)
	private TextView titleText;
	@ViewInject(R.id.old_price)
	private TextView oldPriceText;
	@ViewInject(R.id.old_shipping_fee)
	private TextView oldShippingFeeText;
	@ViewInject(R.id.price)
	private TextView priceText;
	@ViewInject(R.id.shipping_fee)
	private EditText shippingFeeInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_edit_price);
		ViewUtils.inject(this);
		// Null when the "order" extra is missing; init then leaves every field blank.
		order = (Order) getIntent().getSerializableExtra("order");
		context = this;
		init();
	}

	public void init() {
		titleText.setText(getString(R.string.order_edit_price));
		if (order != null) {
			// Both the old-value labels and the inputs start from goods_amount and shipping_fee.
			oldPriceText.setText("原价格为" + order.getGoods_amount());
			oldShippingFeeText.setText("原运费为" + order.getShipping_fee());
			priceText.setText(String.valueOf(order.getGoods_amount()));
			shippingFeeInput.setText(String.valueOf(order.getShipping_fee()));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick(R.id.title_left)
	public void onFinish(View v) {
		finish();
	}

	@OnClick(R.id.right_txt)
	public void onSave(View v) {
		// Both start at 0, so a failed parse keeps 0. Price is parsed first: "abc" leaves price 0
		// and shipping unparsed, while price "12.5" with an empty fee sends "12.5" and "0.0".
		float price = 0, shippingFee = 0;
		try {
			price = Float.valueOf(priceText.getText().toString());
			shippingFee = Float.valueOf(shippingFeeInput.getText()
					.toString());
		}
		catch (Exception e) {
		}
		// A price of 0, whether typed or left by a failed parse, is refused with an alert tip and
		// nothing is sent.
		if (price == 0) {
			new LoadingDialog((Activity) context).showTip(
					R.drawable.ic_alert_white, "请输入正确的价格", true);
		} else {
			final LoadingDialog loadingDialog = new LoadingDialog(
					(Activity) context).showTip(
					R.drawable.rotate_loading_white, "正在提交", false);
			ServerApi.OrderApi.editOrderPrice((Activity) context, order.getId(),
					String.valueOf(price), String.valueOf(shippingFee),
					new ServerApi.OrderCallBack() {

						@Override
						public void success(String txt) {
							// The in-progress tip is dismissed on both outcomes before the result
							// tip is shown.
							loadingDialog.dismiss();
							new LoadingDialog((Activity) context)
									.showTipWithCallback(R.drawable.ic_success_white, txt,
											true, new LoadingDialog.OnHideListener() {

												@Override
												public void onHide() {
													// Success closes the screen only once the result tip
													// hides; on error the screen stays open for another
													// try.
													finish();
												}
											});
						}

						@Override
						public void onOrders(ArrayList<Order> item) {
						}

						@Override
						public void onOrder(Order item) {
						}

						@Override
						public void error(String txt) {
							loadingDialog.dismiss();
							new LoadingDialog((Activity) context)
									.showTip(R.drawable.ic_alert_white, txt, true);
						}

					});
		}
	}

}
