/*
 * Drives the data-card recharge screen against the stub server. Setup logs in, opens the activity
 * and waits for the eight seeded lamps. Each test then works the screen through taps on views and
 * on the rows and popups those taps open. The chosen lamps and package leave the screen as an
 * OrderBean in the next started intent.
 */
package com.calmeto.lamp.owner.me.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The company's lamps with a data card, filtered by project and card status; chosen lamps
 * go into the cart and, with a package, to the order screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class GprsRechargeActivityTest {

    /**
     * Gives each test its own stub server; the counts and texts checked below come from its seeded
     * data.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    private GprsRechargeActivity activity;
    private RecyclerView list;

    @Before
    public void open() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        activity = Robolectric.buildActivity(GprsRechargeActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        // The lamp list fills asynchronously, so setup blocks until all eight seeded lamps are
        // bound, before any test taps.
        StubServerRule.await(() -> list.getAdapter().getItemCount() == 8);
    }

    private void click(int id) {
        // Runs queued main-thread work first, so the tap lands on the screen's current state and
        // not on one still being updated.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** The content of the popup shown last (filter list, cart, packages). */
    private static View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        // Only the newest popup is returned, so call this right after the tap that opens the
        // wanted one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void pick(int groupId, int position) {
        click(groupId);
        ListView options = popup().findViewById(com.calmeto.lamp.base.R.id.pop_list_lv);
        // Chooses the option at the given position in the popup's list, as a user picking a filter
        // would.
        options.performItemClick(null, position, position);
    }

    @Test
    public void lampsAreFilteredByCardStatusAndProject() {
        // Third card-status option: the list narrows from eight lamps to the two whose card has
        // that status.
        pick(R.id.sort_group, 2);
        assertEquals("停机", ((TextView) activity.findViewById(R.id.dev_order_by_tv)).getText().toString());
        StubServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("停机", RechargeHistoryRecordActivityTest.text(list, 0, R.id.recharge_status_tv));

        // The project choice is applied on top of the status choice, so two lamps become one.
        pick(R.id.status_group, 1);
        assertEquals("西湖路灯改造", ((TextView) activity.findViewById(R.id.dev_type_tv)).getText().toString());
        StubServerRule.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("860000000000003", RechargeHistoryRecordActivityTest.text(list, 0, R.id.recharge_pn_tv));
    }

    @Test
    public void chosenLampsAndPackageGoToTheOrder() {
        // Row 4 is tapped twice, yet the count reads two, so adding a lamp already chosen does not
        // grow the cart. Rows 0 and 4 carry lamp ids 1 and 5.
        for (int position : new int[]{0, 4, 4}) {
            shadowOf(Looper.getMainLooper()).idle();
            RechargeHistoryRecordActivityTest.row(list, position).findViewById(R.id.item_recharge_tv).performClick();
        }
        assertEquals("已选2盏灯", ((TextView) activity.findViewById(R.id.selected_tv)).getText().toString());

        click(R.id.recharge_tv);
        View packages = popup();
        GridView grid = packages.findViewById(R.id.gv_tariff);
        // The package at grid position 1 is the one with id 2.
        grid.performItemClick(null, 1, 1);
        packages.findViewById(R.id.btn_recharge).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        OrderBean bean = order.getParcelableExtra(GprsRechargeActivity.EXTRA_RECHARGE_RECHARGE_BEAN);
        assertEquals(2, bean.packageBean.getId());
        assertEquals(Arrays.asList("1", "5"), bean.rechargeList);

        click(R.id.recharge_iv);
        // Clearing from the cart popup brings the selection back to zero.
        popup().findViewById(R.id.pop_clear_all_tv).performClick();
        assertEquals("已选0盏灯", ((TextView) activity.findViewById(R.id.selected_tv)).getText().toString());

        // The title's right text opens the recharge history.
        click(R.id.title_right_tv);
        assertEquals(RechargeHistoryRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
