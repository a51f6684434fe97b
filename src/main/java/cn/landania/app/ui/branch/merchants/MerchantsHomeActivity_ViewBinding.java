/*
 * Wires MerchantsHomeActivity's view fields and its onClick method to the inflated layout in
 * ButterKnife's binding style. The constructor resolves each required view by id; ButterKnife's
 * Utils throws with the quoted field or method name if a view is missing or of the wrong type.
 * Each of the five clickable views is wrapped in a DebouncingOnClickListener, which folds rapid
 * repeated taps into one call, and all of them forward to target.onClick. The clickable views are
 * kept in fields so that unbind can detach their listeners. unbind nulls the activity's fields and
 * may run only once per binding.
 */
package cn.landania.app.ui.branch.merchants;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;
import cn.landania.app.widget.CircleImageView;

public class MerchantsHomeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and then used as the marker that the bindings were already cleared.
     */
    private MerchantsHomeActivity target;

    /**
     * Kept only so that unbind can remove the listener attached here.
     */
    private View titleLeftView;
    private View walletView;
    private View managementView;
    private View orderView;
    private View releaseView;
    @UiThread
    public MerchantsHomeActivity_ViewBinding(MerchantsHomeActivity target) {
        // Searches the whole window, so ids anywhere in the activity's content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MerchantsHomeActivity_ViewBinding(final MerchantsHomeActivity target, View source) {
        this.target = target;

        target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title_title'", TextView.class);
        target.vipImg1 = Utils.findRequiredViewAsType(source, R.id.vip1_img, "field 'vipImg1'", ImageView.class);
        target.vipImg2 = Utils.findRequiredViewAsType(source, R.id.vip2_img, "field 'vipImg2'", ImageView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'mAvatar'", CircleImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.mine_mane_tv, "field 'mName'", TextView.class);
        target.vFlagWrap = Utils.findRequiredViewAsType(source, R.id.v_flag_wrap, "field 'vFlagWrap'", LinearLayout.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        this.titleLeftView = view;
        // Each listener forwards the clicked view, and the activity's switch on its id picks the
        // action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.merchants_wallet_but, "method 'onClick'");
        this.walletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.merchants_management_but, "method 'onClick'");
        this.managementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.merchants_order_but, "method 'onClick'");
        this.orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.merchants_release_but, "method 'onClick'");
        this.releaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MerchantsHomeActivity target = this.target;
        // A second unbind call lands here and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so the binding no longer points at the activity even while
        // the remaining lines run.
        this.target = null;

        target.title_title = null;
        target.vipImg1 = null;
        target.vipImg2 = null;
        target.mAvatar = null;
        target.mName = null;
        target.vFlagWrap = null;
        target.hint = null;
        // Removing the listener drops the anonymous class's reference to the activity, which the
        // view would otherwise keep.
        titleLeftView.setOnClickListener(null);
        this.titleLeftView = null;
        walletView.setOnClickListener(null);
        this.walletView = null;
        managementView.setOnClickListener(null);
        this.managementView = null;
        orderView.setOnClickListener(null);
        this.orderView = null;
        releaseView.setOnClickListener(null);
        this.releaseView = null;
    }
}
