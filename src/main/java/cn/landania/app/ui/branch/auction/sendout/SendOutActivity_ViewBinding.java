/*
 * Connects SendOutActivity's annotated fields and handlers to views found under a given root.
 * Required views are looked up and cast into the activity's fields. Text watchers forward
 * afterTextChanged to the activity's two text methods, and every click goes to its single onClick.
 * Each view and watcher attached is remembered so unbind can detach it and clear the activity's
 * fields. The one-argument constructor searches the window's decor view, so it needs
 * setContentView to have run.
 */
package cn.landania.app.ui.branch.auction.sendout;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class SendOutActivity_ViewBinding implements Unbinder {
  private SendOutActivity target;

  /**
   * These references are held only so that unbind can remove exactly the listeners added here.
   */
  private View companyTvView;
  private TextWatcher companyTvWatcher;
  private View companyButView;
  private View courierNumberView;
  private TextWatcher courierNumberWatcher;
  private View confirmDeliveryView;
  private View titleLeftView;

  @UiThread
  public SendOutActivity_ViewBinding(SendOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendOutActivity_ViewBinding(final SendOutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch fails at bind time rather than on first use.
    target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title_title'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    View view;
    // One lookup serves both as the companyTv field and as the view that hosts the watcher.
    view = Utils.findRequiredView(source, R.id.company_tv, "field 'companyTv' and method 'afterTextChangedCompany'");
    target.companyTv = Utils.castView(view, R.id.company_tv, "field 'companyTv'", TextView.class);
    companyTvView = view;
    // Of the three callbacks, only afterTextChanged forwards; the other two are left empty.
    companyTvWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangedCompany(s);
      }
    };
    ((TextView) view).addTextChangedListener(companyTvWatcher);
    view = Utils.findRequiredView(source, R.id.company_but, "field 'companyBut' and method 'onClick'");
    target.companyBut = Utils.castView(view, R.id.company_but, "field 'companyBut'", LinearLayout.class);
    companyButView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a burst of taps in one frame is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.courier_number_tv, "field 'courierNumberTv' and method 'afterTextChangedTitle'");
    target.courierNumberTv = Utils.castView(view, R.id.courier_number_tv, "field 'courierNumberTv'", EditText.class);
    courierNumberView = view;
    courierNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangedTitle(s);
      }
    };
    ((TextView) view).addTextChangedListener(courierNumberWatcher);
    view = Utils.findRequiredView(source, R.id.confirm_delivery_but, "field 'confirmDeliveryBut' and method 'onClick'");
    target.confirmDeliveryBut = Utils.castView(view, R.id.confirm_delivery_but, "field 'confirmDeliveryBut'", TextView.class);
    confirmDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_left has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws. Otherwise it drops the target first, nulls every bound field, then
   * detaches each watcher and listener so the views no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SendOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_title = null;
    target.pic = null;
    target.title = null;
    target.money = null;
    target.time = null;
    target.companyTv = null;
    target.companyBut = null;
    target.courierNumberTv = null;
    target.confirmDeliveryBut = null;

    ((TextView) companyTvView).removeTextChangedListener(companyTvWatcher);
    companyTvWatcher = null;
    companyTvView = null;
    companyButView.setOnClickListener(null);
    companyButView = null;
    ((TextView) courierNumberView).removeTextChangedListener(courierNumberWatcher);
    courierNumberWatcher = null;
    courierNumberView = null;
    confirmDeliveryView.setOnClickListener(null);
    confirmDeliveryView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
