package com.sg.selsadex.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a feedback image cell (layout item_feedback_img_grid): the image, the add icon of the
 * placeholder cell and the delete button; the adapter looks the views up and hands them in.
 */
public final class ItemFeedbackImgGridBinding implements ViewBinding {
    @NonNull
    public final ImageView imgAdd;
    @NonNull
    public final ImageView imgContent;
    @NonNull
    public final ImageView imgDelete;
    @NonNull
    private final CardView rootView;

    public ItemFeedbackImgGridBinding(CardView rootView, ImageView imgAdd, ImageView imgContent, ImageView imgDelete) {
        this.rootView = rootView;
        this.imgAdd = imgAdd;
        this.imgContent = imgContent;
        this.imgDelete = imgDelete;
    }

    @Override
    public final CardView getRoot() {
        return this.rootView;
    }
}
