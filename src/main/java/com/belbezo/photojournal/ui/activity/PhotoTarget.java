/*
 * Glide target that puts the loaded bitmap into the publish screen's photo view and, on Ice Cream
 * Sandwich and later, pops it in with a scale animation.
 */
package com.belbezo.photojournal.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.animation.OvershootInterpolator;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class PhotoTarget extends SimpleTarget<Bitmap>
{
	final PublishActivity activity;

	PhotoTarget(PublishActivity activity, int width, int height)
	{
		super(width, height);
		this.activity = activity;
	}

	@Override
	public void onResourceReady(Bitmap bmp, GlideAnimation<? super Bitmap> glideAnimation)
	{
		activity.ivPhoto.setImageBitmap(bmp);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			// Starting from scale 0, the view grows to full size over 400 ms after a 200 ms delay,
			// overshooting slightly before it settles.
			activity.ivPhoto.setScaleX(0);
			activity.ivPhoto.setScaleY(0);
			activity.ivPhoto.animate().scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator())
					.setDuration(400).setStartDelay(200).start();
		}
	}
}
