/*
 * Wires QuestionActivity's header views and its ask button to the views in the layout, sends the
 * button's clicks to onClick, and detaches all of them again on unbind.
 */
package cn.landania.app.ui.branch.auction.question;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View goQuestionsView;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // With only the activity given, lookups start from the window's decor view, so the whole
    // activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.titleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'titleImg'", ImageView.class);
    View view;
    // The required lookup throws if the id is missing from the layout, so a renamed view fails at
    // bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.go_questions_but, "field 'goQuestionsBut' and method 'onClick'");
    target.goQuestionsBut = Utils.castView(view, R.id.go_questions_but, "field 'goQuestionsBut'", Button.class);
    goQuestionsView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap opens one popup.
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
    QuestionActivity target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleName = null;
    target.titleImg = null;
    target.goQuestionsBut = null;

    goQuestionsView.setOnClickListener(null);
    goQuestionsView = null;
  }
}
