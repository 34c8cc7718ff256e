package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView whose text and left or right compound drawable are centred together as one block.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        centerContent(this, canvas);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * Aligns the text to the drawable's side and shifts the canvas by half the free width, so text
     * plus drawable sit in the middle. Does nothing without a left or right drawable.
     */
    static void centerContent(TextView view, Canvas canvas) {
        Drawable[] drawables = view.getCompoundDrawables();
        // When both sides have a drawable, the left one wins.
        boolean left = drawables[0] != null;
        Drawable side = left ? drawables[0] : drawables[2];
        if (side == null) {
            return;
        }
        // The text is measured as one line. For example, 60 text + 8 padding + 32 drawable = 100.
        float body = view.getPaint().measureText(view.getText().toString())
                + view.getCompoundDrawablePadding() + side.getBounds().width();
        // With width 200 and no padding, free is 100 and the block shifts by 50.
        float free = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - body;
        int gravity = left ? Gravity.LEFT : Gravity.RIGHT;
        // The text must hug the drawable's side for the half shift to centre the whole block.
        if ((view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) != gravity) {
            view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        }
        // A right drawable shifts the block left instead.
        canvas.translate(left ? free / 2 : -free / 2, 0);
    }
}
