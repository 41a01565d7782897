/*
 * Entry point that returns a fresh DrawerBuilder for the given activity.
 */
package com.belbezo.photojournal.ui.drawer;

import android.app.Activity;

public class DrawerFactory {
	
	public static DrawerBuilder create(Activity activity){
		return new DrawerBuilder(activity);
	}

}
