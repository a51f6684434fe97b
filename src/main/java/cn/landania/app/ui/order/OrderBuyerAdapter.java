/*
 * Binds each order of the buyer's list into a row and routes row taps. convert first cancels any
 * countdown timer left on the reused holder. It then picks the buyer or the seller view of the
 * order by comparing the logged-in user's id with seller_uid. It fills a nested
 * ListCartGoodsAdapter with the goods and builds the total text. For group-buy orders it starts a
 * one-second countdown and stores it on the holder. onViewRecycled and the next convert cancel
 * that timer, so only one timer updates a given row view.
 */
package cn.landania.app.ui.order;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.GroupBean;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Goods;
import cn.landania.app.model.Order;
import cn.landania.app.model.User;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import cn.landania.app.ui.utils.GroupShareUtils;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.OrderButtonBinder;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.util.TextViewUtils;

import java.util.List;

public class OrderBuyerAdapter extends BaseQuickAdapter<Order, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public OrderBuyerAdapter(@NonNull List<Order> data) {
        super(R.layout.item_list_order_new, data);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Order item) {
        try {
            // The holder is reused across orders, so a previous timer would keep writing another
            // order's countdown into this row.
            CountDownTimer oldTimer = (CountDownTimer) helper.getAssociatedObject();
            if (oldTimer != null) {
                oldTimer.cancel();
            }
            helper.addOnClickListener(R.id.wrap, R.id.user_ic, R.id.user);
            User user = BaseApplication.getInstance().getUser_2();
            ImageView user_ic = helper.getView(R.id.user_ic);
            Glide.with(mContext)
                    .load(item.getSeller() != null ? item.getSeller().getAvatar() : "")
                    .dontAnimate()
                    .centerCrop()
                    .into(user_ic);
            // When the logged-in user is the seller, the row names the buyer and gets seller
            // buttons; otherwise it names the seller and gets buyer buttons.
            if (user != null && user.getId() == item.getSeller_uid()) {
                //查看买家订单
                helper.setText(R.id.user, item.getBuyer() != null ? item.getBuyer().getNickname() : "");
                OrderButtonBinder.bindSellerButtons(mContext, item, (TextView) helper.getView(R.id.btn1), (TextView) helper.getView(R.id.btn2), (TextView) helper.getView(R.id.btn_color));
            } else {
                //查看卖家订单
                helper.setText(R.id.user, item.getSeller() != null ? item.getSeller().getNickname() : "");
                OrderButtonBinder.bindBuyerButtons(mContext, item, null, (TextView) helper.getView(R.id.btn1), (TextView) helper.getView(R.id.btn2), (TextView) helper.getView(R.id.btn_color));
            }
            //购物车
            RecyclerView cartItemListView = helper.getView(R.id.cartItemList);
            // A failure while building the goods list is swallowed here, so the totals and group
            // parts of the row still bind.
            try {
                cartItemListView.setLayoutManager(new LinearLayoutManager(mContext));
                BaseQuickAdapter adapter = new ListCartGoodsAdapter(CartItem.valueOf(item.getGoodsList(), item.getGroupData()));
                cartItemListView.setAdapter(adapter);
                // Any child click from the goods rows opens this order's detail, whichever row was
                // tapped.
                adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Navigator.openOrderDetail(mContext, item.getId());
                    }
                });
            } catch (Exception e) {

            }

            // Sums goods_number over all goods; a null goods list throws here, and the outer catch
            // only logs it, leaving the rest of the row unset.
            int goodsNumber = 0;
            List<Goods> goods = item.getGoodsList();
            for (Goods good : goods) {
                goodsNumber += good.getGoods_number();
            }
            helper.setText(R.id.freight_hint, "共" + goodsNumber + "件商品")
                    .setText(R.id.state, Order.getOrder_statusStr(item.getOrder_status()));

            //总价  佣金 运费
            TextView freightView = helper.getView(R.id.freight);
            // The total reads, for example, 合计￥100(含佣金￥5 运费￥10) with both fees, 合计￥100(含运费￥10)
            // with shipping only, and 合计￥100 with neither. The 含 marker tells whether a bracket is
            // already open and needs closing. A buyerFee that is not a number makes parseDouble
            // throw into the outer catch.
            StringBuilder freightContent = new StringBuilder();
            freightContent.append("合计￥");
            freightContent.append(item.getPay_money());
            if (item.getBuyerFee() != null && !item.getBuyerFee().isEmpty() && Double.parseDouble(item.getBuyerFee()) > 0) {
                freightContent.append("(含佣金￥");
                freightContent.append(item.getBuyerFee());
            }
            if (item.getShipping_fee() != 0) {
                if (freightContent.toString().contains("含")) {
                    freightContent.append(" 运费￥");
                } else {
                    freightContent.append("(含运费￥");
                }
                freightContent.append(item.getShipping_fee());
            }
            if (freightContent.toString().contains("含")) {
                freightContent.append(")");
            }

            freightView.setText(freightContent.toString());
            final GroupBean groupBean = item.getGroupData();

            // Group-buy rows show the order number in place of the user name, hide the avatar and
            // show the group view.
            if (groupBean != null) {
                helper.setText(R.id.user,  "订单号" + item.getSn())
                        .setGone(R.id.user_ic, false)
                        .setGone(R.id.group_view, true)
                        .setGone(R.id.group_img, false)
                        .setGone(R.id.group_img_hint, true)
                        .setBackgroundRes(R.id.group_view, R.drawable.background_btn_addtag_radius_pressed);
                helper.setTag(R.id.group_hint, item.getOver_time());
                // For order status 5 or 6 with group status 3, the state text is replaced; group
                // type 2 also shows how many people are still missing.
                if (item.getOrder_status() == 5 || item.getOrder_status() == 6) {
                    if (groupBean.getStatus() == 3) {
                        if (groupBean.getGroupType() == 2) {
                            helper.setText(R.id.state, "还差" + GroupShareUtils.getRemainCount(groupBean) + "人，待成团");
                        } else {
                            helper.setText(R.id.state, "待成团");
                        }
                    }


                }


                // Every group takes its server time from the first order in the list, so all
                // countdowns measure from that one value.
                groupBean.setServerTime(getItem(0).getServerTime());
                GroupShareUtils.initGroupView(mContext, item.getOrder_status(), groupBean, helper.getView(R.id.group_view), false);


                // The span is (overTime - serverTime) seconds in milliseconds: overTime 1000 and
                // serverTime 940 give 60000 ms, or about 60 ticks. A span of zero or less finishes
                // at once without ticking. Storing the timer on the holder is what lets the next
                // bind and recycling cancel it.
                helper.setAssociatedObject(new CountDownTimer(1000L * (groupBean.getOverTime() - groupBean.getServerTime()), 1000L) {
                    public void onTick(long millisUntilFinished) {
                        // The group status is read on every tick, so the text moves from the
                        // countdown hint to the other hint as soon as the status stops being 3.
                        if (groupBean.getStatus() == 3) {
                            TextViewUtils.setFormattedText(mContext, (TextView) helper.getView(R.id.group_hint),
                                    R.string.group_hint4, groupBean.getTips() + "", DateTimeUtils.formatMillisCountdown(millisUntilFinished));
                        } else {
                            TextViewUtils.setFormattedText(mContext, (TextView) helper.getView(R.id.group_hint),
                                    R.string.group_hint7, groupBean.getTips() + "");
                        }
                    }

                    public void onFinish() {
                    }
                }.start());
            } else {
                helper.setGone(R.id.user_ic, true)
                        .setGone(R.id.group_view, false);
            }
        } catch (Exception e) {
            LogUtils.e("Exception", "e = " + e.toString());
        }

    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Stops the row's countdown before the view is reused, so it no longer updates a detached
        // row.
        CountDownTimer cdt = (CountDownTimer) holder.getAssociatedObject();
        if (cdt != null) {
            cdt.cancel();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Order order = (Order) adapter.getItem(position);

        switch (view.getId()) {
            // Tapping either the name or the avatar opens the user page for the order.
            case R.id.user:
            case R.id.user_ic:
                OrderButtonBinder.openUserPage(mContext, order);
                break;
            case R.id.wrap:
                Navigator.openOrderDetail(mContext, order.getId());
                break;
        }
    }
}
