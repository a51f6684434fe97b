/*
 * Connects the activity's annotated fields and handlers to the views in its layout. The
 * constructor looks up each view by id, assigns it to the matching field, and attaches listeners
 * that forward clicks to onClick and checkbox changes to onCheckedChangedExpress. The views that
 * carry listeners are also kept in fields of their own, so unbind can detach them after it nulls
 * the activity's fields.
 */
package cn.landania.app.ui.branch.auction.fast.wine;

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

/**
 * Holds the target only between construction and unbind; the view fields exist just so unbind can
 * remove their listeners.
 */
public class FastAddWineActivity_ViewBinding implements Unbinder {
  private FastAddWineActivity target;

  private View titleEditView;

  private View expressTvView;

  private View expressCbView;

  private View releaseButView;

  private View agreementHintView;

  private View titleLeftView;

  @UiThread
  public FastAddWineActivity_ViewBinding(FastAddWineActivity target) {
    // With no source view given, the lookup starts from the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastAddWineActivity_ViewBinding(final FastAddWineActivity target, View source) {
    this.target = target;

    // Required lookups fail with an error that names the field when the id is missing from the
    // layout; the description string is used in that error.
    target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_edit, "field 'title_edit' and method 'onClick'");
    // castView checks that the found view has the declared type before it is assigned.
    target.title_edit = Utils.castView(view, R.id.title_edit, "field 'title_edit'", Button.class);
    titleEditView = view;
    // Repeated clicks in quick succession are ignored before the call reaches onClick. The same
    // wrapper is used for every click binding here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.details_tv6, "field 'tv6'", EditText.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.details_tv7, "field 'tv7'", EditText.class);
    target.channelTv = Utils.findRequiredViewAsType(source, R.id.channel_tv, "field 'channelTv'", EditText.class);
    target.hint1 = Utils.findRequiredViewAsType(source, R.id.hint1, "field 'hint1'", EditText.class);
    target.hint2 = Utils.findRequiredViewAsType(source, R.id.hint2, "field 'hint2'", EditText.class);
    target.money1 = Utils.findRequiredViewAsType(source, R.id.money1, "field 'money1'", EditText.class);
    target.money2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'money2'", EditText.class);
    target.money3 = Utils.findRequiredViewAsType(source, R.id.money3, "field 'money3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.express_tv, "field 'expressTv' and method 'onClick'");
    target.expressTv = Utils.castView(view, R.id.express_tv, "field 'expressTv'", TextView.class);
    expressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox forwards both the button and its new state, so the model's refund days follow
    // every toggle, including ones made in code.
    view = Utils.findRequiredView(source, R.id.express_cb, "field 'expressCb' and method 'onCheckedChangedExpress'");
    target.expressCb = Utils.castView(view, R.id.express_cb, "field 'expressCb'", CheckBox.class);
    expressCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChangedExpress(p0, p1);
      }
    });
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.radioBut1 = Utils.findRequiredViewAsType(source, R.id.radio_but1, "field 'radioBut1'", RadioButton.class);
    target.radioBut2 = Utils.findRequiredViewAsType(source, R.id.radio_but2, "field 'radioBut2'", RadioButton.class);
    target.radioBut3 = Utils.findRequiredViewAsType(source, R.id.radio_but3, "field 'radioBut3'", RadioButton.class);
    target.hintTip = Utils.findRequiredViewAsType(source, R.id.hint_tip, "field 'hintTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.release_but, "field 'releaseBut' and method 'onClick'");
    target.releaseBut = Utils.castView(view, R.id.release_but, "field 'releaseBut'", TextView.class);
    releaseButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_hint, "field 'agreementHint' and method 'onClick'");
    target.agreementHint = Utils.castView(view, R.id.agreement_hint, "field 'agreementHint'", TextView.class);
    agreementHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.agreementCb = Utils.findRequiredViewAsType(source, R.id.agreement_cb, "field 'agreementCb'", CheckBox.class);
    // The back button has a handler but no field, so it is kept only for the listener clean-up in
    // unbind.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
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
    FastAddWineActivity target = this.target;
    // A second unbind fails here instead of silently detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure further down still leaves the binding unusable.
    this.target = null;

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
    target.channelTv = null;
    target.hint1 = null;
    target.hint2 = null;
    target.money1 = null;
    target.money2 = null;
    target.money3 = null;
    target.expressTv = null;
    target.expressCb = null;
    target.rg = null;
    target.radioBut1 = null;
    target.radioBut2 = null;
    target.radioBut3 = null;
    target.hintTip = null;
    target.releaseBut = null;
    target.agreementHint = null;
    target.agreementCb = null;

    // Listeners are removed after the fields are nulled; the saved views are needed because the
    // activity fields no longer point at them.
    titleEditView.setOnClickListener(null);
    titleEditView = null;
    expressTvView.setOnClickListener(null);
    expressTvView = null;
    ((CompoundButton) expressCbView).setOnCheckedChangeListener(null);
    expressCbView = null;
    releaseButView.setOnClickListener(null);
    releaseButView = null;
    agreementHintView.setOnClickListener(null);
    agreementHintView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
