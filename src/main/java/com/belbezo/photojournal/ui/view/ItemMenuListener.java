package com.belbezo.photojournal.ui.view;

/**
 * Receives the choice made in the ItemActionMenu, with the position of the item it was shown for.
 */
public interface ItemMenuListener {
    void onPublishItem(int position);

    void onDeleteItemRequested(int position);

    void onItemMenuDismissed(int position);
}
