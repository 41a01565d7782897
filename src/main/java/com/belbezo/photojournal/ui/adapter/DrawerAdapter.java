/*
 * Binds drawer items to rows of item_global_menu. The base adapter fills each row's text from the
 * item's toString, and getView adds the item's icon on the left.
 */
package com.belbezo.photojournal.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belbezo.photojournal.R;

/**
 * Drawer rows: the item's label with its icon on the left.
 */
public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    public DrawerAdapter(Context context, DrawerItem[] items) {
        super(context, R.layout.item_global_menu, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires item_global_menu's root to be a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Zeros clear the top, right and bottom drawables, and recycled rows get their left icon
        // reset on every bind.
        view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).iconResId, 0, 0, 0);
        return view;
    }
}
