/*
 * Wraps children into rows. Measuring and layout are public static helpers that take any ViewGroup
 * whose children carry MarginLayoutParams, and onMeasure and onLayout only delegate to them. Both
 * helpers walk the children in order, skip GONE ones, and break a row when the next margin box
 * would pass the inner width. The layout-params overrides give every child MarginLayoutParams,
 * which the casts in both helpers depend on.
 */
package com.cylaren.live.tablet.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new row when the next one does not fit.
 * Children take margins.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measureFlow(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutFlow(this, r - l);
    }

    /**
     * Measures the children of parent (MarginLayoutParams) in wrapping rows; returns {width, height}.
     */
    public static int[] measureFlow(ViewGroup parent, int widthSpec, int heightSpec) {
        int paddingH = parent.getPaddingLeft() + parent.getPaddingRight();
        int paddingV = parent.getPaddingTop() + parent.getPaddingBottom();
        // Width available inside the padding; it is ignored in UNSPECIFIED mode, where unbounded
        // turns off wrapping and every child shares one row.
        int maxWidth = MeasureSpec.getSize(widthSpec) - paddingH;
        boolean unbounded = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Each child gets the parent's spec minus padding and its own margins. For example,
            // AT_MOST 500 with 20 of padding and 10 of margins lets a wrap_content child reach at
            // most 470.
            child.measure(getChildMeasureSpec(widthSpec, paddingH + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(heightSpec, paddingV + lp.topMargin + lp.bottomMargin, lp.height));
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check puts a child wider than the row on a row of its own instead
            // of leaving an empty row before it. With maxWidth 300 and three children 120 wide,
            // the third child sees 240 + 120 > 300 and starts the second row.
            if (!unbounded && lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row is never closed inside the loop, so it is added here. With no visible
        // children, the size is just the padding.
        width = Math.max(width, lineWidth) + paddingH;
        height += lineHeight + paddingV;
        // resolveSize uses the exact size in EXACTLY mode and caps the result at the spec size in
        // AT_MOST mode.
        return new int[]{resolveSize(width, widthSpec), resolveSize(height, heightSpec)};
    }

    /**
     * Places the measured children of parent in the rows measureFlow counted.
     */
    public static void layoutFlow(ViewGroup parent, int width) {
        // Inner right edge; a row breaks when a child's margin box would cross it.
        int right = width - parent.getPaddingRight();
        int x = parent.getPaddingLeft();
        int y = parent.getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // x above the left padding means the row already holds a child, which mirrors the
            // lineWidth > 0 check in measureFlow.
            if (x > parent.getPaddingLeft() && x + childWidth > right) {
                x = parent.getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            // Row height includes vertical margins, the same as in measureFlow.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads layout_margin attributes from XML.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false makes addView convert the params through
        // generateLayoutParams(LayoutParams) before adding the child.
        return p instanceof MarginLayoutParams;
    }
}
