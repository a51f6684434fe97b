/*
 * Binds AnniversaryActivity's title text and image fields to views in its layout and routes clicks
 * on the back and share views to its onClick. Both clicked views are kept so that unbind can
 * detach their listeners and clear the fields. The one-argument constructor searches the
 * activity's decor view.
 */
package cn.landania.app.ui.anniversary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AnniversaryActivity_ViewBinding implements Unbinder {
  private AnniversaryActivity target;

  private View titleLeftView;

  private View shareButView;

  @UiThread
  public AnniversaryActivity_ViewBinding(AnniversaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnniversaryActivity_ViewBinding(final AnniversaryActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing or the view has a different type, and the error
    // message names the field or method.
    target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title_title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    // Each debounced click is passed to the activity's onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_but, "method 'onClick'");
    shareButView = view;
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
    AnniversaryActivity target = this.target;
    // A second unbind throws rather than clearing twice; the target is nulled first so that later
    // calls see the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_title = null;
    target.img = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    shareButView.setOnClickListener(null);
    shareButView = null;
  }
}
