package com.cylaren.live.tablet.widget.bannerview.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: makes its view, then fills it with the item at its position.
 */
public interface MZViewHolder<T> {
    /**
     * Called once per page, before onBind.
     */
    View createView(Context context);

    /**
     * position indexes the list given to setPages.
     */
    void onBind(Context context, int position, T data);
}
