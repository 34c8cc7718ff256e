package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * EmptyLayout variant of the school course list and the message list; same states and API.
 */
public class EmptySchoolLayout extends EmptyLayout {

    public EmptySchoolLayout(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one XML inflation uses.
     */
    public EmptySchoolLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
