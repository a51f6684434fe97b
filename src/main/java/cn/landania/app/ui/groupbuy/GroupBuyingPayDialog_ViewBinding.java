/*
 * Connects a GroupBuyingPayDialog to its views. The constructor looks up four views by id and
 * stores them in the dialog's fields. It also attaches debounced click listeners to the close,
 * invite and order views, and all three forward to the dialog's single onClick. Those three views
 * are kept in this object so that unbind can detach their listeners later. unbind clears the
 * dialog's fields and the listeners, and it can run only once per binding.
 */
package cn.landania.app.ui.groupbuy;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupBuyingPayDialog_ViewBinding implements Unbinder {
  private GroupBuyingPayDialog target;

  private View closeImgView;

  private View inviteButView;

  private View orderButView;

  @UiThread
  public GroupBuyingPayDialog_ViewBinding(GroupBuyingPayDialog target) {
    // Uses the dialog window's decor view as the search root, so the window's content must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyingPayDialog_ViewBinding(final GroupBuyingPayDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different class. The
    // quoted string names the field in that error.
    target.hint_text = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hint_text'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.timeCount = Utils.findRequiredViewAsType(source, R.id.timeCount, "field 'timeCount'", CountdownView.class);
    target.avatarRv = Utils.findRequiredViewAsType(source, R.id.avatar_rv, "field 'avatarRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    closeImgView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so one
    // tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_but, "method 'onClick'");
    inviteButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_but, "method 'onClick'");
    orderButView = view;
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
    GroupBuyingPayDialog target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hint_text = null;
    target.hint = null;
    target.timeCount = null;
    target.avatarRv = null;

    // Removing each listener stops the views from calling back into a dialog whose fields are now
    // null.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    inviteButView.setOnClickListener(null);
    inviteButView = null;
    orderButView.setOnClickListener(null);
    orderButView = null;
  }
}
