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
    /**
     * Read from ImagePagerActivity's assertion status, not this class's.
     */
    private static final boolean assertionsDisabled = (!ImagePagerActivity.class.desiredAssertionStatus());
    final ImagePagerActivity activity;
    private LayoutInflater inflater;

    ImagePagerAdapter(ImagePagerActivity imagePagerActivity, Context context) {
        this.activity = imagePagerActivity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        // A null photo list counts as an empty pager.
        return this.activity.photos != null ? this.activity.photos.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.item_pager_image, viewGroup, false);
        // With assertions disabled the null check is skipped; otherwise a null view throws
        // AssertionError.
        if (assertionsDisabled || inflate != null) {
            ImageView imageView = (ImageView) inflate.findViewById(R.id.image);
            ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.loading);
            imageView.setOnClickListener(new ImageToastClickListener(this, i));
            String imagepath = this.activity.photos.get(i).getImagepath();
            if (!imagepath.startsWith("http")) {
                imagepath = "file://" + imagepath;
            }
            // Glide targets a themeResId-by-themeResId square, then fits it inside the view.
            Glide.with(this.activity).load(imagepath).override(this.activity.themeResId, this.activity.themeResId).fitCenter().into(imageView);
            viewGroup.addView(inflate, 0);
            return inflate;
        }
        throw new AssertionError();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key, so identity is enough.
        return view == ((View) obj);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores what it gets.
        return null;
    }
}
