package com.belbezo.photojournal.ui.adapter;

import android.view.View;

/**
 * Receives taps and long presses on feed items, with the item's adapter position.
 */
public interface FeedAdapterListener {
    void onFeedItemClick(View view, int position);

    void onFeedItemLongClick(View view, int position);
}
