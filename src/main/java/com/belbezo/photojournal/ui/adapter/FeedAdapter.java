package com.belbezo.photojournal.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbezo.photojournal.AppUtils;
import com.belbezo.photojournal.PhotoDatabaseHelper;
import com.belbezo.photojournal.PhotoRecord;
import com.belbezo.photojournal.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Feed of photo entries from the database, newest first.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder> {

    private final Context context;
    private final PhotoDatabaseHelper database;
    private List<PhotoRecord> items = new ArrayList<PhotoRecord>();
    private FeedAdapterListener feedAdapterListener;

    // Items up to this position have already slid in; MAX_VALUE turns the slide-in off.
    private int lastAnimatedPosition = Integer.MAX_VALUE;

    public FeedAdapter(Context context) {
        this.context = context;
        this.database = new PhotoDatabaseHelper(context);
    }

    public void setFeedAdapterListener(FeedAdapterListener feedAdapterListener) {
        this.feedAdapterListener = feedAdapterListener;
    }

    /**
     * Loads the whole feed. When animated, each item slides up from below the screen the first
     * time it is shown.
     */
    public void updateItems(boolean animated) {
        lastAnimatedPosition = animated ? -1 : Integer.MAX_VALUE;
        items = database.queryRecent(false, 0);
        notifyDataSetChanged();
    }

    /**
     * Reloads the whole feed; a non-null entry is the one just saved, which the reload already
     * holds.
     */
    public void refreshWith(PhotoRecord entry) {
        updateItems(false);
    }

    /**
     * Shows only the entries whose category is "favorite".
     */
    public void showFavorites() {
        items = database.queryByCategory(false, 0, "favorite");
        notifyDataSetChanged();
    }

    /**
     * Deletes the entry through the delete_entry broadcast, which also deletes the photo file
     * unless it is kept, and refreshes the feed.
     */
    public void removeItem(int position, boolean keepFile) {
        Intent intent = new Intent("com.belbezo.photojournal.delete_entry");
        intent.putExtra("id", getItemId(position));
        intent.putExtra("delete_file", !keepFile);
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        PhotoRecord photo = items.get(position);
        holder.tvTitle.setText(photo.getTitle());
        holder.tvDate.setText(photo.getDate());
        holder.tvAddress.setText(photo.getAddress());
        Glide.with(context).load(new File(photo.getImagepath())).centerCrop().into(holder.ivPhoto);

        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            holder.itemView.setTranslationY(AppUtils.getScreenHeight(context));
            holder.itemView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700).start();
        }
    }

    class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final ImageView ivPhoto;
        final TextView tvTitle;
        final TextView tvDate;
        final TextView tvAddress;

        FeedViewHolder(View view) {
            super(view);
            ivPhoto = (ImageView) view.findViewById(R.id.ivFeedPhoto);
            tvTitle = (TextView) view.findViewById(R.id.tvFeedTitle);
            tvDate = (TextView) view.findViewById(R.id.tvFeedDate);
            tvAddress = (TextView) view.findViewById(R.id.tvFeedAddress);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            feedAdapterListener.onFeedItemClick(v, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            feedAdapterListener.onFeedItemLongClick(v, getAdapterPosition());
            return true;
        }
    }
}
