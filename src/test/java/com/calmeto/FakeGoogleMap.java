/*
 * Builds a GoogleMap on dynamic proxies, so screen code can run without the map engine. The
 * constructor installs proxy factories for camera updates and bitmap descriptors, then wraps a
 * delegate proxy whose answers read and write the public camera and markers fields. Camera updates
 * arrive as their factory's raw argument arrays, which move interprets. Each added marker gets its
 * own proxy backed by an AddedMarker record, and proxy turns an Answer into an interface instance
 * with zero defaults for primitive returns.
 */
package com.calmeto;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the Google Play services map engine, which the host lacks (SupportMapFragment never calls
 * onMapReady here): a GoogleMap whose camera and markers are plain records, and the camera-update and
 * bitmap factories MapsInitializer would install. A test hands {@link #map} to the screen's onMapReady.
 */
public class FakeGoogleMap {
    /** A marker the screen added: its options, current position and whether its info window is open. */
    public static class AddedMarker {
        public final MarkerOptions options;
        /**
         * Starts at the options' position and is replaced by each setPosition call on the marker
         * proxy.
         */
        public LatLng position;
        public boolean infoWindowShown;

        AddedMarker(MarkerOptions options) {
            this.options = options;
            this.position = options.getPosition();
        }

        /** The drawable id behind the marker icon (BitmapDescriptorFactory.fromResource), or null. */
        public Object iconSource() {
            BitmapDescriptor icon = options.getIcon();
            // With the bitmap factory proxy installed below, a descriptor holds the wrapped first
            // argument of its factory call, and unwrap gives that argument back here.
            return icon == null ? null : ObjectWrapper.unwrap(icon.zzb());
        }
    }

    public final List<AddedMarker> markers = new ArrayList<>();
    /**
     * The starting camera is at (0,0) with zoom 2 and no tilt or bearing, and it is replaced by
     * each move.
     */
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    public final GoogleMap map;

    public FakeGoogleMap() {
        // Installed statically, so every camera-update factory call in the process returns its own
        // argument array wrapped, and move later reads that array.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> ObjectWrapper.wrap(args)));
        BitmapDescriptorFactory.zza(proxy(zze.class, (name, args) -> ObjectWrapper.wrap(args[0])));
        // The delegate dispatches on the method name alone, and a method it does not list answers
        // null, which proxy turns into a zero default.
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, (name, args) -> {
            switch (name) {
                case "getCameraPosition":
                    return camera;
                case "moveCamera":
                case "animateCamera":
                    // moveCamera and animateCamera both take effect at once; there is no
                    // animation.
                    move(ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                    return null;
                case "addMarker":
                    return marker(new AddedMarker((MarkerOptions) args[0]));
                case "clear":
                    // clear only empties the record list, and earlier marker proxies keep working
                    // on their own records.
                    markers.clear();
                    return null;
                case "getUiSettings":
                    // The UI settings proxy accepts every call and does nothing with it.
                    return proxy(com.google.android.gms.maps.internal.IUiSettingsDelegate.class, (n, a) -> null);
                default:
                    return null;
            }
        }));
    }

    private void move(Object[] update) {
        // Zoom comes from a second Float element and is otherwise kept, and tilt and bearing reset
        // to 0. {LatLng, 15f} sets both target and zoom, {LatLng} keeps zoom 2 from the start,
        // {12f} keeps the target and sets zoom 12, and any other first element leaves the camera
        // unchanged.
        float zoom = update.length > 1 && update[1] instanceof Float ? (Float) update[1] : camera.zoom;
        if (update[0] instanceof LatLng) {
            camera = new CameraPosition((LatLng) update[0], zoom, 0, 0);
        } else if (update[0] instanceof Float) {
            camera = new CameraPosition(camera.target, (Float) update[0], 0, 0);
        }
    }

    private zzt marker(AddedMarker m) {
        markers.add(m);
        return proxy(zzt.class, (name, args) -> {
            switch (name) {
                case "getPosition":
                    return m.position;
                case "setPosition":
                    m.position = (LatLng) args[0];
                    return null;
                case "showInfoWindow":
                    m.infoWindowShown = true;
                    return null;
                case "isInfoWindowShown":
                    return m.infoWindowShown;
                case "getTitle":
                    return m.options.getTitle();
                case "getSnippet":
                    return m.options.getSnippet();
                case "zzj":
                    // zzj answers with the record's identity hash when called without arguments,
                    // and with false when called with any.
                    return args == null ? System.identityHashCode(m) : (Object) false;
                default:
                    return null;
            }
        });
    }

    /**
     * args is null when the proxied method takes no parameters, as the zzj case relies on.
     */
    interface Answer {
        Object answer(String method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            Object result = answer.answer(method.getName(), args);
            Class<?> r = method.getReturnType();
            // A proxy handler may not return null for a primitive return type, so each primitive
            // type gets its zero or false; an int method answers 0.
            if (result == null && r.isPrimitive() && r != void.class) {
                return r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : r == double.class ? (Object) 0d : r == long.class ? (Object) 0L : (Object) 0;
            }
            return result;
        });
    }
}
