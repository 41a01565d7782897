package com.belbezo.photojournal.ui.activity;

import android.view.View;

class DiscardPhotoClickListener implements View.OnClickListener
{
	final AndroidCamera camera;

	DiscardPhotoClickListener(AndroidCamera camera)
	{
		this.camera = camera;
	}

	@Override
	public void onClick(View view)
	{
		// Only a writable temp file is deleted and cleared. Otherwise tempFile keeps its
		// reference.
		if (camera.tempFile != null && camera.tempFile.canWrite())
		{
			camera.tempFile.delete();
			camera.tempFile = null;
		}

		camera.confirmLayout.setVisibility(View.INVISIBLE);
		camera.buttonsLayout.setVisibility(View.VISIBLE);
		camera.previewContainer.setVisibility(View.VISIBLE);
		camera.takenPhotoView.setImageBitmap(null);
		camera.takenPhotoView.setVisibility(View.INVISIBLE);
		// The camera is handed back to the preview after the confirm views are hidden.
		camera.cameraPreview.setCamera(camera.camera);
	}
}
