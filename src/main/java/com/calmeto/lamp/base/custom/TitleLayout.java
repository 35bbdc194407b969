/*
 * A compound title bar that inflates its layout into itself and keeps the back, title and right
 * TextViews for the setters. The XML attributes go only to RelativeLayout, so the title and button
 * text come only from these methods.
 */
package com.calmeto.lamp.base.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.lamp.base.R;

/**
 * 标题栏：左侧返回、居中标题、右侧文字按钮。
 * 标题和按钮都在代码里设置；右侧按钮调用 setRightText 后才显示。
 */
public class TitleLayout extends RelativeLayout {
    private final TextView backTv;
    private final TextView titleTv;
    private final TextView rightTv;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this makes the inflated views direct children of the title bar.
        LayoutInflater.from(context).inflate(R.layout.custom_title_layout, this);
        backTv = findViewById(R.id.title_layout_back_tv);
        titleTv = findViewById(R.id.title_layout_title_tv);
        rightTv = findViewById(R.id.title_layout_right_tv);
    }

    public void setTitle(int titleRes) {
        titleTv.setText(titleRes);
    }

    public void setBackListener(View.OnClickListener listener) {
        backTv.setOnClickListener(listener);
    }

    /**
     * Text, listener and visibility are set together. No method here hides the button again.
     */
    public void setRightText(int textRes, View.OnClickListener listener) {
        rightTv.setText(textRes);
        rightTv.setOnClickListener(listener);
        rightTv.setVisibility(VISIBLE);
    }

    /**
     * @param colorRes 颜色资源 id
     */
    public void setRightTextColor(int colorRes) {
        // Expects a color resource id. A raw color int would not match a resource, and getColor
        // would throw.
        rightTv.setTextColor(getResources().getColor(colorRes));
    }
}
