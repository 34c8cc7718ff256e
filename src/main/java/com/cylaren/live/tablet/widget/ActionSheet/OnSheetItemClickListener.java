package com.cylaren.live.tablet.widget.ActionSheet;

/**
 * Callback attached to a single sheet item; which is the tapped row's position.
 */
public interface OnSheetItemClickListener {
    void onClick(int which);
}
