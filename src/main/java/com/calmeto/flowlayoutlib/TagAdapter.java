/*
 * Abstract source for tag views: it keeps the list passed to its constructor, and subclasses build
 * each tag's view from the parent, position and item.
 */
package com.calmeto.flowlayoutlib;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的数据源：每个标签由 getView 生成
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
