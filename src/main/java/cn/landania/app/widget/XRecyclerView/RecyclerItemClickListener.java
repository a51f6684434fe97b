/*
 * Turns raw touch events on a RecyclerView into item click, long-press and scroll callbacks.
 * onInterceptTouchEvent records the RecyclerView and the child under each event's coordinates in
 * shared fields, then feeds the event to a GestureDetector whose handlers report that child and
 * its adapter position to the listener. Because it returns false, the RecyclerView keeps handling
 * every touch itself.
 */
package cn.landania.app.widget.XRecyclerView;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener{
    private GestureDetector mGestureDetector;
    private OnItemClickListener mListener;
    /**
     * Child under the most recent touch event, or null when the touch lands on empty space; every
     * gesture callback skips the listener in that case.
     */
    private View childView;
    private RecyclerView touchView;
    /**
     * 点击事件监听类
     */
    public interface OnItemClickListener {

        /**
         * 点击回调
         * @param view 点击的view
         * @param position 点击item的position
         */
        void onItemClick(View view, int position);
        void onLongClick(View view, int position);
        void onScroll(View view, int position);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (childView != null && mListener != null) {
                    // getChildAdapterPosition can yield RecyclerView.NO_POSITION (-1), for example
                    // while the adapter has pending updates, and that value is passed on as is.
                    mListener.onItemClick(childView, touchView.getChildAdapterPosition(childView));
                }
                return true;
            }
            @Override
            public void onLongPress(MotionEvent e) {
                if (childView != null && mListener != null) {
                    mListener.onLongClick(childView, touchView.getChildAdapterPosition(childView));
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (childView != null && mListener != null) {
                    // Fires repeatedly during a drag; because childView is refreshed before each
                    // event reaches the detector, it reports the child under the finger's current
                    // position, not the one where the drag began.
                    mListener.onScroll(childView, touchView.getChildAdapterPosition(childView));
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Both fields must be set before the detector runs, since its callbacks read them
        // synchronously inside onTouchEvent.
        touchView = rv;
        childView = rv.findChildViewUnder(e.getX(), e.getY());
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

}
