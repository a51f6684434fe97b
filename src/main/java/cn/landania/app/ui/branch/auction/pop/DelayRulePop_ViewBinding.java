package cn.landania.app.ui.branch.auction.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.annotation.CallSuper;
import com.tellevik.upbc.cashier.annotation.UiThread;
import com.tellevik.upbc.cashier.binding.ButterKnifeUtils;
import com.tellevik.upbc.cashier.binding.DebouncingClickListener;

/**
 * Binds DelayRulePop's text field and click handlers, and releases them on unbind.
 */
public class DelayRulePop_ViewBinding implements Unbinder {
  private DelayRulePop target;

  private View textView;

  private View dismissView;

  @UiThread
  public DelayRulePop_ViewBinding(final DelayRulePop target, View source) {
    this.target = target;

    View view;
    // The text view serves as both field and click target. findChildViewAs starts its lookup from
    // the view found here, which carries that same id.
    view = ButterKnifeUtils.findView(source, R.id.text, "field 'text' and method 'onClick'");
    target.text = ButterKnifeUtils.findChildViewAs(view, R.id.text, "field 'text'", TextView.class);
    textView = view;
    // Debounced so that repeat taps are dropped.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncingClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = ButterKnifeUtils.findView(source, R.id.dismiss_view, "method 'onClick'");
    dismissView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncingClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DelayRulePop target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    // Detaching the listeners lets the popup be collected.
    textView.setOnClickListener(null);
    textView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
