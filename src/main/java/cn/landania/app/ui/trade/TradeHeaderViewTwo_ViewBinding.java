/*
 * Fills the four annotated fields of TradeHeaderViewTwo with views found by id under a source
 * view, and unbind nulls them again. A second unbind throws IllegalStateException because target
 * is cleared first.
 */
package cn.landania.app.ui.trade;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.landania.app.R;
import cn.landania.app.widget.ContentView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class TradeHeaderViewTwo_ViewBinding implements Unbinder {
  private TradeHeaderViewTwo target;

  @UiThread
  public TradeHeaderViewTwo_ViewBinding(TradeHeaderViewTwo target) {
    // The one-argument form searches the target itself, but TradeHeaderViewTwo binds through the
    // two-argument form with its inflated layout as source.
    this(target, target);
  }

  @UiThread
  public TradeHeaderViewTwo_ViewBinding(TradeHeaderViewTwo target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing under
    // source or the view has another type.
    target.commentHint = Utils.findRequiredViewAsType(source, R.id.comment_hint, "field 'commentHint'", TextView.class);
    target.listemptyview = Utils.findRequiredViewAsType(source, R.id.listemptyview, "field 'listemptyview'", RelativeLayout.class);
    target.listerrorview = Utils.findRequiredViewAsType(source, R.id.listerrorview, "field 'listerrorview'", RelativeLayout.class);
    target.detailContent = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'detailContent'", ContentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeHeaderViewTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentHint = null;
    target.listemptyview = null;
    target.listerrorview = null;
    target.detailContent = null;
  }
}
