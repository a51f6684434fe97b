/*
 * Connects QuestionPop's fields to views inside the popup's inflated layout and routes close and
 * submit clicks to its onClick. It keeps the two clickable views so unbind can detach their
 * listeners.
 */
package cn.landania.app.ui.branch.auction.question;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.CircleImageView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class QuestionPop_ViewBinding implements Unbinder {
  private QuestionPop target;

  private View submitView;

  private View closeView;

  @UiThread
  public QuestionPop_ViewBinding(final QuestionPop target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.titleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'titleImg'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.askEt = Utils.findRequiredViewAsType(source, R.id.ask_et, "field 'askEt'", EditText.class);
    target.askTv = Utils.findRequiredViewAsType(source, R.id.ask_tv, "field 'askTv'", TextView.class);
    target.replyEt = Utils.findRequiredViewAsType(source, R.id.reply_et, "field 'replyEt'", EditText.class);
    View view;
    // Submit is both a field and a click source, so it is looked up once, cast to Button, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close image has no field, only a handler. Both handlers call the same onClick, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    closeView = view;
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
    QuestionPop target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes a repeated unbind throw instead of clearing the fields
    // twice.
    this.target = null;

    target.titleName = null;
    target.titleImg = null;
    target.avatar = null;
    target.askEt = null;
    target.askTv = null;
    target.replyEt = null;
    target.submit = null;

    // Listeners are removed so the views no longer hold references back to the popup.
    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
