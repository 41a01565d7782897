package com.belbezo.photojournal.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    AnimationEndListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The toolbar intro has ended: the FAB comes in and the feed is loaded.
        this.activity.animateFabIn();
    }
}
