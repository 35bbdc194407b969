/*
 * Tests the Me tab in a plain FragmentActivity after logging in as admin or viewer: the header
 * with the signed-in user, the menu built from the login's menus, cache clearing and logout. open
 * logs in, adds the fragment, then marks it visible and idles, in the order the pager uses for a
 * later tab. Rows are tapped with a down and an up touch event at the row's centre, and all texts
 * are read from the host's views.
 */
package com.calmeto.lamp.owner.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.bean.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The Me tab and its menu, hosted as OwnerMainActivity hosts it, with what a login leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MeFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * host and me are set by open, which each test calls first.
     */
    private FragmentActivity host;
    private MeFragment me;

    private void open(String loginId, String password) {
        StubServerRule.login(app, loginId, password);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // Marked visible after commitNow, as the pager does for a tab other than the first.
        me.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private RecyclerView rows() {
        return host.findViewById(R.id.recyclerView);
    }

    /**
     * Idles only before the touch, not after it, and the tests read the toast or started activity
     * straight after the tap.
     */
    private void tapRow(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = rows().getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rows().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rows().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String rowTitle(int position) {
        return ((TextView) rows().getLayoutManager().findViewByPosition(position).findViewById(R.id.item_title_tv)).getText().toString();
    }

    @Test
    public void headerShowsWhoIsSignedInAndRefreshesAfterAnEdit() {
        open("admin", "admin123");
        StubServerRule.await(() -> "张管理".equals(text(R.id.me_account_tv)));
        assertEquals("管理员", text(R.id.me_account_type_tv));

        host.findViewById(R.id.me_user_photo_iv).performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        UserBean bean = edit.getParcelableExtra(MeFragment.EXTRA_ME_USER_BEAN);
        assertEquals("admin", bean.getLoginId());

        // The name is changed in the store directly; onActivityResult with EXTRA_UPDATE_INFO true
        // then makes the header show the new name.
        stub.server.store.findBy("users", "loginId", "admin").addProperty("name", "张三");
        me.onActivityResult(0x29, Activity.RESULT_OK, new Intent().putExtra(MeFragment.EXTRA_UPDATE_INFO, true));
        StubServerRule.await(() -> "张三".equals(text(R.id.me_account_tv)));
    }

    @Test
    public void menuFollowsTheLoginsMenusAndOpensItsScreen() {
        open("viewer", "viewer123");
        // The viewer's login yields four rows, with push settings at row 1.
        assertEquals(4, rows().getAdapter().getItemCount());
        assertEquals("推送设置", rowTitle(1));
        tapRow(1);
        assertEquals("com.calmeto.lamp.owner.me.push.PushActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs the main looper 100 ms ahead, then reads the right-hand text of row 5, the cache row in
     * admin's six-row menu.
     */
    private String cacheSize() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return ((TextView) rows().getLayoutManager().findViewByPosition(5).findViewById(R.id.item_right_text_tv)).getText().toString();
    }

    @Test
    public void cacheIsClearedOnce() throws Exception {
        // A 4096-byte file in the cache dir makes the cache size non-zero before the screen opens.
        Files.write(new File(app.getCacheDir(), "tiles.bin").toPath(), new byte[4096]);
        open("admin", "admin123");
        assertEquals(6, rows().getAdapter().getItemCount());
        assertNotEquals("0B", cacheSize());

        tapRow(5);
        assertEquals(app.getString(R.string.clear_cache_tips_succ), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getCacheDir(), "tiles.bin").exists());
        assertEquals("0B", cacheSize());
        // A second tap with the cache already empty gives the no-need toast instead of clearing
        // again.
        tapRow(5);
        assertEquals(app.getString(R.string.about_me_clear_cache_no_need), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutKeepsOnlyTheRememberedLoginAndOpensLogin() {
        open("admin", "admin123");
        // Kept from before logout so the server's session for it can be checked afterwards.
        String token = SharedPreferencesUtils.getData(app, "AC_TOKEN");
        host.findViewById(R.id.me_logout_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog starts LoginActivity and finishes the host; the remembered login
        // name stays, while auto-login and the token are cleared.
        dialog.findViewById(com.calmeto.lamp.base.R.id.e_dialog_positive_btn).performClick();

        assertEquals("com.calmeto.lamp.auth.LoginActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
        assertEquals("admin", SharedPreferencesUtils.getData(app, "AC_NAME"));
        assertFalse(SharedPreferencesUtils.getSplash(app, "AC_AUTO_LOGIN"));
        assertEquals("", SharedPreferencesUtils.getData(app, "AC_TOKEN"));
        // The session is removed after the screen has changed, so its removal is awaited.
        StubServerRule.await(() -> stub.server.store.session(token) == null);
    }
}
