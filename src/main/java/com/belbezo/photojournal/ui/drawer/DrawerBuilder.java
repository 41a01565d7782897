/*
 * Wraps an activity's already-set content view in a navigation DrawerLayout. Callers configure the
 * builder through chained setters, then call build. build creates the layout, inflated from
 * layoutId or assembled in code, and moves the activity's current content into the drawer's first
 * child. It then hooks the toolbar navigation button to toggle the drawer, puts the supplied
 * drawer view into the second child and attaches the listener. It must run after the activity's
 * content is set, because wrapContent takes the existing first child of android.R.id.content.
 */
package com.belbezo.photojournal.ui.drawer;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerBuilder {
    private Activity activity;
    private int layoutId;
    private Toolbar toolbar;
    private View drawerView;
    private DrawerLayout.DrawerListener drawerListener;
    /**
     * Drawer width in dp, where 0 means the 240 dp default; it is used only when the layout is
     * built in code.
     */
    private int drawerWidth;

    private DrawerBuilder() {
        // Throws so that every instance is created with an activity.
        throw new RuntimeException("Not supported. Use DrawerBuilder(Activity activity) instead.");
    }

    public DrawerBuilder(Activity activity) {
        this.activity = activity;
    }

    private void wrapContent(DrawerLayout drawerLayout) {
        // Takes the activity's current root view out of the window content frame, places it in the
        // drawer's child 0 and installs the drawer as the new root.
        ViewGroup androidContent = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup layoutContent = (ViewGroup) drawerLayout.getChildAt(0);
        View content = androidContent.getChildAt(0);
        androidContent.removeView(content);
        layoutContent.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        androidContent.addView(drawerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private DrawerLayout createDrawerLayout() {
        DrawerLayout drawerLayout = null;
        // A custom layout must itself be a DrawerLayout whose first two children are ViewGroups,
        // since wrapContent casts child 0 and addDrawerContent casts child 1.
        if (layoutId != 0) {
            drawerLayout = (DrawerLayout) LayoutInflater.from(activity).inflate(layoutId, null);
        } else {
            drawerLayout = new DrawerLayout(activity);
            FrameLayout contentLayout = new FrameLayout(activity);
            drawerLayout.addView(contentLayout, new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,
                    DrawerLayout.LayoutParams.MATCH_PARENT));

            FrameLayout navigationLayout = new FrameLayout(activity);
            // Example: the default 240 dp at density 2.0 gives 480 px; the compound assignment
            // truncates the float product back to int.
            int width = drawerWidth != 0 ? drawerWidth : 240;
            width *= Resources.getSystem().getDisplayMetrics().density;
            // Gravity.START makes this second child the sliding panel.
            drawerLayout.addView(navigationLayout, new DrawerLayout.LayoutParams(width,
                    DrawerLayout.LayoutParams.MATCH_PARENT, Gravity.START));
        }
        return drawerLayout;
    }

    private void setupNavigation(final DrawerLayout drawerLayout) {
        // Without a toolbar no click handler is set, and the drawer then opens only by edge swipe.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this, drawerLayout));
        }
    }

    private void addDrawerContent(DrawerLayout drawerLayout) {
        if (drawerView != null) {
            // Child 1 is the navigation panel, either created in code or supplied by the custom
            // layout.
            ViewGroup drawerRoot = (ViewGroup) drawerLayout.getChildAt(1);
            drawerRoot.addView(drawerView, new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,
                    DrawerLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public DrawerLayout build() {
        // The layout must exist before wrapContent moves content into it; the later steps only
        // attach the toolbar handler, drawer view and listener.
        DrawerLayout drawerLayout = createDrawerLayout();
        wrapContent(drawerLayout);
        setupNavigation(drawerLayout);
        addDrawerContent(drawerLayout);
        drawerLayout.setDrawerListener(drawerListener);

        return drawerLayout;
    }

    /**
     * A non-zero id selects the inflated layout path, where setDrawerWidth has no effect.
     */
    public DrawerBuilder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public DrawerBuilder setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public DrawerBuilder setDrawerContent(View drawerView) {
        this.drawerView = drawerView;
        return this;
    }

    public DrawerBuilder setDrawerWidth(int drawerWidth) {
        this.drawerWidth = drawerWidth;
        return this;
    }

}
