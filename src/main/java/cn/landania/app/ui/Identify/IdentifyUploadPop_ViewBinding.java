/*
 * ButterKnife binding for IdentifyUploadPop: it sends clicks on the close, photograph and album
 * views to the popup's onClick. findRequiredView throws if an id is missing from the layout. Each
 * listener is a DebouncingOnClickListener, which drops further clicks on any debounced view until
 * the main thread resets its shared flag. unbind removes the three listeners and references, and
 * throws if it is called a second time.
 */
package cn.landania.app.ui.Identify;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IdentifyUploadPop_ViewBinding implements Unbinder {
    private IdentifyUploadPop target;

    /**
     * Each view is kept so unbind can remove its listener.
     */
    private View closeView;
    private View photographView;
    private View albumView;

    @UiThread
    public IdentifyUploadPop_ViewBinding(final IdentifyUploadPop target, View source) {
        this.target = target;

        // The description text is used only in the error thrown when the view is missing.
        View close = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View photograph = Utils.findRequiredView(source, R.id.photograph, "method 'onClick'");
        photographView = photograph;
        photograph.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View album = Utils.findRequiredView(source, R.id.album, "method 'onClick'");
        albumView = album;
        album.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IdentifyUploadPop target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the listeners are removed, so any later unbind call fails
        // at the check above.
        this.target = null;

        closeView.setOnClickListener(null);
        closeView = null;
        photographView.setOnClickListener(null);
        photographView = null;
        albumView.setOnClickListener(null);
        albumView = null;
    }
}
