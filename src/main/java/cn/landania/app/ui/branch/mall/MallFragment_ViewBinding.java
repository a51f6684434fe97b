/*
 * Binds a MallFragment to its view: the back_to_top view both fills a field and forwards debounced
 * clicks to the fragment's onClick. There is only a constructor that takes a source view, and
 * unbind clears the field and the listener.
 */
package cn.landania.app.ui.branch.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  private View backToTopView;

  @UiThread
  public MallFragment_ViewBinding(final MallFragment target, View source) {
    this.target = target;

    View view;
    // The view is first looked up as required, then View.findViewById on that same view returns
    // itself when its id matches, which fills the typed field.
    view = Utils.findRequiredView(source, R.id.back_to_top, "field 'back_to_top' and method 'onClick'");
    target.back_to_top = Utils.findOptionalViewAsType(view, R.id.back_to_top, "field 'back_to_top'", TextView.class);
    backToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is nulled before the listener, and the binding refuses to clear itself twice.
    target.back_to_top = null;

    backToTopView.setOnClickListener(null);
    backToTopView = null;
  }
}
