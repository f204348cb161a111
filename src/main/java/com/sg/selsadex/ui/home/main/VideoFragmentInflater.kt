/*
 * Inflates fragment_video and builds its binding. Three required children are looked up by ID in a
 * fixed order. When all are found, it returns a FragmentVideoBinding. Otherwise it throws a
 * NullPointerException that names the first missing ID.
 */
package com.sg.selsadex.ui.home.main

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.sg.selsadex.R
import com.sg.selsadex.databinding.FragmentVideoBinding

private data object VideoFragmentInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean
    ): FragmentVideoBinding {
        // Inflates with attachToRoot false, so the container only supplies layout parameters and
        // attaching is done by hand on the next line.
        val view = inflater.inflate(R.layout.fragment_video, container, false)
        // With attach true and a null container, the !! throws.
        if (attach) container!!.addView(view)
        // Exactly one failing branch assigns this. The checks are nested, so if fl_container is
        // missing, toolbar and tv_title are never looked up.
        val missingId: Int
        val flContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_container)
        if (flContainer == null) {
            missingId = R.id.fl_container
        } else {
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            if (toolbar == null) {
                missingId = R.id.toolbar
            } else {
                val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                if (tvTitle == null) {
                    missingId = R.id.tv_title
                } else {
                    // The root view is cast to ConstraintLayout, so a layout with any other root
                    // type throws ClassCastException here.
                    return FragmentVideoBinding(
                        view as ConstraintLayout,
                        flContainer,
                        toolbar,
                        tvTitle
                    )
                }
            }
        }
        // Turns the numeric ID into its full resource name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(
            /* detailMessage = */ "Missing required view with ID: $resourceName"
        )
    }
}
