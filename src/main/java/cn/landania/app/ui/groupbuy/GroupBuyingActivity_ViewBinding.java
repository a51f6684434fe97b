package cn.landania.app.ui.groupbuy;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.annotation.CallSuper;
import com.tellevik.upbc.cashier.annotation.UiThread;
import com.tellevik.upbc.cashier.binding.ButterKnifeUtils;
import com.tellevik.upbc.cashier.binding.DebouncingClickListener;

/**
 * Binds the group-buy activity's share button and back button.
 */
public class GroupBuyingActivity_ViewBinding implements Unbinder {
  private GroupBuyingActivity target;

  private View titleLeftView;

  @UiThread
  public GroupBuyingActivity_ViewBinding(GroupBuyingActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyingActivity_ViewBinding(final GroupBuyingActivity target, View source) {
    this.target = target;

    target.more = ButterKnifeUtils.findRequiredViewAsType(source, R.id.more, "field 'more'", RelativeLayout.class);
    View view;
    view = ButterKnifeUtils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyingActivity target = this.target;
    // Unbinding twice throws; the binder must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
