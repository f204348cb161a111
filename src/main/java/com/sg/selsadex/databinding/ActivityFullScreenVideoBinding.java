/*
 * Inflates activity_full_screen_video without a parent and looks up its five required children by
 * id. When all five exist it builds the binding; otherwise it throws, naming the first id that was
 * missing. The loading spinner is a plain ProgressBar wrapped as a ViewBinding whose root is that
 * bar.
 */
package com.sg.selsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zb.sph.zaobaochina.R;

/**
 * Binding for the full-screen video layout (activity_full_screen_video): the player view, the
 * toolbar with its back icon and title, and the loading spinner (bound as the include's binding).
 */
public final class ActivityFullScreenVideoBinding implements ViewBinding {
    @NonNull
    public final ImageView imgNavBack;
    /**
     * Holds the ProgressBar only through getRoot(), so callers reach the spinner with
     * pbLoading.getRoot().
     */
    @NonNull
    public final ViewBinding pbLoading;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final PlayerView videoView;

    /**
     * Only stores the views; the null checks happen in inflate, not here.
     */
    public ActivityFullScreenVideoBinding(ConstraintLayout rootView, ImageView imgNavBack, ViewBinding pbLoading,
                                          Toolbar toolbar, TextView tvTitle, PlayerView videoView) {
        this.rootView = rootView;
        this.imgNavBack = imgNavBack;
        this.pbLoading = pbLoading;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.videoView = videoView;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityFullScreenVideoBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back unattached, and the
        // caller must add it, for example with setContentView(getRoot()).
        View root = inflater.inflate(R.layout.activity_full_screen_video, null, false);
        // id is updated before each lookup so a failure names the right view: if tv_title is
        // absent, id still holds R.id.tv_title when the chain falls through to the throw.
        int id = R.id.img_nav_back;
        ImageView imgNavBack = ViewBindings.findChildViewById(root, id);
        if (imgNavBack != null) {
            id = R.id.pb_loading;
            ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
            if (progressBar != null) {
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(root, id);
                if (toolbar != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = ViewBindings.findChildViewById(root, id);
                    if (tvTitle != null) {
                        id = R.id.video_view;
                        PlayerView videoView = ViewBindings.findChildViewById(root, id);
                        if (videoView != null) {
                            // The lambda implements ViewBinding's single method getRoot, returning
                            // the bar found above.
                            ViewBinding pbLoading = () -> progressBar;
                            // The cast assumes the layout's root is a ConstraintLayout; any other
                            // root type throws ClassCastException here.
                            return new ActivityFullScreenVideoBinding((ConstraintLayout) root, imgNavBack, pbLoading,
                                    toolbar, tvTitle, videoView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName yields the full
        // package:type/name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
