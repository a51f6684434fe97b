package cn.landania.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.MarqueeTextView;

import com.tellevik.upbc.cashier.i.g1;
import com.tellevik.upbc.cashier.i.i;
import com.tellevik.upbc.cashier.t3.c;
import com.tellevik.upbc.cashier.t3.f;

/**
 * Binds views of a LocationNearActivity and wires two click handlers; unbind reverses every
 * assignment made in the constructor.
 */
public class LocationNearActivity_ViewBinding implements Unbinder {
  private LocationNearActivity target;

  private View titleLeftView;

  private View cancelView;

  @g1
  public LocationNearActivity_ViewBinding(LocationNearActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @g1
  public LocationNearActivity_ViewBinding(final LocationNearActivity target, View source) {
    this.target = target;

    target.mLoadableContainer = f.f(source, R.id.loadableContainer, "field 'mLoadableContainer'", LoadableContainer.class);
    target.mListView = f.f(source, R.id.list, "field 'mListView'", RecyclerView.class);
    target.barTitle = f.f(source, R.id.title_title, "field 'barTitle'", TextView.class);
    target.UI_Tob_Hint = f.f(source, R.id.UI_Tob_Hint, "field 'UI_Tob_Hint'", MarqueeTextView.class);
    View view;
    // The view is kept in a field so unbind can detach its listener later.
    view = f.e(source, R.id.title_left, "method 'onFinish'");
    titleLeftView = view;
    view.setOnClickListener(new c() {
      @Override
      public void b(View v) {
        target.onFinish(v);
      }
    });
    view = f.e(source, R.id.cancel, "method 'onUnSelect'");
    cancelView = view;
    view.setOnClickListener(new c() {
      @Override
      public void b(View v) {
        target.onUnSelect(v);
      }
    });
  }

  @Override
  @i
  public void unbind() {
    LocationNearActivity target = this.target;
    // A second unbind call throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadableContainer = null;
    target.mListView = null;
    target.barTitle = null;
    target.UI_Tob_Hint = null;

    // Listeners are cleared so the detached views no longer hold a reference to the activity
    // through the anonymous callbacks.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
