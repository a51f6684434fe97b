/*
 * Looks up the contact screen's title, sidebar, sidebar tip and two header layouts in a root view
 * and stores them in the activity's fields. It also routes taps on the tip-close and more-follows
 * buttons to the activity's onClick through debouncing listeners. The one-argument constructor
 * uses the window's decor view as the root, so the activity's content view must already be set.
 * unbind undoes all of this once: it nulls the fields, detaches both listeners and drops its own
 * references, and a second call throws IllegalStateException.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.SidebarEx;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  /**
   * Kept only so that unbind can detach the listener attached to this view.
   */
  private View tipCloseView;

  private View moreFollowsView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // Delegates to the two-argument constructor with the whole window as the search root, so any
    // id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    target.mTitleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'mTitleTitle'", TextView.class);
    // Required lookups throw at bind time, naming the field, if the id is missing or the view has
    // the wrong type.
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidebar'", SidebarEx.class);
    target.sidebarTip = Utils.findRequiredViewAsType(source, R.id.floating_header, "field 'sidebarTip'", TextView.class);
    target.mHeaderMoreFollows = Utils.findRequiredViewAsType(source, R.id.layout_morefollows, "field 'mHeaderMoreFollows'", RelativeLayout.class);
    target.mRecommendContent = Utils.findRequiredViewAsType(source, R.id.list_recommend_content, "field 'mRecommendContent'", RelativeLayout.class);
    // Both buttons call the same target.onClick, so that method must tell them apart by the view
    // it receives.
    View view = Utils.findOptionalViewAsType(source, R.id.btn_tipclose, "method 'onClick'", View.class);
    tipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.btn_morefollows, "method 'onClick'", View.class);
    moreFollowsView = view;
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
    ContactActivity target = this.target;
    // The target reference doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTitle = null;
    target.sidebar = null;
    target.sidebarTip = null;
    target.mHeaderMoreFollows = null;
    target.mRecommendContent = null;

    // Listeners are cleared as well as references, since each anonymous listener holds the
    // activity.
    tipCloseView.setOnClickListener(null);
    tipCloseView = null;
    moreFollowsView.setOnClickListener(null);
    moreFollowsView = null;
  }
}
