package com.belbezo.photojournal.ui.activity;

import android.net.Uri;
import android.view.View;

class ConfirmPhotoClickListener implements View.OnClickListener
{
	final AndroidCamera activity;

	ConfirmPhotoClickListener(AndroidCamera activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Nothing to keep when the photo could not be saved; discard goes back to the preview.
		if (activity.tempFile == null)
		{
			return;
		}
		activity.savePhotoFromTemp();
		activity.releaseCamera();
		PublishActivity.startWithPhotoUri(activity, Uri.parse("file://" + AndroidCamera.lastPhotoPath));
		activity.finish();
	}
}
