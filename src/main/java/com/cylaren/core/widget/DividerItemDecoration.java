/*
 * RecyclerView decoration that reserves space after every item and paints a solid divider into it.
 * getItemOffsets adds mDividerHeight below each child in a vertical list, or to its right
 * otherwise. onDraw then fills that gap for each attached child using one shared Paint.
 */
package com.cylaren.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线：在每个条目之后画一条纯色线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int HORIZONTAL_LIST = 0;
    /**
     * Any orientation other than 1, not only 0, takes the horizontal branch in both methods.
     */
    private static final int VERTICAL_LIST = 1;

    private final int mOrientation;
    private final int mDividerHeight;
    private final Paint mPaint;

    /**
     * @param orientation   列表方向，VERTICAL_LIST(1)或HORIZONTAL_LIST(0)
     * @param dividerColor  分割线颜色
     * @param dividerHeight 分割线粗细(px)
     */
    public DividerItemDecoration(Context context, int orientation, int dividerColor, int dividerHeight) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            // Space is reserved after the last item as well, so a divider is drawn below it too.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With a thickness of zero or less nothing is drawn, although getItemOffsets still applies
        // the value.
        if (mDividerHeight <= 0) {
            return;
        }
        int childCount = parent.getChildCount();
        if (mOrientation == VERTICAL_LIST) {
            int left = parent.getPaddingLeft();
            // Spans the parent's width minus its padding, not the child's width, so dividers run
            // across the whole content area.
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts below the child's bottom margin; child.getBottom does not include
                // translationY.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top, right, top + mDividerHeight, mPaint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, top, left + mDividerHeight, bottom, mPaint);
            }
        }
    }
}
