/*
 * Binds DelayRulePop's text field and sends clicks on both the text and dismiss_view to its
 * onClick. unbind clears the field and both listeners, and a second call throws.
 */
package cn.landania.app.ui.branch.auction.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DelayRulePop_ViewBinding implements Unbinder {
  private DelayRulePop target;

  private View textView;

  private View dismissView;

  @UiThread
  public DelayRulePop_ViewBinding(final DelayRulePop target, View source) {
    this.target = target;

    View view;
    // The text view is looked up once and used both as the field and as a click source. castView
    // checks that it is a TextView and throws with the quoted description if it is not.
    view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'onClick'");
    target.text = Utils.castView(view, R.id.text, "field 'text'", TextView.class);
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dismiss_view, "method 'onClick'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DelayRulePop target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    // Listeners are removed before the references are dropped, so the views no longer point at the
    // popup.
    textView.setOnClickListener(null);
    textView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
