package cn.landania.app.ui.groupbuy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.i.g1;
import com.tellevik.upbc.cashier.i.i;
import com.tellevik.upbc.cashier.t3.c;
import com.tellevik.upbc.cashier.t3.f;

/**
 * Binds the title view and the back button to the activity; unbind() clears both and may run only
 * once.
 */
public class GroupShareActivity_ViewBinding implements Unbinder {
  private GroupShareActivity target;

  private View backView;

  @g1
  public GroupShareActivity_ViewBinding(GroupShareActivity target) {
    // Binds against the decor view, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @g1
  public GroupShareActivity_ViewBinding(final GroupShareActivity target, View source) {
    this.target = target;

    View view;
    target.title = f.f(source, R.id.title_title, "field 'title'", TextView.class);
    view = f.e(source, R.id.title_left, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new c() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @i
  public void unbind() {
    GroupShareActivity target = this.target;
    // Calling unbind() twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // The listener is detached so the back button stops holding a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
