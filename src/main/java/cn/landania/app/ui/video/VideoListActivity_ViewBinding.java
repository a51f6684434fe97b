/*
 * Binds VideoListActivity's title bar, grid and bottom bar from the window, and routes debounced
 * clicks on five views to the activity's onClick, which dispatches by view id. The clickable views
 * are kept in this binding's own fields, so unbind can detach their listeners after nulling the
 * activity's fields; a second unbind throws IllegalStateException.
 */
package cn.landania.app.ui.video;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.landania.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  private View titleCancelView;

  private View titleEditView;

  /**
   * The same view as the activity's bottomView field, held separately so its listener can still be
   * removed after the activity field is nulled.
   */
  private View bottomView;

  private View releaseButView;

  private View previewTvView;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target) {
    // Searching from the decor view requires the content layout to be set already; a missing id
    // makes the first required lookup throw, naming the field in the message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are found once, cast with a type check for
    // the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.title_cancel, "field 'titleCancel' and method 'onClick'");
    target.titleCancel = Utils.castView(view, R.id.title_cancel, "field 'titleCancel'", TextView.class);
    titleCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is bound without a click listener.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_edit, "field 'titleEdit' and method 'onClick'");
    target.titleEdit = Utils.castView(view, R.id.title_edit, "field 'titleEdit'", TextView.class);
    titleEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView' and method 'onClick'");
    target.bottomView = view;
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The release and preview buttons have no activity field; only this binding references them.
    view = Utils.findRequiredView(source, R.id.release_but, "method 'onClick'");
    releaseButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_tv, "method 'onClick'");
    previewTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleCancel = null;
    target.title = null;
    target.titleEdit = null;
    target.mRecyclerView = null;
    // The activity's fields are nulled first; this binding's own copies of the views stay valid
    // for detaching the listeners below.
    target.bottomView = null;

    titleCancelView.setOnClickListener(null);
    titleCancelView = null;
    titleEditView.setOnClickListener(null);
    titleEditView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
    releaseButView.setOnClickListener(null);
    releaseButView = null;
    previewTvView.setOnClickListener(null);
    previewTvView = null;
  }
}
