/*
 * Binds NegotiatePop's six views from the pop_negotiate layout and sends clicks on close and
 * to_place to its onClick. unbind nulls the fields and detaches both listeners, and may run only
 * once.
 */
package cn.landania.app.ui.branch.auction.pop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NegotiatePop_ViewBinding implements Unbinder {
  private NegotiatePop target;

  private View closeView;

  private View toPlaceView;

  @UiThread
  public NegotiatePop_ViewBinding(final NegotiatePop target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, using the quoted description, if the id is missing
    // or the view has another type, so the layout must provide all six ids with matching classes.
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price_common = Utils.findRequiredViewAsType(source, R.id.price_common, "field 'price_common'", TextView.class);
    target.price_ex = Utils.findRequiredViewAsType(source, R.id.price_ex, "field 'price_ex'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeView = view;
    // The debouncing listener drops further clicks on any debounced view until a reset posted to
    // the main thread has run, so a fast double tap on to_place sends one negotiation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    // Both buttons call the same onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.to_place, "method 'onClick'");
    toPlaceView = view;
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
    NegotiatePop target = this.target;
    // After the first unbind target is null, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.title = null;
    target.price_common = null;
    target.price_ex = null;
    target.price = null;
    target.et_price = null;

    // Detaching the listeners stops the buttons from keeping the popup reachable through the
    // anonymous classes.
    closeView.setOnClickListener(null);
    closeView = null;
    toPlaceView.setOnClickListener(null);
    toPlaceView = null;
  }
}
