package com.belbezo.photojournal.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.belbezo.photojournal.R;
import com.belbezo.photojournal.ui.adapter.DrawerAdapter;
import com.belbezo.photojournal.ui.adapter.DrawerItem;
import com.belbezo.photojournal.ui.drawer.DrawerFactory;

/**
 * Toolbar as the support action bar, the main menu with its inbox item, and the navigation drawer
 * (Home, Favorites, Journal, Rate) unless a screen turns it off.
 */
public class BaseActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @Optional
    @InjectView(R.id.ivLogo)
    ImageView ivLogo;

    private MenuItem inboxMenuItem;
    private DrawerLayout drawerLayout;

    /**
     * Views are injected and the toolbar set up once the layout is in place; the drawer then wraps
     * the layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        if (isDrawerEnabled()) {
            setupDrawer();
        }
    }

    protected boolean isDrawerEnabled() {
        return true;
    }

    /**
     * The header click comes from the layout's onClick attribute. The toolbar's navigation icon
     * opens and closes the drawer.
     */
    private void setupDrawer() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.view_global_menu, null);
        ListView lvMenu = (ListView) menuView.findViewById(R.id.lvGlobalMenu);
        lvMenu.setAdapter(new DrawerAdapter(this, new DrawerItem[]{
                new DrawerItem(R.drawable.ic_action_home, "Home"),
                new DrawerItem(R.drawable.ic_action_fav, "Favorites"),
                new DrawerItem(R.drawable.ic_action_journal, "Journal"),
                new DrawerItem(R.drawable.ic_action_rate, "Rate this app")}));
        lvMenu.setOnItemClickListener(this);

        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        drawerLayout = DrawerFactory.create(this).setToolbar(toolbar).setDrawerContent(menuView).build();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public View getLogoView() {
        return ivLogo;
    }

    public MenuItem getInboxMenuItem() {
        return inboxMenuItem;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        inboxMenuItem = menu.findItem(R.id.action_inbox);
        return true;
    }

    public void onGlobalMenuHeaderClick(View v) {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Journal opens once the drawer has started closing; Rate first asks in a small dialog.
     * Screens handle their own items before calling this.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        drawerLayout.closeDrawer(GravityCompat.START);

        int iconResId = ((DrawerItem) parent.getAdapter().getItem(position)).iconResId;
        if (iconResId == R.drawable.ic_action_journal) {
            drawerLayout.post(new OpenJournalRunnable(this));
        } else if (iconResId == R.drawable.ic_action_rate) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_rate);
            dialog.findViewById(R.id.btnRateYes).setOnClickListener(new DismissDialogClickListener(this, dialog, this));
            dialog.show();
        }
    }

    /**
     * Called after the rate dialog closes; the positive button opens the app's store page.
     */
    public void onDialogDismissed(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("Please rate this app in the store.")
                .setPositiveButton("Rate", new RateAppClickListener(this, context))
                .setNegativeButton("Not now", null)
                .show();
    }
}
