package cn.landania.app.ui.groupbuy;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;

import com.tellevik.upbc.cashier.i.g1;
import com.tellevik.upbc.cashier.i.i;
import com.tellevik.upbc.cashier.t3.c;
import com.tellevik.upbc.cashier.t3.f;

/**
 * Wires the dialog's views and click handlers into the target; unbind() undoes every assignment
 * made here and may run only once.
 */
public class GroupBuyingPayDialog_ViewBinding implements Unbinder {
  private GroupBuyingPayDialog target;

  private View closeImgView;

  private View inviteButView;

  private View orderButView;

  @g1
  public GroupBuyingPayDialog_ViewBinding(GroupBuyingPayDialog target) {
    // Uses the window's decor view as the root, so the dialog's content must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @g1
  public GroupBuyingPayDialog_ViewBinding(final GroupBuyingPayDialog target, View source) {
    this.target = target;

    target.hint_text = f.f(source, R.id.hint_text, "field 'hint_text'", TextView.class);
    target.hint = f.f(source, R.id.hint, "field 'hint'", TextView.class);
    target.timeCount = f.f(source, R.id.timeCount, "field 'timeCount'", CountdownView.class);
    target.avatarRv = f.f(source, R.id.avatar_rv, "field 'avatarRv'", RecyclerView.class);
    View view;
    // All three clickable views share the target's single onClick, which must tell them apart by
    // view id.
    view = f.e(source, R.id.close_img, "method 'onClick'");
    closeImgView = view;
    view.setOnClickListener(new c() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = f.e(source, R.id.invite_but, "method 'onClick'");
    inviteButView = view;
    view.setOnClickListener(new c() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = f.e(source, R.id.order_but, "method 'onClick'");
    orderButView = view;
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
    GroupBuyingPayDialog target = this.target;
    // A second unbind() fails loudly here, because the target reference is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hint_text = null;
    target.hint = null;
    target.timeCount = null;
    target.avatarRv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // target through the anonymous handlers.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    inviteButView.setOnClickListener(null);
    inviteButView = null;
    orderButView.setOnClickListener(null);
    orderButView = null;
  }
}
