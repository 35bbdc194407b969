/*
 * LoadSir callback whose state view is inflated from the layout_empty layout resource.
 */
package com.calmeto.lamp.base.loadsir;

import com.calmeto.lamp.base.R;
import com.kingja.loadsir.callback.Callback;

public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
