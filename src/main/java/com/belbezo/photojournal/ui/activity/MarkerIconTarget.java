/*
 * Glide target for a bitmap of the requested width and height that, once loaded, becomes the icon
 * of ShowMap's marker.
 */
package com.belbezo.photojournal.ui.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

class MarkerIconTarget extends SimpleTarget<Bitmap>
{
	final ShowMap map;

	MarkerIconTarget(ShowMap map, int width, int height)
	{
		super(width, height);
		this.map = map;
	}

	@Override
	public void onResourceReady(Bitmap bmp, GlideAnimation<? super Bitmap> glideAnimation)
	{
		map.marker.setIcon(BitmapDescriptorFactory.fromBitmap(bmp));
		// The info window is shown again after the icon is swapped in.
		map.marker.showInfoWindow();
	}
}
