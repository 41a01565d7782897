/*
 * Hides the camera screen's shutter view once its animation ends.
 */
package com.belbezo.photojournal.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final AndroidCamera activity;

    HideAnimatorListener(AndroidCamera androidCamera) {
        this.activity = androidCamera;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // GONE rather than INVISIBLE, so the view also stops taking up layout space.
        this.activity.shutterView.setVisibility(View.GONE);
    }
}
