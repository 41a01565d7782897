package com.belbezo.photojournal.ui.activity;

import android.view.View;

class CameraBackClickListener implements View.OnClickListener
{
	final AndroidCamera camera;

	CameraBackClickListener(AndroidCamera camera)
	{
		this.camera = camera;
	}

	@Override
	public void onClick(View view)
	{
		// Sends the on-screen back button through the same path as the hardware back key.
		camera.onBackPressed();
	}
}
