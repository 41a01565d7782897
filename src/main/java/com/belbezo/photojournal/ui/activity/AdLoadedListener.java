package com.belbezo.photojournal.ui.activity;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener {
    final MainActivity activity;
    final RelativeLayout layout;

    AdLoadedListener(MainActivity mainActivity, RelativeLayout relativeLayout) {
        this.activity = mainActivity;
        this.layout = relativeLayout;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // add the banner at the bottom of the layout only once
        if (this.layout.indexOfChild(this.activity.bannerAd) == -1) {
            // 6 px margin. The index check matters because adding a view that already has a parent
            // throws.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = 6;
            this.layout.addView(this.activity.bannerAd, layoutParams);
        }
    }
}
