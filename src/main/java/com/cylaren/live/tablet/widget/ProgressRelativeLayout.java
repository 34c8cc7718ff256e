/*
 * Paints a horizontal gradient bar over a RelativeLayout's background to show progress; onDraw
 * fills it before the children are drawn. The bar's pixel width is the view width times progress
 * squared. It is recomputed in setProgress from the current width and in onMeasure from the
 * measured width, and each time the gradient is rebuilt to stretch from fromColor at x 0 to
 * toColor at the bar's end. Colour attributes and setters also rebuild the shader, and the setters
 * schedule a redraw.
 */
package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cylaren.live.tablet.R;

public class ProgressRelativeLayout extends RelativeLayout {

    private Paint mPaint = new Paint();
    @ColorInt
    private int fromColor, toColor;
    private float progress;
    /**
     * Bar length in pixels, shared by the gradient's end point and the rectangle onDraw fills.
     */
    private float progressWidth;
    private LinearGradient mGradient;

    public ProgressRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProgressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProgressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The bar is painted in onDraw, which a layout without a background skips otherwise.
        setWillNotDraw(false);
        // Without attributes, both colours stay 0 (transparent) and no shader is set until a
        // setter is called or the view is measured.
        if (attrs == null)
            return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRelativeLayout);
        fromColor = a.getColor(R.styleable.ProgressRelativeLayout_from_Color, Color.WHITE);
        toColor = a.getColor(R.styleable.ProgressRelativeLayout_to_Color, Color.WHITE);
        a.recycle();
        // At this point progressWidth is 0, so the shader is a zero-length gradient until a
        // measure pass or setProgress gives it a real length.
        mGradient = new LinearGradient(0, 0, progressWidth, 0, fromColor, toColor, Shader.TileMode.REPEAT);
        mPaint.setShader(mGradient);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With width 400 and progress 0.5 the bar is 0.5 * 0.5 * 400 = 100px. The measured width
        // is the new one; getWidth is still the old one.
        progressWidth = progress * getMeasuredWidth() * progress;
        mGradient = new LinearGradient(0, 0, progressWidth, 0, fromColor, toColor, Shader.TileMode.REPEAT);
        mPaint.setShader(mGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a progress strictly between 0 and 1 draws a bar; at exactly 1 the bar is hidden
        // instead of spanning the full width.
        if (progress >= 1 || progress <= 0)
            return;
        canvas.drawRect(0, 0, progressWidth, getHeight(), mPaint);
    }

    public int getFromColor() {
        return fromColor;
    }

    public void setFromColor(int fromColor) {
        this.fromColor = fromColor;
        // The gradient is rebuilt because its colours are fixed when it is built; postInvalidate
        // schedules the redraw and works from any thread.
        mGradient = new LinearGradient(0, 0, progressWidth, 0, fromColor, toColor, Shader.TileMode.REPEAT);
        mPaint.setShader(mGradient);
        postInvalidate();
    }

    public int getToColor() {
        return toColor;
    }

    public void setToColor(int toColor) {
        this.toColor = toColor;
        mGradient = new LinearGradient(0, 0, progressWidth, 0, fromColor, this.toColor, Shader.TileMode.REPEAT);
        mPaint.setShader(mGradient);
        postInvalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // The comparison happens before clamping, so a repeated value exits early, but an
        // out-of-range value such as -2 after 0 still runs and clamps to 0.
        if (this.progress == progress)
            return;
        if (progress <= 0)
            progress = 0;
        if (progress >= 1)
            progress = 1;
        this.progress = progress;
        // The squared progress uses the current width: 300px wide at progress 0.6 gives 300 * 0.36
        // = 108px. The width is 0 before layout, so onMeasure supplies the first real value.
        progressWidth = getWidth() * progress * progress;
        mGradient = new LinearGradient(0, 0, progressWidth, 0, fromColor, toColor, Shader.TileMode.REPEAT);
        mPaint.setShader(mGradient);
        postInvalidate();
    }

}
