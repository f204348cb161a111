package com.sg.selsadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the Mine grid cell (layout item_home_mine_grid): icon over text; the adapter looks
 * the views up and hands them in.
 */
public final class ItemHomeMineGridBinding implements ViewBinding {
    @NonNull
    public final ImageView imgIcon;
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final TextView tvText;

    public ItemHomeMineGridBinding(LinearLayoutCompat rootView, ImageView imgIcon, TextView tvText) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.tvText = tvText;
    }

    @Override
    public final LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
