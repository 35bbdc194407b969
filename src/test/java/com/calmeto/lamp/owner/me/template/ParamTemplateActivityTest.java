/*
 * Checks the parameter-template screen. It first lists load templates, and a switch shows the
 * battery templates instead. A tapped row opens the advanced settings screen with that template,
 * and the plus popup starts a new one with no template. When the started screen answers RESULT_OK
 * the lists are fetched again; the test proves this by inserting a template straight into the stub
 * store beforehand.
 */
package com.calmeto.lamp.owner.me.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.AdvanceParamSettingActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.ParamSettingActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.TemplateBean;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browsing the parameter templates and opening one, started as MeFragment starts
 * it (no extras). Seed: load templates 夏季节能, 冬季长亮; battery templates 磷酸铁锂12V, 铅酸12V.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class ParamTemplateActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private static List<String> names(RecyclerView list) {
        // Measures and lays the list out at a fixed 1000 by 2000 pixels so that its children exist
        // under Robolectric. Only rows that fit that area are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's root view is itself the TextView holding the name.
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** A finger tap on a row (rows are picked through a touch listener). */
    private static void tap(RecyclerView list, int position) {
        // The row must already be laid out, as names() leaves it, or findViewByPosition returns
        // null.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event, then an up event 50 ms later, both at the row's centre, make a tap. The
        // looper is idled afterwards so that the activity start it causes is recorded.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bothKindsListedOneOpenedAndNewOnesStartedFromThePlus() {
        StubServerRule.login(RuntimeEnvironment.getApplication(), "admin", "admin123");
        ParamTemplateActivity screen = Robolectric.buildActivity(ParamTemplateActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits until the load templates arrive; names() also performs the layout that tap()
        // depends on.
        StubServerRule.await(() -> names(list).equals(Arrays.asList("夏季节能", "冬季长亮")));

        screen.findViewById(R.id.right_template_tv).performClick();
        // The switch replaces the list's rows with the battery templates and makes right_view
        // visible.
        assertEquals(Arrays.asList("磷酸铁锂12V", "铅酸12V"), names(list));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.right_view).getVisibility());
        tap(list, 1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdvanceParamSettingActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("TP_ADD_OR_LOOK", false));
        TemplateBean bean = open.getParcelableExtra("TP_LOOK_TEMPLATE_BEAN");
        // Row 1 of the battery list is the template with id 4.
        assertEquals(4, bean.getTemplateId());
        assertEquals("铅酸12V", bean.getTemplateName());

        screen.findViewById(R.id.title_right_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.add_load_template_layout).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParamSettingActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("TP_ADD_OR_LOOK", false));
        // A new template is started with only the add flag and no template bean.
        assertFalse(add.hasExtra("TP_LOOK_TEMPLATE_BEAN"));

        // a template made there comes back as RESULT_OK: the lists are asked again
        JsonObject made = new JsonObject();
        made.addProperty("companyId", 1);
        made.addProperty("userId", 1);
        made.addProperty("templateName", "春季");
        made.addProperty("templateType", 1);
        made.add("params", new JsonObject());
        // Inserted directly into the store, as the settings screen would save it; the list shows
        // it only after asking the server again.
        stub.server.store.insert("paramTemplates", made);
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, null);
        // Back on the load list, which now has the inserted template last.
        StubServerRule.await(() -> names(list).equals(Arrays.asList("夏季节能", "冬季长亮", "春季")));
    }
}
