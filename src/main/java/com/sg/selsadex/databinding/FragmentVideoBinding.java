package com.sg.selsadex.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the video tab's layout (fragment_video): toolbar with title over the list container;
 * the tab's inflater looks the views up and hands them in.
 */
public final class FragmentVideoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;

    public FragmentVideoBinding(ConstraintLayout rootView, FrameLayout flContainer, Toolbar toolbar, TextView tvTitle) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
