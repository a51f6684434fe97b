/*
 * Connects BrandCatePop's annotated fields and its click handler to views in the inflated layout,
 * and undoes this in unbind. The constructor looks up the list, side bar and tip by id. It then
 * gives the close, reset and confirm views a debouncing listener that forwards to target.onClick,
 * which switches on the view id. Those three views are kept in fields so that unbind can detach
 * their listeners. unbind clears the target, fields and listeners, and throws if called a second
 * time.
 */
package cn.landania.app.ui.branch.auction.pop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;
import cn.landania.app.widget.SidebarEx;
import cn.landania.app.widget.XlistView.XListView;

public class BrandCatePop_ViewBinding implements Unbinder {
  private BrandCatePop target;

  private View viewCloseImg;

  private View viewReset;

  private View viewConfirm;

  @UiThread
  public BrandCatePop_ViewBinding(final BrandCatePop target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list1, "field 'listView'", XListView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidrbar1, "field 'sidebar'", SidebarEx.class);
    target.sidebarTip = Utils.findRequiredViewAsType(source, R.id.floating_header, "field 'sidebarTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    viewCloseImg = view;
    // DebouncingOnClickListener drops a further click that arrives before the current one has been
    // handled, so one tap cannot post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    viewConfirm = view;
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
    BrandCatePop target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.sidebar = null;
    target.sidebarTip = null;

    // Listeners are removed so that the views no longer hold this binding's anonymous listeners,
    // which reference the popup.
    viewCloseImg.setOnClickListener(null);
    viewCloseImg = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
