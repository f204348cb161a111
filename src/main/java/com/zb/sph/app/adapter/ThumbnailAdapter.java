/*
 * RecyclerView adapter that shows one thumbnail, loaded through Glide, for each media Uri in its
 * list, with a remove button on each row. A remove tap passes the row's position to
 * mDelegateRemoveThumbnailCallback, which the owner sets. update swaps in a new list and redraws.
 */
package com.zb.sph.app.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zb.sph.app.R;
import com.zb.sph.app.event.RemoveThumbnailCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter creates the thumbnails for added photos and videos
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {
    private static final String TAG = ThumbnailAdapter.class.getSimpleName();
    private List<Uri> mThumbnailPath = new ArrayList<>();
    private Context mContext;

    /**
     * Public so the owning screen can assign it; it must be set before any remove button is
     * tapped, because the listener calls it directly.
     */
    public RemoveThumbnailCallback mDelegateRemoveThumbnailCallback;

    public ThumbnailAdapter(Context context, List<Uri> thumbnailsPath) {
        this.mContext = context;
        // The list is held by reference, not copied.
        this.mThumbnailPath = thumbnailsPath;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(mContext)
                .inflate(R.layout.item_photo_or_video, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Glide loads the Uri into this holder's thumbnail view, replacing any earlier image when
        // the holder is reused for another row.
        Glide.with(mContext).load(mThumbnailPath.get(position)).into(holder.mAddedContentThumbnail);

        //add remove button on-click listener
        holder.mRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound; the removal itself is
                // left to the callback.
                mDelegateRemoveThumbnailCallback.onRemoveThumbnailAtPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mThumbnailPath.size();
    }

    public void update(List<Uri> listUri) {
        // A null list is ignored, and the current thumbnails stay shown.
        if (listUri == null) {
            return;
        }
        this.mThumbnailPath = listUri;
        notifyDataSetChanged();
    }

    /**
     * static inner class to initialize the views of rows
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mAddedContentThumbnail;
        ImageView mRemoveButton;

        public ViewHolder(View v) {
            super(v);
            // The views are looked up once per holder and reused on every bind.
            mAddedContentThumbnail = (ImageView) v.findViewById(R.id.addedContentThumbnail);
            mRemoveButton = (ImageView) v.findViewById(R.id.remove);
        }

    }

}
