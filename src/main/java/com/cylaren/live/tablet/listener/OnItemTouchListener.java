/*
 * Feeds every touch that the RecyclerView routes here into one gesture detector. On a single tap
 * it passes the holder of the row under the finger to onItemClick.
 */
package com.cylaren.live.tablet.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a RecyclerView row as the row's view holder; touches are never consumed.
 */
public abstract class OnItemTouchListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetectorCompat mGestureDetector;

    public OnItemTouchListener(final RecyclerView recyclerView) {
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // A tap on padding or between rows finds no child and produces no
                        // callback.
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            onItemClick(recyclerView.getChildViewHolder(child));
                        }
                        return true;
                    }
                });
    }

    /**
     * Runs on the UI thread, during touch handling.
     */
    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false keeps RecyclerView offering each later event of the gesture here, so the
        // detector sees both the down and the up.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
