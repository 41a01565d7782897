/*
 * Runs the main photo feed screen. onCreate registers a local receiver for the delete_entry
 * broadcast, sends an analytics screen view, sets up the feed with a FeedAdapter in a list layout
 * and starts the GPSTracker service. Only when a network is connected does it load a banner and an
 * interstitial ad and move the feed and create button up. Item clicks open ShowMap, and long
 * clicks show the shared ItemActionMenu, whose publish and delete choices come back here.
 * onDestroy stops the service, tears down the banner and unregisters the receiver.
 */
package com.belbezo.photojournal.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belbezo.photojournal.AppUtils;
import com.belbezo.photojournal.GPSTracker;
import com.belbezo.photojournal.PhotoDatabaseHelper;
import com.belbezo.photojournal.PhotoRecord;
import com.belbezo.photojournal.R;
import com.belbezo.photojournal.ui.adapter.DrawerItem;
import com.belbezo.photojournal.ui.adapter.FeedAdapter;
import com.belbezo.photojournal.ui.adapter.FeedAdapterListener;
import com.belbezo.photojournal.ui.view.ItemActionMenu;
import com.belbezo.photojournal.ui.view.ItemMenuListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

public class MainActivity extends BaseActivity implements FeedAdapterListener,ItemMenuListener {

    public static boolean sessionStarted=false;

    @InjectView(R.id.rvFeed)
    RecyclerView rvFeed;
    @InjectView(R.id.btnCreate)
    ImageButton btnCreate;

    /**
     * True only when onCreate had no saved state, so the intro runs on a fresh start but not after
     * recreation; onCreateOptionsMenu clears it on first use.
     */
    private boolean playIntroAnimation;

    PhotoDatabaseHelper database = null;
    LinearLayoutManager listLayoutManager=null;
    /**
     * Built in setupFeed as a two-column vertical grid but not installed there; the list manager
     * is the one set on rvFeed.
     */
    GridLayoutManager gridLayoutManager=null;

    FeedAdapter feedAdapter;
    AdView bannerAd;
    private InterstitialAd interstitialAd;

    private void setupFeed() {
        listLayoutManager=new ExtraSpaceLayoutManager(this,this);
        gridLayoutManager=new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);

        rvFeed.setLayoutManager(listLayoutManager);

        feedAdapter = new FeedAdapter(this);
        feedAdapter.setFeedAdapterListener(this);
        rvFeed.setAdapter(feedAdapter);
        rvFeed.setOnScrollListener(new MainScrollListener(this));
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts between
     * those calls.
     */
    private BroadcastReceiver entryDeletedReceiver = new DeleteEntryReceiver(this);

    private void animateActionBarIn(){
        btnCreate.setTranslationY(getResources().getDimensionPixelOffset(R.dimen.btn_fab_size) * 2);

        // Bar, logo and inbox view begin 56 dp above their place and slide down for 200 ms after
        // delays of 300, 400 and 500 ms, ending at 500, 600 and 700 ms; only the last carries
        // AnimationEndListener, so it fires after all three.
        int offBy=AppUtils.dpToPx(56);
        getToolbar().setTranslationY(-offBy);
        getLogoView().setTranslationY(-offBy);
        getInboxMenuItem().getActionView().setTranslationY(-offBy);

        getToolbar().animate().translationY(0).setDuration(200).setStartDelay(300);
        getLogoView().animate().translationY(0).setDuration(200).setStartDelay(400);
        getInboxMenuItem().getActionView().animate().translationY(0).setDuration(200).setStartDelay(500)
                .setListener(new AnimationEndListener(this)).start();
    }

    /**
     * Slides the button up with a slight overshoot after 300 ms, then asks the adapter to update
     * with true, whereas devices below ICE_CREAM_SANDWICH get false from onCreateOptionsMenu.
     */
    final void animateFabIn() {
        btnCreate.animate().translationY(0).setInterpolator(new OvershootInterpolator(1f)).setStartDelay(300)
                .setDuration(300).start();

        feedAdapter.updateItems(true);
    }

    @Override
    public void onPublishItem(int position) {
        ItemActionMenu.getInstance().dismiss();
        // The floating menu is dismissed first; PublishActivity is started with the adapter's item
        // id for the position.
        PublishActivity.startWithRowId(this,feedAdapter.getItemId(position));
    }

    @Override
    public void onFeedItemClick(View view, int pos) {

        // The adapter's item id is used as the database row id; the record's location, title,
        // address, image path and date go to ShowMap as extras, the coordinates through
        // Double.valueOf.
        long photoId = feedAdapter.getItemId(pos);
        PhotoRecord photo = database.getPhoto(photoId);

        Intent i = new Intent(this, ShowMap.class);
        i.putExtra("lat", Double.valueOf(photo.getLatitude()));
        i.putExtra("long", Double.valueOf(photo.getLongitude()));
        i.putExtra("title", photo.getTitle());
        i.putExtra("address", photo.getAddress());
        i.putExtra("imgpath", photo.getImagepath());
        i.putExtra("date", photo.getDate());
        startActivity(i);
    }

    @Override
    public void onDeleteItemRequested(int position) {
        ItemActionMenu.getInstance().dismiss();

        AlertDialog dialog;
        // Not cancelable, so back or an outside tap will not close it; Delete file and Keep file
        // hand the position to different listeners, and Cancel has no listener and only closes the
        // dialog.
        dialog=new AlertDialog.Builder(this)
                .setTitle("Delete")
                .setCancelable(false)
                .setMessage("Also delete photo file?")
                .setPositiveButton("Delete file", new DeleteItemClickListener(this,position))
                .setNegativeButton("Keep file", new DeleteEntryListener(this,position))
                .setNeutralButton("Cancel", null)
                .create();

        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // Chooses by the clicked drawer item's icon: favorites filters the feed, home reloads it
        // with refreshWith(null), and every item then gets the base handling.
        if(((DrawerItem) parent.getAdapter().getItem(position)).iconResId==R.drawable.ic_action_fav){
            feedAdapter.showFavorites();
        }
        else if(((DrawerItem) parent.getAdapter().getItem(position)).iconResId==R.drawable.ic_action_home){
            feedAdapter.refreshWith(null);
        }

        super.onItemClick(parent, view, position, id);
    }


    @Override
    public void onItemMenuDismissed(int position) {
        ItemActionMenu.getInstance().dismiss();
    }

    @Override
    public void onFeedItemLongClick(View view, int position) {
        ItemActionMenu.getInstance().show(view, position, this);
    }

    @Override
    public void onBackPressed(){
        // The interstitial exists only if onCreate saw a network connection, and it is shown only
        // once loaded; back handling continues either way.
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        LocalBroadcastManager.getInstance(this).registerReceiver(
                entryDeletedReceiver,
                new IntentFilter("com.belbezo.photojournal.delete_entry"));

        RelativeLayout baseLayout = (RelativeLayout)findViewById(R.id.root);

        // The tracker id is decoded at run time by AppUtils.decodeGzipBase64, as are both ad unit
        // ids below.
        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker(AppUtils.decodeGzipBase64("H4sIAAAAAAAAAAt11DUyNjUxMjLSNTIAAOFF6SQNAAAA"));
        mTracker.setScreenName("PhotoJournal/Main");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        setupFeed();

        if (savedInstanceState == null) {
            playIntroAnimation = true;
        }

        startService(new Intent(this, GPSTracker.class));

        database = new PhotoDatabaseHelper(this);
        Locale.setDefault(Locale.US);

        rvFeed.setHasFixedSize(true);


        // Ads are requested only with a network connection; otherwise bannerAd and interstitialAd
        // stay null, and each later use of them checks for that.
        if (AppUtils.isNetworkConnected(this)) {

            bannerAd=new AdView(this);
            bannerAd.setAdSize(AdSize.BANNER);
            bannerAd.setAdUnitId(AppUtils.decodeGzipBase64("H4sIAAAAAAAAAEtO1E0sKNAtKE3StTAzszQzMTAwMjQ2Njc3MtO3NDIwMbCwNDS0BAAwig3IJgAAAA=="));

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            bannerAd.setAdListener(new AdLoadedListener(this,baseLayout));
            bannerAd.loadAd(adRequest);

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AppUtils.decodeGzipBase64("H4sIAAAAAAAAAEtO1E0sKNAtKE3StTAzszQzMTAwMjQ2Njc3MtM3NLMwsDAyMjY0BAD/5SHdJgAAAA=="));

            AdRequest interstitialRequest=new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

            //update views
            rvFeed.setPadding(0, 0, 0, AppUtils.dpToPx(56));

            // The feed gets 56 dp of bottom padding and the button's bottom margin becomes 66 dp,
            // 10 dp above that padding; the right margin is kept and left and top become 0.
            RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)btnCreate.getLayoutParams();//current margin
            lp.setMargins(0, 0, lp.rightMargin, AppUtils.dpToPx(66));//adjust bottom margin to pad above banner
            btnCreate.setLayoutParams(lp);
        }
        else{
            //remove banner
            if (bannerAd!=null){
                baseLayout.removeView(bannerAd);
                bannerAd=null;
            }
        }

        // Without a banner the padding is cleared and the button sits 16 dp above the bottom.
        if (bannerAd==null){
            //make sure padding and margins are normal
            rvFeed.setPadding(0, 0, 0, 0);

            RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)btnCreate.getLayoutParams();//current margin
            lp.setMargins(0, 0, lp.rightMargin, AppUtils.dpToPx(16));//adjust bottom margin
            btnCreate.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        if (playIntroAnimation) {
            playIntroAnimation = false;
            // Below ICE_CREAM_SANDWICH there is no bar animation and the adapter is updated at
            // once with false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                animateActionBarIn();
            } else {
                feedAdapter.updateItems(false);
            }
        }

        getInboxMenuItem().getActionView().setOnClickListener(new LayoutToggleListener(this));

        return true;
    }

    @Override
    protected void onDestroy() {
        //stop location service
        if (stopService(new Intent(this, GPSTracker.class))){
            Log.d("PJ", "Service stopped");
        }

        if (bannerAd != null) {
            // Banner teardown needs the root layout: the banner's children are removed, it is
            // detached from root if it is a child, and it is then destroyed.
            RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.root);

            if (baseLayout != null){
                bannerAd.removeAllViews();
                if (baseLayout.indexOfChild(bannerAd)>-1) baseLayout.removeView(bannerAd);
                bannerAd.destroy();
            }
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(entryDeletedReceiver);

        super.onDestroy();
    }

    @Override
    public void onGlobalMenuHeaderClick(View v) {
        super.onGlobalMenuHeaderClick(v);
        feedAdapter.refreshWith(null);
    }

    @OnClick(R.id.btnCreate)
    public void onTakePhotoClick(){

        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // Can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            // Can't read or write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        // A writable external storage opens NativeCameraActivity; read-only or unmounted storage
        // opens AndroidCamera.
        if (mExternalStorageAvailable && mExternalStorageWriteable){
            NativeCameraActivity.start(this);
        }
        else{
            startActivity(new Intent(this,AndroidCamera.class));
        }

        // Asks the GPSTracker instance for a location after either camera activity has been
        // started.
        GPSTracker.getInstance().getLocation();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the show_loading_item action is handled: a positive last_insert_id loads that
        // record for refreshWith, while a missing extra defaults to 0 and refreshes with null.
        if ("com.belbezo.photojournal.action_show_loading_item".equals(intent.getAction())) {
            final long newEntryId = intent.getLongExtra("com.belbezo.photojournal.last_insert_id", 0);

            if (newEntryId > 0) {
                PhotoRecord photo = database.getPhoto(newEntryId);
                feedAdapter.refreshWith(photo);
            } else {
                feedAdapter.refreshWith(null);
            }

            // Scrolls to the top 500 ms later on a Handler tied to the calling thread's looper.
            new Handler().postDelayed(new ScrollToTopRunnable(this),500);
        }
    }

    @Override
    public void onPause() {
        // bannerAd is null without a network, so pause and resume are skipped then.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onProfileClick(View view) {
    }

}
