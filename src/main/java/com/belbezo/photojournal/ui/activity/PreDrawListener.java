/*
 * One-shot pre-draw hook that loads the publish screen's thumbnail.
 */
package com.belbezo.photojournal.ui.activity;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
	final PublishActivity activity;

	PreDrawListener(PublishActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw()
	{
		// Removing itself first keeps later frames from loading again; returning true lets this
		// frame draw.
		activity.ivPhoto.getViewTreeObserver().removeOnPreDrawListener(this);
		activity.loadThumbnail();
		return true;
	}
}
