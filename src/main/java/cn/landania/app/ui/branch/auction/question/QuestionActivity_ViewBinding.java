package cn.landania.app.ui.branch.auction.question;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.binding.ButterKnifeUtils;
import com.tellevik.upbc.cashier.binding.DebouncingClickListener;
import com.tellevik.upbc.cashier.i.g1;
import com.tellevik.upbc.cashier.i.i;

/**
 * Binds QuestionActivity's views and wires the ask button to onClick; unbind undoes both.
 */
public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View goQuestionsView;

  @g1
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // With no source view given, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @g1
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    target.titleName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.titleImg = ButterKnifeUtils.findRequiredViewAsType(source, R.id.title_img, "field 'titleImg'", ImageView.class);
    View view;
    // This button is both a field and a click target, so it is looked up once and then cast, and
    // kept so unbind can clear its listener.
    view = ButterKnifeUtils.findRequiredView(source, R.id.go_questions_but, "field 'goQuestionsBut' and method 'onClick'");
    target.goQuestionsBut = ButterKnifeUtils.castView(view, R.id.go_questions_but, "field 'goQuestionsBut'", Button.class);
    goQuestionsView = view;
    // The debouncing listener drops rapid repeat taps so one press does not open several pops.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View i) {
        target.onClick(i);
      }
    });
  }

  @Override
  @i
  public void unbind() {
    QuestionActivity target = this.target;
    if (target == null) {
      // unbind may only run once; a second call fails rather than touching views already released.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleName = null;
    target.titleImg = null;
    target.goQuestionsBut = null;

    // The listener holds the target activity, so it is removed to let the activity be collected.
    goQuestionsView.setOnClickListener(null);
    goQuestionsView = null;
  }
}
