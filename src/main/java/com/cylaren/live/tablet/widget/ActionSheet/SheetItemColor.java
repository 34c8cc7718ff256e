package com.cylaren.live.tablet.widget.ActionSheet;

/**
 * Text colours for sheet items; getName() is a string Color.parseColor accepts.
 */
public enum SheetItemColor {
    Blue("#037BFF"), Red("#FD4A2E");

    private final String name;

    SheetItemColor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
