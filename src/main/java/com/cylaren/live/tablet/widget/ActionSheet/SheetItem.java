package com.cylaren.live.tablet.widget.ActionSheet;

/**
 * One row of the action sheet: its text, optional colour and click callback.
 */
public class SheetItem {
    private String name;
    private SheetItemColor color;
    private OnSheetItemClickListener itemClickListener;

    public SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
        this.name = name;
        this.color = color;
        this.itemClickListener = itemClickListener;
    }

    public String getName() {
        return name;
    }

    public SheetItemColor getColor() {
        return color;
    }

    public OnSheetItemClickListener getItemClickListener() {
        return itemClickListener;
    }
}
