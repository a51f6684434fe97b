/*
 * Connects the fragment's radio group field to the view with id radioGroup_speed when built, and
 * clears that field on unbind. The constructor runs on the UI thread, and unbind may run only once
 * per binding.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class AuctionSpeedSimpleListFragment_ViewBinding implements Unbinder {
    private AuctionSpeedSimpleListFragment target;

    @UiThread
    public AuctionSpeedSimpleListFragment_ViewBinding(AuctionSpeedSimpleListFragment target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised when the layout has no such view
        // or it is not a RadioGroup.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_speed, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuctionSpeedSimpleListFragment target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.radioGroup = null;
    }
}
