/*
 * Connects BrandCatePop1 to its inflated layout. ButterKnife.bind finds this class by the target's
 * class name plus _ViewBinding, looks up the four @BindView fields, and sends clicks on the close,
 * reset and confirm buttons to target.onClick. unbind undoes both steps, nulling the fields and
 * detaching the listeners, and may run only once.
 */
package cn.landania.app.ui.branch.auction.pop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.SidebarEx;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BrandCatePop1_ViewBinding implements Unbinder {
  private BrandCatePop1 target;

  /**
   * The three click sources are kept here only so that unbind can remove their listeners.
   */
  private View closeImgView;

  private View resetView;

  private View confirmView;

  @UiThread
  public BrandCatePop1_ViewBinding(final BrandCatePop1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, using the quoted description, if the id
    // is missing from the layout or the view has another type. So pop_brand_cate1 must contain all
    // four ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list1, "field 'listView'", RecyclerView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidebar'", SidebarEx.class);
    target.sidebarTip = Utils.findRequiredViewAsType(source, R.id.floating_header, "field 'sidebarTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    closeImgView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a reset posted
    // to the main thread has run. A fast double tap on confirm therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    // Registration order does not matter, because every listener calls the same onClick, which
    // branches on the view id.
    view = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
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
    BrandCatePop1 target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields that may have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.listView = null;
    target.sidebar = null;
    target.sidebarTip = null;

    // Removing the listeners stops the buttons from holding the popup through the anonymous
    // classes.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
