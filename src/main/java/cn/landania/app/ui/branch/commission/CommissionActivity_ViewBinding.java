/*
 * Binds CommissionActivity's annotated fields to views found under a given root and routes clicks
 * on four views to the activity's single onClick method. The constructor must run before any bound
 * field is used. unbind reverses it, clearing the fields and the four click listeners, and may be
 * called once only. Views that have a click handler but no field are still kept here so that their
 * listeners can be removed.
 */
package cn.landania.app.ui.branch.commission;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

import com.mpt.android.stv.SpannableTextView;

public class CommissionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value marks the bindings as
   * gone.
   */
  private CommissionActivity target;

  private View titleEditView;
  private View invitationButView;
  private View titleLeftView;
  private View copyButView;

  @UiThread
  public CommissionActivity_ViewBinding(CommissionActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    CommissionActivity target = this.target;
    // A second unbind finds target already null and throws rather than touching the views twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.rewardMoneyTv = null;
    target.title_edit = null;
    target.hint1 = null;
    target.hint2 = null;
    target.hint3 = null;
    target.invitationCodeEt = null;
    target.invitationCodeBut = null;
    target.invitationCodeTv = null;
    target.listView = null;

    // Detaching the listeners means the views no longer hold the activity through the click
    // callbacks, which capture target.
    titleEditView.setOnClickListener(null);
    titleEditView = null;
    invitationButView.setOnClickListener(null);
    invitationButView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    copyButView.setOnClickListener(null);
    copyButView = null;
  }

  @UiThread
  public CommissionActivity_ViewBinding(final CommissionActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field in the message, when the id is missing or the view
    // has the wrong type. A layout change therefore fails at bind time rather than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    target.rewardMoneyTv = Utils.findRequiredViewAsType(source, R.id.reward_money_tv, "field 'rewardMoneyTv'", TextView.class);
    // title_edit needs both a typed field and a click listener, so the view is found once, cast
    // separately, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.title_edit, "field 'title_edit' and method 'onClick'");
    target.title_edit = Utils.castView(view, R.id.title_edit, "field 'title_edit'", Button.class);
    titleEditView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick, which
    // tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hint1 = Utils.findRequiredViewAsType(source, R.id.common_hint1, "field 'hint1'", SpannableTextView.class);
    target.hint2 = Utils.findRequiredViewAsType(source, R.id.common_hint2, "field 'hint2'", SpannableTextView.class);
    target.hint3 = Utils.findRequiredViewAsType(source, R.id.common_hint3, "field 'hint3'", SpannableTextView.class);
    target.invitationCodeEt = Utils.findRequiredViewAsType(source, R.id.invitation_code_et, "field 'invitationCodeEt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invitation_code_but, "field 'invitationCodeBut' and method 'onClick'");
    target.invitationCodeBut = Utils.castView(view, R.id.invitation_code_but, "field 'invitationCodeBut'", TextView.class);
    invitationButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.invitationCodeTv = Utils.findRequiredViewAsType(source, R.id.invitation_code_tv, "field 'invitationCodeTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LinearLayout.class);
    // title_left and copy_but have no fields in the activity; they are looked up only to attach
    // the click forwarder.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_but, "method 'onClick'");
    copyButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
