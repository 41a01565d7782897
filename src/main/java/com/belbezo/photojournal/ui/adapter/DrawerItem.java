package com.belbezo.photojournal.ui.adapter;

/**
 * One row of the navigation drawer. Screens tell rows apart by iconResId; the label is what
 * toString gives the list adapter.
 */
public class DrawerItem {
    public final int iconResId;
    public final String label;

    public DrawerItem(int iconResId, String label) {
        this.iconResId = iconResId;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
