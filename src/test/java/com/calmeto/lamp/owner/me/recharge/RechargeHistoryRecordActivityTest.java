/*
 * Checks that the recharge history shows the seeded data as three rows, newest order first. Also
 * supplies the row and text helpers that the other recharge tests use to read rows straight from
 * the adapter.
 */
package com.calmeto.lamp.owner.me.recharge;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The company's recharge orders, newest first, one row per recharged lamp.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeHistoryRecordActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void ordersAreListedOneRowPerLamp() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        RechargeHistoryRecordActivity history = Robolectric.buildActivity(RechargeHistoryRecordActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Waits for the asynchronous load to bind all three seeded rows.
        StubServerRule.await(() -> list.getAdapter().getItemCount() == 3);

        // Row 0 is the newest order and is unpaid; row 2 is a closed one.
        assertEquals("R20210615000002", text(list, 0, R.id.order_id_tv));
        assertEquals("未支付", text(list, 0, R.id.recharge_status_tv));
        assertEquals("24", text(list, 0, R.id.order_package_tv));
        assertEquals("89860000000000000002", text(list, 2, R.id.order_ccid_tv));
        assertEquals("已关闭", text(list, 2, R.id.recharge_status_tv));
    }

    /** A row as the list binds it (also when it is scrolled off the screen). */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        // Creates and binds a fresh holder instead of reading a laid-out child, so any position
        // works whatever the scroll state. Each call makes a new view outside the list, yet clicks
        // on it still run the listeners the adapter bound.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(RecyclerView list, int position, int viewId) {
        // Casts without checking, so viewId must name a TextView in that row.
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }
}
