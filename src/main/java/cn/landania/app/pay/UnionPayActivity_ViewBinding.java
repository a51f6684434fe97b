/*
 * ButterKnife view binding for UnionPayActivity. The constructor looks up the title TextView and
 * the title_left view in the given root view. It stores the TextView in target.titleTV and sends
 * clicks on title_left to target.onClick through a DebouncingOnClickListener. unbind reverses both
 * steps and must be called only once.
 */
package cn.landania.app.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UnionPayActivity_ViewBinding implements Unbinder {
  private UnionPayActivity target;

  private View sourceView;

  @UiThread
  public UnionPayActivity_ViewBinding(UnionPayActivity target) {
    // Uses the window's decor view as the root, so both ids must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionPayActivity_ViewBinding(final UnionPayActivity target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing or the view has the wrong type, and the
    // quoted description names the field or method in the error.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    sourceView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the back view calls
    // onClick only once.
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
    UnionPayActivity target = this.target;
    // Because target is cleared below, a second unbind throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;

    // Detaching the listener releases its reference to the activity along with the stored view.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
