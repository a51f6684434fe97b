/*
 * ButterKnife binding for AuctionSettlementTerminallyActivity. It looks up the title and the four
 * hint views, and wires the title bar's back view to the activity's onClick. unbind clears the
 * fields and removes the listener.
 */
package cn.landania.app.ui.branch.auction.fragment.settlement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

import com.mpt.android.stv.SpannableTextView;

public class AuctionSettlementTerminallyActivity_ViewBinding implements Unbinder {
  private AuctionSettlementTerminallyActivity target;

  /**
   * Kept so that unbind can remove the click listener set below.
   */
  private View titleLeftView;

  @UiThread
  public AuctionSettlementTerminallyActivity_ViewBinding(
      AuctionSettlementTerminallyActivity target) {
    // Views are looked up from the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionSettlementTerminallyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind hits the exception above.
    this.target = null;

    target.title = null;
    target.hint1 = null;
    target.hint2 = null;
    target.hint3 = null;
    target.hint4 = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }

  @UiThread
  public AuctionSettlementTerminallyActivity_ViewBinding(
      final AuctionSettlementTerminallyActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    // hint1 is bound as a plain TextView to match its field, while hint2 to hint4 are
    // SpannableTextView.
    target.hint1 = Utils.findRequiredViewAsType(source, R.id.hint1, "field 'hint1'", TextView.class);
    target.hint2 = Utils.findRequiredViewAsType(source, R.id.hint2, "field 'hint2'", SpannableTextView.class);
    target.hint3 = Utils.findRequiredViewAsType(source, R.id.hint3, "field 'hint3'", SpannableTextView.class);
    target.hint4 = Utils.findRequiredViewAsType(source, R.id.hint4, "field 'hint4'", SpannableTextView.class);

    // Fails if the layout has no title_left; the quoted text names the bound method in the error.
    titleLeftView = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // reaches onClick once.
    titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
