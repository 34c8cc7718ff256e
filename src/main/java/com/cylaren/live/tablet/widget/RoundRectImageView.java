/*
 * Shows an image clipped to a rectangle with rounded corners, each corner with its own radius.
 * Radii come from XML, where one radius is the default for any corner not given, or from either
 * setRadius overload. All of them end up in the eight-value rids array, which onDraw turns into a
 * clip path sized to the current view before the image is drawn.
 */
package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cylaren.live.tablet.R;

public class RoundRectImageView extends AppCompatImageView {
    private Context mContext;
    private float radius;//矩形圆角半径
    private float leftTopRadius;
    private float rightTopRadius;
    private float rightBottomRadius;
    private float leftBottomRadius;
    /**
     * Laid out as Path.addRoundRect expects: an x and a y radius for each corner, clockwise from
     * top left, with both equal so each corner is circular. For example, radius 8 with
     * leftTopRadius 0 gives {0,0,8,8,8,8,8,8}.
     */
    private float[] rids;

    private Path path;
    private RectF rect;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void init(AttributeSet attrs) {
        setLayerType(LAYER_TYPE_HARDWARE, null);
        path = new Path();
        rect = new RectF();

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView);
        // A missing radius attribute gives 0, which means square corners; each corner attribute
        // falls back to radius, so one value rounds all four corners.
        radius = typedArray.getDimension(R.styleable.RoundRectImageView_radius, 0);

        leftTopRadius = typedArray.getDimension(R.styleable.RoundRectImageView_leftTopRadius, radius);
        leftBottomRadius = typedArray.getDimension(R.styleable.RoundRectImageView_leftBottomRadius, radius);

        rightTopRadius = typedArray.getDimension(R.styleable.RoundRectImageView_rightTopRadius, radius);
        rightBottomRadius = typedArray.getDimension(R.styleable.RoundRectImageView_rightBottomRadius, radius);

        typedArray.recycle();

        rids = new float[]{leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius};
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Sets every corner to the same value and also updates radius, so getRadius reflects the call.
     */
    public synchronized void setRadius(float radius) {
        this.radius = radius;
        leftTopRadius = radius;
        rightTopRadius = radius;
        rightBottomRadius = radius;
        leftBottomRadius = radius;
        rids = new float[]{leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius};
        postInvalidate();
    }

    /**
     * Only rids changes; radius and the per-corner fields keep their old values, so getRadius does
     * not reflect this call.
     */
    public synchronized void setRadius(float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius) {
        rids = new float[]{leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius};
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so a resize needs no extra
        // handling. Clipping before super.onDraw keeps the image drawing inside the rounded shape.
        int w = getWidth();
        int h = getHeight();
        rect.set(0, 0, w, h);
        path.reset();
        path.addRoundRect(rect, rids, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
