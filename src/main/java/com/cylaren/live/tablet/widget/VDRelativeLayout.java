/*
 * RelativeLayout whose registered children, matched by view id, can be dragged with
 * ViewDragHelper. When released near an edge, they can snap to it. Touches go to the helper only
 * while isDrag is true. The helper's callbacks clamp each drag inside the layout and record each
 * view's last top-left corner in mViewsPoint. onLayout then re-places those views at their
 * recorded corners, so a relayout does not send them back to their RelativeLayout positions. An
 * optional scale makes the height follow the width.
 */
package com.cylaren.live.tablet.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cylaren.core.utils.LogUtils;
import com.cylaren.live.tablet.R;

import java.util.HashSet;

public class VDRelativeLayout extends RelativeLayout {
    private ViewDragHelper mHelper;
    /**
     * Gates touch interception. It is also turned off while a released view settles and turned on
     * again by the position callback.
     */
    private boolean isDrag = true;
    private boolean isAdsorb;//吸附
    /**
     * Height-to-width ratio. Zero leaves measuring to RelativeLayout.
     */
    private float mScale;//尺寸
    private int oldOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Ids of the children that may be dragged.
     */
    private HashSet<Integer> mSet = new HashSet<>(4);
    /**
     * Last top-left corner of each dragged view, keyed by view id. An entry exists only after that
     * view has moved.
     */
    private SparseArray<Point> mViewsPoint = new SparseArray<>(4);

    public VDRelativeLayout(Context context) {
        this(context, null);
    }

    public VDRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VDRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.VDRelativeLayout);
            isDrag = mTypedArray.getBoolean(R.styleable.VDRelativeLayout_vd_drag, true);
            isAdsorb = mTypedArray.getBoolean(R.styleable.VDRelativeLayout_vd_adsorb, false);
            mScale = mTypedArray.getFloat(R.styleable.VDRelativeLayout_vd_scale, 0);
            mTypedArray.recycle();
        }

        // With vd_drag false, no helper is created until setDrag(true).
        if (!isDrag) {
            return;
        }

        initViewDragHelper();
    }

    /**
     * 设置尺寸
     */
    public void setScale(float scale) {
        mScale = scale;
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to width × scale. For example, a 1080 px width and a 0.5625 scale
        // measure the height as exactly 607 px.
        if (mScale != 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mScale), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isDrag ? mHelper.shouldInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isDrag) {
            mHelper.processTouchEvent(event);
        }
        // A child the helper has captured is being dragged: keep the gesture, so that the moves
        // come here too, even when RelativeLayout itself would not take it.
        return super.onTouchEvent(event) || isDrag && mHelper.getCapturedView() != null;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the settle animation by one step. While it returns true, the
        // next frame is requested, so computeScroll runs again until the view arrives.
        if (mHelper != null && mHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int newOrientation = getResources().getConfiguration().orientation;
        if (getResources().getConfiguration().orientation != oldOrientation) {
            oldOrientation = newOrientation;
        }
        // This runs after RelativeLayout has placed every child. It overrides only the registered
        // children that already have a recorded point, and children that were never dragged keep
        // their rule-based position.
        for (Integer dragId : mSet) {
            int childCount = getChildCount();
            for (int j = 0; j < childCount; j++) {
                View child = getChildAt(j);
                if (child.getId() == dragId) {
                    Point point = mViewsPoint.get(dragId);
                    if (point == null) {
                        break;
                    }
                    // When the layout's bounds change, the view is snapped again using the new
                    // size and brought to the front. This snap does not check isAdsorb.
                    if (changed) {
                        // 布局发生改变时重新吸附
                        Point adsorb = adsorb(child);
                        if (adsorb != null) {
                            point.set(adsorb.x, adsorb.y);
                        }
                        child.bringToFront();
                    }
                    child.layout(point.x, point.y, point.x + child.getMeasuredWidth(), point.y + child.getMeasuredHeight());
                }
            }
        }
    }

    private void initViewDragHelper() {
        mHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only children whose id is registered are captured. Bringing the captured child
                // to the front makes it draw above its siblings while dragged.
                for (Integer dragId : mSet) {
                    if (child.getId() == dragId) {
                        child.bringToFront();
                        LogUtils.w("拖动 ==>" + child);
                        return true;
                    }
                }
                LogUtils.w("不拖动 ==>" + child);
                return false;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int realLeft;
                // This keeps the child fully inside horizontally. For example, with a 1000 px
                // layout and a 200 px child, a proposed left of 850 becomes 800, and a left of −30
                // becomes 0.
                if (child.getMeasuredWidth() + left >= getMeasuredWidth()) {
                    realLeft = getMeasuredWidth() - child.getMeasuredWidth();
                    LogUtils.w("clampViewPositionHorizontal ==> " + realLeft);
                    return realLeft;
                }
                realLeft = Math.max(left, 0);
                LogUtils.w("clampViewPositionHorizontal ==> " + realLeft);
                return realLeft;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                int realTop;
                if (child.getMeasuredHeight() + top > getMeasuredHeight()) {
                    realTop = getMeasuredHeight() - child.getMeasuredHeight();
                    LogUtils.w("clampViewPositionVertical ==> " + realTop);
                    return realTop;
                }
                realTop = Math.max(top, 0);
                LogUtils.w("clampViewPositionVertical ==> " + realTop);
                return realTop;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // ViewDragHelper treats a range above zero as the child being able to move this
                // way, which lets a clickable child still be captured. It also uses the range to
                // time settling.
                int realDragRange;
                for (Integer dragId : mSet) {
                    if (child.getId() - dragId == 0) {
                        realDragRange = getMeasuredWidth() - child.getMeasuredWidth();
                        LogUtils.w("getViewHorizontalDragRange ==> " + realDragRange);
                        return realDragRange;
                    }
                }
                LogUtils.w("getViewHorizontalDragRange ==> 0");
                return 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                for (Integer dragId : mSet) {
                    if (child.getId() == dragId) {
                        return getMeasuredHeight() - child.getMeasuredHeight();
                    }
                }
                return 0;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // The drop position is recorded first, so onLayout keeps the view there even when
                // snapping is off or not triggered.
                resetPoint(releasedChild.getId(), releasedChild.getLeft(), releasedChild.getTop());
                if (!isAdsorb) {
                    return;
                }
                Point adsorb = adsorb(releasedChild);
                if (adsorb == null) {
                    return;
                }
                // When settling starts, isDrag is turned off so touches are not intercepted
                // mid-animation, and invalidation drives computeScroll.
                if (mHelper.settleCapturedViewAt(adsorb.x, adsorb.y)) {
                    isDrag = false;
                    ViewCompat.postInvalidateOnAnimation(VDRelativeLayout.this);
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Every step of a drag or a settle updates the recorded point, so the final
                // settled position is the one onLayout uses.
                resetPoint(changedView.getId(), left, top);
                // 当拖拽到四边边界后,恢复开启changedView拖动
                if (left <= getLeft() || top <= getTop() || left + changedView.getWidth() >= getWidth() || top + changedView.getHeight() >= getHeight()) {
                    isDrag = true;
                }
            }

            /**
             * 重新设置xy点
             */
            private void resetPoint(int viewId, int left, int top) {
                Point point = mViewsPoint.get(viewId);
                if (point == null) {
                    mViewsPoint.put(viewId, new Point(left, top));
                } else {
                    point.set(left, top);
                }
            }
        });
        mHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_ALL);
    }

    /**
     * 吸附
     *
     * @return 需要吸附到的位置
     */
    private Point adsorb(View child) {
        // maxX and maxY are the largest left and top values that keep the child inside the layout.
        int maxX = getMeasuredWidth() - child.getMeasuredWidth();
        int maxY = getMeasuredHeight() - child.getMeasuredHeight();

        // 设置提前吸附距离
        boolean top = child.getTop() < (maxY >> 2);
        boolean bottom = child.getTop() > maxY - (maxY >> 2);
        boolean left = child.getLeft() < (maxX >> 2);
        boolean right = child.getLeft() > maxX - (maxX >> 2);

        // A view dropped in the middle zone on both axes does not snap.
        if (!top && !bottom && !left && !right) {
            return null;
        }

        Point point;
        // A corner zone snaps both coordinates. A single edge snaps only that axis and keeps the
        // other coordinate.
        if (top && left) {
            point = new Point();
        } else if (top && right) {
            point = new Point(maxX, 0);
        } else if (bottom && left) {
            point = new Point(0, maxY);
        } else if (bottom && right) {
            point = new Point(maxX, maxY);
        } else if (top) {
            point = new Point(child.getLeft(), 0);
        } else if (bottom) {
            point = new Point(child.getLeft(), maxY);
        } else if (left) {
            point = new Point(0, child.getTop());
        } else {
            point = new Point(maxX, child.getTop());
        }
        return point;
    }

    /**
     * 设置是否拖动
     */
    public void setDrag(boolean drag) {
        // Enabling drag creates the helper lazily when the layout was inflated with vd_drag false.
        if (drag) {
            if (mHelper == null) {
                initViewDragHelper();
            }
        }
        isDrag = drag;
    }

    /**
     * 是否拖动
     */
    public boolean isDrag() {
        return isDrag;
    }

    /**
     * 设置是否周边吸附
     */
    public void setAdsorb(boolean adsorb) {
        isAdsorb = adsorb;
    }

    /**
     * 是否周边吸附
     */
    public boolean isAdsorb() {
        return isAdsorb;
    }

    /**
     * 添加View
     */
    public void addDragView(@IdRes int res) {
        // Views are matched by getId(), so every child carrying this id becomes draggable.
        mSet.add(res);
    }

    /**
     * 删除控制View
     */
    public boolean removeDragView(@IdRes int res) {
        return mSet.remove(res);
    }

    /**
     * 获取控制View
     */
    public HashSet<Integer> getDragViews() {
        // The live set is returned, so changes made to it change which views can be dragged.
        return mSet;
    }
}
