/*
 * Wires the eight category buttons of a mall header view to that view's single onClick handler,
 * and detaches them again on unbind. The constructor looks up each button by id under the source
 * view, keeps a reference to it and gives it a debouncing click listener. Every listener forwards
 * the clicked view, so the target's onClick must tell the buttons apart by view id. unbind must be
 * called at most once; it clears the listeners and every stored reference.
 */
package cn.landania.app.ui.branch.mall;

import android.view.View;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Each button is stored in its own field only so that unbind can remove the listener set here.
 */
public class MallHeaderView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and a second unbind call detects that and
   * throws.
   */
  private MallHeaderView target;

  private View allButton;

  private View whiskeyButton;

  private View wineButton;

  private View cateButton;

  private View independentButton;

  private View barrelButton;

  private View aroundButton;

  private View ibButton;

  @UiThread
  public MallHeaderView_ViewBinding(MallHeaderView target) {
    // The header is both the target and the root searched for the buttons, so MallHeaderView must
    // be a View subclass.
    this(target, target);
  }

  @UiThread
  public MallHeaderView_ViewBinding(final MallHeaderView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id. The description string only
    // appears in that error message.
    view = Utils.findRequiredView(source, R.id.btn_all, "method 'onClick'");
    allButton = view;
    // DebouncingOnClickListener drops a second click that comes in before the first has been
    // handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_whiskey, "method 'onClick'");
    whiskeyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wine, "method 'onClick'");
    wineButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate, "method 'onClick'");
    cateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_independent, "method 'onClick'");
    independentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_barrel, "method 'onClick'");
    barrelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_around, "method 'onClick'");
    aroundButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ib, "method 'onClick'");
    ibButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a repeated call fails here before it reaches the
    // already-nulled button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous classes that capture the target, so the buttons
    // no longer reference the header.
    allButton.setOnClickListener(null);
    allButton = null;
    whiskeyButton.setOnClickListener(null);
    whiskeyButton = null;
    wineButton.setOnClickListener(null);
    wineButton = null;
    cateButton.setOnClickListener(null);
    cateButton = null;
    independentButton.setOnClickListener(null);
    independentButton = null;
    barrelButton.setOnClickListener(null);
    barrelButton = null;
    aroundButton.setOnClickListener(null);
    aroundButton = null;
    ibButton.setOnClickListener(null);
    ibButton = null;
  }
}
