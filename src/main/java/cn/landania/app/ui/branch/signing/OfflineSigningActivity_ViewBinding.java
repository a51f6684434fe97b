package cn.landania.app.ui.branch.signing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.annotation.CallSuper;
import com.tellevik.upbc.cashier.annotation.UiThread;
import com.tellevik.upbc.cashier.binding.ButterKnifeUtils;
import com.tellevik.upbc.cashier.binding.DebouncingClickListener;

public class OfflineSigningActivity_ViewBinding implements Unbinder {
    private OfflineSigningActivity target;

    private View titleLeftView;

    @UiThread
    public OfflineSigningActivity_ViewBinding(OfflineSigningActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfflineSigningActivity_ViewBinding(final OfflineSigningActivity target, View source) {
        this.target = target;

        View view;
        target.title = ButterKnifeUtils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
        view = ButterKnifeUtils.findRequiredView(source, R.id.title_left, "method 'onClick'");
        titleLeftView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        OfflineSigningActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;

        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
