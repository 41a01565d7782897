/*
 * Passes every scroll of the main list on to the shared ItemActionMenu instance.
 */
package com.belbezo.photojournal.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.belbezo.photojournal.ui.view.ItemActionMenu;

class MainScrollListener extends RecyclerView.OnScrollListener {
    final MainActivity activity;

    MainScrollListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dx and dy are the scroll distances since the last callback, forwarded unchanged.
        ItemActionMenu.getInstance().onScrolled(recyclerView, dx, dy);
    }
}
