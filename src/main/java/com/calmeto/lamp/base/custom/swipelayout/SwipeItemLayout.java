/*
 * Implements a RecyclerView row that slides left to reveal menu buttons, plus the touch listener
 * that drives it. The first child fills the row width and every later child is laid out past the
 * right edge, so the row's horizontal scroll offset decides how much menu shows.
 * OnSwipeItemTouchListener holds per-gesture state: the touched row, the down point, that row's
 * starting offset and whether a drag has been claimed. It intercepts the gesture once a horizontal
 * drag passes the touch slop, scrolls the row while the finger moves, and snaps the row open or
 * shut on release. isOpen and closeAllItems let a tap elsewhere shut an open row first.
 */
package com.calmeto.lamp.base.custom.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 左滑露出菜单的列表项。第一个子 View 是条目内容（占满宽度），其后的子 View 是菜单按钮，
 * 依次排在内容右侧；左滑打开，右滑或点其他条目关闭。
 * 需要给 RecyclerView 加 {@link OnSwipeItemTouchListener}。
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children there is no main view to size the row from, so ViewGroup's default
        // measuring is used.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View main = getChildAt(0);
        // The main child is measured with the parent's own specs, and its measured height becomes
        // the height of the whole row.
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        // The row width is the spec size whatever the spec mode, and onLayout stretches the main
        // child to this width even if it measured narrower.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = main.getMeasuredHeight();
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu child gets an UNSPECIFIED parent width, so its width comes from its own
            // layout width, such as a fixed size or wrap content, and is not capped by the row.
            // Its height is forced to exactly the main child's height.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    menu.getLayoutParams().width), menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The main child spans the full row and each menu starts where the previous child ended,
        // all beyond the right edge. For example, with a 1080 px row and menus 150 and 200 px
        // wide, the menus sit at 1080–1230 and 1230–1430, so scrolling 350 px shows both.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, getMeasuredHeight());
            left += width;
        }
    }

    /**
     * 菜单总宽度，即最多可滑开的距离
     */
    int getMenuWidth() {
        // Sums the measured widths of every child after the first, so it is only meaningful after
        // a measure pass. It returns 0 when there are no menu children, which clamps any drag to 0
        // and keeps the row shut.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    boolean isOpen() {
        // Any positive offset counts as open, including a row left partly slid.
        return getScrollX() > 0;
    }

    void close() {
        // Jumps straight back to offset 0 with no animation.
        scrollTo(0, 0);
    }

    /**
     * 关闭列表中所有已滑开的条目
     */
    public static void closeAllItems(RecyclerView recyclerView) {
        // Only rows currently attached as children of the RecyclerView are visited.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof SwipeItemLayout) {
                ((SwipeItemLayout) child).close();
            }
        }
    }

    /**
     * 给 RecyclerView 的条目加上左滑：横向拖动时拦截事件并滑动条目，松手时滑开过半则打开，否则关闭。
     * 有条目打开时，按下其他位置先把它关上。
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Distance in pixels, scaled for the screen, that a finger must move before the movement
         * counts as a drag.
         */
        private final int touchSlop;
        /**
         * Row under the current gesture's down point, or null when the down landed elsewhere or
         * was used to close other rows; the other handlers do nothing while it is null.
         */
        private SwipeItemLayout target;
        private float downX;
        private float downY;
        /**
         * The row's offset at down time, so dragging an already open row continues from where it
         * is instead of from 0.
         */
        private int startScrollX;
        /**
         * Set once this gesture has been claimed as a horizontal swipe, and cleared on the next
         * down or on release.
         */
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(downX, downY);
                    target = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // If no row is under the finger, the starting offset is 0.
                    startScrollX = target == null ? 0 : target.getScrollX();
                    // 有其他条目开着：这次按下只用来关闭它
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        View item = rv.getChildAt(i);
                        // The touched row is left out of the check, but closeAllItems then shuts
                        // every attached row, including the touched one. Returning true claims the
                        // whole gesture, and because target is now null, onTouchEvent ignores it,
                        // so this tap only closes rows.
                        if (item != target && item instanceof SwipeItemLayout && ((SwipeItemLayout) item).isOpen()) {
                            closeAllItems(rv);
                            target = null;
                            return true;
                        }
                    }
                    // Returning false on down lets the RecyclerView and the row handle the press
                    // as usual, for clicks and vertical scrolling.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (target != null && !dragging) {
                        float dx = Math.abs(e.getX() - downX);
                        // The drag has to beat both the slop and the vertical movement. With a
                        // slop of 16, dx 20 and dy 5 start a swipe, while dx 20 and dy 30 do not.
                        if (dx > touchSlop && dx > Math.abs(e.getY() - downY)) {
                            dragging = true;
                            // Stops the RecyclerView's parent, for example a pager, from taking
                            // over the horizontal gesture.
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // Once this returns true, the RecyclerView sends the rest of the gesture to
                    // onTouchEvent instead of scrolling itself.
                    return dragging;
                default:
                    return dragging;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Gestures that were never claimed as a swipe, or that have no target row, leave the
            // row untouched.
            if (target == null || !dragging) {
                return;
            }
            int menuWidth = target.getMenuWidth();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left raises the offset. With menuWidth 350, startScrollX
                    // 0, downX 500 and x 380, the offset is 120. Going right of the down point
                    // gives a negative value, which is clamped to 0, and values past 350 are
                    // clamped to 350.
                    int scrollX = (int) (startScrollX + downX - e.getX());
                    target.scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release, an offset past half the menu width snaps fully open, otherwise
                    // shut. With menuWidth 350, half is 175 by integer division, so 180 opens to
                    // 350 and 120 closes to 0.
                    target.scrollTo(target.getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                    dragging = false;
                    break;
            }
        }

        /**
         * Requests from children not to intercept leave the listener's state unchanged.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
