// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a FrameLayout
// holding its content child, with a header bar on top and a footer bar at the bottom (shown only while
// pulling, refreshing or loading). Pulling down where the content can't scroll up refreshes, pulling up
// where it can't scroll down loads more; autoRefresh() starts a refresh from code. The listeners are
// called as the states start, finishRefresh()/finishLoadMore() (optionally delayed) end them. No
// animation.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Runs one gesture at a time through the int state. A move past the touch slop in IDLE claims the
 * touch as PULL_DOWN or PULL_UP, and the header or footer text then follows the finger against the
 * 60dp pullDistance. An ACTION_UP at least that far away starts REFRESHING or LOADING, which the
 * listener ends through finishRefresh or finishLoadMore. The header and footer are picked by their
 * type, and default bars are added only once the layout is attached.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View header;
    private View footer;
    private View content;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int[] primaryColorIds;
    private int state = IDLE;
    private float downY;
    private final int touchSlop;
    private final float pullDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = child;
            } else if (child instanceof RefreshFooter) {
                footer = child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null) {
            RefreshHeader h = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            header = (View) h;
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        if (footer == null) {
            RefreshFooter f = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            footer = (View) f;
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header && getChildAt(i) != footer) {
                    content = getChildAt(i);
                    break;
                }
            }
        }
        applyColors();
        showState(state, 0);
    }

    @Override
    public boolean autoRefresh() {
        if (state != IDLE || !enableRefresh) {
            return false;
        }
        // Like a pull, the refresh starts on the next turn of the main loop, not inside this call.
        handler.post(this::startRefresh);
        return true;
    }

    private void startRefresh() {
        if (state == REFRESHING || state == LOADING || !enableRefresh) {
            return;
        }
        showState(REFRESHING, 0);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state == REFRESHING || state == LOADING || !enableLoadMore) {
            return;
        }
        showState(LOADING, 0);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        // Unlike the library, whose classic header first shows its finished text
        // (REFRESH_HEADER_FINISH) for a short while, this sends the header straight back to IDLE
        // and hides it once the delay has run.
        handler.postDelayed(() -> {
            if (state == REFRESHING) {
                showState(IDLE, 0);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        // As with finishRefresh, the footer goes straight back to IDLE and hides, with no finished
        // text shown first.
        handler.postDelayed(() -> {
            if (state == LOADING) {
                showState(IDLE, 0);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load-more on, unless setEnableLoadMore already decided. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        primaryColorIds = primaryColorId;
        applyColors();
        return this;
    }

    private void applyColors() {
        if (primaryColorIds == null) {
            return;
        }
        for (View bar : new View[]{header, footer}) {
            if (bar == null) {
                continue;
            }
            if (primaryColorIds.length > 0) {
                bar.setBackgroundColor(getResources().getColor(primaryColorIds[0]));
            }
            if (primaryColorIds.length > 1 && bar instanceof TextView) {
                ((TextView) bar).setTextColor(getResources().getColor(primaryColorIds[1]));
            }
        }
    }

    /** Shows the header/footer text of a state; dy is the pull distance while pulling. */
    private void showState(int newState, float dy) {
        state = newState;
        if (header != null) {
            header.setVisibility(newState == PULL_DOWN || newState == REFRESHING ? VISIBLE : GONE);
            if (header instanceof ClassicsHeader) {
                ((ClassicsHeader) header).setText(newState == REFRESHING ? ClassicsHeader.REFRESH_HEADER_REFRESHING
                        : dy >= pullDistance ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLING);
            }
        }
        if (footer != null) {
            footer.setVisibility(newState == PULL_UP || newState == LOADING ? VISIBLE : GONE);
            if (footer instanceof ClassicsFooter) {
                ((ClassicsFooter) footer).setText(newState == LOADING ? ClassicsFooter.REFRESH_FOOTER_LOADING
                        : -dy >= pullDistance ? ClassicsFooter.REFRESH_FOOTER_RELEASE : ClassicsFooter.REFRESH_FOOTER_PULLING);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
                showState(PULL_DOWN, dy);
                return true;
            }
            if (dy < -touchSlop && enableLoadMore && (content == null || !content.canScrollVertically(1))) {
                showState(PULL_UP, dy);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    return onInterceptTouchEvent(ev);
                }
                if (state == PULL_DOWN || state == PULL_UP) {
                    showState(state, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN || state == PULL_UP) {
                    boolean down = state == PULL_DOWN;
                    showState(IDLE, 0);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= pullDistance) {
                        if (down) {
                            startRefresh();
                        } else {
                            startLoadMore();
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
