/*
 * Switches a text field between masked and plain text when a touch is released over its right-hand
 * drawable. The constructor puts the eye drawable in the right slot, keeps any other compound
 * drawables already set, and then calls showPassword(false), so the field starts masked.
 * showPassword is the single place that changes mShown, the transformation method and the eye's
 * alpha, so these three stay in step.
 */
package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cylaren.live.tablet.R;

/**
 * Password field, hidden at first, with an eye icon on the right that shows or hides the text
 * (the icon is dimmed while the text is hidden).
 */
public class PwdEditText extends AppCompatEditText {
    private Drawable mEyeDrawable;
    private boolean mShown;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mutate() gives this field its own drawable state, so the alpha changes made in
        // showPassword do not reach other users of the same resource.
        mEyeDrawable = ContextCompat.getDrawable(context, R.drawable.pwd_edit_text_eye).mutate();
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot is replaced; the left, top and bottom drawables set from attributes
        // are kept.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], mEyeDrawable, drawables[3]);
        showPassword(false);
    }

    private void showPassword(boolean shown) {
        mShown = shown;
        setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        mEyeDrawable.setAlpha(shown ? 255 : 110);
        // Puts the cursor back at the end of the text after the transformation change.
        setSelection(length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The toggle fires only on release, and only when x lies inside the total right padding,
        // which covers the eye drawable and its padding. Returning true keeps that release from
        // reaching the field's own touch handling.
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            showPassword(!mShown);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
