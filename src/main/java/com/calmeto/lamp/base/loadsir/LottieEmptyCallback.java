/*
 * LoadSir callback whose state view comes from the layout_lottie_empty layout resource.
 */
package com.calmeto.lamp.base.loadsir;

import com.calmeto.lamp.base.R;
import com.kingja.loadsir.callback.Callback;

public class LottieEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_lottie_empty;
    }
}
