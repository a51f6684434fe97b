/*
 * ButterKnife binding that fills SelectionBrandPop.brandList from the brand_list view and throws
 * when the view is missing or is not a RecyclerView. unbind clears the field and throws if it is
 * called a second time.
 */
package cn.landania.app.ui.Identify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class SelectionBrandPop_ViewBinding implements Unbinder {
    private SelectionBrandPop target;

    @UiThread
    public SelectionBrandPop_ViewBinding(SelectionBrandPop target, View source) {
        this.target = target;

        // The popup's setupList uses brandList, so this assignment must happen before it.
        target.brandList = Utils.findRequiredViewAsType(source, R.id.brand_list, "field 'brandList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectionBrandPop target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After unbind, brandList is null.
        target.brandList = null;
    }
}
