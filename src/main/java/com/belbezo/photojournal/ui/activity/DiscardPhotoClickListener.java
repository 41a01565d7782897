/*
 * Throws away a just-taken photo and returns the camera screen to live preview.
 */
package com.belbezo.photojournal.ui.activity;

import android.view.View;

class DiscardPhotoClickListener implements View.OnClickListener
{
	final AndroidCamera activity;

	DiscardPhotoClickListener(AndroidCamera activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// The temp file is deleted and cleared only if it exists and is writable; otherwise the
		// reference is kept.
		if (activity.tempFile != null && activity.tempFile.canWrite())
		{
			activity.tempFile.delete();
			activity.tempFile = null;
		}

		activity.confirmLayout.setVisibility(View.INVISIBLE);
		activity.buttonsLayout.setVisibility(View.VISIBLE);
		activity.previewContainer.setVisibility(View.VISIBLE);
		activity.takenPhotoView.setImageBitmap(null);
		activity.takenPhotoView.setVisibility(View.INVISIBLE);
		// Hands the camera back to the preview view after the photo view is emptied and hidden.
		activity.cameraPreview.setCamera(activity.camera);
	}
}
