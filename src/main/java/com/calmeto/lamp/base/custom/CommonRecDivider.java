/*
 * Item decoration for linear RecyclerViews. getItemOffsets reserves mDividerHeight pixels after
 * each item: below it in vertical lists, to its right otherwise. onDraw paints a rectangle in that
 * gap. Both methods read the same orientation and height, so the line lands exactly in the
 * reserved space.
 */
package com.calmeto.lamp.base.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.lamp.base.R;

/**
 * RecyclerView 分割线：每项之后画一条线
 */
public class CommonRecDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mOrientation;
    private final int mDividerHeight;

    /**
     * 默认分割线：1px 浅灰色
     *
     * @param orientation 列表方向 LinearLayoutManager.VERTICAL / HORIZONTAL
     */
    public CommonRecDivider(Context context, int orientation) {
        // Uses a height of 1 px and the gray_bg color resource.
        this(context, orientation, 1, R.color.gray_bg);
    }

    /**
     * @param dividerHeight 分割线高度（px）
     * @param dividerColor  颜色资源 id（R.color.xxx），或直接的颜色值（如 Color.WHITE）
     */
    public CommonRecDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        int color;
        // Tries the int as a color resource id first. If no such resource exists, getColor throws
        // NotFoundException and the int is used as a color value as it stands.
        try {
            color = context.getResources().getColor(dividerColor);
        } catch (Resources.NotFoundException e) {
            color = dividerColor;
        }
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as horizontal, both here and in onDraw.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The last item also gets the offset, so a divider follows the final row too.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so lines are drawn just for items currently laid
        // out.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Starts below the child's bottom margin, where the offset gap begins. It spans
                // the list's width inside its left and right padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
            } else {
                // Starts past the child's right margin and spans the list's height inside its top
                // and bottom padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
