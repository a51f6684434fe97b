/*
 * Binds one order per row. Each row shows a nested list of the order's goods, action buttons
 * chosen by whether the current user is the seller, the order number and status, a goods count,
 * and a total line that names commission and freight when they are present. A tap on the row
 * wrapper or on any child of the nested goods list opens the order's detail page.
 */
package cn.landania.app.ui.branch.auction.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Goods;
import cn.landania.app.model.Order;
import cn.landania.app.ui.order.ListCartGoodsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.OrderButtonBinder;
import androidx.annotation.NonNull;

import java.util.List;

public class AuctionOrderListAdapter extends BaseQuickAdapter<Order, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public AuctionOrderListAdapter(List<Order> data) {
        super(R.layout.item_list_order, data);

        setOnItemChildClickListener(this);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, final Order data) {
        // Each bind gives the nested list a fresh layout manager and a goods adapter built from
        // the order's goods and group data.
        RecyclerView cartItemList = helper.getView(R.id.cartItemList);
        // Any exception while building the nested list is caught and ignored, so the buttons and
        // text below still bind.
        try {
            cartItemList.setLayoutManager(new LinearLayoutManager(mContext));
            BaseQuickAdapter adapter = new ListCartGoodsAdapter(CartItem.valueOf(data.getGoodsList(), data.getGroupData()));
            cartItemList.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Navigator.openOrderDetail(mContext, data.getId());
                }
            });
        } catch (Exception e) {

        }

        TextView btn1 = (TextView) helper.getView(R.id.btn1);
        TextView btn2 = (TextView) helper.getView(R.id.btn2);
        TextView btn3 = (TextView) helper.getView(R.id.btn_color);
        // the current user sees seller actions on own sales, buyer actions otherwise
        if (BaseApplication.getInstance().getUser_2().getId() == data.getSeller_uid()) {
            OrderButtonBinder.bindSellerButtons(mContext, data, btn1, btn2, btn3);
        } else {
            OrderButtonBinder.bindBuyerButtons(mContext, data, null, btn1, btn2, btn3);
        }

        // Sums goods_number across all goods, so two goods with quantities 2 and 3 show 5; a null
        // or empty list shows 0.
        int goods_count = 0;
        if (data.getGoodsList() != null && data.getGoodsList().size() > 0) {
            for (Goods goods : data.getGoodsList()) {
                goods_count += goods.getGoods_number();
            }
        }

        helper.setText(R.id.sn, "订单号" + data.getSn())
                .setText(R.id.state, Order.getOrder_statusStr(data.getOrder_status()))
                .setText(R.id.freight_hint, "共" + goods_count + "件商品");
        // Example: pay 100, buyer fee "5" and shipping 10 give 合计￥100(含佣金￥5 运费￥10). With no fee
        // this gives 合计￥100(含运费￥10), and with neither it is just 合计￥100.
        StringBuilder hintStr = new StringBuilder("合计￥" + data.getPay_money());
        if (parseFee(data.getBuyerFee()) > 0) hintStr.append("(含佣金￥" + data.getBuyerFee());
        if (data.getShipping_fee() != 0) {
            // The 含 marker shows whether the commission part already opened the bracket, so
            // freight is joined with a space instead of opening a second bracket.
            if (hintStr.toString().contains("含")) {
                hintStr.append(" 运费￥" + data.getShipping_fee());
            } else {
                hintStr.append("(含运费￥" + data.getShipping_fee());
            }
        }
        // Closes the bracket only when one of the two parts opened it.
        if (hintStr.toString().contains("含")) hintStr.append(")");
        helper.setText(R.id.freight, hintStr.toString())
                .addOnClickListener(R.id.wrap);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Order item = (Order) adapter.getItem(position);

        switch (view.getId()) {
            case R.id.wrap:
                Navigator.openOrderDetail(mContext, item.getId());
                break;
        }
    }

    /**
     * The order's fee is text; empty or unreadable text counts as no fee.
     */
    private static float parseFee(String fee) {
        // A null fee throws NullPointerException, which is also caught, so it also counts as 0;
        // "12.5" gives 12.5.
        try {
            return Float.parseFloat(fee);
        } catch (Exception e) {
            return 0;
        }
    }
}
