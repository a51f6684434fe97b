package cn.landania.app.ui.branch.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.talnovik.base.widget.CustomViewPager;

/**
 * Binds MessageHomeActivity's views and sends clicks from both title buttons to its single
 * onClick.
 */
public class MessageHomeActivity_ViewBinding implements Unbinder {
  private MessageHomeActivity target;

  private View viewTitleLeft;

  private View viewTitleEdit;

  @UiThread
  public MessageHomeActivity_ViewBinding(MessageHomeActivity target) {
    // Searches the whole window decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageHomeActivity_ViewBinding(final MessageHomeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTv'", TextView.class);
    // title_edit is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.title_edit, "field 'titleRight' and method 'onClick'");
    target.titleRight = Utils.castView(view, R.id.title_edit, "field 'titleRight'", TextView.class);
    viewTitleEdit = view;
    // The debouncing listener drops repeated taps that come before the next frame, so "all read"
    // is not sent twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.message_viewpager, "field 'viewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageHomeActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleRight = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Both listeners are cleared so that neither view keeps the activity reachable after unbind.
    viewTitleEdit.setOnClickListener(null);
    viewTitleEdit = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
