/*
 * Watches the activity's decor view for layout changes and infers soft keyboard show and hide from
 * jumps in the window's visible height. A global layout listener registered in the constructor
 * compares each new visible height with the last recorded one and calls the listener set through
 * setListener with the size of the change. The recorded height is state shared between passes, so
 * changes before a listener is set are not reported but still move the baseline.
 */
package cn.landania.app.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听键盘状态
 */

public class KeyboardStateObserver {
    private View rootView;
    int rootViewVisibleHeight;// 纪录根视图的显示高度
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public KeyboardStateObserver(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // 获取当前根视图在屏幕上显示的大小
                        rootView.getWindowVisibleDisplayFrame(r);
                        int visibleHeight = r.height();
                        // The first layout pass only records a baseline; no callback fires for it.
                        if (rootViewVisibleHeight == 0) {
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                        // 根视图显示高度没有变化，直接返回
                        if (rootViewVisibleHeight == visibleHeight) {
                            return;
                        }
                        // 根视图显示高度变小超过200，视为软键盘显示
                        if (rootViewVisibleHeight - visibleHeight > 200) {
                            if (onSoftKeyBoardChangeListener != null) {
                                onSoftKeyBoardChangeListener
                                        .keyBoardShow(rootViewVisibleHeight - visibleHeight);
                            }
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                        // 根视图显示高度变大超过200，视为软键盘隐藏
                        if (visibleHeight - rootViewVisibleHeight > 200) {
                            if (onSoftKeyBoardChangeListener != null) {
                                onSoftKeyBoardChangeListener
                                        .keyBoardHide(visibleHeight - rootViewVisibleHeight);
                            }
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                    }
                });

    }

    // 软键盘显示和隐藏的监听方法
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        onSoftKeyBoardChangeListener = listener;
    }

    public void setListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);
        void keyBoardHide(int height);
    }
}
