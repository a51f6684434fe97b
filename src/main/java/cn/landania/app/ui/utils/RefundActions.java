/*
 * Wires the three action buttons of a refund entry and carries out the action each one triggers.
 * setupRefundButtons picks labels, visibility and click handlers from the refund's action status
 * and from whether the logged-in user submitted the refund. The handlers either open a confirm
 * dialog and then call ServerApi, or hand off to Navigator or OrderButtonBinder. The dialog and
 * server paths cast the context to Activity, so callers must pass an Activity.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Order;
import cn.landania.app.model.Refund;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class RefundActions {

    /**
     * Shows all three buttons first, so a GONE left on these views by an earlier call does not
     * carry over, then hides the ones the chosen branch does not use. Each branch also replaces
     * the text and click listener of every button it keeps visible.
     */
    public static final void setupRefundButtons(final Context context, final Refund refund, final Order order, final ArrayList<Refund> refunds, TextView refundOrder, TextView refundRequest, TextView refundConfirm) {
        refundOrder.setVisibility(View.VISIBLE);
        refundRequest.setVisibility(View.VISIBLE);
        refundConfirm.setVisibility(View.VISIBLE);
        // The current user's id decides whose agreement this is. It is compared against the
        // refund's action uid below.
        int uid = ((BaseApplication) context.getApplicationContext()).getUser_2().getId();
        // Status values 99, 91 and 90 all lead to the delete-only layout in the else branch. Any
        // other status offers actions based on who submitted the refund.
        if(refund.getAction_status() != 99 && refund.getAction_status() != 91 && refund.getAction_status() != 90) {
            if (uid == refund.getAction_uid()) { // 自己提交的协议
                // Only the label changes here. Both labels call contactParty, which picks the chat
                // partner from the order's seller uid, not from this check.
                if(refund.getAction_uid() == refund.getSeller_uid()) {//卖家协议联系买家
                    refundOrder.setText("联系买家");
                } else {
                    refundOrder.setText("联系客服");
                }
                refundOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contactParty(context, order);
                    }
                });
                refundRequest.setVisibility(View.GONE);
                refundConfirm.setText("修改协议");
                refundConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // editAgreement reopens the form that matches the submitter's role, so the
                        // user edits their own agreement.
                        editAgreement(context, refund);
                    }
                });
            } else {//对方提交的协议
                refundOrder.setText("不同意");
                refundOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole refund history so rejectRefund can prefill the
                        // counter-proposal from the other party's latest entry.
                        rejectRefund(context, refund, refunds);
                    }
                });
                refundRequest.setVisibility(View.GONE);
                refundRequest.setText("申请中介");
                refundRequest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyMediation(context, refund);
                    }
                });
                refundConfirm.setText("同意协议");
                refundConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreeAgreement(context, refund);
                    }
                });
            }

        } else {
            refundOrder.setText("删除订单");
            refundOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete dialog only needs the order id, which deleteOrder takes from the
                    // refund.
                    deleteOrder(context, refund);
                }
            });
            refundRequest.setVisibility(View.GONE);
            refundConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * 中介仲裁
     * @param context
     * @param refund
     */
    public static final void applyMediation(final Context context, final Refund refund) {
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.build();
        alertDialog.setMessage("确定要申请中介吗?");
        alertDialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.setPositiveButton(context.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // The loading tip is shown with false, while the result tips below pass
                        // true. The callback's error or success path must dismiss it.
                        final LoadingDialog loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "正在提交", false);
                        // Only error and success act on the reply. The order callbacks are left
                        // empty because this request only reports an outcome message.
                        ServerApi.OrderApi.callService((Activity) context, refund.getOrder_id(), new ServerApi.OrderCallBack() {
                            @Override
                            public void onOrders(ArrayList<Order> orders) {

                            }

                            @Override
                            public void onOrder(Order order) {

                            }

                            @Override
                            public void error(String msg) {
                                loadingDialog.dismiss();
                                // Shows the server's own message, not a fixed text, so the user
                                // sees why the request failed.
                                new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, msg, true);
                            }

                            @Override
                            public void success(String msg) {
                                loadingDialog.dismiss();
                                new LoadingDialog((Activity) context).showTip(R.drawable.ic_success_white, "申请中介成功", true);
                            }
                        });
                    }
                });
        alertDialog.show();
    }

    /**
     * 同意重新协商 的协议
     * @param context
     * @param refund
     */
    public static final void agreeAgreement(final Context context, final Refund refund) {
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.build();
        // Shows the refund amount in the prompt. For example, a refund_money of 50.0 reads
        // "￥50.0", the amount that goes to the buyer once confirmed.
        alertDialog.setMessage("确定要同意协议吗?同意后￥" + refund.getRefund_money() + "将打入买家帐号");
        alertDialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.setPositiveButton(context.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        final LoadingDialog loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "正在提交", false);
                        // Sends both the order id and the refund id, so the server confirms this
                        // specific refund record on that order.
                        ServerApi.OrderApi.confirmRefund((Activity) context, refund.getOrder_id(), refund.getId(), new ServerApi.OrderCallBack() {
                            @Override
                            public void onOrders(ArrayList<Order> orders) {

                            }

                            @Override
                            public void onOrder(Order order) {

                            }

                            @Override
                            public void error(String msg) {
                                loadingDialog.dismiss();
                                new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, msg, true);
                            }

                            @Override
                            public void success(String msg) {
                                loadingDialog.dismiss();
                                new LoadingDialog((Activity) context).showTip(R.drawable.ic_success_white, "同意协商成功", true);
                            }
                        });
                    }
                });
        alertDialog.show();
    }

    /**
     * 打开联系相关用户界面
     * @param context
     * @param order 根据订单来识别聊天的对象是买家还是卖家
     */
    public static final void contactParty(Context context, Order order) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        // Does nothing when nobody is logged in or the order is null.
        if(application.isLogin() && order != null) {
            // If the current user is the seller, the chat opens with the buyer, otherwise with the
            // seller. If that party's object is null, nothing opens.
            if(application.getUser_2().getId() == order.getSeller_uid()) {//如果自己是卖家
                if(order.getBuyer() != null) {
                    Navigator.openChatWithUser(context, order.getBuyer().getUid(), order.getBuyer().getNickname(), order.getBuyer().getAvatar());
                }
            } else {
                if(order.getSeller() != null) {
                    Navigator.openChatWithUser(context, order.getSeller().getUid(), order.getSeller().getNickname(), order.getSeller().getAvatar());
                }
            }
        }
    }

    /**
     * 删除订单
     * @param context
     */
    public static final void deleteOrder(Context context, Refund refund) {
        // Builds a bare Order carrying only the id, because showDeleteOrderDialog is given nothing
        // else from the refund.
        Order order = new Order();
        order.setId(refund.getOrder_id());
        OrderButtonBinder.showDeleteOrderDialog(context, order);
    }

    /**
     * 拒绝退单，或者重新协商
     * @param context
     * @param refundRequest
     */
    public static final void rejectRefund(Context context, Refund refundRequest, ArrayList<Refund> refunds) {
        // Starts with a minimal copy (order id, refund id, order amount) as the fallback when no
        // earlier entry from the other party exists.
        Refund newRefund = new Refund();
        newRefund.setOrder_id(refundRequest.getOrder_id());
        newRefund.setId(refundRequest.getId());
        newRefund.setOrder_amount(refundRequest.getOrder_amount());
        if(refunds != null && refunds.size() > 0) {
            // Scans from the end of the list so the most recent match wins. For example, with the
            // request made by uid 5 and the entries [A uid 7, B uid 5], B is skipped and A is
            // chosen. Entries with status 9 are never taken.
            for(int i = refunds.size() - 1; i >= 0; i--) {
                Refund refundItem = refunds.get(i);
                if(refundItem.getAction_status() != 9 && refundItem.getAction_uid() != refundRequest.getAction_uid()) {
                    // Replaces the fallback with the list entry itself rather than copying fields,
                    // so the opened form receives that object.
                    newRefund = refundItem;
                    break;
                }
            }
        }
        // Opens the form of the party who did not submit the request. A seller-made request sends
        // the buyer to the buyer refund form, and a buyer-made one sends the seller to the seller
        // form.
        if(refundRequest.getAction_uid() == refundRequest.getSeller_uid()) {
            Navigator.openBuyerRefundRequest(context, newRefund);
        } else {
            Navigator.openSellerRefund(context, newRefund);
        }
    }

    /**
     * The mapping is the reverse of rejectRefund's: the submitter reopens their own role's form
     * with the refund as it stands, not a counter-proposal.
     */
    public static final void editAgreement(Context context, Refund refund) {
        if(refund.getAction_uid() == refund.getSeller_uid()) {
            Navigator.openSellerRefund(context, refund);
        } else {
            Navigator.openBuyerRefundRequest(context, refund);
        }
    }
}
