/*
 * Opens the batch-order progress screen for order 1 after logging in, then waits until the tips
 * line shows the finished text. The counters must then show all five lamps settled: three done,
 * one failed and one offline, with none waiting or running. The progress bar is hidden and the two
 * lists are shown. The row helper measures and lays the lists out by hand, because their view
 * holders exist only after a layout pass.
 */
package com.calmeto.lamp.projectdetail.websocket;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
 * Following a sent command, started as the command screens start it (extra "BatchOrderId"),
 * over the stand-in's WebSocket with the login's token. Seed batch order 1 switches L-101..L-105 of
 * project 2: L-104 is offline, L-105 in alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class BulkOperationWebSocketActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView list, int position) {
        // A fixed 200 by 200 layout gives room for at least the first row, so the holder at that
        // position is attached.
        list.measure(0, 0);
        list.layout(0, 0, 200, 200);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void showsTheOrdersProgressUntilItIsDone() {
        // Login comes first because the screen connects with the login's token.
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulkOperationWebSocketActivity.class);
        intent.putExtra("BatchOrderId", 1);
        BulkOperationWebSocketActivity screen = Robolectric.buildActivity(BulkOperationWebSocketActivity.class, intent).setup().get();
        // Views are looked up from the decor view.
        View root = screen.getWindow().getDecorView();

        // The counters are read only once the finished text has arrived.
        StubServerRule.await(() -> screen.getString(R.string.socket_query_finish_tips).equals(text(root, R.id.socket_tips_tv)));
        assertEquals("5", text(root, R.id.socket_number_total_tv));
        assertEquals("0", text(root, R.id.socket_number_undone_tv));
        assertEquals("0", text(root, R.id.socket_number_doing_tv));
        assertEquals("3", text(root, R.id.socket_number_done_tv));
        assertEquals("1", text(root, R.id.socket_number_fail_tv));
        assertEquals("1", text(root, R.id.socket_number_offline_tv));
        assertEquals(View.GONE, root.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.list_layout).getVisibility());
        // The offline lamp L-104 heads the left list, and L-105, which is in alarm, heads the
        // right one.
        assertEquals("L-104", row(root.findViewById(R.id.left_recycler_view), 0));
        assertEquals("L-105", row(root.findViewById(R.id.right_recycler_view), 0));
    }
}
