/*
 * A prize dialog that shows a coupon image and acts on the prize when the image is tapped.
 * showCoupon stores the coupon and loads its image with Glide. The dialog appears only when the
 * image is ready, so a coupon without an image is never shown. A tap calls handlePrize, which
 * opens a web page for goods prizes, or else claims the coupon through ApiRequests and reports the
 * result in a LoadingDialog. The context must be an Activity whose application is a
 * BaseApplication.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.CouponBean;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 恭喜中奖弹窗
 */
public class WinLotteryDialog extends Dialog {

    @BindView(R.id.get_new_card_img)
    ImageView img;
    @BindView(R.id.get_new_card_wrap)
    RelativeLayout rView;

    private View contentView;
    private BaseApplication app;
    /**
     * Starts as an empty bean so a tap before showCoupon does not meet null. showCoupon(null) sets
     * it to null, which onClick checks.
     */
    private CouponBean coupon = new CouponBean();
    private Context context;
    private Activity activity;
    private Dialog dialog;

    public WinLotteryDialog(Context context) {
        super(context);
        this.context = context;
        dialog = this;
        // The cast throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        app = (BaseApplication) activity.getApplication();
        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.SelectTipDialogStyle);
        contentView = LayoutInflater.from(context).inflate(R.layout.view_get_new_card, null);
        // Binds img and rView from contentView before it becomes this dialog's content.
        ButterKnife.bind(this, contentView);
        setCancelable(true);
        dialog = alert.create();
        // The inflated view is set on this dialog itself, which is what show displays.
        setContentView(contentView);
    }

    @OnClick(R.id.get_new_card_img)
    public void onClick(View v) {
       if (v.getId() == R.id.get_new_card_img) {
            if (coupon != null) {
                handlePrize(coupon.getAction(), coupon.getPrizeType());
            }
        }
    }

    /**
     * 处理奖品
     */
    private void handlePrize(String action, String prizeType) {
        // The null check comes first, so a missing prizeType falls through to the coupon path.
        // Only the exact value "goods" opens the web page.
        if (prizeType!=null&&prizeType.equals("goods")){//可提货

            // The page address carries the token from app.getUser_2(), so that user must be set
            // when a goods prize is tapped.
            Navigator.openWebView(context, "https://www.shop.example/lottery_mine.php?token=" + app.getUser_2().getToken(),
                    "我的奖品", app.getUser_2().getLotteryShareData());

            WinLotteryDialog.this.dismiss();
        } else {
            // With no action there is nothing to claim, so the tap just closes the dialog.
            if (StringUtils.isEmpty(action)) {
                dismiss();
            } else {
                ApiRequests.CardLoader.callCoupon(context, action, new ApiRequests.CouponCallback() {
                    @Override
                    public void success(String msg) {
                        try {
                            // On success this dialog closes first. Then a success tip appears and
                            // hides itself after its default two seconds. Its listener does
                            // nothing.
                            dismiss();
                            new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_success_white, msg, true, new LoadingDialog.OnHideListener() {
                                @Override
                                public void onHide() {
                                }
                            });
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void error(String msg) {
                        try {
                            // On error this dialog stays open behind the alert tip, so the user
                            // can tap the image again.
                            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, msg, true);
                        } catch (Exception ex) {
                        }
                    }
                });
            }
        }
    }

    public void showCoupon(CouponBean coupon) {
        this.coupon = coupon;
        if (coupon != null) {
            try {
                // A coupon with a null or empty image leaves the dialog hidden.
                if (coupon.getImage() != null && !coupon.getImage().isEmpty()) {
                    rView.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(coupon.getImage()).dontAnimate()
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    img.setImageDrawable(resource);
                                    // The dialog is shown from the Glide callback, so it appears
                                    // only after the image loads. If the load fails, it is not
                                    // shown.
                                    show();
                                }
                            });
                }
            } catch (Exception ex) {
            }
        }
    }
}
