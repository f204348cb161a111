/*
 * Inflates activity_gallery unattached and checks its toolbar, title and pager in that order. It
 * returns a binding only when all three exist; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.sg.selsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zb.sph.zaobaochina.R;

/**
 * Binding for the gallery layout (activity_gallery): the image pager under a toolbar that shows
 * the "n/total" title.
 */
public final class ActivityGalleryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Only stores the views; inflate is where each one is checked for null.
     */
    public ActivityGalleryBinding(ConstraintLayout rootView, Toolbar toolbar, TextView tvTitle, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityGalleryBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_gallery, null, false);
        // id tracks the view being looked up, so if view_pager is missing, id is still
        // R.id.view_pager when the message is built.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar != null) {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle != null) {
                id = R.id.view_pager;
                ViewPager2 viewPager = ViewBindings.findChildViewById(root, id);
                if (viewPager != null) {
                    // The cast assumes the layout's root is a ConstraintLayout; any other root
                    // throws ClassCastException.
                    return new ActivityGalleryBinding((ConstraintLayout) root, toolbar, tvTitle, viewPager);
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
