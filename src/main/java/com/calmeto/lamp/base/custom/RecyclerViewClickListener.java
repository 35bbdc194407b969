/*
 * Turns touches on a RecyclerView into item click and long-press callbacks. Every event passes
 * through a GestureDetector from onInterceptTouchEvent. The detector finds the child under the
 * touch point and reports it with its adapter position. No event is ever consumed, so the list
 * still scrolls and children keep their own click handling.
 */
package com.calmeto.lamp.base.custom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的条目单击、长按监听
 */
public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector mGestureDetector;

    public interface OnItem2ClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RecyclerViewClickListener(Context context, final RecyclerView recyclerView, final OnItem2ClickListener listener) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Null when the tap lands on padding or empty space; then no callback runs and the
                // tap is not claimed.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    // The position can be RecyclerView.NO_POSITION when the child is being removed
                    // or the adapter has pending changes, so listeners must check it before
                    // indexing data.
                    listener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Long press follows the same child lookup, and its position can likewise be
                // NO_POSITION.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // 只识别手势，不拦截，子 View 的点击照常生效
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * Left empty because onInterceptTouchEvent always returns false, and RecyclerView calls this
     * only after an intercept returns true.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
