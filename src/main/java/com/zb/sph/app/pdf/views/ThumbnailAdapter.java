/*
 * Binds a list of page thumbnails into a RecyclerView, and each row shows an upper-cased section
 * title and an image. The image comes from a local file when the adapter was built for SD-card
 * loading and that file exists. Otherwise Glide loads it from the thumbnail URL. One position at a
 * time is highlighted in the primary colour, and tapping a thumbnail moves the highlight through
 * selectedItemPositionChange before reporting the position to the ThumbnailListener.
 */
package com.zb.sph.app.pdf.views;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zb.sph.app.R;
import com.zb.sph.app.pdf.listener.ThumbnailListener;
import com.zb.sph.app.pdf.models.Thumbnail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ThumbnailAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Starts at 0, so the first thumbnail is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private List<Thumbnail> mThumbnailList = new ArrayList<>();
    private boolean shouldLoadThumbFromSdCard = false;

    private ThumbnailListener thumbnailListener;

    public ThumbnailAdapter(Context context, List<Thumbnail> thumbnailList, boolean shouldLoadThumbFromSdCard
            , ThumbnailListener listener) {
        mContext = context;
        mThumbnailList = thumbnailList;
        thumbnailListener = listener;
        this.shouldLoadThumbFromSdCard = shouldLoadThumbFromSdCard;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_pdf_thumnail, parent, false);
        return new ThumbnailViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Thumbnail thumbnail = mThumbnailList.get(position);
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;

        // The local file name is the last slash-separated segment of the URL, so a URL ending in
        // pages/p3.jpg gives getSdCardFilePath() + "/p3.jpg". getUrl() must be non-null here,
        // because split runs before the empty checks below.
        String temp[] = thumbnail.getUrl().split("/");
        String filePath = thumbnail.getSdCardFilePath() + "/" + temp[temp.length-1];

        Log.d(TAG, "[" + position + "]=" + thumbnail.getTitle());

        thumbnailViewHolder.tv_section_title.setText(thumbnail.getTitle().toUpperCase());

        // A recycled holder may still carry another row's highlight, so the background is set in
        // both branches.
        if (selectedPosition == position) {
            thumbnailViewHolder.layout_highlight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            thumbnailViewHolder.layout_highlight.setBackgroundColor(Color.TRANSPARENT);
        }

        if (shouldLoadThumbFromSdCard) {
            try {
                File imgFile = new File(filePath);
                // When the local file is missing, the image falls back to the remote URL as long
                // as one is given.
                if (imgFile.exists()) {
                    thumbnailViewHolder.iv_thumbnail.setImageURI(Uri.fromFile(imgFile));
                } else {
                    if (!TextUtils.isEmpty(thumbnail.getUrl())) {
                        Glide.with(mContext).load(thumbnail.getUrl()).into(thumbnailViewHolder.iv_thumbnail);
                    }
                    Log.d(TAG, "File not exist : " + filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(thumbnail.getUrl())) {
                Glide.with(mContext).load(thumbnail.getUrl()).into(thumbnailViewHolder.iv_thumbnail);
            }
        }

        // The listener captures this bind's position. The highlight is moved before the
        // ThumbnailListener is told of the tap.
        thumbnailViewHolder.iv_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Clicked:" + thumbnail.getUrl());
                selectedItemPositionChange(position);
                if (thumbnailListener != null) {
                    thumbnailListener.onThumnailClicked(position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mThumbnailList == null ? 0 : mThumbnailList.size();
    }

    /**
     * Notifies the old position before overwriting it and then notifies the new one, so both rows
     * rebind with the right background. Choosing the position that is already selected just
     * redraws that row twice.
     */
    public void selectedItemPositionChange(int selectePosition) {
        notifyItemChanged(selectedPosition);
        selectedPosition = selectePosition;
        notifyItemChanged(selectedPosition);
    }

    /**
     * Holds the three child views, which are looked up once for each inflated row.
     */
    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumbnail;
        TextView tv_section_title;
        RelativeLayout layout_highlight;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            this.iv_thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            this.tv_section_title = (TextView) itemView.findViewById(R.id.tv_section_title);
            this.layout_highlight = (RelativeLayout) itemView.findViewById(R.id.layout_highlight);
        }
    }

}
