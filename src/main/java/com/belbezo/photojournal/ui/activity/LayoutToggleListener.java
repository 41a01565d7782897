/*
 * Click handler that swaps the feed's RecyclerView between the activity's list and grid layout
 * managers on every click.
 */
package com.belbezo.photojournal.ui.activity;

import android.view.View;

class LayoutToggleListener implements View.OnClickListener {
    final MainActivity activity;

    LayoutToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * The check is by identity, so whenever the feed holds any manager other than
     * listLayoutManager, the next click sets the list.
     */
    @Override
    public void onClick(View view) {
        // Switches the feed between the list and the two-column grid.
        if (this.activity.rvFeed.getLayoutManager() == this.activity.listLayoutManager) {
            this.activity.rvFeed.setLayoutManager(this.activity.gridLayoutManager);
        } else {
            this.activity.rvFeed.setLayoutManager(this.activity.listLayoutManager);
        }
    }
}
