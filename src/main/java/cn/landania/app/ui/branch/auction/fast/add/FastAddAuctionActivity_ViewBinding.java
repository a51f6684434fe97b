/*
 * Connects FastAddAuctionActivity to its layout. The constructor looks up each view by resource id
 * and stores it in the activity's fields. It also attaches click, text-change and checked-change
 * listeners that forward to the activity's handler methods. Views that carry a listener are also
 * kept in private fields here, so unbind can detach exactly those listeners later. unbind clears
 * the activity's view fields and every listener attached here, and works once only: a second call
 * throws IllegalStateException.
 */
package cn.landania.app.ui.branch.auction.fast.add;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class FastAddAuctionActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private FastAddAuctionActivity target;

  /**
   * The View fields below exist only so unbind can remove the listeners set on them; views bound
   * without a listener are not kept in this object.
   */
  private View titleEditView;

  private View tv6View;

  /**
   * Watcher instances are kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher tv6Watcher;

  private View tv7View;

  private TextWatcher tv7Watcher;

  private View tv8View;

  private TextWatcher tv8Watcher;

  private View expressCbView;

  private View expressTvView;

  private View releaseButView;

  private View agreementHintView;

  private View agreementCbView;

  private View titleLeftView;

  @UiThread
  public FastAddAuctionActivity_ViewBinding(FastAddAuctionActivity target) {
    // Binds against the window's decor view, so every id below is searched for across the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastAddAuctionActivity_ViewBinding(final FastAddAuctionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and checks its class. The quoted string only
    // labels the field in the exception raised when the id is absent or the type does not match.
    target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title_title'", TextView.class);
    View view;
    // The shared local 'view' is reused for each view that also gets a listener. It is found
    // untyped, cast for the activity field, then remembered for unbind.
    view = Utils.findRequiredView(source, R.id.title_edit, "field 'title_edit' and method 'onClick'");
    target.title_edit = Utils.castView(view, R.id.title_edit, "field 'title_edit'", Button.class);
    titleEditView = view;
    // DebouncingOnClickListener drops a click that comes right after another handled click, so
    // rapid taps reach onClick once. The same onClick receives title_edit, expressTv, releaseBut,
    // agreementHint and title_left, and tells them apart only by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", EditText.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", EditText.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.details_tv1, "field 'tv1'", EditText.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.details_tv2, "field 'tv2'", EditText.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.details_tv3, "field 'tv3'", EditText.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.details_tv4, "field 'tv4'", EditText.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.details_tv5, "field 'tv5'", EditText.class);
    view = Utils.findRequiredView(source, R.id.details_tv6, "field 'tv6' and method 'afterTextChangedTv6'");
    target.tv6 = Utils.castView(view, R.id.details_tv6, "field 'tv6'", EditText.class);
    tv6View = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are empty. tv6, tv7
    // and tv8 each get their own watcher and their own handler method.
    tv6Watcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangedTv6(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(tv6Watcher);
    view = Utils.findRequiredView(source, R.id.details_tv7, "field 'tv7' and method 'afterTextChangedTv7'");
    target.tv7 = Utils.castView(view, R.id.details_tv7, "field 'tv7'", EditText.class);
    tv7View = view;
    tv7Watcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangedTv7(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(tv7Watcher);
    view = Utils.findRequiredView(source, R.id.details_tv8, "field 'tv8' and method 'afterTextChangedTv8'");
    target.tv8 = Utils.castView(view, R.id.details_tv8, "field 'tv8'", EditText.class);
    tv8View = view;
    tv8Watcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangedTv8(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(tv8Watcher);
    // tv9 and the hint_tv views are bound without listeners, so they need no holder fields for
    // unbind.
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.details_tv9, "field 'tv9'", EditText.class);
    target.hint_tv3 = Utils.findRequiredViewAsType(source, R.id.hint_tv3, "field 'hint_tv3'", TextView.class);
    target.hint_tv6 = Utils.findRequiredViewAsType(source, R.id.hint_tv6, "field 'hint_tv6'", TextView.class);
    target.hint_tv7 = Utils.findRequiredViewAsType(source, R.id.hint_tv7, "field 'hint_tv7'", TextView.class);
    target.hint_tv8 = Utils.findRequiredViewAsType(source, R.id.hint_tv8, "field 'hint_tv8'", TextView.class);
    target.hint1 = Utils.findRequiredViewAsType(source, R.id.hint1, "field 'hint1'", EditText.class);
    // The express checkbox forwards every change of checked state to onCheckedChangedExpress,
    // including changes made from code through setChecked.
    view = Utils.findRequiredView(source, R.id.express_cb, "field 'expressCb' and method 'onCheckedChangedExpress'");
    target.expressCb = Utils.castView(view, R.id.express_cb, "field 'expressCb'", CheckBox.class);
    expressCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChangedExpress(buttonView, isChecked);
      }
    });
    target.hint2 = Utils.findRequiredViewAsType(source, R.id.hint2, "field 'hint2'", EditText.class);
    target.money1 = Utils.findRequiredViewAsType(source, R.id.money1, "field 'money1'", EditText.class);
    target.money2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'money2'", EditText.class);
    target.money3 = Utils.findRequiredViewAsType(source, R.id.money3, "field 'money3'", EditText.class);
    // rg and its two radio buttons get no listener here, so the selection has to be read from
    // these fields rather than being reported through this binding.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.radioBut1 = Utils.findRequiredViewAsType(source, R.id.radio_but1, "field 'radioBut1'", RadioButton.class);
    target.radioBut2 = Utils.findRequiredViewAsType(source, R.id.radio_but2, "field 'radioBut2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.express_tv, "field 'expressTv' and method 'onClick'");
    target.expressTv = Utils.castView(view, R.id.express_tv, "field 'expressTv'", TextView.class);
    expressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hintTip = Utils.findRequiredViewAsType(source, R.id.hint_tip, "field 'hintTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.release_but, "field 'releaseBut' and method 'onClick'");
    target.releaseBut = Utils.castView(view, R.id.release_but, "field 'releaseBut'", TextView.class);
    releaseButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_hint, "field 'agreementHint' and method 'onClick'");
    target.agreementHint = Utils.castView(view, R.id.agreement_hint, "field 'agreementHint'", TextView.class);
    agreementHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // agreementCb uses onCheckedChanged, a handler separate from the express checkbox's
    // onCheckedChangedExpress.
    view = Utils.findRequiredView(source, R.id.agreement_cb, "field 'agreementCb' and method 'onCheckedChanged'");
    target.agreementCb = Utils.castView(view, R.id.agreement_cb, "field 'agreementCb'", CheckBox.class);
    agreementCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // title_left has no activity field, only a click handler, so unbind has no field to clear for
    // it but still detaches its listener.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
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
    // Copied to a local before the field is nulled, so the activity's fields can still be cleared
    // below.
    FastAddAuctionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before anything else means any later unbind call throws instead of touching
    // released views.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout.
    target.title_title = null;
    target.title_edit = null;
    target.mRecyclerView = null;
    target.hint = null;
    target.title1 = null;
    target.title2 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.hint_tv3 = null;
    target.hint_tv6 = null;
    target.hint_tv7 = null;
    target.hint_tv8 = null;
    target.hint1 = null;
    target.expressCb = null;
    target.hint2 = null;
    target.money1 = null;
    target.money2 = null;
    target.money3 = null;
    target.rg = null;
    target.radioBut1 = null;
    target.radioBut2 = null;
    target.expressTv = null;
    target.hintTip = null;
    target.releaseBut = null;
    target.agreementHint = null;
    target.agreementCb = null;

    // Listeners are detached view by view, and each holder field is nulled afterwards, so this
    // object keeps no reference to any view.
    titleEditView.setOnClickListener(null);
    titleEditView = null;
    ((TextView) tv6View).removeTextChangedListener(tv6Watcher);
    // The watcher is nulled only after it has been passed to removeTextChangedListener. Reversing
    // the order would pass null, which removes nothing and leaves the original watcher attached.
    tv6Watcher = null;
    tv6View = null;
    ((TextView) tv7View).removeTextChangedListener(tv7Watcher);
    tv7Watcher = null;
    tv7View = null;
    ((TextView) tv8View).removeTextChangedListener(tv8Watcher);
    tv8Watcher = null;
    tv8View = null;
    ((CompoundButton) expressCbView).setOnCheckedChangeListener(null);
    // With the checked listener cleared, later state changes of the checkbox no longer reach the
    // activity.
    expressCbView = null;
    expressTvView.setOnClickListener(null);
    expressTvView = null;
    releaseButView.setOnClickListener(null);
    releaseButView = null;
    agreementHintView.setOnClickListener(null);
    agreementHintView = null;
    ((CompoundButton) agreementCbView).setOnCheckedChangeListener(null);
    agreementCbView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
