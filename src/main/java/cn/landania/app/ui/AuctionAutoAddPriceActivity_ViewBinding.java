/*
 * Wires the views of AuctionAutoAddPriceActivity with ButterKnife. The constructor finds each
 * required view by resource id in a source view and stores it in the activity's matching field. It
 * also routes clicks on the title_left view to the activity's onClick through a debouncing
 * listener. unbind() undoes both steps by clearing the fields and detaching that listener. It may
 * run once after construction, and a second call throws.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.widget.LoaderLayout;

public class AuctionAutoAddPriceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and its null state is how a
   * repeated unbind is detected.
   */
  private AuctionAutoAddPriceActivity target;

  /**
   * The activity has no field for title_left, so this reference is the only way unbind can reach
   * the view and remove its listener.
   */
  private View titleLeftView;

  @UiThread
  public AuctionAutoAddPriceActivity_ViewBinding(AuctionAutoAddPriceActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionAutoAddPriceActivity_ViewBinding(final AuctionAutoAddPriceActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted string only names the field in that error, and one failure stops the binding
    // part-way through.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mLoadableContainer = Utils.findRequiredViewAsType(source, R.id.loadableContainer, "field 'mLoadableContainer'", LoaderLayout.class);
    target.titleEx = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleEx'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.price_now = Utils.findRequiredViewAsType(source, R.id.price_now, "field 'price_now'", TextView.class);
    target.price_start = Utils.findRequiredViewAsType(source, R.id.price_start, "field 'price_start'", TextView.class);
    target.price_add = Utils.findRequiredViewAsType(source, R.id.price_add, "field 'price_add'", TextView.class);
    target.txt_input = Utils.findRequiredViewAsType(source, R.id.txt_input, "field 'txt_input'", EditText.class);
    target.button_edit = Utils.findRequiredViewAsType(source, R.id.button_edit, "field 'button_edit'", ImageButton.class);
    target.button_delete = Utils.findRequiredViewAsType(source, R.id.button_delete, "field 'button_delete'", ImageButton.class);
    // check_wrap is bound as a plain View, so no class check applies to it.
    target.check_wrap = Utils.findRequiredView(source, R.id.check_wrap, "field 'check_wrap'");
    target.check_ic = Utils.findRequiredViewAsType(source, R.id.check_ic, "field 'check_ic'", ImageView.class);
    target.save_button = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'save_button'", Button.class);
    target.priceLl = Utils.findRequiredViewAsType(source, R.id.pricell, "field 'priceLl'", LinearLayout.class);
    target.rule_hint = Utils.findRequiredViewAsType(source, R.id.rule_hint, "field 'rule_hint'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so fast
    // double taps reach onClick once.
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
    AuctionAutoAddPriceActivity target = this.target;
    // A null target means unbind already ran, and this makes the second call fail loudly.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later unbind call trips the guard above.
    this.target = null;

    target.refreshLayout = null;
    target.mLoadableContainer = null;
    target.titleEx = null;
    target.mRecyclerView = null;
    target.price_now = null;
    target.price_start = null;
    target.price_add = null;
    target.txt_input = null;
    target.button_edit = null;
    target.button_delete = null;
    target.check_wrap = null;
    target.check_ic = null;
    target.save_button = null;
    target.priceLl = null;
    target.rule_hint = null;

    // Removing the listener drops the anonymous class that captures the activity, so the view no
    // longer refers to it.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
