package cn.landania.app.ui.branch.merchants.order;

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

public class MerchantsOrderActivity_ViewBinding implements Unbinder {
  private MerchantsOrderActivity target;

  private View viewTitleLeft;

  @Keep
  public MerchantsOrderActivity_ViewBinding(MerchantsOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Keep
  public MerchantsOrderActivity_ViewBinding(final MerchantsOrderActivity target, View source) {
    this.target = target;

    View view;
    target.title = ButterKnifeUtils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    target.viewPager = ButterKnifeUtils.findRequiredViewAsType(source, R.id.list_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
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
    MerchantsOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewPager = null;
    target.tabLayout = null;

    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
