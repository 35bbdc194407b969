// Stand-in for LoadSir (com.kingja.loadsir.callback.Callback): one load state (empty, error, ...) of a
// page, whose view is inflated from the layout that onCreateView names.
package com.kingja.loadsir.callback;

public abstract class Callback {

    /** The layout resource of this state's view. */
    protected abstract int onCreateView();
}
