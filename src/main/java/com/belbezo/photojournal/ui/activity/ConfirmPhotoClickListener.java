package com.belbezo.photojournal.ui.activity;

import android.net.Uri;
import android.view.View;

class ConfirmPhotoClickListener implements View.OnClickListener
{
	final AndroidCamera camera;

	ConfirmPhotoClickListener(AndroidCamera camera)
	{
		this.camera = camera;
	}

	@Override
	public void onClick(View view)
	{
		// Nothing to keep when the photo could not be saved; discard goes back to the preview.
		if (camera.tempFile == null)
		{
			return;
		}
		camera.savePhotoFromTemp();
		camera.releaseCamera();
		PublishActivity.startWithPhotoUri(camera, Uri.parse("file://" + AndroidCamera.lastPhotoPath));
		camera.finish();
	}
}
