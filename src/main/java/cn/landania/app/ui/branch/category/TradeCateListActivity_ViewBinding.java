/*
 * Binds the TradeCateListActivity fields ll, hint and the four RecyclerViews to their views by id.
 * Clicks on title_left and search_input go to the activity's onClick. unbind releases all of these
 * and may run only once.
 */
package cn.landania.app.ui.branch.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TradeCateListActivity_ViewBinding implements Unbinder {
  private TradeCateListActivity target;

  private View titleLeftView;

  private View searchInputView;

  @UiThread
  public TradeCateListActivity_ViewBinding(TradeCateListActivity target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeCateListActivity_ViewBinding(final TradeCateListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when a view is missing or of another
    // type, so the layout must contain every id bound here.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    // Field mRecyclerView1 is bound to the view with id mRecyclerView.
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView1'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mRecyclerView3 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView3, "field 'mRecyclerView3'", RecyclerView.class);
    target.mRecyclerView4 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView4, "field 'mRecyclerView4'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    // Both clickable views share onClick, which tells them apart by view id; the debouncing
    // listener drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_input, "method 'onClick'");
    searchInputView = view;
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
    TradeCateListActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.hint = null;
    target.mRecyclerView1 = null;
    target.mRecyclerView2 = null;
    target.mRecyclerView3 = null;
    target.mRecyclerView4 = null;

    // Listeners are removed so the views no longer hold the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    searchInputView.setOnClickListener(null);
    searchInputView = null;
  }
}
