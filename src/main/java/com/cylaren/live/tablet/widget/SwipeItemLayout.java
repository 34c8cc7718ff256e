/*
 * Measures the first child at the row's size and lays out each later child side by side past the
 * right edge. The menus are revealed by changing this layout's own scrollX, which ranges from 0 to
 * the summed menu width. Drags come in from the nested listener through dragBy and settle. open
 * and close animate the scroll through the OverScroller, and computeScroll advances it each frame.
 * The listener keeps the row being touched and the one row it last left open, and it closes that
 * row when a new gesture starts anywhere else.
 */
package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Row container for swipe-to-reveal: the first child fills the row, the other children (menu
 * buttons) sit beyond its right edge and slide in when the row is dragged left. Put it as the row
 * root and add OnSwipeItemTouchListener to the RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * Animates scrollX for open and close; dragBy stops it so a finger can take over from a
     * running animation.
     */
    private final OverScroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs at least one child; the row's own size comes from the content view alone.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(content.getMeasuredHeight(), heightMeasureSpec));
        // Menus get exactly the row's height. A non-negative layout width is used as an exact
        // width, while match_parent and wrap_content, which are negative constants, let the menu
        // take its natural width.
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            int width = menu.getLayoutParams().width;
            menu.measure(width >= 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x starts at the row width, so the menus begin just off-screen. For example, in a row 400
        // wide, menus 80 and 120 wide are placed at 400–480 and 480–600, and a scrollX of up to
        // 200 reveals them.
        int x = r - l;
        getChildAt(0).layout(0, 0, x, b - t);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(x, 0, x + menu.getMeasuredWidth(), b - t);
            x += menu.getMeasuredWidth();
        }
    }

    /**
     * Sum of the measured menu widths, which is the largest scrollX allowed; it is 0 when the
     * content is the only child.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public boolean isOpen() {
        // Any part of the menu showing counts as open, including mid-drag and mid-animation.
        return getScrollX() > 0;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // The scroll starts from the current scrollX, so reversing a running animation continues
        // smoothly. invalidate leads to computeScroll being called on the next frame.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame applies the scroller's position and invalidates again until
            // computeScrollOffset reports the scroll is finished.
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    void dragBy(float dx) {
        mScroller.forceFinished(true);
        // dx is the finger's movement, so moving left (negative dx) raises scrollX. The result is
        // clamped: with a menu of 200 and scrollX 190, a dx of -30 gives 220, which is cut to 200.
        scrollTo((int) Math.max(0, Math.min(getMenuWidth(), getScrollX() - dx)), 0);
    }

    /**
     * Finishes a drag: opens when more than half the menu shows, else closes; returns whether open.
     */
    boolean settle() {
        // Uses integer half: with a menu of 200, scrollX 101 opens the row and 100 closes it. Only
        // the position decides, not the speed of the fling.
        boolean open = getScrollX() > getMenuWidth() / 2;
        if (open) {
            open();
        } else {
            close();
        }
        return open;
    }

    /**
     * Drags rows that are SwipeItemLayouts horizontally; a touch elsewhere first closes the open row.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Distance the finger must travel horizontally before a drag starts.
         */
        private final int mTouchSlop;
        private SwipeItemLayout mTouched;
        /**
         * Row left open by the last settle, or null; at most one row is tracked as open.
         */
        private SwipeItemLayout mOpened;
        private float mDownX;
        private float mDownY;
        private float mLastX;
        private boolean mDragging;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = mLastX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mTouched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // A down on another row or on empty space closes the open row and returns
                    // true, so the whole gesture goes to onTouchEvent. There mTouched is null, so
                    // the gesture is consumed and does nothing else.
                    if (mOpened != null && mOpened != mTouched) {
                        mOpened.close();
                        mOpened = null;
                        mTouched = null;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(e.getX() - mDownX);
                    // A drag starts only on a SwipeItemLayout row, and only once horizontal travel
                    // passes the slop and is larger than vertical travel, so vertical list
                    // scrolling wins ties.
                    if (mTouched != null && !mDragging && dx > mTouchSlop && dx > Math.abs(e.getY() - mDownY)) {
                        mDragging = true;
                        // Resets the reference point so the row does not jump by the slop distance
                        // on the first move.
                        mLastX = e.getX();
                        // Stops the RecyclerView's parent and the views above it from intercepting
                        // the rest of this gesture.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Once this returns true, the rest of the gesture goes to onTouchEvent instead
                    // of the row's children.
                    return mDragging;
                default:
                    return mDragging;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mTouched == null || !mDragging) {
                return;
            }
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                mTouched.dragBy(e.getX() - mLastX);
                mLastX = e.getX();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // A cancel is settled like a release, so the row never stays stuck half open.
                mOpened = mTouched.settle() ? mTouched : null;
                mDragging = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
