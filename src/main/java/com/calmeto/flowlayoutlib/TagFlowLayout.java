/*
 * A FlowLayout subclass that adds nothing to the parent's row-wrapping layout.
 */
package com.calmeto.flowlayoutlib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放标签的流式布局
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
