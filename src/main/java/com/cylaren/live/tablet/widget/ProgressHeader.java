/*
 * Supplies a pull-to-refresh header for the SmartRefresh layout: a padded RelativeLayout with a
 * centred spinner image. The constructors build the view tree and set the default padding once.
 * The refresh layout then hands over its kernel in onInitialized, calls onStartAnimator when
 * refreshing begins and onFinish when it ends, and the header starts or stops whatever the spinner
 * currently holds. Colour setters can run before or after onInitialized, because the background
 * colour is kept in a field and sent to the kernel whenever one is present. Replacing the spinner
 * image through the setProgress* methods drops the built-in drawable, which changes both the
 * animation path and whether accent colours apply.
 */
package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ProgressHeader extends RelativeLayout implements RefreshHeader {

    /**
     * Set in onInitialized and null before then, so setPrimaryColor checks it before forwarding
     * the background colour.
     */
    protected RefreshKernel mRefreshKernel;
    protected ImageView mProgressView;
    /**
     * The built-in spinner. It becomes null once a custom image replaces it, which sends start and
     * stop through the Animatable or rotation fallback and turns setAccentColor into a no-op.
     */
    protected ProgressDrawable mProgressDrawable;
    /**
     * Vertical padding that onMeasure restores whenever the height is not exact; every branch of
     * initView overwrites both defaults.
     */
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    /**
     * Returned unchanged by onFinish; setFinishDuration is the only way to change it.
     */
    protected int mFinishDuration = 500;
    /**
     * Stays 0 until setPrimaryColor runs, so onInitialized passes 0 to the kernel if no colour was
     * set earlier.
     */
    protected int mBackgroundColor;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;//固定平移

    public ProgressHeader(Context context) {
        this(context, null);
    }

    public ProgressHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //<editor-fold desc="view">
        initView(context, attrs);
        //</editor-fold>
    }

    /**
     * Builds an empty centred frame and a 24dp spinner image centred over it, then settles the
     * vertical padding.
     */
    private void initView(Context context, AttributeSet attrs) {
        DensityUtil density = new DensityUtil();
        LinearLayout frameLayout = new LinearLayout(context);
        // The fixed id lets the spinner's layout rule below refer to this frame.
        frameLayout.setId(android.R.id.widget_frame);
        frameLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        frameLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lpFrame = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpFrame.addRule(CENTER_IN_PARENT);
        this.addView(frameLayout, lpFrame);

        LayoutParams lpProgress = new LayoutParams(density.dip2px(24), density.dip2px(24));
        lpProgress.addRule(CENTER_IN_PARENT, android.R.id.widget_frame);
        mProgressView = new ImageView(context);
        // Linear interpolation keeps the long rotation fallback in onStartAnimator at a constant
        // speed instead of easing in and out.
        mProgressView.animate().setInterpolator(new LinearInterpolator());
        this.addView(mProgressView, lpProgress);

        mProgressDrawable = new ProgressDrawable();
        mProgressDrawable.setColor(0xff666666);
        mProgressView.setImageDrawable(mProgressDrawable);

        //<editor-fold desc="Padding">
        if (getPaddingTop() == 0) {
            if (getPaddingBottom() == 0) {
                setPadding(getPaddingLeft(), mPaddingTop = density.dip2px(20), getPaddingRight(), mPaddingBottom = density.dip2px(20));
            } else {
                mPaddingTop = density.dip2px(20);
                setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom = getPaddingBottom());
            }
        } else {
            if (getPaddingBottom() == 0) {
                mPaddingBottom = density.dip2px(20);
                setPadding(getPaddingLeft(), mPaddingTop = getPaddingTop(), getPaddingRight(), mPaddingBottom);
            } else {
                mPaddingTop = getPaddingTop();
                mPaddingBottom = getPaddingBottom();
            }
        }
        //</editor-fold>

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height the vertical padding is removed so it cannot eat into that height.
        // Any other mode puts the remembered padding back, so switching between modes does not
        // lose it.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            this.setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), 0);
        } else {
            this.setPadding(this.getPaddingLeft(), mPaddingTop, this.getPaddingRight(), mPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // An empty array changes nothing. The first colour becomes the background unless the
        // background is a bitmap. The accent is the second colour, or, with one colour, a contrast
        // pick: opaque white 0xffffffff gives grey 0xff666666, and any other colour gives white.
        if (colors.length > 0) {
            if (!(this.getBackground() instanceof BitmapDrawable)) {
                setPrimaryColor(colors[0]);
            }
            if (colors.length > 1) {
                setAccentColor(colors[1]);
            } else {
                setAccentColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
            }
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        // Sends the current background colour at once, because a colour set before this call had
        // no kernel to reach.
        mRefreshKernel.requestDrawBackgoundForHeader(mBackgroundColor);
    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        // The built-in drawable is started first; failing that, a custom Animatable is started.
        // Any other image is spun 36000 degrees over 100000 ms, which is 100 turns at 360 degrees
        // per second for 100 seconds.
        if (mProgressDrawable != null) {
            mProgressDrawable.start();
        } else {
            Drawable drawable = mProgressView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            } else {
                mProgressView.animate().rotation(36000).setDuration(100000);
            }
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Follows the same three cases as onStartAnimator. A plain image is turned back to 0
        // degrees over 300 ms, which replaces the running rotation on that property.
        if (mProgressDrawable != null) {
            mProgressDrawable.stop();
        } else {
            Drawable drawable = mProgressView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            } else {
                mProgressView.animate().rotation(0).setDuration(300);
            }
        }
        return mFinishDuration;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declined, which leaves onHorizontalDrag with nothing to do.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }


    /**
     * Each of these three image setters nulls the built-in drawable first, so later start, stop
     * and accent-colour calls take the custom-image paths.
     */
    public ProgressHeader setProgressBitmap(Bitmap bitmap) {
        mProgressDrawable = null;
        mProgressView.setImageBitmap(bitmap);
        return this;
    }

    public ProgressHeader setProgressDrawable(Drawable drawable) {
        mProgressDrawable = null;
        mProgressView.setImageDrawable(drawable);
        return this;
    }

    public ProgressHeader setProgressResource(@DrawableRes int resId) {
        mProgressDrawable = null;
        mProgressView.setImageResource(resId);
        return this;
    }

    public ProgressHeader setSpinnerStyle(SpinnerStyle mode) {
        this.mSpinnerStyle = mode;
        return this;
    }

    /**
     * The colour is stored before it is applied so onInitialized can resend it; it is forwarded to
     * the kernel only once one exists.
     */
    public ProgressHeader setPrimaryColor(@ColorInt int primaryColor) {
        mBackgroundColor = primaryColor;
        this.setBackgroundColor(mBackgroundColor);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestDrawBackgoundForHeader(mBackgroundColor);
        }
        return this;
    }

    /**
     * Only the built-in drawable takes a colour, so after a custom image is set this returns
     * without effect.
     */
    public ProgressHeader setAccentColor(@ColorInt int accentColor) {
        if (mProgressDrawable != null) {
            mProgressDrawable.setColor(accentColor);
        }
        return this;
    }

    public ProgressHeader setPrimaryColorId(@ColorRes int colorId) {
        setPrimaryColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public ProgressHeader setAccentColorId(@ColorRes int colorId) {
        setAccentColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public ProgressHeader setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    public ProgressHeader setDrawableSize(float dp) {
        return setDrawableSizePx(DensityUtil.dp2px(dp));
    }

    /**
     * Reuses the spinner's existing RelativeLayout params, so its centring rule is kept and only
     * the square side, in pixels, changes.
     */
    public ProgressHeader setDrawableSizePx(int px) {
        ViewGroup.LayoutParams plp = mProgressView.getLayoutParams();
        plp.width = px;
        plp.height = px;
        mProgressView.setLayoutParams(plp);
        return this;
    }

    public ProgressHeader setDrawableProgressSize(float dp) {
        return setDrawableProgressSizePx(DensityUtil.dp2px(dp));
    }

    /**
     * Same effect as setDrawableSizePx: the spinner view becomes a px-by-px square.
     */
    public ProgressHeader setDrawableProgressSizePx(int px) {
        ViewGroup.LayoutParams plp = mProgressView.getLayoutParams();
        plp.width = px;
        plp.height = px;
        mProgressView.setLayoutParams(plp);
        return this;
    }

    public ImageView getProgressView() {
        return mProgressView;
    }
}
