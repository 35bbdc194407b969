/*
 * A mutable description of one tab: its fragment, title, icon resource and a work-order count kept
 * as a string. Every field starts as null or 0 until its setter is called, so readers must handle
 * unset values.
 */
package com.calmeto.lamp.base.bean;

import androidx.fragment.app.Fragment;

/**
 * 一个标签页：页面、标题、图标（0 为无图标）、工单数
 */
public class TabBean {
    private Fragment fragment;
    private String title;
    private int imageResource;
    private String workOrderCount;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public String getWorkOrderCount() {
        return workOrderCount;
    }

    public void setWorkOrderCount(String workOrderCount) {
        this.workOrderCount = workOrderCount;
    }
}
