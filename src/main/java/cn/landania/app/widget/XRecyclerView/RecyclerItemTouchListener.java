/*
 * Turns raw touches on a RecyclerView into item-level tap, long-press and scroll callbacks.
 * onInterceptTouchEvent records the RecyclerView and the child under each touch point, then passes
 * the event to a GestureDetector. The detector's callbacks report that child and its adapter
 * position to an OnItemActionListener. Because interception always returns false, the RecyclerView
 * still scrolls and dispatches touches to its children as usual.
 */
package cn.landania.app.widget.XRecyclerView;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private View currentView;
    private OnItemActionListener listener;
    private GestureDetector gestureDetector;
    public RecyclerItemTouchListener(Context context, final OnItemActionListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (currentView != null && listener != null) {
                    // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) when the child
                    // has no adapter position, so listeners should check for it.
                    listener.onItemClick(currentView,recyclerView.getChildAdapterPosition(currentView));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (currentView != null && listener != null) {
                    listener.onItemLongClick(currentView,recyclerView.getChildAdapterPosition(currentView));
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // onScroll fires repeatedly while a finger drags, so one drag can produce many
                // onItemScroll calls for the same item.
                if (currentView != null && listener != null) {
                    listener.onItemScroll(currentView,recyclerView.getChildAdapterPosition(currentView));
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        // Looked up again on every event, so the callbacks report the item under the most recent
        // event; a touch between items gives null, and then no callback runs.
        currentView = rv.findChildViewUnder(e.getX(), e.getY());
        gestureDetector.onTouchEvent(e);
        // The stream is never claimed, which is why onTouchEvent below can stay empty.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface OnItemActionListener{
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
        void onItemScroll(View view,int position);
    }
}
