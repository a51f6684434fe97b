/*
 * Shows floating XToast windows over an activity: success and failure icons, plain tips, and
 * loading or waiting spinners. Every public method narrows down to showToast, which chooses the
 * layout (loading or icon), the icon resource, and whether the toast hides after DURATION_SHORT or
 * stays for DURATION_LONG. Callers can pass back a toast from an earlier call so it is cancelled
 * and reused. Each method returns the toast it worked on so the caller can later cancel or replace
 * it.
 */
package app.common;

import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.xtoast.XToast;

import cn.landania.app.R;

public class ToastUtils {
	public final static int DURATION_SHORT = 2000;
	/**
	 * 3600000 ms is one hour; toasts that do not hide by themselves use it, so the caller has to
	 * cancel or replace them.
	 */
	public final static int DURATION_LONG = 3600000;

	public final static XToast showFailureAutoHide(AppCompatActivity mContext, String msg) {
		return showFailureAutoHide(mContext, null, msg);
	}

	public final static XToast showSuccessAutoHide(AppCompatActivity mContext, String msg) {
		return showSuccessAutoHide(mContext, null, msg);
	}

	public final static XToast showSuccessAutoHide(AppCompatActivity mContext, XToast toast, String msg) {
		return showSuccess(mContext, toast, true, msg);
	}

	public final static XToast showFailureAutoHide(AppCompatActivity mContext, XToast toast, String msg) {
		return showFailure(mContext, toast, true, msg);
	}

	public final static XToast showSuccess(AppCompatActivity mContext, XToast toast, boolean autoHide, String msg) {
		return showWithIcon(mContext, toast, R.drawable.ic_toast_success, autoHide, msg);
	}

	public final static XToast showFailure(AppCompatActivity mContext, XToast toast, boolean autoHide, String msg) {
		return showWithIcon(mContext, toast, R.drawable.ic_toast_failure, autoHide, msg);
	}

	/** A plain message without an icon that hides by itself. */
	public final static XToast showTip(AppCompatActivity mContext, String msg) {
		// Icon id 0 leaves the icon layout without an image, because showToast sets a drawable
		// only for nonzero ids.
		return showWithIcon(mContext, null, 0, true, msg);
	}

	public final static XToast showLoading(AppCompatActivity mContext) {
		// Loading and waiting spinners default to staying up, so the returned toast must be passed
		// back or cancelled to remove them.
		return showLoading(mContext, null, false, mContext.getResources().getString(R.string.loading));
	}

	public final static XToast showWaiting(AppCompatActivity mContext) {
		return showLoading(mContext, null, false, mContext.getResources().getString(R.string.waiting));
	}

	public final static XToast showLoading(AppCompatActivity mContext, boolean autoHide) {
		return showLoading(mContext, null, autoHide, mContext.getResources().getString(R.string.loading));
	}

	public final static XToast showLoading(AppCompatActivity mContext, XToast toast, boolean autoHide, String msg) {
		return showToast(mContext, toast, 0, true, autoHide, msg);
	}

	public final static XToast showWithIcon(AppCompatActivity mContext, XToast toast, int ic, boolean autoHide, String msg) {
		return showToast(mContext, toast, ic, false, autoHide, msg);
	}

	public final static XToast showToast(AppCompatActivity mContext, XToast toast, int ic, boolean isLoading, boolean autoHide, String msg) {
		if (toast != null) {
			// A passed-in toast is cancelled and then reconfigured, so repeated calls with the
			// same toast replace its message instead of stacking windows.
			toast.cancel();
		}
		if (toast == null) {
			toast = new XToast<>(mContext);
		}
		// For a finishing activity nothing is shown, yet the toast is still returned so callers
		// can keep passing it along.
		if (mContext != null && !mContext.isFinishing()) {
			// FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL lets touches outside the toast reach
			// the activity beneath it.
			toast.setContentView(isLoading ? R.layout.toast_loading : R.layout.toast_icon).setWindowFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL).setDuration(autoHide ? DURATION_SHORT : DURATION_LONG).setAnimStyle(android.R.style.Animation_Dialog);
			if (ic != 0) {
				toast.setImageDrawable(android.R.id.icon, ic);
			}
			toast.setText(msg).show();
		}
		return toast;
	}
}
