/*
 * Switches AndroidCamera to another camera when the device has more than one; otherwise it shows a
 * toast.
 */
package com.belbezo.photojournal.ui.activity;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

class SwitchCameraClickListener implements View.OnClickListener
{
	final AndroidCamera activity;

	SwitchCameraClickListener(AndroidCamera activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if (Camera.getNumberOfCameras() > 1)
		{
			activity.releaseCamera();
			activity.openCamera();
			//disable id hint after changing camera!
			int idHint = activity.cameraIdHint;
			// The hint is read once and cleared, so only the first switch uses it; later switches
			// pass 0 to the orientation listener.
			activity.cameraIdHint = -1;

			if (idHint != -1)
				activity.orientationListener.onOrientationChanged(idHint);
			else activity.orientationListener.onOrientationChanged(0);
		}
		else
		{
			Toast.makeText(activity.context, "Sorry, your phone has only one camera!", Toast.LENGTH_LONG).show();
		}
	}
}
