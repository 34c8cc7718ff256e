/*
 * Keeps the right compound drawable in step with focus and text, showing the clear icon only while
 * the field is focused and non-empty and setting null otherwise. The left, top and bottom
 * drawables are kept. Touch, focus and text callbacks all go through setClearIconVisible.
 */
package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cylaren.live.tablet.R;

/**
 * EditText with a clear icon on the right, shown while it has focus and text; tapping the icon
 * empties the field. Focus changes are reported to an onFocusChangedListener.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable mClearDrawable;
    private onFocusChangedListener mFocusChangedListener;

    public interface onFocusChangedListener {
        void onFocusChanged(View view, boolean hasFocus);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.clear_edit_text_clear);
        // Hides the icon from the start and drops any right drawable set in the layout.
        setClearIconVisible(false);
    }

    public void setOnFocusChangedListener(onFocusChangedListener listener) {
        mFocusChangedListener = listener;
    }

    public void setClearIconVisible(boolean visible) {
        // Indices 0 to 3 are left, top, right and bottom, and only index 2 is swapped.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap clears only on release, only while the icon is shown, and only when x falls inside
        // the total right padding, which includes the icon; e.g. width 300 with total right
        // padding 48 clears for x above 252.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            // Returning true skips super, so this release is not handled as a normal tap as well.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus always hides the icon, and gaining focus shows it only if there is text.
        setClearIconVisible(focused && length() > 0);
        if (mFocusChangedListener != null) {
            mFocusChangedListener.onFocusChanged(this, focused);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the TextView constructor, before the icon is loaded.
        if (mClearDrawable != null) {
            // Clearing through the icon also lands here with length 0, which hides the icon.
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }
}
