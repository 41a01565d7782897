/*
 * Click handler that sends a tapped view to AndroidCamera's back handling, so it acts like the
 * system back key.
 */
package com.belbezo.photojournal.ui.activity;

import android.view.View;

class CameraBackClickListener implements View.OnClickListener
{
	final AndroidCamera activity;

	CameraBackClickListener(AndroidCamera activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.onBackPressed();
	}
}
