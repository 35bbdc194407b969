// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime): only the default component.
package androidx.databinding;

public class DataBindingUtil {

    /** No default component is ever set in this app, so bindings get none. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }
}
