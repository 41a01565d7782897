/*
 * Takes one photo through the system camera app. onCreate names a new JPEG file in the app's
 * external pictures folder and at once starts ACTION_IMAGE_CAPTURE with that file as the output,
 * under the request code given to newInstance. When the result arrives, RESULT_OK hands the file's
 * URI to PublishActivity, and the host activity is finished whatever the result.
 */
package com.belbezo.photojournal.ui.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.belbezo.photojournal.ui.activity.PublishActivity;

import java.io.File;

/**
 * Asks the system camera app for a photo written into a new file on external storage; a photo that
 * comes back goes on to PublishActivity, and the screen finishes either way.
 */
public class CameraFragment extends Fragment {

    private static final String ARG_REQUEST_CODE = "request_code";

    /**
     * Set in onCreate and read back in onActivityResult; the camera app writes into it, so it must
     * be the same File both times.
     */
    File photoFile;

    public static CameraFragment newInstance(int requestCode) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        photoFile = new File(dir, "PJ_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, getArguments().getInt(ARG_REQUEST_CODE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            PublishActivity.startWithPhotoUri(getActivity(), Uri.fromFile(photoFile));
        }
        getActivity().finish();
    }
}
