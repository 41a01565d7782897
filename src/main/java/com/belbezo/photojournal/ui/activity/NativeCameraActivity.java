/*
 * Hosts a CameraFragment for taking a photo: start launches this activity from another activity,
 * and onCreate inflates the layout and puts CameraFragment.newInstance(1) into its container.
 * Choosing action_settings from the options menu is consumed without any action, and other items
 * go to the superclass.
 */
package com.belbezo.photojournal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.belbezo.photojournal.R;
import com.belbezo.photojournal.ui.view.CameraFragment;

public class NativeCameraActivity extends ActionBarActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NativeCameraActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_native_camera);

        CameraFragment cf=CameraFragment.newInstance(1);
        // Runs on every creation, including recreation, so a new fragment replaces any fragment
        // the framework restored into container.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, cf)
                .commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_android_native_camera, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
