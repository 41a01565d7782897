/*
 * Sends a click on the main screen's take-photo view to the activity's onTakePhotoClick, while
 * ButterKnife's debouncing drops clicks that come too soon after the previous one.
 */
package com.belbezo.photojournal.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TakePhotoDebouncingListener extends DebouncingOnClickListener {
    final MainActivity$$ViewInjector injector;
    final MainActivity activity;

    TakePhotoDebouncingListener(MainActivity$$ViewInjector injector, MainActivity mainActivity) {
        this.injector = injector;
        this.activity = mainActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onTakePhotoClick();
    }
}
