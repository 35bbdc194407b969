/*
 * Wraps a PopupWindow made from a Builder. The constructor inflates the layout and configures the
 * window, then closes the popup built before it. It stores the new window in a static field and
 * only then passes the content view to the listener to fill. The show methods act on that static
 * window, so call them on the instance just built, before building another. Dimming sets the
 * Activity's alpha through AppUtils.backgroundAlpha on show, and the dismiss listener resets it to
 * 1.
 */
package com.calmeto.lamp.base.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calmeto.lamp.base.utils.AppUtils;

/**
 * 通用弹窗（Builder 构建）：由布局 id 生成内容，ViewClickListener.getChildView 里给内容设置数据和点击。
 * 同一时间只保留最近构建的一个弹窗，静态 dismiss() 关闭它。
 * setBackgroundDarkEnable(true) 时，显示期间界面透明度为 setBackgroundAlpha 的值，关闭后恢复。
 */
public class CommonPopWindow {
    /**
     * Static, so it holds the most recently built popup across all instances, and dismiss()
     * reaches it without an instance.
     */
    private static PopupWindow mPopupWindow;

    private final Context mContext;
    private final boolean mBackgroundDark;
    private final float mBackgroundAlpha;

    public interface ViewClickListener {
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }

    private CommonPopWindow(Context context, Builder builder) {
        mContext = context;
        // Dimming needs an Activity window. For any other context the flag is forced to false, so
        // both the dim on show and the restore on dismiss are skipped.
        mBackgroundDark = builder.backgroundDark && context instanceof Activity;
        mBackgroundAlpha = builder.backgroundAlpha;
        // Inflated with no parent, so the root's layout_width and layout_height are not applied.
        // The window size comes from setSize instead.
        View contentView = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        // The true argument makes the popup focusable, so it takes key events such as back.
        PopupWindow popupWindow = new PopupWindow(contentView, builder.width, builder.height, true);
        // A background is set in every case, transparent when none was given. It works together
        // with setOutsideTouchable so a touch outside closes the popup.
        popupWindow.setBackgroundDrawable(builder.background != null ? builder.background : new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // A value of 0 keeps the platform's default window animation.
        if (builder.animationStyle != 0) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        // Runs however the popup closes (outside touch, back key or the static dismiss), so the
        // Activity's alpha returns to 1 every time.
        popupWindow.setOnDismissListener(() -> {
            if (mBackgroundDark) {
                AppUtils.backgroundAlpha((Activity) mContext, 1f);
            }
        });
        // Must run before the static field is replaced. It closes the previously built popup if
        // that one is still showing, which keeps at most one of these popups open.
        dismiss();
        mPopupWindow = popupWindow;
        // Runs after mPopupWindow has been assigned, so a static dismiss() call from inside the
        // listener's click handlers closes this popup.
        if (builder.listener != null) {
            builder.listener.getChildView(popupWindow, contentView, builder.layoutResId);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 关闭最近构建的弹窗
     */
    public static void dismiss() {
        // Does nothing when no popup has been built yet or the latest one is already hidden.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 从 parent 所在界面的底部弹出
     */
    public CommonPopWindow showAsBottom(View parent) {
        return showAsBottom(parent, Gravity.BOTTOM);
    }

    /**
     * 贴着 parent 所在界面的 gravity 一侧弹出（如 Gravity.END 从右侧）
     */
    public CommonPopWindow showAsBottom(View parent, int gravity) {
        // parent only supplies the window the popup attaches to. The zero offsets place the popup
        // flush against the gravity side.
        mPopupWindow.showAtLocation(parent, gravity, 0, 0);
        darkenBackground();
        return this;
    }

    /**
     * 显示在 anchor 的上方
     */
    public CommonPopWindow showAsUp(View anchor) {
        // WRAP_CONTENT and MATCH_PARENT are negative, so in those cases the content is measured to
        // learn how far above the anchor to place it.
        int height = mPopupWindow.getHeight();
        if (height < 0) {
            View contentView = mPopupWindow.getContentView();
            // UNSPECIFIED for both dimensions measures the content at its natural size with no
            // limit.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height = contentView.getMeasuredHeight();
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // With NO_GRAVITY, y is measured from the top of the screen. Subtracting the height puts
        // the popup's bottom on the anchor's top. For example, an anchor top of 800 and a height
        // of 300 give y = 500. x = 0 pins the popup to the left edge.
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] - height);
        darkenBackground();
        return this;
    }

    private void darkenBackground() {
        if (mBackgroundDark) {
            AppUtils.backgroundAlpha((Activity) mContext, mBackgroundAlpha);
        }
    }

    /**
     * Defaults are wrap-content size, no listener, no dimming, alpha 1 and animation 0. setView
     * must be called, since 0 is not a valid layout id.
     */
    public static class Builder {
        private int layoutResId;
        private Drawable background;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewClickListener listener;
        private boolean backgroundDark;
        /**
         * The Activity's alpha while the popup shows. The default of 1 means no visible dimming
         * even when dimming is enabled.
         */
        private float backgroundAlpha = 1f;
        private int animationStyle;

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public Builder setBackgroundAlpha(float backgroundAlpha) {
            this.backgroundAlpha = backgroundAlpha;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CommonPopWindow build(Context context) {
            return new CommonPopWindow(context, this);
        }
    }
}
