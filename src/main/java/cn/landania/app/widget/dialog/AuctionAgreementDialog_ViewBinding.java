/*
 * Connects an AuctionAgreementDialog to its inflated views. The constructor looks up each required
 * view by id, stores it in the dialog's package-visible fields, and routes taps on close, both
 * tabs and the bottom button to the dialog's single onClick. It keeps its own references to those
 * four clickable views so that unbind can detach their listeners later. unbind may run once, and
 * afterwards the dialog's view fields are null.
 */
package cn.landania.app.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.landania.app.R;

public class AuctionAgreementDialog_ViewBinding implements Unbinder {
  private AuctionAgreementDialog target;

  private View viewClose;

  private View viewTab1;

  private View viewTab2;

  private View viewBut;

  /**
   * Binds against the dialog window's decor view, so the layout must already be set on the window
   * before this form is used.
   */
  @UiThread
  public AuctionAgreementDialog_ViewBinding(AuctionAgreementDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws IllegalStateException, naming the quoted field or method,
   * when the id is absent from source. A layout that lacks any of these ids therefore fails here
   * instead of leaving a null field.
   */
  @UiThread
  public AuctionAgreementDialog_ViewBinding(final AuctionAgreementDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    viewClose = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its pending reset,
    // so a double tap calls onClick once. Each clickable view passes the tapped view along so that
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_1, "field 'tab1' and method 'onClick'");
    target.tab1 = Utils.castView(view, R.id.tab_1, "field 'tab1'", LinearLayout.class);
    viewTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_2, "field 'tab2' and method 'onClick'");
    target.tab2 = Utils.castView(view, R.id.tab_2, "field 'tab2'", LinearLayout.class);
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabWrap = Utils.findRequiredViewAsType(source, R.id.tab_wrap, "field 'tabWrap'", LinearLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.lLayout_bg, "field 'lLayoutBg'", RelativeLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    // divider1, divider2 and view are bound as plain View, so any view type in the layout is
    // accepted for them.
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    view = Utils.findRequiredView(source, R.id.but, "field 'but' and method 'onClick'");
    target.but = Utils.castView(view, R.id.but, "field 'but'", TextView.class);
    viewBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  /**
   * Clears the dialog's view fields and the click listeners. A second call finds target null and
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuctionAgreementDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.close = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tabWrap = null;
    target.contentTv = null;
    target.lLayoutBg = null;
    target.text1 = null;
    target.divider1 = null;
    target.text2 = null;
    target.divider2 = null;
    target.but = null;
    target.view = null;

    // Removing each listener drops the anonymous class that holds the dialog, so these views no
    // longer keep it reachable.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
  }
}
