/*
 * Sets up the three action buttons of a refund view and carries out the actions they trigger.
 * inibar chooses labels, visibility and click handlers from the refund's action status, and from
 * whether the logged-in user is the refund's action user. Each handler delegates to one of the
 * static to* methods. Those methods either open another screen through IntentUtils or OrderUtils,
 * or ask for confirmation in an AlertDialog and then call ExecuteHelper.OrderHelper. In the latter
 * case a loading TipDialog stays up until the success or error callback replaces it with a result
 * dialog.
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
import cn.landania.app.widget.dialog.TipDialog;

import java.util.ArrayList;

public class RefundUtils {


    /**
     * Starts with all three buttons visible and then hides the ones a branch does not use. There
     * are three branches. Status 99, 91 or 90 offers only deletion. If the current user is the
     * action user, the bar offers contact and edit. Otherwise it offers disagree and agree.
     */
    public final static void inibar(final Context mContext, final Refund refund, final Order mOrder, final ArrayList<Refund> refunds, TextView tv_cancel, TextView tv_contact, TextView tv_ok) {
        tv_cancel.setVisibility(View.VISIBLE);
        tv_contact.setVisibility(View.VISIBLE);
        tv_ok.setVisibility(View.VISIBLE);
        // The uid is read once, when the bar is built, so the branch chosen does not change if the
        // logged-in user changes before a click. getUser_2 must return a user here.
        final int uid = ((BaseApplication)mContext.getApplicationContext()).getUser_2().getId();
        
        // These three status values are checked before the uid, so they take priority over it.
        if (refund.getAction_status() == 99 || refund.getAction_status() == 91 || refund.getAction_status() == 90) {
            tv_cancel.setText("删除订单");
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RefundUtils.toDel(mContext,refund);
                }
            });
            tv_contact.setVisibility(View.GONE);
            tv_ok.setVisibility(View.GONE);

        } else if (uid == refund.getAction_uid()) {
            // Whichever label is shown, the click goes to toContact, which picks the other party
            // from the order rather than from the refund.
            if (refund.getAction_uid() == refund.getSeller_uid()) {
                // 自己是卖家
                tv_cancel.setText("联系买家");
            } else {
                tv_cancel.setText("联系客服");
            }
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RefundUtils.toContact(mContext,mOrder);
                }
            });
            tv_contact.setVisibility(View.GONE);
            tv_ok.setText("修改协议");
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RefundUtils.toEditRefund(mContext, refund);                                    }
            });
        } else {
            // Reached when the logged-in user is not the action user, so the buttons respond to
            // the other side's proposal.
            tv_cancel.setText("不同意");
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RefundUtils.toDisagree(mContext,refund,refunds);
                }
            });
            tv_contact.setVisibility(View.GONE);
            tv_contact.setText("申请中介");
            tv_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RefundUtils.toAgency(mContext, refund);
                }
            });
            tv_ok.setText("同意协议");
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RefundUtils.toAgree(mContext,refund);
                }
            });
        }
    }
    
    /**
     * Deletion goes through OrderUtils.toDelOrder with a new Order that carries only the refund's
     * order id.
     */
    public final static void toDel(Context context,Refund refund){
        Order order = new Order();
        order.setId(refund.getOrder_id());
        OrderUtils.toDelOrder(context,order);
    }
    
    /**
     * Does nothing when the user is not logged in or order is null. If the current user is the
     * order's seller it opens a chat with the buyer, otherwise with the seller, and it skips
     * silently when that party object is null.
     */
    public final static void toContact(Context context,Order order){
        BaseApplication app=(BaseApplication)context.getApplicationContext();
        if(app.isLogin()&&order!=null){
            if(app.getUser_2().getId()==order.getSeller_uid()){
                if(order.getBuyer()!=null){
                    IntentUtils.intentToMessagePage(context,order.getBuyer().getUid(),order.getBuyer().getNickname(),order.getBuyer().getAvatar());
                }
            }else{
                if(order.getSeller()!=null){
                    IntentUtils.intentToMessagePage(context,order.getSeller().getUid(),order.getSeller().getNickname(),order.getSeller().getAvatar());
                }
            }
        }
    }
    
    /**
     * If the action user is the seller, opens the seller's edit screen; otherwise it opens the
     * buyer's refund screen. Both receive the same Refund.
     */
    public final static void toEditRefund(Context context,Refund refund){
        if(refund.getAction_uid()==refund.getSeller_uid()){
            IntentUtils.intentToEditSellerRefund(context,refund);
        }else{
            IntentUtils.intentToAddBuyerRefund(context,refund);
        }
    }

    /**
     * By default it passes a new Refund that copies only the order id, id and order amount. It
     * then scans refunds from the last index down and passes the first entry whose action status
     * is not 9 and whose action user differs from refund's. For example, with three entries where
     * index 2 has status 9 and index 1 qualifies, index 1 is used. The screen opened is the
     * opposite side's from toEditRefund.
     */
    public final static void toDisagree(Context context,Refund refund,ArrayList<Refund> refunds){
        Refund _refund = new Refund();
        _refund.setOrder_id(refund.getOrder_id());
        _refund.setId(refund.getId());
        _refund.setOrder_amount(refund.getOrder_amount());
        if(refunds!=null&&refunds.size()>0){
            for (int i = (refunds.size() - 1); i >= 0; i--) {
                Refund item = refunds.get(i);
                if (item.getAction_status() != 9 && item.getAction_uid() != refund.getAction_uid()) {
                    _refund = item;
                    break;
                }
            }
        }
        if(refund.getAction_uid()==refund.getSeller_uid()) {
            IntentUtils.intentToAddBuyerRefund(context, _refund);
        }else{
            IntentUtils.intentToEditSellerRefund(context, _refund);
        }
    }

    /**
     * Asks for confirmation, showing refund_money in the message. On confirm it closes the dialog,
     * shows a loading tip and calls confirmRefund with the order id and refund id. mContext must
     * be an Activity, because it is cast for TipDialog and for the helper call.
     */
    public final static void toAgree(final Context mContext,final Refund refund){
        final AlertDialog alertDialog = new AlertDialog(mContext);
        alertDialog.build();
        alertDialog.setMessage("确定要同意协议吗?同意后￥" + refund.getRefund_money() + "将打入买家帐号");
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
                final TipDialog tipDialog = new TipDialog((Activity) mContext).show(R.drawable.rotate_loading_white, "正在提交", false);
                ExecuteHelper.OrderHelper.confirmRefund((Activity) mContext, refund.getOrder_id(), refund.getId(), new ExecuteHelper.OrderExecuteCallBack() {
                    @Override
                    public void success(Order order) {

                    }

                    @Override
                    public void success(String msg) {
                        tipDialog.hide();
                        new TipDialog((Activity) mContext).show(R.drawable.ic_success_white, "同意协商成功", true);
                    }

                    @Override
                    public void success(ArrayList<Order> orderList) {

                    }

                    @Override
                    public void error(String error) {
                        // On error the loading tip is hidden and the error text passed in is shown
                        // with an alert icon.
                        tipDialog.hide();
                        new TipDialog((Activity) mContext).show(R.drawable.ic_alert_white, error, true);
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Uses the same confirm-then-submit flow as toAgree, but calls callAgency with only the order
     * id, and mContext must likewise be an Activity.
     */
    public final static  void toAgency(final Context mContext,final Refund refund){
        final AlertDialog alertDialog = new AlertDialog(mContext);
        alertDialog.build();
        alertDialog.setMessage("确定要申请中介吗?");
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
                final TipDialog tipDialog = new TipDialog((Activity) mContext).show(R.drawable.rotate_loading_white, "正在提交", false);
                ExecuteHelper.OrderHelper.callAgency((Activity) mContext, refund.getOrder_id(), new ExecuteHelper.OrderExecuteCallBack() {
                    @Override
                    public void success(Order order) {

                    }

                    @Override
                    public void success(String msg) {
                        tipDialog.hide();
                        new TipDialog((Activity) mContext).show(R.drawable.ic_success_white, "申请中介成功", true);
                    }

                    @Override
                    public void success(ArrayList<Order> orderList) {

                    }

                    @Override
                    public void error(String error) {
                        tipDialog.hide();
                        new TipDialog((Activity) mContext).show(R.drawable.ic_alert_white, error, true);
                    }
                });
            }
        });
        alertDialog.show();
    }


}
