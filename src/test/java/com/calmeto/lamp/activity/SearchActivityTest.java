/*
 * Drives SearchActivity with the extras AlarmFragment passes. Submitting non-empty text finishes
 * the screen and returns the text under "SearchActivity". The text is also appended to a history
 * list stored in preferences under the key given by "SEARCH_RECODE_NAME". A later start shows that
 * history as rows, and each row can be deleted or picked.
 */
package com.calmeto.lamp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Search with history, started as AlarmFragment starts it (hint, input type 1, history key
 * "AlarmSearch"); the text comes back under "SearchActivity".
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity start() {
        // A history key of "AlarmSearch" is what makes the list readable through
        // SharedPreferencesUtils.getList below.
        Intent intent = new Intent()
                .putExtra("SEARCH_QUERY_HINT", "请输入灯杆编号")
                .putExtra("SEARCH_INPUT_TYPE", 1)
                .putExtra("SEARCH_RECODE_NAME", "AlarmSearch");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The history rows are filled through the main looper, so start() idles before returning
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String result(SearchActivity activity) {
        return shadowOf(activity).getResultIntent().getStringExtra("SearchActivity");
    }

    @Test
    public void submitRemembersTheTextAndAHistoryRowCanBePickedOrDeleted() {
        SearchActivity activity = start();
        SearchView searchView = activity.findViewById(R.id.search_view);
        // An empty submit is ignored and the screen stays open.
        searchView.setQuery("", true);
        assertFalse(activity.isFinishing());

        searchView.setQuery("L-001", true);
        assertTrue(activity.isFinishing());
        assertEquals("L-001", result(activity));
        ((SearchView) start().findViewById(R.id.search_view)).setQuery("L-002", true);
        assertEquals(Arrays.asList("L-001", "L-002"),
                SharedPreferencesUtils.getList(RuntimeEnvironment.getApplication(), "AlarmSearch"));

        // next time: delete the first row, pick the one left
        activity = start();
        RecyclerView history = activity.findViewById(R.id.recycler_view);
        assertEquals(2, history.getAdapter().getItemCount());
        // Deleting writes preferences at once. The list redraws only after idling, and only then
        // does row 0 hold "L-002".
        history.getChildAt(0).findViewById(R.id.selected_menu_delete_iv).performClick();
        assertEquals(Arrays.asList("L-002"), SharedPreferencesUtils.getList(RuntimeEnvironment.getApplication(), "AlarmSearch"));
        shadowOf(Looper.getMainLooper()).idle();
        history.getChildAt(0).performClick();
        assertEquals("L-002", result(activity));
    }
}
