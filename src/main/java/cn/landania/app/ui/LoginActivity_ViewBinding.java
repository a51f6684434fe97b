/*
 * Connects the login screen's inputs, agreement checkbox and title views to the activity's fields,
 * and attaches debouncing click listeners that forward to onRegister, onFinish and onClick.
 * Binding walks the layout in a fixed order, reusing one local view variable for each clickable
 * view and keeping it in a field for later. unbind nulls every field in the target, detaches all
 * five listeners and then drops its own references. A second unbind call throws
 * IllegalStateException, because the target reference is its bound flag.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View titleEditView;

  private View titleLeftView;

  private View loginView;

  private View forgetView;

  private View codeLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the root, so setContentView must have run before this binding is
    // built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtName'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.title_left_img = Utils.findRequiredViewAsType(source, R.id.title_left_img, "field 'title_left_img'", ImageView.class);
    target.mTitleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'mTitleTitle'", TextView.class);
    // The title-edit view has two roles: castView checks that it is a TextView for mTitleEdit, and
    // the same view gets the listener that calls onRegister.
    View view = Utils.findOptionalViewAsType(source, R.id.title_edit, "field 'mTitleEdit' and method 'onRegister'", View.class);
    target.mTitleEdit = Utils.castView(view, R.id.title_edit, "field 'mTitleEdit'", TextView.class);
    titleEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegister(v);
      }
    });
    // The agreement checkbox and its hint are required, so a layout without them fails at bind
    // time.
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.hintAgreement = Utils.findRequiredViewAsType(source, R.id.hint_agreement, "field 'hintAgreement'", TextView.class);
    // The title-left area forwards to onFinish, not onClick.
    view = Utils.findOptionalViewAsType(source, R.id.title_left, "method 'onFinish'", View.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish(v);
      }
    });
    // The login, forget and codeLogin buttons all share onClick, so the activity must branch on
    // the tapped view's id.
    view = Utils.findOptionalViewAsType(source, R.id.login, "method 'onClick'", View.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.forget, "method 'onClick'", View.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.codeLogin, "method 'onClick'", View.class);
    codeLoginView = view;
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
    LoginActivity target = this.target;
    // Rejects a repeat call: the target is nulled on the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtPassword = null;
    target.title_left_img = null;
    target.mTitleTitle = null;
    target.mTitleEdit = null;
    target.cb_agreement = null;
    target.hintAgreement = null;

    // Each listener is detached before its reference is dropped, so the views stop holding the
    // anonymous listeners, which capture the activity.
    titleEditView.setOnClickListener(null);
    titleEditView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
  }
}
