package cn.landania.app.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;

import com.tellevik.upbc.cashier.i.g1;
import com.tellevik.upbc.cashier.i.i;
import com.tellevik.upbc.cashier.t3.c;
import com.tellevik.upbc.cashier.t3.f;

public class UnionPayActivity_ViewBinding implements Unbinder {
  private UnionPayActivity target;

  private View sourceView;

  @g1
  public UnionPayActivity_ViewBinding(UnionPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @g1
  public UnionPayActivity_ViewBinding(final UnionPayActivity target, View source) {
    this.target = target;

    target.titleTV = f.f(source, R.id.title_title, "field 'titleTV'", TextView.class);
    View view;
    view = f.e(source, R.id.title_left, "method 'onClick'");
    sourceView = view;
    view.setOnClickListener(new c() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @i
  public void unbind() {
    UnionPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
