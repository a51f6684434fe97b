package cn.landania.app.ui.Identify;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.annotation.UiThread;
import com.tellevik.upbc.cashier.annotation.CallSuper;
import com.tellevik.upbc.cashier.binding.DebouncingClickListener;
import com.tellevik.upbc.cashier.binding.ButterKnifeUtils;

/**
 * Wires the close, photograph and album views to IdentifyUploadPop.onClick. It keeps each view so
 * unbind can detach its listener.
 */
public class IdentifyUploadPop_ViewBinding implements Unbinder {
    private IdentifyUploadPop target;

    private View closeView;
    private View photographView;
    private View albumView;

    @UiThread
    public IdentifyUploadPop_ViewBinding(final IdentifyUploadPop target, View source) {
        this.target = target;

        // findRequiredView is expected to fail when a listed id is missing from the inflated
        // layout, so a layout change surfaces at bind time.
        View close = ButterKnifeUtils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = close;
        // Debounced listeners keep quick repeated taps from opening the camera or album twice.
        close.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        View photograph = ButterKnifeUtils.findRequiredView(source, R.id.photograph, "method 'onClick'");
        photographView = photograph;
        photograph.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        View album = ButterKnifeUtils.findRequiredView(source, R.id.album, "method 'onClick'");
        albumView = album;
        album.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IdentifyUploadPop target = this.target;
        // unbind may run only once; the second call throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the views, so a repeat call fails fast even if view cleanup
        // throws partway through.
        this.target = null;

        closeView.setOnClickListener(null);
        closeView = null;
        photographView.setOnClickListener(null);
        photographView = null;
        albumView.setOnClickListener(null);
        albumView = null;
    }
}
