/*
 * Connects ReleaseAddActivity's annotated fields and handlers to its layout views, and detaches
 * them in unbind. The constructor looks up each required view by id and assigns it to the activity
 * field. The four input fields each get a TextWatcher that forwards only afterTextChanged to the
 * matching handler, and three buttons get a debouncing click listener that calls onClick. The
 * listened-to views and their watchers are kept in fields, so unbind can remove exactly those
 * listeners before dropping every reference.
 */
package cn.landania.app.ui.branch.merchants.release;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class ReleaseAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the binding as already cleared.
   */
  private ReleaseAddActivity target;

  /**
   * Each view and watcher pair is stored so unbind can pass the same watcher instance to
   * removeTextChangedListener.
   */
  private View titleView;

  private TextWatcher titleTextWatcher;

  private View moneyView;

  private TextWatcher moneyTextWatcher;

  private View sumView;

  private TextWatcher sumTextWatcher;

  private View freightView;

  private TextWatcher freightTextWatcher;

  private View titleLeftView;

  private View descriptionButView;

  private View releaseButView;

  @UiThread
  public ReleaseAddActivity_ViewBinding(ReleaseAddActivity target) {
    // Without an explicit source, views are searched from the window's decor view, so
    // setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseAddActivity_ViewBinding(final ReleaseAddActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception quoting the description string if the id is missing or the view has
    // another type, so layout mismatches show up at bind time.
    target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hint1 = Utils.findRequiredViewAsType(source, R.id.hint1, "field 'hint1'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    // Looked up once as a plain View and then cast, because both the field and the watcher need
    // the same view.
    view = Utils.findRequiredView(source, R.id.title_et, "field 'titleTv' and method 'afterTextChangedTitle'");
    target.titleTv = Utils.castView(view, R.id.title_et, "field 'titleTv'", TextView.class);
    titleView = view;
    // Only afterTextChanged is forwarded. The activity's handler reads the whole Editable, so
    // change positions are ignored.
    titleTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(titleTextWatcher);
    view = Utils.findRequiredView(source, R.id.money, "field 'moneyTv' and method 'afterTextChangedMoney'");
    target.moneyTv = Utils.castView(view, R.id.money, "field 'moneyTv'", TextView.class);
    moneyView = view;
    moneyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangedMoney(s);
      }
    };
    ((TextView) view).addTextChangedListener(moneyTextWatcher);
    view = Utils.findRequiredView(source, R.id.sum, "field 'sumTv' and method 'afterTextChangedSum'");
    target.sumTv = Utils.castView(view, R.id.sum, "field 'sumTv'", TextView.class);
    sumView = view;
    sumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangedSum(s);
      }
    };
    ((TextView) view).addTextChangedListener(sumTextWatcher);
    view = Utils.findRequiredView(source, R.id.freight, "field 'freightTv' and method 'afterTextChangedFreight'");
    target.freightTv = Utils.castView(view, R.id.freight, "field 'freightTv'", TextView.class);
    freightView = view;
    freightTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangedFreight(s);
      }
    };
    ((TextView) view).addTextChangedListener(freightTextWatcher);
    target.llbut = Utils.findRequiredViewAsType(source, R.id.llbut, "field 'llbut'", LinearLayout.class);
    // These three views have no activity fields; only a listener is bound, and onClick tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    // The debouncing listener drops extra clicks that arrive before the main thread runs again, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.description_but, "method 'onClick'");
    descriptionButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.release_but, "method 'onClick'");
    releaseButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws if called a second time. It clears the activity's view fields first, then removes each
   * watcher and click listener so the views no longer call into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReleaseAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_title = null;
    target.mRecyclerView = null;
    target.hint1 = null;
    target.descriptionTv = null;
    target.titleTv = null;
    target.moneyTv = null;
    target.sumTv = null;
    target.freightTv = null;
    target.llbut = null;

    ((TextView) titleView).removeTextChangedListener(titleTextWatcher);
    titleTextWatcher = null;
    titleView = null;
    ((TextView) moneyView).removeTextChangedListener(moneyTextWatcher);
    moneyTextWatcher = null;
    moneyView = null;
    ((TextView) sumView).removeTextChangedListener(sumTextWatcher);
    sumTextWatcher = null;
    sumView = null;
    ((TextView) freightView).removeTextChangedListener(freightTextWatcher);
    freightTextWatcher = null;
    freightView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    descriptionButView.setOnClickListener(null);
    descriptionButView = null;
    releaseButView.setOnClickListener(null);
    releaseButView = null;
  }
}
