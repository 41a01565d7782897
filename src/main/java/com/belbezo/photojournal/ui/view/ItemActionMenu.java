/*
 * Shows a small edit/delete/cancel menu as a child of the window's content view, placed over a
 * feed item, and passes button taps to an ItemMenuListener together with the item position. The
 * shared instance holds the current menu view, position and listener. show removes the previous
 * menu first, dismiss detaches the view and drops the listener, and onScrolled shifts the menu
 * with the list.
 */
package com.belbezo.photojournal.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbezo.photojournal.R;

/**
 * The edit / delete / cancel menu of a long-pressed feed item. One instance; it shows at most one
 * menu, laid over the window content and centred on the item.
 */
public class ItemActionMenu implements View.OnClickListener {

    private static ItemActionMenu instance;

    private View menuView;
    private int position;
    private ItemMenuListener listener;

    private ItemActionMenu() {
    }

    public static ItemActionMenu getInstance() {
        if (instance == null) {
            instance = new ItemActionMenu();
        }
        return instance;
    }

    /**
     * Replaces any menu already shown. The buttons report to the listener with this position.
     */
    public void show(View anchor, int position, ItemMenuListener listener) {
        dismiss();
        this.position = position;
        this.listener = listener;

        ViewGroup content = (ViewGroup) anchor.getRootView().findViewById(android.R.id.content);
        // Inflated against the content view for its layout params but not attached, then added
        // explicitly as the content view's last child.
        menuView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.view_item_action_menu, content, false);
        menuView.findViewById(R.id.btnMenuEdit).setOnClickListener(this);
        menuView.findViewById(R.id.btnMenuDelete).setOnClickListener(this);
        menuView.findViewById(R.id.btnMenuCancel).setOnClickListener(this);
        content.addView(menuView);

        int[] anchorLocation = new int[2];
        int[] contentLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        content.getLocationInWindow(contentLocation);
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the menu on the anchor in content coordinates. For example, with the anchor at
        // window (0, 600) sized 1080x300, content at (0, 72) and the menu 600x200: x = 0 - 0 +
        // (1080 - 600) / 2 = 240, and y = 600 - 72 + (300 - 200) / 2 = 578.
        menuView.setTranslationX(anchorLocation[0] - contentLocation[0] + (anchor.getWidth() - menuView.getMeasuredWidth()) / 2);
        menuView.setTranslationY(anchorLocation[1] - contentLocation[1] + (anchor.getHeight() - menuView.getMeasuredHeight()) / 2);
    }

    public void dismiss() {
        if (menuView != null) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
            menuView = null;
            listener = null;
        }
    }

    /**
     * Keeps the menu beside its item while the feed scrolls.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (menuView != null) {
            menuView.setTranslationY(menuView.getTranslationY() - dy);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnMenuEdit) {
            listener.onPublishItem(position);
        } else if (v.getId() == R.id.btnMenuDelete) {
            listener.onDeleteItemRequested(position);
        } else {
            listener.onItemMenuDismissed(position);
        }
    }
}
