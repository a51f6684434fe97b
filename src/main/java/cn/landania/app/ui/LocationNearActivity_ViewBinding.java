/*
 * Wires LocationNearActivity to its layout: the constructor looks up four required views by id and
 * stores them in the activity's fields, then attaches click listeners on the title-left and cancel
 * views that forward to onFinish and onUnSelect. The binding must be created after the activity's
 * layout exists and unbound at most once. unbind clears the fields and listeners it set.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.MarqueeTextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocationNearActivity_ViewBinding implements Unbinder {
  private LocationNearActivity target;

  /**
   * Click views are kept here only so unbind can detach their listeners later.
   */
  private View titleLeftView;

  private View cancelView;

  @UiThread
  public LocationNearActivity_ViewBinding(LocationNearActivity target) {
    // Uses the window's decor view as the search root, so this must run after setContentView or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationNearActivity_ViewBinding(final LocationNearActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text names the field in that error.
    target.mLoadableContainer = Utils.findRequiredViewAsType(source, R.id.loadableContainer, "field 'mLoadableContainer'", LoadableContainer.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'barTitle'", TextView.class);
    target.UI_Tob_Hint = Utils.findRequiredViewAsType(source, R.id.UI_Tob_Hint, "field 'UI_Tob_Hint'", MarqueeTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onFinish'");
    titleLeftView = view;
    // The debouncing listener drops rapid repeat clicks, so onFinish is not invoked twice for one
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onUnSelect'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnSelect(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and nulling the field first makes a second unbind throw instead of
    // clearing twice.
    LocationNearActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadableContainer = null;
    target.mListView = null;
    target.barTitle = null;
    target.UI_Tob_Hint = null;

    // Removing listeners stops the views from holding anonymous classes that reference the
    // activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
