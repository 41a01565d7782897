/*
 * Supplies the pages of a full-screen photo pager. Each page inflates an image layout and uses
 * Glide to load the photo at that position in the activity's photos list. Each page is its own
 * inflated view, so isViewFromObject compares by identity and destroyItem removes that same view.
 * No state is saved for the pager to restore.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belbezo.photojournal.R;
import com.bumptech.glide.Glide;

class ImagePagerAdapter extends PagerAdapter {
    final ImagePagerActivity activity;
    private LayoutInflater inflater;

    ImagePagerAdapter(ImagePagerActivity imagePagerActivity, Context context) {
        this.activity = imagePagerActivity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null photos list counts as zero pages instead of throwing.
        return this.activity.photos != null ? this.activity.photos.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View page = this.inflater.inflate(R.layout.item_pager_image, viewGroup, false);
        assert page != null;
        ImageView imageView = (ImageView) page.findViewById(R.id.image);
        ProgressBar progressBar = (ProgressBar) page.findViewById(R.id.loading);
        // Each listener keeps its own page position, so a tap shows the title of that page's
        // photo.
        imageView.setOnClickListener(new ImageToastClickListener(this, position));
        String imagepath = this.activity.photos.get(position).getImagepath();
        if (!imagepath.startsWith("http")) {
            imagepath = "file://" + imagepath;
        }
        // Glide targets an imageSize-by-imageSize square, then fits it inside the view.
        Glide.with(this.activity).load(imagepath).override(this.activity.imageSize, this.activity.imageSize).fitCenter().into(imageView);
        viewGroup.addView(page, 0);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means nothing is saved, and restoreState ignores what it is given.
        return null;
    }
}
