/*
 * A ViewPager that ignores all touch input and switches pages only through code, jumping straight
 * to the target page.
 */
package com.calmeto.lamp.base.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动的 ViewPager，只能通过标签切换页面，切换时没有滑动动画
 */
public class ViewPagerNoScroll extends ViewPager {

    public ViewPagerNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false from both touch methods means no swipe can start or be consumed, so touches
     * pass on to the views beneath.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument overload drops the animation. Calling setCurrentItem(item, true)
        // directly still animates.
        super.setCurrentItem(item, false);
    }
}
