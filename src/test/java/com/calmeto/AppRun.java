/*
 * Drives the packaged app under Robolectric. It points the network at an in-process StubServer
 * unless lamp.server already names a server, launches the manifest's launcher activity and prints
 * each screen's visible texts through walk. A shown privacy dialog is agreed to. Only when
 * lamp.user is set does it fill in the login form, wait for the next activity with settleUntil,
 * build that activity and print each tab of its pager. A property the run set itself is cleared,
 * and its server stopped, in finally.
 */
package com.calmeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calmeto.lamp.R;
import com.calmeto.network.commoninterceptor.LocalServerInterceptor;
import com.calmeto.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as the device starts it (not a test; surefire's default names leave it out):
 * MainApplication from the manifest, then the launcher activity, against the stand-in server
 * (in-process, or the one named by -Dlamp.server). Prints the visible texts of each screen, agrees
 * to the privacy dialog and, given -Dlamp.user and -Dlamp.password, logs in and prints the main
 * screen and each of its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h1200dp")
public class AppRun {

    @Test
    public void run() throws Exception {
        StubServer server = null;
        // Only a server this run started is stopped later, and only then is the property cleared;
        // an address given from outside is left as it is.
        if (System.getProperty(LocalServerInterceptor.PROPERTY) == null) {
            server = StubServer.start(0);
            System.setProperty(LocalServerInterceptor.PROPERTY, server.url());
        }
        System.out.println("server: " + System.getProperty(LocalServerInterceptor.PROPERTY));
        try {
            // setup takes the activity through create, start and resume, so a dialog shown during
            // launch can already be found.
            Activity login = launch().get();
            print(login);
            Dialog policy = ShadowDialog.getLatestDialog();
            // A missing or hidden dialog is skipped, and the run goes straight on to the login
            // check.
            if (policy != null && policy.isShowing()) {
                print("privacy dialog", policy.getWindow().getDecorView());
                policy.findViewById(com.calmeto.privacypolicylib.R.id.submit).performClick();
                System.out.println("-> agreed");
            }
            String user = System.getProperty("lamp.user");
            // Without lamp.user the run ends after the first screen, and it still passes through
            // finally.
            if (user == null) {
                return;
            }
            ((EditText) login.findViewById(R.id.user_name_et)).setText(user);
            ((EditText) login.findViewById(R.id.password_et)).setText(System.getProperty("lamp.password", ""));
            // Clicks are turned back on first, because a debouncing listener may have switched
            // them off app-wide and would swallow the login tap.
            StubServerRule.enableClicks();
            login.findViewById(R.id.login_btn).performClick();
            // peek leaves the started intent in place while waiting, and get then takes it. If no
            // activity starts within 1.5 s, the latest toast is printed as the reason.
            Intent next = settleUntil(() -> shadowOf(login).peekNextStartedActivity() != null)
                    ? shadowOf(login).getNextStartedActivity() : null;
            if (next == null) {
                System.out.println("-> not logged in: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            // Robolectric only records started intents, so the next activity is built here from
            // the intent's class name and set up with that same intent.
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle();
            print(main);
            ViewPager pager = main.findViewById(R.id.main_view_pager);
            TabLayout tabs = main.findViewById(R.id.main_tab_layout);
            // Each tab is selected and given time to settle, so its fragment can load data before
            // its view is walked with onScreen false.
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabs.getTabAt(i).select();
                settle();
                // The page view comes from the adapter's getItem, and walk prints nothing when
                // that view is null.
                View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
                // The pager's smooth scroll needs drawing, which the host never does: the page is read
                // as it is laid out, off screen.
                System.out.println("== tab " + i + " " + pager.getAdapter().getPageTitle(i) + " ==");
                walk(page, false);
            }
        } finally {
            if (server != null) {
                // The property is cleared before the server stops, so nothing in this process goes
                // on sending requests to the stopped address.
                System.clearProperty(LocalServerInterceptor.PROPERTY);
                server.stop();
            }
        }
    }

    /** The launcher activity of the manifest, started with the launcher's intent. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // Looks up the launcher class named in the manifest's launch intent and builds that
        // activity with the same intent, as a device launcher would.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    private static void settle() {
        // The condition never holds, so this always waits the full 1.5 s. It is used where no
        // single event marks the end of loading.
        settleUntil(() -> false);
    }

    /** Lets replies arrive until done() holds (at most 1.5 s). */
    private static boolean settleUntil(java.util.function.BooleanSupplier done) {
        // The deadline is wall clock. Each round advances the main looper by 20 ms of fake time,
        // then sleeps 10 ms of real time so network threads can post replies, which allows at most
        // 150 rounds.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait and reports it as not done.
                return false;
            }
        }
        return false;
    }

    private static void print(Activity activity) {
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        System.out.println("== " + title + " ==");
        walk(root, true);
    }

    private static void walk(View view, boolean onScreen) {
        // Stops at a null or non-visible view and, when onScreen is true, at a view with no
        // visible rectangle. Its children are skipped along with it.
        if (view == null || view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            // Non-empty password fields print as six stars instead of their text.
            if (tv.getTransformationMethod() instanceof PasswordTransformationMethod && !text.isEmpty()) {
                text = "******";
            }
            // An empty field prints its hint in parentheses, so the input's purpose still shows.
            if (text.isEmpty() && tv.getHint() != null) {
                text = "(" + tv.getHint() + ")";
            }
            // Checkable views are prefixed with "[x] " or "[ ] ", and editable or clickable ones
            // are bracketed, so a clickable "OK" prints "[OK]".
            if (view instanceof CompoundButton) {
                text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
            } else if (view instanceof EditText || view.hasOnClickListeners()) {
                text = "[" + text + "]";
            }
            // Blank texts are skipped, and line breaks are flattened so each view prints on a
            // single line.
            if (!text.trim().isEmpty()) {
                System.out.println("  " + text.replace('\n', ' '));
            }
        }
        // Recurses depth-first in child order, so the output follows the layout's order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), onScreen);
            }
        }
    }
}
