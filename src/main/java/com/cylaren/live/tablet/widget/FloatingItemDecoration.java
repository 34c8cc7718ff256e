/*
 * Offsets, background drawing and the sticky overlay all read the same key map. getItemOffsets
 * reserves room above each row, onDraw fills that room with a title bar or a divider, and
 * onDrawOver paints the current section's title over the top of the list. Sizes given in dp become
 * pixels once, in the constructor. The setters change colours, title height or keys later, and new
 * offsets take effect when items are laid out again.
 */
package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Section titles for a vertical list: keys maps the adapter position of each section's first row
 * to its title. A title bar is drawn above those rows and sticks to the top while its section is
 * scrolled, pushed up by the next one; other rows get a divider line.
 */
public class FloatingItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mDividerPaint = new Paint();
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDividerWidth;
    private final int mDividerHeight;
    private final int mTextOffsetX;
    private int mTitleHeight;
    /**
     * Maps adapter position to title. setKeys replaces the reference and does not copy the map.
     */
    private Map<Integer, String> mKeys = new HashMap<>();

    /**
     * @param dividerWidth  divider length in dp, negative for the full row width
     * @param dividerHeight divider thickness in dp
     */
    public FloatingItemDecoration(Context context, int dividerColor, float dividerWidth, float dividerHeight) {
        float density = context.getResources().getDisplayMetrics().density;
        mDividerPaint.setColor(dividerColor);
        // Divider length in pixels, or -1 for the full row; e.g. 10dp at density 2 gives 20.
        mDividerWidth = dividerWidth < 0 ? -1 : dividerWidth * density;
        mDividerHeight = (int) (dividerHeight * density);
        // The title bar defaults to 30dp and the text inset to 16dp. setmTitleHeight takes pixels,
        // not dp.
        mTitleHeight = (int) (30 * density);
        mTextOffsetX = (int) (16 * density);
        mBackgroundPaint.setColor(Color.LTGRAY);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setKeys(Map<Integer, String> keys) {
        mKeys = keys;
    }

    public void setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
    }

    public void setmBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Title rows get room for the bar and other rows get room for the divider.
        outRect.set(0, mKeys.containsKey(position) ? mTitleHeight : mDividerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (mKeys.containsKey(position)) {
                // Draws into the gap that getItemOffsets reserved directly above the child.
                drawTitle(c, left, right, child.getTop() - mTitleHeight, mKeys.get(position));
            } else {
                // The divider starts at the left padding; with a positive width it stops short of
                // the row's right edge, e.g. from left 0 to 20 for 20px.
                c.drawRect(left, child.getTop() - mDividerHeight,
                        mDividerWidth < 0 ? right : left + mDividerWidth, child.getTop(), mDividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // Only the first visible child decides the section, so the title stays fixed while
        // scrolling inside that section.
        String title = titleFor(parent.getChildAdapterPosition(parent.getChildAt(0)));
        if (title == null) {
            return;
        }
        int bottom = parent.getPaddingTop() + mTitleHeight;
        // Push-up step: when the second visible child starts a new section, the sticky bar's
        // bottom is capped at the top of that section's own bar. E.g. title height 60, padding 0
        // and next child top 100 give bottom min(60, 40) = 40, so the bar is drawn from -20 to 40.
        if (parent.getChildCount() > 1) {
            View next = parent.getChildAt(1);
            if (mKeys.containsKey(parent.getChildAdapterPosition(next))) {
                bottom = Math.min(bottom, next.getTop() - mTitleHeight);
            }
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), bottom - mTitleHeight, title);
    }

    /**
     * Title of the section holding position: the key with the largest position not after it.
     */
    private String titleFor(int position) {
        // Scans every key on each frame. It returns null when position comes before the first key
        // or the map is empty, and onDrawOver then draws nothing.
        int best = -1;
        for (Integer key : mKeys.keySet()) {
            if (key <= position && key > best) {
                best = key;
            }
        }
        return best < 0 ? null : mKeys.get(best);
    }

    private void drawTitle(Canvas c, int left, int right, int top, String title) {
        c.drawRect(left, top, right, top + mTitleHeight, mBackgroundPaint);
        // Subtracting the average of ascent, which is negative, and descent puts the text's
        // vertical middle at the bar's middle.
        float baseline = top + mTitleHeight / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        c.drawText(title, left + mTextOffsetX, baseline, mTextPaint);
    }
}
