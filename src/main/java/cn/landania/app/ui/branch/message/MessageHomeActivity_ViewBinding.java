package cn.landania.app.ui.branch.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.flyco.tablayout.SlidingTabLayout;
import com.tellevik.upbc.cashier.annotation.Keep;
import com.tellevik.upbc.cashier.annotation.CallSuper;
import com.tellevik.upbc.cashier.binding.DebouncingClickListener;
import com.tellevik.upbc.cashier.binding.ButterKnifeUtils;
import com.talnovik.base.widget.CustomViewPager;

public class MessageHomeActivity_ViewBinding implements Unbinder {
  private MessageHomeActivity target;

  private View viewTitleLeft;

  private View viewTitleEdit;

  @Keep
  public MessageHomeActivity_ViewBinding(MessageHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Keep
  public MessageHomeActivity_ViewBinding(final MessageHomeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = ButterKnifeUtils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTv'", TextView.class);
    view = ButterKnifeUtils.findRequiredView(source, R.id.title_edit, "field 'titleRight' and method 'onClick'");
    target.titleRight = ButterKnifeUtils.castView(view, R.id.title_edit, "field 'titleRight'", TextView.class);
    viewTitleEdit = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tabLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = ButterKnifeUtils.findRequiredViewAsType(source, R.id.message_viewpager, "field 'viewPager'", CustomViewPager.class);
    view = ButterKnifeUtils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleRight = null;
    target.tabLayout = null;
    target.viewPager = null;

    viewTitleEdit.setOnClickListener(null);
    viewTitleEdit = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
