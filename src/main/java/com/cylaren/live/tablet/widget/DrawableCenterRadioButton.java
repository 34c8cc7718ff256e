package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * RadioButton (without button drawable) whose text and left or right compound drawable are
 * centred together, as in DrawableCenterTextView.
 */
public class DrawableCenterRadioButton extends AppCompatRadioButton {

    public DrawableCenterRadioButton(Context context) {
        this(context, null);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore undo centerContent's translate after the text is drawn.
        canvas.save();
        // Uses the same centring as DrawableCenterTextView.
        DrawableCenterTextView.centerContent(this, canvas);
        super.onDraw(canvas);
        canvas.restore();
    }
}
