/*
 * Maps an order's status code onto a row of action buttons and supplies the actions those buttons
 * run. The three layout methods read getOrder_status(), and getPay_status() for status 2, then set
 * each button's visibility, label and click listener. Each listener calls one of the to* methods
 * with the context and order captured at layout time. The to* methods either open another screen
 * through IntentUtils, or show an AlertDialog whose confirm button starts a request through
 * ExecuteHelper and reports the result in a TipDialog. Several of them cast the context to
 * Activity, or its application context to BaseApplication, so callers must pass an Activity of
 * that application.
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
import cn.landania.app.widget.dialog.TipDialog;

import java.util.ArrayList;

/**
 * 操作订单的工具类
 */
public class OrderUtils {

    /**
     * 买家订单页面
     */
    public final static void iniBuyerBarView(final Context mContext, final Order mOrder, final PayBean payBean, TextView firstButton, TextView secondButton, TextView thirdButton, TextView fourthButton) {
        // The first button starts INVISIBLE rather than GONE, so it keeps its place in the row.
        // Only statuses 0, 5 and 6 make it visible and bind it to the contact action.
        firstButton.setVisibility(View.INVISIBLE);
        // The other three buttons start VISIBLE, and each case then hides the slots it leaves
        // empty. Resetting visibility first matters when the same views are laid out again for
        // another order, because the cases mostly only hide buttons.
        secondButton.setVisibility(View.VISIBLE);
        thirdButton.setVisibility(View.VISIBLE);
        fourthButton.setVisibility(View.VISIBLE);
        // There is no default branch. A status outside 0 and 2–7, such as 1, leaves the second to
        // fourth buttons visible with whatever text and listeners they already carried.
        switch (mOrder.getOrder_status()) {
            case 0://联系卖家、取消订单、去付款
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                secondButton.setText("取消订单");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toCancelOrder(mContext, mOrder);
                    }
                });
                // Status 0 shows contact, cancel and pay. The third slot is removed with GONE,
                // which, unlike the first button's INVISIBLE, frees its space.
                thirdButton.setVisibility(View.GONE);
                fourthButton.setText("去付款");
                fourthButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toPay(mContext, mOrder, payBean);
                    }
                });

                break;
            case 2://未付款：删除订单；否则：联系客服、查看进度
                // For status 2 the pay status picks the row. A pay status of 0 leaves a single
                // delete button, and any other value shows contact and refund progress.
                if (mOrder.getPay_status() == 0) {
                    secondButton.setText("删除订单");
                    secondButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toDelOrder(mContext, mOrder);
                        }
                    });
                    thirdButton.setVisibility(View.GONE);
                    fourthButton.setVisibility(View.GONE);
                } else {
                    secondButton.setText("联系客服");
                    secondButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toContactUser(mContext, mOrder);
                        }
                    });
                    thirdButton.setVisibility(View.GONE);
                    fourthButton.setText("查看进度");
                    fourthButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toViewRefund(mContext, mOrder);
                        }
                    });
                }
                break;
            case 3://联系卖家、查看进度
                secondButton.setText("联系卖家");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                thirdButton.setVisibility(View.GONE);
                fourthButton.setText("查看进度");
                fourthButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toViewRefund(mContext, mOrder);
                    }
                });
                break;
            case 4://联系客服、查看进度
                secondButton.setText("联系客服");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                thirdButton.setVisibility(View.GONE);
                fourthButton.setText("查看进度");
                fourthButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toViewRefund(mContext, mOrder);
                    }
                });
                break;
            case 5://联系卖家、退款
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                secondButton.setText("退款");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toAddRefund(mContext, mOrder);
                    }
                });
                thirdButton.setVisibility(View.GONE);
                fourthButton.setVisibility(View.GONE);
                break;
            // Status 6 is the only case in this variant that uses all four buttons.
            case 6://联系卖家、退款、查看物流、确认收货
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                secondButton.setText("退款");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toAddRefund(mContext, mOrder);
                    }
                });
                thirdButton.setText("查看物流");
                thirdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toViewExpress(mContext, mOrder);
                    }
                });
                fourthButton.setText("确认收货");
                fourthButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toConfirmReceive(mContext, mOrder);
                    }
                });
                break;
            // Status 7 leaves the first button INVISIBLE from the reset and shows delete and
            // contact.
            case 7://删除订单、联系客服
                secondButton.setText("删除订单");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDelOrder(mContext, mOrder);
                    }
                });
                thirdButton.setText("联系客服");
                thirdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                fourthButton.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 买家订单页面
     */
    public final static void iniBuyerBarView(final Context mContext, final Order mOrder, final PayBean payBean, TextView firstButton, TextView secondButton, TextView thirdButton) {
        // In this three-button variant every button starts VISIBLE, so a case must hide the first
        // button explicitly with GONE.
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        thirdButton.setVisibility(View.VISIBLE);
        // As in the four-button variant, a status not listed here, such as 1, leaves all three
        // buttons visible with their previous text and listeners.
        switch (mOrder.getOrder_status()) {
            case 0://取消订单、去付款
                // The first button still gets its text and contact listener while it stays GONE,
                // so the row shows only cancel and pay.
                firstButton.setVisibility(View.GONE);
                firstButton.setText("联系卖家");
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });

                secondButton.setText("取消订单");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toCancelOrder(mContext, mOrder);
                    }
                });

                thirdButton.setText("去付款");
                thirdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toPay(mContext, mOrder, payBean);
                    }
                });
                break;
            case 2://未付款：删除订单；否则：联系客服、查看进度
                // A pay status of 0 gives a single delete button in the first slot. Any other
                // value puts contact first and progress third, with the middle slot GONE.
                if (mOrder.getPay_status() == 0) {
                    firstButton.setText("删除订单");
                    firstButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toDelOrder(mContext, mOrder);
                        }
                    });

                    secondButton.setVisibility(View.GONE);
                    thirdButton.setVisibility(View.GONE);
                } else {
                    firstButton.setText("联系客服");
                    firstButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toContactUser(mContext, mOrder);
                        }
                    });
                    secondButton.setVisibility(View.GONE);
                    thirdButton.setText("查看进度");
                    thirdButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toViewRefund(mContext, mOrder);
                        }
                    });

                }

                break;
            case 3://联系卖家、查看进度
                firstButton.setText("联系卖家");
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                secondButton.setVisibility(View.GONE);
                thirdButton.setText("查看进度");
                thirdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toViewRefund(mContext, mOrder);
                    }
                });
                break;
            case 5://联系客服
                firstButton.setText("联系客服");
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                // The refund label and listener are bound to the second button while it is GONE,
                // so for status 5 only the contact button can be tapped.
                secondButton.setVisibility(View.GONE);
                secondButton.setText("退款");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toAddRefund(mContext, mOrder);
                    }
                });
                thirdButton.setVisibility(View.GONE);
                break;

            case 6://联系客服、确认收货
                // Status 6 hides the first button and places contact in the middle slot, so that
                // confirm-receipt takes the last slot.
                firstButton.setVisibility(View.GONE);
                // The contact button opens a chat through toContactUser, as in the other
                // contact cases.
                secondButton.setText("联系客服");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                thirdButton.setText("确认收货");
                thirdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toConfirmReceive(mContext, mOrder);
                    }
                });
                break;
            case 4://联系客服、查看进度
                firstButton.setText("联系客服");
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                secondButton.setVisibility(View.GONE);
                thirdButton.setText("查看进度");
                thirdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toViewRefund(mContext, mOrder);
                    }
                });
                break;
            case 7://删除订单
                // The logistics listener is attached to a GONE button, which leaves delete as the
                // only visible action for status 7.
                firstButton.setText("查看物流");
                firstButton.setVisibility(View.GONE);
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toViewExpress(mContext, mOrder);
                    }
                });
                secondButton.setText("删除订单");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDelOrder(mContext, mOrder);
                    }
                });
                thirdButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 卖家订单
     */
    public final static void iniSellerBarView(final Context mContext, final Order mOrder, TextView firstButton, TextView secondButton, TextView thirdButton) {
        // The seller row has no pay action, so no PayBean is taken. As above, all buttons reset to
        // VISIBLE and each case hides what it doesn't use.
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        thirdButton.setVisibility(View.VISIBLE);
        // Statuses 3 and 4 produce the same row: contact, ship now and refund progress. Statuses
        // not listed keep the previous text and listeners.
        switch (mOrder.getOrder_status()) {
            case 0://联系买家、取消订单、修改价格
                firstButton.setText("联系买家");
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                secondButton.setText("取消订单");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toCancelOrder(mContext, mOrder);
                    }
                });
                thirdButton.setText("修改价格");
                thirdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toEditPrice(mContext, mOrder);
                    }
                });
                break;
            case 2://未付款：删除订单；否则：联系买家、查看进度
                if (mOrder.getPay_status() == 0) {//未付款
                    firstButton.setText("删除订单");
                    firstButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toDelOrder(mContext, mOrder);
                        }
                    });
                    secondButton.setVisibility(View.GONE);
                    thirdButton.setVisibility(View.GONE);
                } else {
                    firstButton.setText("联系买家");
                    firstButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toContactUser(mContext, mOrder);
                        }
                    });
                    secondButton.setVisibility(View.GONE);
                    thirdButton.setText("查看进度");
                    thirdButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toViewRefund(mContext, mOrder);
                        }
                    });
                }
                break;
            case 3://联系买家、立即发货、查看进度
                firstButton.setText("联系买家");
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                secondButton.setText("立即发货");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSend(mContext, mOrder);
                    }
                });
                thirdButton.setText("查看进度");
                thirdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toViewRefund(mContext, mOrder);
                    }
                });
                break;
            case 5://联系买家、立即发货
                firstButton.setText("联系买家");
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                secondButton.setVisibility(View.GONE);
                // For status 5 the ship button sits in the third slot with the middle slot
                // removed. For statuses 3 and 4 shipping sits in the middle instead.
                thirdButton.setText("立即发货");
                thirdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSend(mContext, mOrder);
                    }
                });
                break;
            case 6://联系买家、查看物流
                firstButton.setText("联系买家");
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                secondButton.setText("查看物流");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toViewExpress(mContext, mOrder);
                    }
                });
                thirdButton.setVisibility(View.GONE);
                break;
            case 7://删除订单
                // As in the buyer layout, the logistics listener is set on a hidden button, and
                // only delete is shown for status 7.
                firstButton.setVisibility(View.GONE);
                firstButton.setText("查看物流");
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toViewExpress(mContext, mOrder);
                    }
                });
                secondButton.setText("删除订单");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDelOrder(mContext, mOrder);
                    }
                });
                thirdButton.setVisibility(View.GONE);
                break;
            case 4://联系买家、立即发货、查看进度
                firstButton.setText("联系买家");
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toContactUser(mContext, mOrder);
                    }
                });
                secondButton.setText("立即发货");
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSend(mContext, mOrder);
                    }
                });
                thirdButton.setText("查看进度");
                thirdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toViewRefund(mContext, mOrder);
                    }
                });
                break;
        }
    }

    public final static void toEditPrice(Context context, Order order) {
        // The whole order object goes to the price-editing screen, while toSend below passes only
        // the order id.
        IntentUtils.intentToEditOrderPrice(context, order);
    }

    public final static void toSend(Context context, Order order) {
        // Only the order id is handed to the shipping screen.
        IntentUtils.intentToOrderSend(context, order.getId());
    }

    public final static void toContactUser(Context context, Order order) {
        // The cast requires the application class to be BaseApplication, which supplies both the
        // login state and the current user.
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        if (application.isLogin()) {
            // The current user id is compared with the order's seller id to decide whom to chat
            // with. Example: with seller_uid 42 and user id 42 the chat opens with the buyer, and
            // with user id 7 it opens with the seller.
            if (order.getSeller_uid() == application.getUser_2().getId()) {
                // If the counterpart object is null, the tap does nothing and no message is shown.
                if (order.getBuyer() != null) {
                    IntentUtils.intentToMessagePage(context, order.getBuyer().getUid(), order.getBuyer().getNickname(), order.getBuyer().getAvatar());
                }
            } else {
                if (order.getSeller() != null) {
                    IntentUtils.intentToMessagePage(context, order.getSeller().getUid(), order.getSeller().getNickname(), order.getSeller().getAvatar());
                }
            }
        } else {
            // When not logged in, a tip with the alert icon asks the user to log in. This cast
            // requires the context to be an Activity.
            new TipDialog((Activity) context).show(R.drawable.ic_alert_white, "请先登录", true);
        }
    }

    public final static void toCancelOrder(final Context mContext, final Order mOrder) {
        final AlertDialog alertDialog = new AlertDialog(mContext);
        // build() runs before the message and buttons are set, the same order of calls used by
        // every AlertDialog in this class.
        alertDialog.build();
        alertDialog.setMessage("确定取消订单吗?");
        alertDialog.setNegativeButton(mContext.getString(R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        // Only the confirm button starts the request; the cancel button merely closes the dialog.
        alertDialog.setPositiveButton(mContext.getString(R.string.confirm), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirmation dialog is dismissed before the loading tip appears, so only one
                // dialog is on screen while the request runs.
                alertDialog.cancel();
                // TipDialog.show returns the dialog itself, which is kept in a final local so the
                // callback below can hide it.
                final TipDialog tipDialog = new TipDialog((Activity) mContext).show(R.drawable.rotate_loading_white, "正在提交", false);
                // Only the String success and error callbacks act; the Order and list variants are
                // empty. Nothing here changes mOrder or the buttons after success, so the
                // displayed status stays as it was.
                ExecuteHelper.OrderHelper.cancel((Activity) mContext, mOrder.getId(), new ExecuteHelper.OrderExecuteCallBack() {
                    @Override
                    public void success(Order order) {

                    }

                    @Override
                    public void success(ArrayList<Order> mOrders) {

                    }

                    @Override
                    public void success(String message) {
                        // The loading tip is hidden before the success tip is created, so the two
                        // do not overlap.
                        tipDialog.hide();
                        new TipDialog((Activity) mContext).show(R.drawable.ic_success_white, "订单取消成功", true);
                    }

                    @Override
                    public void error(String message) {
                        tipDialog.hide();
                        // The error tip shows the message handed back by the request, unchanged.
                        new TipDialog((Activity) mContext).show(R.drawable.ic_alert_white, message, true);
                    }
                });
            }
        });
        // show() comes last, after both buttons have their listeners.
        alertDialog.show();
    }

    public final static void toPay(Context context, Order order, PayBean payBean) {
        // The pay screen takes a list of orders, so the single order is wrapped in a one-element
        // list.
        ArrayList<Order> orderArrayList = new ArrayList<Order>();
        orderArrayList.add(order);
        IntentUtils.intentOrderPay(context, orderArrayList, payBean);
    }

    public final static void toViewExpress(Context context, Order order) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        // When not logged in this does nothing, unlike toContactUser, which shows a login tip.
        if (application.isLogin()) {
            // The shipping page address is built from the order id and the current user's id and
            // opened in the web view screen with the logistics title.
            IntentUtils.intentToWebView(context, "http://data.spirits-shop.example/app/order_shipping.php?orderid=" + order.getId() + "&uid=" + application.getUser_2().getId(), "查看物流");
        }
    }

    public final static void toAddRefund(Context context, Order order) {
        // refund stays null unless a matching entry is found below, in which case that entry is
        // reused.
        Refund refund = null;
        ArrayList<Refund> refunds = order.getRefundList();
        // The current user id decides which refund screen opens: it is compared with
        // getSeller_uid(), as in toContactUser.
        int uid = ((BaseApplication) context.getApplicationContext()).getUser_2().getId();
        if (uid == order.getSeller_uid()) { //卖家退款
            if (refunds != null) {
                // The loop has no break, so the last refund whose action uid equals the user's id
                // wins. Example: refunds A(5), B(9), C(5) with uid 5 yield C, and with uid 3 none
                // match.
                for (Refund r : refunds) {
                    if (r.getAction_uid() == uid) {
                        refund = r;
                    }
                }
            }
            // Without a match, a new Refund is created that carries only the amount and order id
            // set below.
            if (refund == null) {
                refund = new Refund();
            }
            // The amount and id are written onto the chosen object, which may be the same instance
            // held in the order's refund list, so that entry changes too.
            refund.setOrder_amount(order.getOrder_amount());
            refund.setOrder_id(order.getId());
            IntentUtils.intentToAddSellerRefund(context, refund);
        } else {//买家退款
            // The buyer branch repeats the same lookup and setup; only the target screen differs.
            if (refunds != null) {
                for (Refund r : refunds) {
                    if (r.getAction_uid() == uid) {
                        refund = r;
                    }
                }
            }
            if (refund == null) {
                refund = new Refund();
            }
            refund.setOrder_amount(order.getOrder_amount());
            refund.setOrder_id(order.getId());
            IntentUtils.intentToAddBuyerRefund(context, refund);
        }
    }

    /**
     * Shown when the user has no pay password. Both buttons dismiss the dialog with hide(), and
     * confirm then opens the pay-password setup screen.
     */
    private static void showSetPayPasswordDialog(final Context mContext) {
        final AlertDialog cancelDialog = new AlertDialog(mContext);
        cancelDialog.build();
        cancelDialog.setMessage("还没有设置支付密码,立即设置？");
        cancelDialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.hide();
            }
        });
        cancelDialog.setPositiveButton(mContext.getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.hide();
                IntentUtils.intentToSetPayPassword(mContext);
            }
        });
        cancelDialog.show();
    }

    public final static void toConfirmReceive(final Context mContext, final Order mOrder) {
        // The pay-password check runs only inside the success callback of refreshUserInfo, and
        // this call needs the context to be an Activity.
        WalletRequests.refreshUserInfo((Activity) mContext, new WalletRequests.SimpleCallback() {
            @Override
            public void success(String message) {
                try {

                    // A getPay_pwd() above 0 leads to the confirmation dialog; 0 or less leads to
                    // the prompt to set a pay password. An exception in this block is caught and
                    // nothing is shown.
                    if (((BaseApplication) mContext.getApplicationContext()).getUser_2().getPay_pwd() > 0) {
                        final AlertDialog alertDialog = new AlertDialog(mContext);
                        alertDialog.build();
                        alertDialog.setMessage("确定要确认收货吗?确认后钱款将进入卖家账户。");
                        alertDialog.setNegativeButton(mContext.getString(R.string.cancel), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.cancel();
                            }
                        });
                        alertDialog.setPositiveButton(mContext.getString(R.string.confirm), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.cancel();
                                // Confirming opens the confirm-order screen with the order id.
                                // This method itself sends no receipt request.
                                IntentUtils.intentToConfirmOrder(mContext, mOrder.getId());
                            }
                        });
                        alertDialog.show();
                    } else {
                        showSetPayPasswordDialog(mContext);
                    }
                } catch (Exception e) {

                }
            }

            // The error callback is empty, so a failed refresh shows the user nothing.
            @Override
            public void error(String message) {

            }
        });
    }

    public final static void toDelOrder(final Context mContext, final Order mOrder) {
        // Follows the same flow as toCancelOrder: confirm, loading tip, request, then a success or
        // error tip. Only the prompt, the ExecuteHelper call and the success text differ.
        final AlertDialog alertDialog = new AlertDialog(mContext);
        alertDialog.build();
        alertDialog.setMessage("确定删除订单吗?");
        alertDialog.setNegativeButton(mContext.getString(R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog.setPositiveButton(mContext.getString(R.string.confirm), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // As with cancel, the confirmation dialog closes before the loading tip opens.
                alertDialog.cancel();
                final TipDialog tipDialog = new TipDialog((Activity) mContext).show(R.drawable.rotate_loading_white, "正在提交", false);
                // Only the order id is sent. The String callbacks drive the tips, and the other
                // success variants are empty.
                ExecuteHelper.OrderHelper.del((Activity) mContext, mOrder.getId(), new ExecuteHelper.OrderExecuteCallBack() {
                    @Override
                    public void success(Order order) {

                    }

                    @Override
                    public void success(ArrayList<Order> mOrders) {

                    }

                    @Override
                    public void success(String message) {
                        tipDialog.hide();
                        new TipDialog((Activity) mContext).show(R.drawable.ic_success_white, "订单删除成功", true);
                    }

                    @Override
                    public void error(String message) {
                        tipDialog.hide();
                        new TipDialog((Activity) mContext).show(R.drawable.ic_alert_white, message, true);
                    }
                });
            }
        });
        alertDialog.show();
    }

    public final static void toRate(Context context, Order order) {
        // The whole order is passed to the rating screen.
        IntentUtils.intentToAddRate(context, order);
    }

    public final static void toViewRefund(Context context, Order order) {
        // Every progress button in the three layouts routes here with the whole order.
        IntentUtils.intentToViewRefund(context, order);
    }


}
