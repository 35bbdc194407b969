/*
 * Follows work orders from the alarm tab's entry through the status tabs, the detail screen and
 * the processing screen, checking what a save writes to the stub server's store. Every test logs
 * in first through the @Before method. Each screen is built with Robolectric from the intent the
 * previous screen started, so each step is checked by its intent extras. Lists are read from the
 * page whose WORK_ORDER_STATUS argument matches the selected tab. The processing test also runs
 * UploadFileActivity and hands its result back to the screen that started it.
 */
package com.calmeto.lamp.owner.alarm.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.TakePhotoSimpleActivity;
import com.calmeto.lamp.activity.UploadFileActivity;
import com.calmeto.lamp.owner.OwnerTabs;
import com.calmeto.lamp.owner.alarm.AlarmFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Work orders. Seed: order 1 new (L-003 offline), order 2 in hand (L-105 lamp fault),
 * order 3 done (L-002 battery low).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class WorkOrderTest {

    /**
     * stub.server.store is read directly to check the orders and alarms a save leaves behind.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Runs before each test, so every screen built below starts with a session.
     */
    @Before
    public void login() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list of the status tab shown (its page's status is the tab's index - 1; -1 all). */
    private static RecyclerView currentList(WorkOrderActivity screen) {
        ViewPager pager = screen.findViewById(R.id.work_order_view_pager);
        // Pages without a view are skipped; tab 0 maps to status -1 and tab 3 to status 2, and
        // findFirst().get() throws if the current tab's page has no view yet.
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getArguments().getInt("WORK_ORDER_STATUS") == pager.getCurrentItem() - 1)
                .findFirst().get().getView().findViewById(R.id.recyclerView);
    }

    /** The order Nos that list shows. */
    private static String shown(WorkOrderActivity screen) {
        // Idles so the page's rows are bound before reading; Nos are joined without a separator,
        // which stays readable because the seed order Nos are single digits.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = currentList(screen);
        StringBuilder nos = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            nos.append(text(list.getChildAt(i), R.id.work_order_number));
        }
        return nos.toString();
    }

    @Test
    public void listFromTheAlarmTabByStatusWithCounts() {
        // The alarm tab's work-order entry starts an activity, and that intent is replayed into
        // WorkOrderActivity, so the extras the tab sends are the ones under test.
        AlarmFragment alarms = OwnerTabs.host(new AlarmFragment(), false);
        alarms.getView().findViewById(R.id.alarm_work_order_tv).performClick();
        Intent intent = shadowOf(alarms.getActivity()).getNextStartedActivity();
        WorkOrderActivity screen = Robolectric.buildActivity(WorkOrderActivity.class, intent).setup().get();
        TabLayout tabs = screen.findViewById(R.id.work_order_tab_layout);
        // Tab 0 counts all orders: three in the seed, one per status, so tabs 1 to 3 each count
        // one.
        StubServerRule.await(() -> "3".equals(text(tabs.getTabAt(0).getCustomView(), R.id.work_order_count_tv)));
        assertEquals("未处理", text(tabs.getTabAt(1).getCustomView(), R.id.tab_title_tv));
        for (int i = 1; i < 4; i++) {
            assertEquals("1", text(tabs.getTabAt(i).getCustomView(), R.id.work_order_count_tv));
        }
        // The all tab lists the orders as 3, 2, 1, so the first row is order 3, the handled
        // battery-low one.
        StubServerRule.await(() -> "321".equals(shown(screen)));
        View done = currentList(screen).getChildAt(0);
        assertEquals("已处理", text(done, R.id.work_order_status));
        assertEquals("电池欠压", text(done, R.id.work_order_alarm_description));

        // Tab 1 is status 0, holding only order 1; its detail intent carries id 1 and a false
        // completion flag.
        tabs.getTabAt(1).select();
        StubServerRule.await(() -> "1".equals(shown(screen)));
        OwnerTabs.tap(currentList(screen), 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("WORK_ORDER_PARAM_ID_FLAG", -1));
        assertFalse(detail.getBooleanExtra("WORK_ORDER_STATUS_COMPLETE_FLAG", true));

        // Tab 3 is status 2, holding only order 3, and its tap sets the completion flag to true.
        tabs.getTabAt(3).select();
        StubServerRule.await(() -> "3".equals(shown(screen)));
        OwnerTabs.tap(currentList(screen), 0);
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("WORK_ORDER_STATUS_COMPLETE_FLAG", false));
    }

    @Test
    public void processingAnOrderWithAPhotoHandlesItsAlarm() throws Exception {
        // Built directly with the extras the list would send for order 1.
        WorkOrderDetailActivity detail = Robolectric.buildActivity(WorkOrderDetailActivity.class, new Intent()
                .putExtra("WORK_ORDER_PARAM_ID_FLAG", 1).putExtra("WORK_ORDER_STATUS_COMPLETE_FLAG", false)).setup().get();
        View root = detail.getWindow().getDecorView();
        // The title shows the order id, so waiting for 1 makes sure the order has loaded before
        // its fields are read.
        StubServerRule.await(() -> "1".equals(text(root, R.id.work_order_title)));
        assertEquals("未处理", text(root, R.id.work_order_detail_status_tv));
        assertEquals("L-003", text(root, R.id.work_order_number_tv));
        assertEquals("路灯", text(root, R.id.work_order_no_complete_type_tv));
        assertEquals("北山街二组", text(root, R.id.work_order_detail_belong_road_tv));
        assertEquals("设备离线", text(root, R.id.work_order_detail_description_tv));
        assertEquals("张管理", text(root, R.id.work_order_detail_founder_tv));

        // Starting processing hands the order to ProcessedWorkOrderActivity, and L-003 showing
        // there confirms the device number was passed on.
        detail.findViewById(R.id.start_processing_btn).performClick();
        ProcessedWorkOrderActivity process = Robolectric.buildActivity(ProcessedWorkOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("L-003", text(process.getWindow().getDecorView(), R.id.processed_work_order_code_number));
        // Position 2 of the status drop-down is the handled status, which the store later holds as
        // 2.
        process.findViewById(R.id.processed_work_order_change_status_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView statuses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list_lv);
        statuses.performItemClick(null, 2, 2);
        assertEquals("已处理", text(process.getWindow().getDecorView(), R.id.processed_work_order_change_status_tv));
        ((EditText) process.findViewById(R.id.processed_work_order_note_et)).setText("已重启控制器");

        // The camera button starts TakePhotoSimpleActivity for a result with the camera flag set;
        // the photo comes back as a file path under the TakePhotoActivity extra.
        process.findViewById(R.id.take_photo_ib).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(process).getNextStartedActivityForResult().intent;
        assertEquals(TakePhotoSimpleActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra("TAKE_PHOTO_FROM_CAMERA_TYPE_FLAG", false));
        // Only the temp file's path and name travel through the flow, so a few bytes of content
        // are enough.
        File photo = File.createTempFile("site", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7});
        shadowOf(process).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("TakePhotoActivity", photo.getPath()));

        // With a photo pending, save starts UploadFileActivity for a result with the path; the
        // uploader runs until it finishes, and its result intent is passed back to the processing
        // screen before the success toast is awaited.
        process.findViewById(R.id.save_work_order_btn).performClick();
        Intent upload = shadowOf(process).getNextStartedActivityForResult().intent;
        assertEquals(photo.getPath(), upload.getStringExtra("EXTRA_COMMON_UPLOAD_PARAM"));
        UploadFileActivity uploader = Robolectric.buildActivity(UploadFileActivity.class, upload).setup().get();
        StubServerRule.await(uploader::isFinishing);
        shadowOf(process).receiveResult(upload, Activity.RESULT_OK, shadowOf(uploader).getResultIntent());
        StubServerRule.await(() -> process.getString(R.string.update_success_tips).equals(ShadowToast.getTextOfLatestToast()));

        // The saved order has status 2, the note and the photo's server path, /file/images/1/ plus
        // the temp file's name, and alarm 1 is marked handled as well.
        JsonObject order = stub.server.store.find("workOrders", 1);
        assertEquals(2, order.get("status").getAsInt());
        assertEquals("已重启控制器", order.get("note").getAsString());
        assertEquals("/file/images/1/" + photo.getName(), order.getAsJsonArray("photos").get(0).getAsString());
        assertTrue(stub.server.store.find("alarms", 1).get("handle").getAsBoolean());

        // saving again uploads nothing and keeps the one photo
        ((EditText) process.findViewById(R.id.processed_work_order_note_et)).setText("复查正常");
        process.findViewById(R.id.save_work_order_btn).performClick();
        // Awaited on the store rather than the toast, because the first save already left a toast
        // with the same success text.
        StubServerRule.await(() -> "复查正常".equals(stub.server.store.find("workOrders", 1).get("note").getAsString()));
        assertEquals(1, stub.server.store.find("workOrders", 1).getAsJsonArray("photos").size());
    }

    /** Saving only a note keeps the order's status (an order in hand stays in hand). */
    @Test
    public void aNoteAloneKeepsTheStatus() {
        // Order 2 is in hand, status 1, and no completion flag is passed.
        WorkOrderDetailActivity detail = Robolectric.buildActivity(WorkOrderDetailActivity.class, new Intent()
                .putExtra("WORK_ORDER_PARAM_ID_FLAG", 2)).setup().get();
        StubServerRule.await(() -> "2".equals(text(detail.getWindow().getDecorView(), R.id.work_order_title)));
        detail.findViewById(R.id.start_processing_btn).performClick();
        ProcessedWorkOrderActivity process = Robolectric.buildActivity(ProcessedWorkOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The status drop-down starts at the order's current status.
        assertEquals("处理中", text(process.getWindow().getDecorView(), R.id.processed_work_order_change_status_tv));
        ((EditText) process.findViewById(R.id.processed_work_order_note_et)).setText("灯具已订货");
        process.findViewById(R.id.save_work_order_btn).performClick();
        StubServerRule.await(() -> "灯具已订货".equals(stub.server.store.find("workOrders", 2).get("note").getAsString()));
        // A note-only save leaves status 1 unchanged, and alarm 3 keeps handle false.
        assertEquals(1, stub.server.store.find("workOrders", 2).get("status").getAsInt());
        assertFalse(stub.server.store.find("alarms", 3).get("handle").getAsBoolean());
    }
}
