package com.belbezo.photojournal.ui.activity;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

class SwitchCameraClickListener implements View.OnClickListener
{
	final AndroidCamera camera;

	SwitchCameraClickListener(AndroidCamera camera)
	{
		this.camera = camera;
	}

	@Override
	public void onClick(View view)
	{
		if (Camera.getNumberOfCameras() > 1)
		{
			// The current camera is released before openCamera runs.
			camera.releaseCamera();
			camera.openCamera();
			//disable id hint after changing camera!
			int tmp = camera.cameraIdHint;
			// The hint is read, then cleared to -1 so it is used once. A cleared hint is applied
			// as orientation 0.
			camera.cameraIdHint = -1;

			if (tmp != -1)
				camera.orientationListener.onOrientationChanged(tmp);
			else camera.orientationListener.onOrientationChanged(0);
		}
		else
		{
			// Devices with a single camera only get a toast.
			Toast.makeText(camera.context, "Sorry, your phone has only one camera!", Toast.LENGTH_LONG).show();
		}
	}
}
