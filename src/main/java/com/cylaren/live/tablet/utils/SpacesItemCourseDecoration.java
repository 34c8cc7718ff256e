package com.cylaren.live.tablet.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space (in px) around every item of a list or grid.
 */
public class SpacesItemCourseDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemCourseDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every side gets space, so neighbours sit 2 × space apart. For example, 8 gives 16 px
        // between items and 8 px at the edges.
        outRect.set(space, space, space, space);
    }
}
