/*
 * Lets the user rate an order passed in the "order" extra; the screen closes at once with a tip if
 * the extra is absent. init shows the picture of the first goods item and installs a rating
 * listener that keeps the stars at one or more, stores them in rating and sets a label. Confirm
 * rejects blank text and sends the order, the rating and the text through
 * ServerApi.OrderApi.appraiseOrder; after the success tip hides, the screen finishes. Back asks
 * for confirmation before leaving.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Goods;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class AddRateActivity extends BaseActivity {
    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.pic)
    private ImageView picView;

    @ViewInject(R.id.content)
    private EditText contentInput;

    @ViewInject(R.id.ratingBar)
    private RatingBar ratingBar;

    @ViewInject(R.id.tip)
    private TextView tipView;

    private Order order;

    private Context context = this;

    /**
     * Whole stars, written only by the rating listener and sent with the appraisal.
     */
    private int rating;

    public void init() {
        titleView.setText(getString(R.string.add_rate));
        Goods goods = null;
        // Only the first goods item's picture is shown; with an empty or null list the image keeps
        // its layout default.
        if (order.getGoodsList() != null && order.getGoodsList().size() > 0) {
            goods = order.getGoodsList().get(0);
        }
        if (goods != null) {
            Glide.with(context).load(goods.getGoods_litpic()).centerCrop().dontAnimate().placeholder(R.drawable.ic_loading_default).into(picView);
        }
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Values under one are pushed back to one, and that setRating call re-enters this
                // listener with 1.
                if (v < 1) {
                    ratingBar.setRating(1);
                    return;
                }
                // The cast drops fractions, so 3.5 becomes 3 and gets the middle label; 5 gets the
                // good label, 1 the bad one, and 2 to 4 the middle one.
                rating = (int) v;
                if (rating >= 5) {
                    tipView.setText("好评!");
                } else if (rating <= 1) {
                    tipView.setText("差评!");
                } else {
                    tipView.setText("中评");
                }
            }
        });
        // The listener is registered before this call, so it is in place when the default of five
        // stars is applied.
        ratingBar.setRating(5);
    }

    @OnClick(R.id.save)
    public void onConfirmClick(View view) {
        String content = contentInput.getEditableText().toString();
        // Trimming rejects whitespace-only text, but the untrimmed text is what gets sent.
        if (content == null || TextUtils.isEmpty(content.trim())) {
            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "请输入评价内容", true);
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "正在提交", false);
        // Only error and success matter for this call; the order list and single-order callbacks
        // are left empty.
        ServerApi.OrderApi.appraiseOrder((Activity) context, order, rating, content, new ServerApi.OrderCallBack() {
            @Override
            public void error(String txt) {
                loadingDialog.dismiss();
                new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, txt, true);
            }

            @Override
            public void onOrders(ArrayList<Order> item) {

            }

            @Override
            public void onOrder(Order item) {

            }

            @Override
            public void success(String txt) {
                loadingDialog.dismiss();
                new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_success_white, "评价成功", true, new LoadingDialog.OnHideListener() {
                    @Override
                    public void onHide() {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rate);
        ViewUtils.inject(this);
        // Reassigns the same activity that the field initializer already stored.
        context = this;
        order = (Order) getIntent().getSerializableExtra("order");
        if (order != null) {
            init();
        } else {
            new LoadingDialog(this).showTipWithCallback(R.drawable.ic_alert_white, "获取订单信息错误", true, new LoadingDialog.OnHideListener() {
                @Override
                public void onHide() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancel only closes the dialog; confirm finishes without setting a result.
     */
    @OnClick(R.id.finish)
    public void onFinish(View view) {
        final AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.build();
        alertDialog.setMessage("确定放弃评价吗?");
        alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        alertDialog.show();
    }
}
