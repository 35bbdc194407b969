package com.calmeto.lamp.owner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

/**
 * Test support for the owner area: a main tab hosted as OwnerMainActivity's pager shows it, and a
 * finger tap on a list row (rows are picked through a touch listener).
 */
public final class OwnerTabs {

    private OwnerTabs() {
    }

    /**
     * The pager makes the first tab visible before it is attached; a later tab becomes visible when
     * the user swipes to it, after it is attached.
     */
    public static <F extends Fragment> F host(F tab, boolean firstTab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        if (firstTab) {
            tab.setUserVisibleHint(true);
        }
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        if (!firstTab) {
            tab.setUserVisibleHint(true);
        }
        return tab;
    }

    public static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
