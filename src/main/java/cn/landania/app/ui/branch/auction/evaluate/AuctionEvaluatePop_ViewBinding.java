/*
 * Connects AuctionEvaluatePop to its inflated layout. The constructor looks up the radio group,
 * the three radio buttons and the list by id, assigns them to the popup's fields and routes clicks
 * on the close image to onClick. unbind reverses this by nulling those fields and detaching the
 * click listener, and it may run only once.
 */
package cn.landania.app.ui.branch.auction.evaluate;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuctionEvaluatePop_ViewBinding implements Unbinder {
  private AuctionEvaluatePop target;

  private View closeImgView;

  @UiThread
  public AuctionEvaluatePop_ViewBinding(AuctionEvaluatePop target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.evaluateRg = Utils.findRequiredViewAsType(source, R.id.pop_evaluate_rg, "field 'evaluateRg'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.pop_evaluate_rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.pop_evaluate_rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.pop_evaluate_rb3, "field 'rb3'", RadioButton.class);
    target.popEvaluateRv = Utils.findRequiredViewAsType(source, R.id.pop_evaluate_rv, "field 'popEvaluateRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    // Kept so that unbind can remove this view's click listener.
    closeImgView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a rapid double tap calls onClick once.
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
    AuctionEvaluatePop target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer holds the popup.
    this.target = null;

    target.evaluateRg = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.popEvaluateRv = null;

    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
