/*
 * Click handler that DrawerBuilder installs on the toolbar's navigation button, opening the drawer
 * when it is closed and closing it when it is open.
 */
package com.belbezo.photojournal.ui.drawer;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

class NavigationClickListener implements View.OnClickListener {

    final DrawerBuilder builder;
    final DrawerLayout drawer;

    NavigationClickListener(DrawerBuilder builder, DrawerLayout drawer) {
        this.builder = builder;
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        // Checks the start/left-edge drawer, which matches the Gravity.START panel that
        // DrawerBuilder adds.
        if (drawer.isDrawerOpen(Gravity.LEFT | Gravity.START)) {
            drawer.closeDrawer(Gravity.LEFT | Gravity.START);
        } else {
            drawer.openDrawer(Gravity.LEFT | Gravity.START);
        }
    }
}
