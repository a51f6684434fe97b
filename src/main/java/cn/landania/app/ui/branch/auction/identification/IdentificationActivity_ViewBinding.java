/*
 * ButterKnife binding for the identity screen: the constructor looks up each annotated view under
 * the given root, stores it in the activity's fields and wires the click and text-change handlers,
 * and unbind reverses all of that. The activity gets it from ButterKnife.bind and calls unbind in
 * onDestroy, which clears the fields and detaches every listener so the views no longer call into
 * the activity.
 */
package cn.landania.app.ui.branch.auction.identification;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class IdentificationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used there as the marker that the bindings are still live.
   */
  private IdentificationActivity target;

  private View releaseButView;

  private View titleLeftView;

  private View img1RlView;

  private View img2RlView;

  private View nameView;

  /**
   * The watcher is kept with its view so unbind can remove exactly this instance.
   */
  private TextWatcher nameTextWatcher;

  private View cardView;

  private TextWatcher cardTextWatcher;

  @UiThread
  public IdentificationActivity_ViewBinding(IdentificationActivity target) {
    // This form searches the activity window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentificationActivity_ViewBinding(final IdentificationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so a layout
    // mismatch fails at bind time rather than later.
    target.title_title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title_title'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img_hint1 = Utils.findRequiredViewAsType(source, R.id.img_hint1, "field 'img_hint1'", ImageView.class);
    target.img_hint2 = Utils.findRequiredViewAsType(source, R.id.img_hint2, "field 'img_hint2'", ImageView.class);
    // The submit view is both a field and a click source, so one lookup serves both and its
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.release_but, "field 'releaseBut' and method 'onClick'");
    target.releaseBut = Utils.castView(view, R.id.release_but, "field 'releaseBut'", TextView.class);
    this.releaseButView = view;
    // All four click sources forward to the same onClick, which branches on the view id; the
    // debouncing wrapper drops clicks that repeat too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    this.titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rl1, "method 'onClick'");
    this.img1RlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rl2, "method 'onClick'");
    this.img2RlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "method 'afterTextChangedName'");
    this.nameView = view;
    // Only afterTextChanged forwards; the other two callbacks stay empty because the activity
    // reacts only to the finished text.
    this.nameTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChangedName(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(this.nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.card, "method 'afterTextChangedCard'");
    this.cardView = view;
    this.cardTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChangedCard(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(this.cardTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentificationActivity target = this.target;
    // A second unbind throws because the target has already been set to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title_title = null;
    target.img1 = null;
    target.img2 = null;
    target.img_hint1 = null;
    target.img_hint2 = null;
    target.releaseBut = null;

    // Detaching listeners and watchers stops further events from reaching the activity whose
    // fields were just cleared.
    this.releaseButView.setOnClickListener(null);
    this.releaseButView = null;
    this.titleLeftView.setOnClickListener(null);
    this.titleLeftView = null;
    this.img1RlView.setOnClickListener(null);
    this.img1RlView = null;
    this.img2RlView.setOnClickListener(null);
    this.img2RlView = null;
    ((TextView) this.nameView).removeTextChangedListener(this.nameTextWatcher);
    this.nameTextWatcher = null;
    this.nameView = null;
    ((TextView) this.cardView).removeTextChangedListener(this.cardTextWatcher);
    this.cardTextWatcher = null;
    this.cardView = null;
  }
}
