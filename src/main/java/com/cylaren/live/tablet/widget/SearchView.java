package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Search box of the school list: a ClearEditText (clear icon, focus listener).
 */
public class SearchView extends ClearEditText {

    public SearchView(Context context) {
        super(context);
    }

    /**
     * Inflation from XML uses this constructor, which passes straight to ClearEditText.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
