/*
 * A vertical linear layout manager for the main list that lays out extra space beyond the visible
 * area.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ExtraSpaceLayoutManager extends LinearLayoutManager {
    final MainActivity activity;

    ExtraSpaceLayoutManager(MainActivity mainActivity, Context context) {
        super(context);
        this.activity = mainActivity;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Gives 300 px of extra layout space in every scroll state, so items just off screen are
        // laid out ahead of time.
        return 300;
    }
}
