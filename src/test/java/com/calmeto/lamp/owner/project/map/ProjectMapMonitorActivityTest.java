/*
 * Drives ProjectMapMonitorActivity against the stub server, once in the zh locale through
 * AMapFragment and twice in the default locale through GMapFragment. Each test logs in, builds the
 * activity, then reads private fragment fields by reflection (location client, cluster overlay,
 * marker list) to see state the maps cannot report. The MarkersOnMap shadow and MarkerUtils keep
 * static state between tests, which the AMap test and the last test clear before building the
 * screen. Background loads are waited on with StubServerRule.await, and taps on the device-type
 * bar go through tapType, which idles the main looper after each gesture.
 */
package com.calmeto.lamp.owner.project.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.FakeGoogleMap;
import com.calmeto.lamp.owner.home.ProjectListActivity;
import com.calmeto.lamp.owner.project.map.bean.MapEnvironmentBean;
import com.calmeto.lamp.owner.project.map.bean.MapVideoBean;
import com.calmeto.lamp.owner.project.map.bean.ProjectLocationBean;
import com.calmeto.lamp.owner.project.map.google.GMapMarkerItem;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.EnvironmentDetailActivity;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.VideoPlayActivity;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoBean;
import com.google.android.gms.maps.model.LatLng;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calmeto.MapTestSupport;
import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.MapPermissionActivity;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.project.map.amap.Cluster;
import com.calmeto.lamp.owner.project.map.amap.ClusterOverlay;
import com.calmeto.lamp.owner.project.map.amap.RegionItem;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightDetailActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.utils.PositionUtil;
import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

/**
 * Watch projects and devices on a map, started as ProjectFragment starts it (no extras, admin
 * logged in). AMap (zh): its engine is absent here, so the camera stays at zoom 10 (devices of a
 * project fall into one cluster there) and the map never calls its listeners: the test hands the
 * taps to the overlay and asks the fragment for the info window as the map would. Google (en):
 * FakeGoogleMap stands in for the map engine; the cluster renderer's thread finds no projection on
 * it (it logs an NPE), so the test takes device items from the fragment and hands the cluster
 * manager's info-window click to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectMapMonitorActivityTest {

    /**
     * Serves the app's network calls from a seeded store; the tests read that store
     * (stub.server.store) to work out expected counts and edit it to change what the screen loads.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** The AMap engine keeps no markers the Java side can list: this records those the screen adds. */
    @Implements(AMap.class)
    public static class MarkersOnMap {
        /**
         * Static, so it outlives a single test; the AMap test clears it before building the
         * activity so that projectMarker only sees markers from the current screen.
         */
        static final List<Marker> added = new ArrayList<>();
        /**
         * Robolectric injects here the AMap instance this shadow is attached to, so the recording
         * call below can reach it.
         */
        @RealObject
        AMap real;

        /**
         * Every addMarker on any AMap passes through here while the shadow is active, including
         * markers added by the cluster overlay, not only project markers.
         */
        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            // The @Direct reflector runs the real AMap.addMarker rather than this shadow method
            // again; calling real.addMarker here would re-enter the shadow and recurse without
            // end.
            Marker marker = reflector(AMapDirect.class, real).addMarker(options);
            added.add(marker);
            return marker;
        }

        @ForType(AMap.class)
        interface AMapDirect {
            @Direct
            Marker addMarker(MarkerOptions options);
        }
    }

    private static String text(View root, int id) {
        // Throws a ClassCastException if the view with that id is not a TextView, and a
        // NullPointerException if root has no such id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Linear search by marker title; returns the first match or null, so inside an await predicate
     * null simply means the marker has not been drawn yet.
     */
    private static Marker projectMarker(String name) {
        for (Marker m : MarkersOnMap.added) {
            if (name.equals(m.getTitle())) {
                return m;
            }
        }
        return null;
    }

    private static List<Cluster> clusters(AMapFragment f) {
        // Reaches two private fields by name (the fragment's overlay, then the overlay's cluster
        // list); renaming either field breaks every assertion that counts clusters.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(f, "mClusterOverlay"), "clusters");
    }

    /**
     * Scans the popup's status table row by row and returns the first cell whose text equals name
     * exactly; every child of every row is cast to TextView, and a missing label fails the test
     * with an AssertionError.
     */
    private static TextView cell(View root, String name) {
        ViewGroup table = root.findViewById(R.id.status_table_layout);
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                if (name.contentEquals(cell.getText())) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no cell " + name);
    }

    @Test
    @Config(qualifiers = "zh", shadows = MarkersOnMap.class)
    public void amapShowsProjectsThenAChosenProjectsDevicesFilteredAndOpensOne() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Called before the activity is built so that the location setup done at creation already
        // finds location available.
        MapTestSupport.locationReady(true);
        StubServerRule.login(app, "admin", "admin123");
        // Cleared before setup, because the activity adds its markers while it is being created
        // and resumed.
        MarkersOnMap.added.clear();
        ProjectMapMonitorActivity a = Robolectric.buildActivity(ProjectMapMonitorActivity.class).setup().get();
        AMapFragment f = (AMapFragment) a.getSupportFragmentManager().findFragmentByTag("AMapFragment");
        // Private map field, read so the test can check the camera-independent state the map
        // keeps: my-location fix and map type.
        AMap map = ReflectionHelpers.getField(f, "aMap");

        // locate me: the map's own first fix, then the FAB through the permission gate gives one more
        MapTestSupport.amapAnswers(ReflectionHelpers.getField(f, "mlocationClient"), MapTestSupport.amapFix(30.25, 120.15, ""));
        // The test expects the fragment to drop its location client once the first fix arrives, so
        // a later locate needs a new client.
        assertNull(ReflectionHelpers.getField(f, "mlocationClient"));
        MapTestSupport.tap(f.getView().findViewById(R.id.map_location_fab));
        Intent gate = shadowOf(a).getNextStartedActivity();
        assertEquals(MapPermissionActivity.class.getName(), gate.getComponent().getClassName());
        // Returning RESULT_OK from the permission screen is what makes the fragment create a
        // second client; without the result mlocationClient would stay null.
        shadowOf(a).receiveResult(gate, Activity.RESULT_OK, null);
        AMapLocationClient again = ReflectionHelpers.getField(f, "mlocationClient");
        assertNotNull(again);
        MapTestSupport.amapAnswers(again, MapTestSupport.amapFix(30.21, 120.21, ""));
        assertNull(ReflectionHelpers.getField(f, "mlocationClient"));
        // The second fix (30.21) replaces the first (30.25), showing that the FAB's fix, not the
        // initial one, moved the my-location point.
        assertEquals(30.21, map.getMyLocation().getLatitude(), 1e-9);

        // map type
        MapTestSupport.tap(f.getView().findViewById(R.id.map_menu_fab));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.map_type_satellite_img).performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());

        // the company's projects, at their GCJ-02 points; no device bar yet
        StubServerRule.await(() -> projectMarker("滨江智慧园区") != null && projectMarker("西湖路灯改造") != null);
        assertEquals(app.getString(R.string.project_map_monitor_all_title), text(a.getWindow().getDecorView(), R.id.title_center_title_tv));
        assertEquals(View.GONE, a.findViewById(R.id.type_recycler_view).getVisibility());
        Marker park = projectMarker("滨江智慧园区");
        // The stub serves WGS-84 coordinates and the marker sits at their GCJ-02 conversion, so
        // comparing against the raw 30.2084, 120.2108 would fail by the conversion offset.
        double[] gcj = PositionUtil.gps84ToGcj02(30.2084, 120.2108);
        assertEquals(gcj[0], park.getPosition().latitude, 1e-9);
        assertEquals(gcj[1], park.getPosition().longitude, 1e-9);

        // a project marker's tap is left to the map (its info window), whose click picks the project
        assertFalse(((ClusterOverlay) ReflectionHelpers.getField(f, "mClusterOverlay")).onMarkerClick(park));
        View window = f.getInfoWindow(park);
        // Counts every lamp, camera and monitor whose projectId is 2 in the stub store; for
        // example 5 lamps, 1 camera and 1 monitor give 7, which the info window must show.
        int devices = 0;
        for (String kind : new String[]{"lamps", "cameras", "monitors"}) {
            for (JsonElement e : stub.server.store.list(kind)) {
                devices += e.getAsJsonObject().get("projectId").getAsInt() == 2 ? 1 : 0;
            }
        }
        assertEquals("滨江智慧园区", text(window, R.id.map_project_name_tv));
        assertEquals(String.valueOf(devices), text(window, R.id.map_project_device_count_tv));
        window.findViewById(R.id.map_project_layout).performClick();

        // its 5 lamps, one cluster at this zoom; the device bar shows
        StubServerRule.await(() -> clusters(f).size() == 1 && clusters(f).get(0).getClusterItems().size() == 5);
        assertEquals("滨江智慧园区", text(a.getWindow().getDecorView(), R.id.title_center_title_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.type_recycler_view).getVisibility());
        // Three entries in the type bar; later taps use positions 1 and 2 of it.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.type_recycler_view)).getAdapter().getItemCount());

        // filter: lamps in alarm → L-105 alone, with its status icon and its info window
        MapTestSupport.tap(a.findViewById(R.id.map_menu_iv));
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        cell(menu, "告警").performClick();
        menu.findViewById(R.id.sure_btn).performClick();
        // Once the alarm filter is confirmed, only one lamp is left, and it becomes a cluster of
        // one item.
        StubServerRule.await(() -> clusters(f).size() == 1 && clusters(f).get(0).getClusterItems().size() == 1);
        Cluster lamp = clusters(f).get(0);
        // Private marker field of Cluster; this marker is what the overlay recognises as a cluster
        // marker, unlike the project marker earlier.
        Marker marker = ReflectionHelpers.getField(lamp, "marker");
        // true means the overlay consumed the tap and showed the info window itself, which the
        // next assertion confirms.
        assertTrue(((ClusterOverlay) ReflectionHelpers.getField(f, "mClusterOverlay")).onMarkerClick(marker));
        assertTrue(marker.isInfoWindowShown());

        View info = f.getInfoWindow(marker);
        // Measured at an exact width of 600 px and an unbounded height, then laid out, so that the
        // RecyclerView inside creates its row views; before layout it has no children for
        // getChildAt to return.
        info.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        info.layout(0, 0, 600, info.getMeasuredHeight());
        assertEquals("L-105", text(info, R.id.info_id_tv));
        assertEquals("860000000000105", text(info, R.id.info_pn_tv));
        ViewGroup rows = info.findViewById(R.id.info_recycler_view);
        // The last row is expected to be the alarm row and the one before it the battery voltage,
        // so any change in row order breaks these indexes.
        View last = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("告警信息:", text(last, R.id.item_title_tv));
        assertEquals("灯具故障", text(last, R.id.item_value_tv));
        assertEquals("电池电压:", text(rows.getChildAt(rows.getChildCount() - 2), R.id.item_title_tv));
        assertTrue(text(rows.getChildAt(rows.getChildCount() - 2), R.id.item_value_tv).endsWith("V"));

        // tapping it opens the lamp's detail with what LightDetailActivity reads
        info.findViewById(R.id.root_layout).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(LightDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("EXTRA_PARAM_PROJECT_ID", -1));
        LightBean bean = detail.getParcelableExtra("EXTRA_PARAM_PROJECT_BEAN");
        assertEquals(8, bean.getLightId());
        assertEquals("L-105", bean.getLampNo());
        // Opening the detail also stores the project id 2 in preferences under the same key the
        // intent carries.
        assertEquals(2, SharedPreferencesUtils.getsum(app, "EXTRA_PARAM_PROJECT_ID"));

        // another type drops the lamps' status filter: the project's monitor E-101 (normal) shows
        tapType(a.findViewById(R.id.type_recycler_view), 2);
        StubServerRule.await(() -> clusters(f).size() == 1 && clusters(f).get(0).getClusterItems().size() == 1
                && ((RegionItem) clusters(f).get(0).getClusterItems().get(0)).getDeviceType() == 2);
    }

    /** A finger tap on a row of the device-type bar (it takes taps through a touch listener). */
    private static void tapType(RecyclerView bar, int position) {
        // Returns null when the row is not laid out, which makes the next line throw, so the bar
        // must already have been laid out.
        View row = bar.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are relative to the bar, which is the coordinate space the bar's
        // dispatchTouchEvent expects, so this is the centre of the row.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart with no move, so the touch listener sees a
        // tap and not a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted to the main thread, such as starting the reload for the new
        // type, before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<GMapMarkerItem> items(GMapFragment f) {
        // Private list the fragment fills with the current device items; the Google tests read it
        // because the renderer draws nothing on the fake map.
        return ReflectionHelpers.getField(f, "markerList");
    }

    @Test
    public void googleMapPicksProjectsByTitleAndInfoWindowAndOpensACameraAndAMonitor() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // No locale qualifier here, so the activity adds GMapFragment, not AMapFragment.
        StubServerRule.login(app, "admin", "admin123");
        ProjectMapMonitorActivity a = Robolectric.buildActivity(ProjectMapMonitorActivity.class).setup().get();
        GMapFragment f = (GMapFragment) a.getSupportFragmentManager().findFragmentByTag("GMapFragment");
        // MarkerUtils.projectList is static and filled from the server; waiting for both projects
        // makes sure onMapReady below has markers to draw.
        StubServerRule.await(() -> MarkerUtils.projectList.size() == 2);

        // the map comes up: project markers at their own (WGS-84) points
        FakeGoogleMap engine = new FakeGoogleMap();
        // Markers are only drawn after the test hands the map over, so the project list must
        // already be loaded.
        f.onMapReady(engine.map);
        assertEquals(2, engine.markers.size());
        FakeGoogleMap.AddedMarker lake = engine.markers.get(0);
        assertEquals("西湖路灯改造", lake.options.getTitle());
        // The Google map uses the stored WGS-84 point as it is, unlike the AMap test, which
        // expects a GCJ-02 conversion.
        assertEquals(new LatLng(30.2592, 120.1417), lake.position);
        assertEquals(R.drawable.project_marker, lake.iconSource());

        // the title opens the project picker with these projects; picking one shows its lamps,
        // picking "all" the projects again
        MapTestSupport.tap(a.findViewById(R.id.title_center_title_tv));
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectListActivity.class.getName(), picker.getComponent().getClassName());
        List<ProjectLocationBean> offered = picker.getParcelableArrayListExtra("HOME_PROJECT_LIST");
        assertEquals(2, offered.size());
        // The picker is answered with the second offered project, whose five lamps fill the marker
        // list.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("HOME_PROJECT_LIST", offered.get(1)));
        StubServerRule.await(() -> items(f).size() == 5);
        assertEquals("滨江智慧园区", text(a.getWindow().getDecorView(), R.id.title_center_title_tv));
        ProjectLocationBean all = new ProjectLocationBean();
        // The test builds the "all projects" choice itself with id -1; the screen's answer to it
        // is the two project markers again.
        all.setId(-1);
        all.setName("全部项目");
        MapTestSupport.tap(a.findViewById(R.id.title_center_title_tv));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("HOME_PROJECT_LIST", all));
        StubServerRule.await(() -> engine.markers.size() == 2);

        // a project's info window, then the map's info-window click picks it: its lamps
        com.google.android.gms.maps.model.Marker marker = engine.map.addMarker(engine.markers.get(0).options);
        View window = f.getInfoContents(marker);
        assertEquals("西湖路灯改造", text(window, R.id.map_project_name_tv));
        f.onInfoWindowClick(marker);
        // Three lamps belong to this project, against five for the other one.
        StubServerRule.await(() -> items(f).size() == 3);
        assertEquals("西湖路灯改造", text(a.getWindow().getDecorView(), R.id.title_center_title_tv));

        // cameras: tapping one's info window opens its live picture
        RecyclerView bar = a.findViewById(R.id.type_recycler_view);
        tapType(bar, 1);
        StubServerRule.await(() -> !items(f).isEmpty() && items(f).get(0).getMapListBean() instanceof MapVideoBean);
        MapVideoBean camera = (MapVideoBean) items(f).get(0).getMapListBean();
        // Called directly, because the cluster renderer does not run on the fake map and so never
        // wires up the info-window click.
        f.onClusterItemInfoWindowClick(items(f).get(0));
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        LightVideoBean video = play.getParcelableExtra("LIGHT_VIDEO_BEAN");
        // The camera's id becomes the video id and its camera number the video name in the bean
        // VideoPlayActivity receives.
        assertEquals(camera.getId(), video.getVideoId());
        assertEquals(camera.getCameraNo(), video.getVideoName());

        // monitors: one opens its detail
        tapType(bar, 2);
        StubServerRule.await(() -> !items(f).isEmpty() && items(f).get(0).getMapListBean() instanceof MapEnvironmentBean);
        MapEnvironmentBean monitor = (MapEnvironmentBean) items(f).get(0).getMapListBean();
        assertEquals(1, monitor.getProjectId());
        f.onClusterItemInfoWindowClick(items(f).get(0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(EnvironmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        EnvironmentBean bean = detail.getParcelableExtra("EXTRA_PARAM_ENVIRONMENT_BEAN");
        assertEquals(monitor.getId(), bean.getId());
        // As with the lamp in the AMap test, opening a monitor stores its project id, here 1, in
        // preferences.
        assertEquals(1, SharedPreferencesUtils.getsum(app, "EXTRA_PARAM_PROJECT_ID"));
    }

    @Test
    public void withoutCamerasTheSecondEntryShowsMonitors() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // static map state an earlier test's screen left behind
        MarkerUtils.deviceType = 0;
        MarkerUtils.projectList.clear();
        // Removes the second child of the second menu of role 1 in the seed data; this happens
        // before login and before the screen is built, so the permissions both load lack that
        // entry.
        stub.server.store.find("roles", 1).getAsJsonArray("menus").get(1).getAsJsonObject()
                .getAsJsonArray("children").remove(1);
        StubServerRule.login(app, "admin", "admin123");
        ProjectMapMonitorActivity a = Robolectric.buildActivity(ProjectMapMonitorActivity.class).setup().get();
        GMapFragment f = (GMapFragment) a.getSupportFragmentManager().findFragmentByTag("GMapFragment");
        StubServerRule.await(() -> MarkerUtils.projectList.size() == 2);
        f.onMapReady(new FakeGoogleMap().map);
        MapTestSupport.tap(a.findViewById(R.id.title_center_title_tv));
        Intent picker = shadowOf(a).getNextStartedActivity();
        List<ProjectLocationBean> offered = picker.getParcelableArrayListExtra("HOME_PROJECT_LIST");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("HOME_PROJECT_LIST", offered.get(0)));
        // The first offered project shows three items, the same lamp count as the project picked
        // by info window in the previous test.
        StubServerRule.await(() -> items(f).size() == 3);

        // With that menu entry gone the bar shifts, and position 1 is expected to hold monitors
        // rather than cameras.
        tapType(a.findViewById(R.id.type_recycler_view), 1);
        StubServerRule.await(() -> !items(f).isEmpty() && items(f).get(0).getMapListBean() instanceof MapEnvironmentBean);
    }
}
