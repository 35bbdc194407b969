/*
 * Installs, from the constructor, a touch listener on an EditText that reports taps on its left or
 * right compound drawable. On finger-up it hit-tests the touch x against each drawable's width
 * plus padding, checking the left one first, and calls the matching callback. The object keeps no
 * state of its own, so building it is what attaches the behaviour.
 */
package com.calmeto.lamp.base.utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 监听输入框左右两侧图标（compound drawable）的点击
 */
public class DrawableUtil {
    /**
     * These are indices into getCompoundDrawables, which returns the drawables in the order left,
     * top, right, bottom.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 2;

    public interface OnDrawableListener {
        void onLeft(View v, Drawable left);

        void onRight(View v, Drawable right);
    }

    @SuppressLint("ClickableViewAccessibility")
    public DrawableUtil(EditText editText, OnDrawableListener listener) {
        editText.setOnTouchListener((v, event) -> {
            // Only the finger-up event is examined, so the down still reaches the EditText and
            // focus and the cursor work as usual.
            if (listener == null || event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            Drawable[] drawables = editText.getCompoundDrawables();
            Drawable left = drawables[LEFT];
            Drawable right = drawables[RIGHT];
            // A hit on the left means x is within the left padding plus the drawable's bounds
            // width, such as x ≤ 60 for 12 px padding and a 48 px icon. Returning true consumes
            // the up so the EditText does not treat it as a normal tap.
            if (left != null && event.getX() <= editText.getPaddingLeft() + left.getBounds().width()) {
                listener.onLeft(v, left);
                return true;
            }
            // The right band is measured back from the view's right edge, from width −
            // paddingRight − icon width up to the edge.
            if (right != null && event.getX() >= editText.getWidth() - editText.getPaddingRight() - right.getBounds().width()) {
                listener.onRight(v, right);
                return true;
            }
            // Touches outside both bands fall through to the EditText's normal handling.
            return false;
        });
    }
}
