/*
 * Supplies the header above the shipping screen's goods list: a layout inflated in the constructor
 * and returned by getView. Its one bound view shows the order number; context must be an Activity
 * or the cast throws.
 */
package cn.landania.app.ui.branch.merchants.logistics;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.Order;

public class LogisticsHeader extends View {
    private static final String TAG="LogisticsHeader";


    @BindView(R.id.number_tv)               TextView numberTv;

    private View rootView;
    private Context context;
    private Activity activity;


    public LogisticsHeader(Context context) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_logistics_header, null);
        // Binds numberTv inside rootView rather than in this View.
        ButterKnife.bind(this, rootView);
        initData();

    }
    private void initData() {

    }
    public void showOrderNumber(Order order) {
        // Concatenation shows a null sn as "null"; order itself must not be null.
        numberTv.setText("订单编号"+order.getSn());
    }
    public View getView() {
        return rootView;
    }

    @OnClick({})
    public void onClick(View view) {

        switch (view.getId()) {


        }
    }


}
