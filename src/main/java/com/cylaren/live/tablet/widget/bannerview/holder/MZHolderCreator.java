package com.cylaren.live.tablet.widget.bannerview.holder;

/**
 * Makes a new holder for each banner page.
 */
public interface MZHolderCreator<VH extends MZViewHolder<?>> {
    /**
     * Called for every page the banner builds; return a new holder each time.
     */
    VH createViewHolder();
}
