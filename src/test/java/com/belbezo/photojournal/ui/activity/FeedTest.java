/*
 * Robolectric tests for MainActivity's photo feed, run against rows put into the real
 * PhotoDatabaseHelper, each with an empty image file. Helpers build the activity and idle the main
 * looper. They then force the RecyclerView through a fixed 1080x1920 measure and layout so rows
 * can be read with getChildAt, and drive the drawer, the rate dialogs and the item menu as a user
 * would. The tests cover feed order and binding, the list/grid toggle, drawer filters and links,
 * the item menu's edit and three delete answers, the tap that opens the map, and reloads from a
 * new intent or a delete broadcast.
 */
package com.belbezo.photojournal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belbezo.photojournal.GPSTracker;
import com.belbezo.photojournal.PhotoDatabaseHelper;
import com.belbezo.photojournal.PhotoRecord;
import com.belbezo.photojournal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Each photo's file is named after its title in the app's cache folder, so titles must be
     * unique within a test.
     */
    static File file(String title) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), title + ".jpg");
    }

    static long insert(String title, String category, String coordinate) throws Exception {
        file(title).createNewFile();
        // The one coordinate string fills both coordinate fields, so "2.5" puts the entry at 2.5,
        // 2.5; the timestamp is the same for every row.
        PhotoRecord p = new PhotoRecord(title, "", coordinate, coordinate, title + " street", "2024-05-01",
                1714560000000L, file(title).getPath(), 1, "France", "Paris", "", category, "");
        // Returns the new row id, used to match row_id extras and for new-entry intents.
        return new PhotoDatabaseHelper(RuntimeEnvironment.getApplication()).insertPhoto(p);
    }

    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        layout(a);
        return a;
    }

    static void layout(MainActivity a) {
        // Idles the main looper first so posted adapter updates are applied, then measures and
        // lays out the list at exactly 1080x1920 so its rows are bound as children.
        shadowOf(Looper.getMainLooper()).idle();
        a.rvFeed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        a.rvFeed.layout(0, 0, 1080, 1920);
    }

    static String titles(MainActivity a) {
        String s = "";
        for (int i = 0; i < a.rvFeed.getChildCount(); i++) {
            // Only laid-out children are read; with rows New and Old the result is New;Old;.
            s += ((TextView) a.rvFeed.getChildAt(i).findViewById(R.id.tvFeedTitle)).getText() + ";";
        }
        return s;
    }

    static void clickDrawerItem(MainActivity a, ListView list, int position) {
        // The position doubles as the item id; the feed is laid out again so the tests see its new
        // contents.
        list.performItemClick(list.getChildAt(position), position, position);
        layout(a);
    }

    @Test
    public void startShowsFeedNewestFirstWithToolbarAndCreateButton() throws Exception {
        insert("Old", "", "1.5");
        insert("New", "", "2.5");
        MainActivity a = start();

        // The later insert is listed first.
        assertEquals("New;Old;", titles(a));
        assertEquals("2024-05-01", ((TextView) a.rvFeed.getChildAt(0).findViewById(R.id.tvFeedDate)).getText().toString());
        assertEquals("New street", ((TextView) a.rvFeed.getChildAt(0).findViewById(R.id.tvFeedAddress)).getText().toString());
        assertSame(a.getToolbar(), a.findViewById(R.id.toolbar));
        assertTrue(a.getSupportActionBar() != null);
        assertEquals(View.VISIBLE, a.btnCreate.getVisibility());
        // The create button starts unhidden, at translation 0.
        assertEquals(0f, a.btnCreate.getTranslationY(), 0);
        assertEquals(GPSTracker.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void inboxActionViewTogglesListAndGrid() throws Exception {
        insert("One", "", "1.5");
        MainActivity a = start();
        assertSame(a.listLayoutManager, a.rvFeed.getLayoutManager());

        a.getInboxMenuItem().getActionView().performClick();
        assertSame(a.gridLayoutManager, a.rvFeed.getLayoutManager());
        a.getInboxMenuItem().getActionView().performClick();
        assertSame(a.listLayoutManager, a.rvFeed.getLayoutManager());
    }

    @Test
    public void drawerHomeFavoritesHeaderJournalAndRate() throws Exception {
        insert("Plain", "", "1.5");
        insert("Loved", "favorite", "2.5");
        MainActivity a = start();
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        drawer.openDrawer(GravityCompat.START, false);
        ListView list = (ListView) a.findViewById(R.id.lvGlobalMenu);
        layout(a);

        clickDrawerItem(a, list, 1);
        // Item 1 shows only rows in the favorite category; item 0 shows everything again.
        assertEquals("Loved;", titles(a));
        clickDrawerItem(a, list, 0);
        assertEquals("Loved;Plain;", titles(a));
        clickDrawerItem(a, list, 1);
        // From the favorites view, the header also brings back the whole feed.
        a.findViewById(R.id.vGlobalMenuHeader).performClick();
        layout(a);
        assertEquals("Loved;Plain;", titles(a));

        clickDrawerItem(a, list, 2);
        assertEquals(JournalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        rate(a, list);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=com.belbezo.photojournal", store.getDataString());

        // With no app store, the answer opens nothing and the feed stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate(a, list);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    /** Drawer's rate item, yes in its dialog, then the store answer. */
    static void rate(MainActivity a, ListView list) {
        clickDrawerItem(a, list, 3);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btnRateYes).performClick();
        // Yes closes the first dialog; the store link opens only after the positive button of the
        // alert that follows.
        assertFalse(ask.isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog askDelete(MainActivity a, int position) {
        a.rvFeed.getChildAt(position).performLongClick();
        a.findViewById(R.id.btnMenuDelete).performClick();
        // Choosing an action removes the menu from the window.
        assertNull(a.findViewById(R.id.btnMenuDelete));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void itemMenuEditsAndDeletesTheRightRowAndFile() throws Exception {
        insert("A", "", "1.5");
        long b = insert("B", "", "2.5");
        insert("C", "", "3.5");
        MainActivity a = start();

        // Feed order is C;B;A, so position 1 is B and the edit intent must carry B's row id.
        a.rvFeed.getChildAt(1).performLongClick();
        a.findViewById(R.id.btnMenuEdit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(b, edit.getLongExtra("row_id", 0));

        a.rvFeed.getChildAt(1).performLongClick();
        a.findViewById(R.id.btnMenuCancel).performClick();
        assertNull(a.findViewById(R.id.btnMenuCancel));

        // Neutral keeps the row.
        askDelete(a, 1).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        layout(a);
        assertEquals("C;B;A;", titles(a));

        // Positive removes row B and deletes its file.
        askDelete(a, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layout(a);
        assertEquals("C;A;", titles(a));
        assertFalse(file("B").exists());

        // Negative removes row C from the feed and the database but leaves its file on disk.
        askDelete(a, 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        layout(a);
        assertEquals("A;", titles(a));
        assertTrue(file("C").exists());
        assertEquals(1, new PhotoDatabaseHelper(a).queryRecent(false, 0).size());
    }

    @Test
    public void itemTapOpensMapWithEntryExtrasAndNoFixReadsAsZero() throws Exception {
        insert("Fixed", "", "2.5");
        insert("NoFix", "", "0");
        MainActivity a = start();

        // NoFix was inserted last and sits at position 0, so position 1 is Fixed.
        a.rvFeed.getChildAt(1).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowMap.class.getName(), map.getComponent().getClassName());
        assertEquals(2.5, map.getDoubleExtra("lat", 0), 0);
        assertEquals(2.5, map.getDoubleExtra("long", 0), 0);
        assertEquals("Fixed", map.getStringExtra("title"));
        assertEquals("Fixed street", map.getStringExtra("address"));
        assertEquals(file("Fixed").getPath(), map.getStringExtra("imgpath"));
        assertEquals("2024-05-01", map.getStringExtra("date"));

        a.rvFeed.getChildAt(0).performClick();
        // The default of 1 shows that the lat extra is present and holds 0.0 for the coordinate
        // "0".
        assertEquals(0.0, shadowOf(a).getNextStartedActivity().getDoubleExtra("lat", 1), 0);
    }

    @Test
    public void newEntryIntentReloadsFeedAndUnknownDeleteChangesNothing() throws Exception {
        insert("First", "", "1.5");
        MainActivity a = start();
        long id = insert("Saved", "", "2.5");
        // The action and the last_insert_id extra make the activity reload, putting the saved row
        // first.
        a.onNewIntent(new Intent("com.belbezo.photojournal.action_show_loading_item")
                .putExtra("com.belbezo.photojournal.last_insert_id", id));
        layout(a);
        assertEquals("Saved;First;", titles(a));

        // A delete broadcast for row id 999, which does not exist, with file deletion asked,
        // leaves both rows.
        Intent delete = new Intent("com.belbezo.photojournal.delete_entry").putExtra("id", 999L).putExtra("delete_file", true);
        LocalBroadcastManager.getInstance(a).sendBroadcastSync(delete);
        layout(a);
        assertEquals("Saved;First;", titles(a));
    }
}
