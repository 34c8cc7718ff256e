/*
 * Draws 27 entries spread evenly over the padded height, each in an equal slot, and maps touch y
 * to a slot index. mChoose holds the highlighted slot and is -1 when nothing is touched. A touch
 * that stays on the same slot reports nothing new.
 */
package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z and "#" index. While a finger is on it, each newly touched letter is reported to
 * the listener and shown in the given TextView, which is hidden again on release.
 */
public class IndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no highlight; values 0 to 26 mark the touched letter.
     */
    private int mChoose = -1;
    private TextView mTextView;
    private OnTouchingLetterChangedListener mListener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    private float letterHeight() {
        // Float division keeps the slots exact; e.g. height 540 with no padding gives 20 per
        // letter.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = letterHeight();
        // Shifts the baseline so each letter is vertically centred in its slot.
        float baselineOffset = -(mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399FF") : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, getPaddingTop() + h * i + h / 2 + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Release or cancel clears the highlight and hides the TextView without calling the
        // listener.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextView != null) {
                mTextView.setVisibility(INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Touches above or below the bar clamp to A or #; e.g. y 250 with 20px slots gives 12,
        // which is M, and y -5 gives 0, which is A.
        int index = (int) ((event.getY() - getPaddingTop()) / letterHeight());
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Only changes are reported, so a slow drag within one letter fires once.
        if (index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextView != null) {
                mTextView.setText(LETTERS[index]);
                mTextView.setVisibility(VISIBLE);
            }
            invalidate();
        }
        // Returning true for every event, DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
