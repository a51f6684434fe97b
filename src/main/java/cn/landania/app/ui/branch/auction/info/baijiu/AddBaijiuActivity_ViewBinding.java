/*
 * Binds AddBaijiuActivity's seven view fields from a root view and routes clicks on the title
 * buttons, release button and agreement text to its onClick. Check changes of the agreement box
 * are forwarded to onCheckedChanged. Each clickable view is also kept here, so unbind can detach
 * its listener after the activity's fields are cleared. Binding happens once, in a constructor,
 * and unbind may run only once after it.
 */
package cn.landania.app.ui.branch.auction.info.baijiu;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddBaijiuActivity_ViewBinding implements Unbinder {
  private AddBaijiuActivity target;

  private View viewTitleEdit;

  private View viewReleaseBut;

  private View viewAgreementHint;

  private View viewAgreementCb;

  private View viewTitleLeft;

  @UiThread
  public AddBaijiuActivity_ViewBinding(AddBaijiuActivity target) {
    // The decor view covers the whole window, so the content layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBaijiuActivity_ViewBinding(final AddBaijiuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has the wrong type.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTV'", TextView.class);
    // One lookup serves both the field and the click listener; the view is then cast to the
    // field's type.
    view = Utils.findRequiredView(source, R.id.title_edit, "field 'titleEdit' and method 'onClick'");
    target.titleEdit = Utils.castView(view, R.id.title_edit, "field 'titleEdit'", Button.class);
    viewTitleEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.release_but, "field 'releaseBut' and method 'onClick'");
    target.releaseBut = Utils.castView(view, R.id.release_but, "field 'releaseBut'", TextView.class);
    viewReleaseBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hintTip = Utils.findRequiredViewAsType(source, R.id.hint_tip, "field 'hintTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agreement_hint, "field 'agreementHint' and method 'onClick'");
    target.agreementHint = Utils.castView(view, R.id.agreement_hint, "field 'agreementHint'", TextView.class);
    viewAgreementHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_cb, "field 'agreementCb' and method 'onCheckedChanged'");
    target.agreementCb = Utils.castView(view, R.id.agreement_cb, "field 'agreementCb'", CheckBox.class);
    viewAgreementCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    viewTitleLeft = view;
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
    // The local copy lets the fields be cleared after this.target is nulled; a second call throws.
    AddBaijiuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.titleEdit = null;
    target.mRecyclerView = null;
    target.releaseBut = null;
    target.hintTip = null;
    target.agreementHint = null;
    target.agreementCb = null;

    viewTitleEdit.setOnClickListener(null);
    viewTitleEdit = null;
    viewReleaseBut.setOnClickListener(null);
    viewReleaseBut = null;
    viewAgreementHint.setOnClickListener(null);
    viewAgreementHint = null;
    ((CompoundButton) viewAgreementCb).setOnCheckedChangeListener(null);
    viewAgreementCb = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
