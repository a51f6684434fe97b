/*
 * Connects AuctionProgressActivity's butRv and rightBut fields to views under a source view, and
 * sends clicks on title_edit and title_left to the activity's onClick. The activity's other views
 * are found with findViewById, so they are not handled here. unbind clears the fields and both
 * listeners, and it can run only once.
 */
package cn.landania.app.ui.branch.auction.info.progress;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class AuctionProgressActivity_ViewBinding implements Unbinder {
  private AuctionProgressActivity target;

  private View viewTitleEdit;

  private View viewTitleLeft;

  @UiThread
  public AuctionProgressActivity_ViewBinding(AuctionProgressActivity target) {
    // The decor view is used as the source, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionProgressActivity_ViewBinding(final AuctionProgressActivity target, View source) {
    this.target = target;

    View view;
    target.butRv = Utils.findRequiredViewAsType(source, R.id.but_recycler_view, "field 'butRv'", RecyclerView.class);
    // One view lookup serves both the rightBut field and its click handler, so title_edit must be
    // a Button or castView throws.
    view = Utils.findRequiredView(source, R.id.title_edit, "field 'rightBut' and method 'onClick'");
    target.rightBut = Utils.castView(view, R.id.title_edit, "field 'rightBut'", Button.class);
    viewTitleEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    viewTitleLeft = view;
    // Both ids call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionProgressActivity target = this.target;
    // The cleared target makes a second unbind throw instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.butRv = null;
    target.rightBut = null;

    // Removing the listeners drops the views' references to the activity.
    viewTitleEdit.setOnClickListener(null);
    viewTitleEdit = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
