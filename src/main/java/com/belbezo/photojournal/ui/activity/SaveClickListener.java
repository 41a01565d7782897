/*
 * On click, runs the publish form's save, which stores the entry and returns to the feed.
 */
package com.belbezo.photojournal.ui.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener
{
	final PublishActivity activity;

	SaveClickListener(PublishActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.save();
	}
}
