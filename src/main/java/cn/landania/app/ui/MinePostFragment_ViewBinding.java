package cn.landania.app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.annotation.UiThread;
import com.tellevik.upbc.cashier.annotation.CallSuper;
import com.tellevik.upbc.cashier.internal.ButterKnifeUtils;

/**
 * Fragment binding has only the (target, source) form; the caller passes the fragment's root view.
 */
public class MinePostFragment_ViewBinding implements Unbinder {
  private MinePostFragment target;

  @UiThread
  public MinePostFragment_ViewBinding(MinePostFragment target, View source) {
    this.target = target;

    // Fails fast if the layout has no mine_post_viewpager of type ViewPager.
    target.mViewPager = ButterKnifeUtils.findRequiredView(source, R.id.mine_post_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePostFragment target = this.target;
    // unbind() may run once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
