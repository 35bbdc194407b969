/*
 * A plain LinearLayoutManager subclass. Only the context constructor is offered, so lists are
 * always vertical and not reversed.
 */
package com.calmeto.lamp.base.custom;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌在滚动布局里的 RecyclerView 用：高度为 wrap_content 时量出全部子项的高度，
 * 一次显示所有项。LinearLayoutManager 自带的自动测量（autoMeasure）已做到这一点。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
