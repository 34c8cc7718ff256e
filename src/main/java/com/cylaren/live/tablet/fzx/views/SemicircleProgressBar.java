/*
 * Draws three concentric half rings, each with a fixed-color background arc, a sweep-gradient
 * progress arc and a dot marking its start. mCurData1 to mCurData3 hold percentages mapped to
 * 0–180°, so 50 sweeps 90°. setPercentData animates them toward targets given in units of max and
 * redraws on every frame. The rings use the full, 8/9 and 7/9 of the configured radius and share
 * one stroke width. Initial percentages come from the spb_curData attributes and appear without
 * animation.
 */
package com.cylaren.live.tablet.fzx.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fzx.util.UiUtils;

public class SemicircleProgressBar extends View {

    private Context mContext;
    private Paint startCirclePaint;
    private Paint arcCirclePaint;
    private Paint arcPaint;
    /**
     * Stroke width in px; defaults to dp2px(20) = 34.
     */
    private int mArcWidth;
    /**
     * Outer ring radius in px; defaults to dp2px(100) = 170 and also sets the wrap-content size.
     */
    private int mCircleRadius;
    private RectF arcRectF;
    private int arcStartColor1;
    private int arcEndColor1;
    private int arcStartColor2;
    private int arcEndColor2;
    private int arcStartColor3;
    private int arcEndColor3;
    /**
     * Unit of the values passed to setPercentData; 100 means they are already percentages.
     */
    private float max = 100;
    private float mCurData1 = 0, mCurData2 = 0, mCurData3 = 0;

    public SemicircleProgressBar(Context context) {
        this(context, null);
    }

    public SemicircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SemicircleProgressBar, defStyleAttr, 0);

        mCurData1 = typedArray.getInt(R.styleable.SemicircleProgressBar_spb_curData1, 0);
        mCurData2 = typedArray.getInt(R.styleable.SemicircleProgressBar_spb_curData2, 0);
        mCurData3 = typedArray.getInt(R.styleable.SemicircleProgressBar_spb_curData3, 0);

        mArcWidth = typedArray.getDimensionPixelSize(R.styleable.SemicircleProgressBar_spb_progressWidth, UiUtils.dp2px(context, 20));
        mCircleRadius = typedArray.getDimensionPixelSize(R.styleable.SemicircleProgressBar_spb_radius, UiUtils.dp2px(context, 100));

        // Gradient start and end colors for each ring, set here rather than read from attributes.
        arcStartColor1 = 0xFF3D7CD0;
        arcEndColor1 = 0XFF3EC7B2;

        arcStartColor2 = 0xFF16A085;
        arcEndColor2 = 0XFFEBCE42;

        arcStartColor3 = 0XFFF46993;
        arcEndColor3 = 0XFFFEA85A;

        typedArray.recycle();

        initPaint();

    }

    private void initPaint() {
        startCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        startCirclePaint.setStyle(Paint.Style.FILL);

        arcCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcCirclePaint.setStyle(Paint.Style.STROKE);
        arcCirclePaint.setStrokeWidth(mArcWidth);
        arcCirclePaint.setColor(0XFFEDEDED);
        // Round caps extend both ends of every arc by half the stroke width.
        arcCirclePaint.setStrokeCap(Paint.Cap.ROUND);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(mArcWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        arcRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureDimensionWidth(widthMeasureSpec);
        int height = measureDimensionHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY uses the given size; otherwise the result is the full diameter, capped by the size
     * under AT_MOST.
     */
    private int measureDimensionWidth(int measureSpec) {
        int result = 0;
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = mCircleRadius * 2;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    private int measureDimensionHeight(int measureSpec) {
        int result = 0;
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = mCircleRadius * 2;
            if (mode == MeasureSpec.AT_MOST) {
                // Under AT_MOST the height is half the diameter plus one stroke: radius 170,
                // stroke 34 and 500 px available give 340 / 2 + 34 = 204. UNSPECIFIED keeps the
                // full diameter, 340.
                result = Math.min(result, size) / 2 + mArcWidth;
            }
        }
        return result;
    }

    /**
     * The canvas is first rotated 180° about the view center. A drawArc from 0° sweeping clockwise
     * would normally trace the lower half from the right end; after the rotation it traces the
     * upper half from the left end. The following shift of (mArcWidth / 2 − mCircleRadius) / 2
     * applies in the rotated frame, so the default −76 moves the drawing 76 px down on screen.
     * Rotations are not saved or restored; each ring undoes its dot's 90° instead.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        //旋转画布，倒置180°
        canvas.rotate(180, getWidth() / 2, getHeight() / 2);

        //由于只画180°，并且旋转时会超出边界，需要平移画布
        canvas.translate(0, (mArcWidth / 2 - mCircleRadius) / 2);

        //外圈背景弧
        arcRectF.set(getWidth() / 2 - mCircleRadius + mArcWidth / 2, getHeight() / 2 - mCircleRadius + mArcWidth / 2,
                getWidth() / 2 + mCircleRadius - mArcWidth / 2, getHeight() / 2 + mCircleRadius - mArcWidth / 2);
        // The rect is inset by half the stroke so the stroke's outer edge lies mCircleRadius from
        // the center.
        canvas.drawArc(arcRectF, 0, 180, false, arcCirclePaint);

        //外圈前景弧
        arcPaint.setShader(new SweepGradient(getWidth() / 2, getHeight() / 2, new int[]{arcStartColor1, arcEndColor1}, new float[]{0, mCurData1 / 200}));
        // SweepGradient positions are fractions of a full turn from local 0°, which the rotation
        // aligns with the arc start. The arc spans data × 180 / 100 degrees, which is data / 200
        // of a turn, so the end color lands exactly at the arc's end: 50 gives 90° and 0.25.
        canvas.drawArc(arcRectF, 0, mCurData1 * 180 / 100, false, arcPaint);

        //绘制外弧起始点小圆
        canvas.rotate(90, getWidth() / 2, getHeight() / 2);
        startCirclePaint.setColor(arcStartColor1);
        // After the extra 90°, the point above the center maps to the ring's left end, where
        // progress starts; the dot's radius is half the stroke, matching the round cap.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2 - mCircleRadius + mArcWidth / 2, mArcWidth / 2, startCirclePaint);


        /************ 内圈 ************/

        int circleRadius = mCircleRadius * 8 / 9;

        // Undoes the dot's 90° so this ring is drawn in the same 180° frame; by default its radius
        // is 170 × 8 / 9 = 151.
        canvas.rotate(-90, getWidth() / 2, getHeight() / 2);

        //内圈背景弧
        arcRectF.set(getWidth() / 2 - circleRadius + mArcWidth / 2, getHeight() / 2 - circleRadius + mArcWidth / 2,
                getWidth() / 2 + circleRadius - mArcWidth / 2, getHeight() / 2 + circleRadius - mArcWidth / 2);
        canvas.drawArc(arcRectF, 0, 180, false, arcCirclePaint);

        //内圈前景弧
        arcPaint.setShader(new SweepGradient(getWidth() / 2, getHeight() / 2, new int[]{arcStartColor2, arcEndColor2}, new float[]{0, mCurData2 / 200}));
        canvas.drawArc(arcRectF, 0, mCurData2 * 180 / 100, false, arcPaint);

        //绘制内弧起始点小圆
        canvas.rotate(90, getWidth() / 2, getHeight() / 2);
        startCirclePaint.setColor(arcStartColor2);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2 - circleRadius + mArcWidth / 2, mArcWidth / 2, startCirclePaint);


        /************* 内内圈 ***********/

        int circleRadius2 = mCircleRadius * 7 / 9;

        // Back to the 180° frame; by default this ring's radius is 170 × 7 / 9 = 132.
        canvas.rotate(-90, getWidth() / 2, getHeight() / 2);

        //内内圈背景弧
        arcRectF.set(getWidth() / 2 - circleRadius2 + mArcWidth / 2, getHeight() / 2 - circleRadius2 + mArcWidth / 2,
                getWidth() / 2 + circleRadius2 - mArcWidth / 2, getHeight() / 2 + circleRadius2 - mArcWidth / 2);
        canvas.drawArc(arcRectF, 0, 180, false, arcCirclePaint);

        //内内圈前景弧
        arcPaint.setShader(new SweepGradient(getWidth() / 2, getHeight() / 2, new int[]{arcStartColor3, arcEndColor3}, new float[]{0, mCurData3 / 200}));
        canvas.drawArc(arcRectF, 0, mCurData3 * 180 / 100, false, arcPaint);

        //绘制内内弧起始点小圆
        canvas.rotate(90, getWidth() / 2, getHeight() / 2);
        startCirclePaint.setColor(arcStartColor3);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2 - circleRadius2 + mArcWidth / 2, mArcWidth / 2, startCirclePaint);
    }


    /**
     * Only changes how later setPercentData calls convert values; it does not redraw.
     */
    public void setMax(float max){
        this.max =max;
    }

    public void setPercentData(float data1, float data2, float data3) {

        // The stored values are percentages of max, so each animation starts from the stored value
        // scaled back to max's units, the same units as the target.
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(mCurData1 * max / 100, data1);
        // Duration is 100 ms per unit of change for this ring but 30 ms for the other two: going
        // from 0 to 40 with max 100 takes 4000 ms here and 1200 ms on the others, and no change
        // gives 0 ms.
        valueAnimator1.setDuration((long)(Math.abs(mCurData1 * max / 100 - data1) * 100));
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curData = (float) animation.getAnimatedValue();
                // Rounds to one decimal in max's units, then stores the value as a percentage: max
                // 200 and 37.46 give 37.5 and then 18.75.
                mCurData1 = (float) Math.round(curData * 10) / 10 * 100 / max;
                invalidate();
            }
        });
        valueAnimator1.start();

        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(mCurData2 * max / 100, data2);
        valueAnimator2.setDuration((long) (Math.abs(mCurData2 * max / 100 - data2) * 30));
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curData = (float) animation.getAnimatedValue();
                mCurData2 = (float)Math.round(curData*10)/10*100/max;
                invalidate();
            }
        });
        valueAnimator2.start();

        ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(mCurData3 * max / 100, data3);
        valueAnimator3.setDuration((long)(Math.abs(mCurData3 * max / 100 - data3)*30));
        valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curData = (float) animation.getAnimatedValue();
                mCurData3 = (float)Math.round(curData*10)/10*100/max;
                invalidate();
            }
        });
        valueAnimator3.start();

    }
}
