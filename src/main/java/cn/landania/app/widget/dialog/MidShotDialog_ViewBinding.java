/*
 * Assigns MidShotDialog's eight view fields by looking each id up under a source view with a type
 * check, and clears them in unbind. No click listeners are attached, so unbind only nulls fields.
 * With the one-argument constructor the source is the dialog window's decor view, which must
 * already hold the content for the lookups to succeed. target is cleared before the fields, so a
 * second unbind throws IllegalStateException.
 */
package cn.landania.app.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class MidShotDialog_ViewBinding implements Unbinder {
    private MidShotDialog target;

    @UiThread
    public MidShotDialog_ViewBinding(MidShotDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MidShotDialog_ViewBinding(MidShotDialog target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view is not of the
        // expected class.
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
        target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
        target.auction_title = Utils.findRequiredViewAsType(source, R.id.auction_title, "field 'auction_title'", TextView.class);
        target.auction_on = Utils.findRequiredViewAsType(source, R.id.auction_on, "field 'auction_on'", TextView.class);
        target.auction_hint = Utils.findRequiredViewAsType(source, R.id.auction_hint, "field 'auction_hint'", TextView.class);
        target.auction_money = Utils.findRequiredViewAsType(source, R.id.auction_money, "field 'auction_money'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MidShotDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bg = null;
        target.title = null;
        target.msg = null;
        target.pic = null;
        target.auction_title = null;
        target.auction_on = null;
        target.auction_hint = null;
        target.auction_money = null;
    }
}
