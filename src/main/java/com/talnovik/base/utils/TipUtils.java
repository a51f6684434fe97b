/*
 * Shows short messages over an Activity through XToast. The alert and success methods pick an
 * icon, and loading picks a spinner layout with no icon. Every overload ends in the six-argument
 * show. Callers may pass in a toast from an earlier call to reuse it. The isAutoHide flag chooses
 * between DEFAULT_DURATION and DEFAULT_NOHIDE_DURATION.
 */
package com.talnovik.base.utils;

import android.app.Activity;

import com.hjq.xtoast.XToast;
import com.talnovik.base.R;

/**
 * 提示信息工具类
 *
 */
public class TipUtils {

  /**
   * Duration used whenever isAutoHide is true.
   */
  public static final int DEFAULT_DURATION = 2000;

  /**
   * 不隐藏
   */
  public static final int DEFAULT_NOHIDE_DURATION = 1000 * 60 * 60;

  /**
   * 警告提示
   *
   * @return
   */
  public static final XToast alert(Activity context, String msg) {
    return alert(context, null, msg);
  }

  /**
   * 警告提示
   *
   * @return
   */
  public static final XToast alert(Activity context, XToast toast, String msg) {
    return alert(context, toast, true, msg);
  }

  /**
   * 警告提示
   *
   * @param context
   * @param toast
   * @param isAutoHide
   * @param msg
   * @return
   */
  public static final XToast alert(Activity context, XToast toast, boolean isAutoHide, String msg) {
    return show(context, toast, R.drawable.dialog_notice, isAutoHide, msg);
  }

  /**
   * 操作成功
   *
   * @return
   */
  public static final XToast success(Activity context, String msg) {
    return success(context, null, msg);
  }

  /**
   * 操作成功
   *
   * @return
   */
  public static final XToast success(Activity context, XToast toast, String msg) {
    return success(context, toast, true, msg);
  }

  /**
   * 操作成功
   *
   * @param context
   * @param toast
   * @param isAutoHide
   * @param msg
   * @return
   */
  public static final XToast success(Activity context, XToast toast, boolean isAutoHide, String msg) {
    return show(context, toast, R.drawable.dialog_success, isAutoHide, msg);
  }

  /**
   * 显示加载动画
   *
   * @param context
   * @param isAutoHide
   * @param msg
   * @return
   */
  public static final XToast loading(Activity context, XToast toast, boolean isAutoHide, String msg) {
    // Passing resId 0 skips the icon step in show, and isLoading true swaps in the loading layout.
    return show(context, toast, 0, true, isAutoHide, msg);
  }

  /**
   * 显示提示
   *
   * @param activity
   * @param toast
   * @param isAutoHide
   * @param msg
   * @return
   */
  public static final XToast show(Activity activity, XToast toast, int resId, boolean isAutoHide, String msg) {
    return show(activity, toast, resId, false, isAutoHide, msg);
  }

  public static final XToast show(Activity activity, XToast toast, int resId, boolean isLoading, boolean isAutoHide, String msg) {
    // A null toast gets a fresh XToast; a toast that is passed in is reconfigured and reused, so
    // one on-screen message can be updated in place.
    if (toast == null) {
      toast = new XToast(activity);
    }
    // Nothing is shown for a null or finishing activity, but the toast is still returned to the
    // caller.
    if (activity != null && !activity.isFinishing()) {
      // The layout is set again on every call, so a reused toast can switch between the loading
      // and plain layouts; with isAutoHide false the duration is 1000*60*60 = 3,600,000, so the
      // toast stays until the caller hides it.
      toast.setContentView(isLoading?R.layout.view_toast_loading_layout:R.layout.view_toast_layout).setDuration(isAutoHide?DEFAULT_DURATION:DEFAULT_NOHIDE_DURATION).setAnimStyle(android.R.style.Animation_Dialog);
      // Zero means no icon; otherwise the drawable goes into the view with id android.R.id.icon.
      if(resId != 0){
        toast.setImageDrawable(android.R.id.icon, resId);
      }
      toast.setText(msg).show();
    }
    return toast;
  }

  /**
   * loading
   *
   * @return
   */
  public static final XToast loading(Activity context, boolean isAutoHide) {
    // The context must be non-null here because its resources are read for the default loading
    // text before show runs.
    return loading(context, null, isAutoHide, context.getResources().getString(R.string.lib_loading));
  }

  /**
   * loading
   *
   * @return
   */
  public static final XToast loading(Activity context) {
    // Like the overload above but never auto-hides, so the loading toast stays up until the caller
    // dismisses it.
    return loading(context, null, false, context.getResources().getString(R.string.lib_loading));
  }
}
