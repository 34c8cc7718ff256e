package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * EmptyLayout variant of the course files list; same states and API.
 */
public class EmptyResorceLayout extends EmptyLayout {

    public EmptyResorceLayout(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one XML inflation uses.
     */
    public EmptyResorceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
