/*
 * Builds FragmentNewsSectionBinding by hand: inflates fragment_news_section, looks up its three
 * required child views, and either wraps them with the root or throws naming one that is absent.
 */
package com.sg.selsadex.ui.home.other

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.sg.selsadex.databinding.FragmentNewsSectionBinding
import com.google.android.material.tabs.TabLayout
import com.sg.brisarex.widget.nestedscroll.NestedScrollableHost
import com.sg.selsadex.R

/*
 * Inflate the News Section Fragment Binding from a layout resource
 */
internal fun inflateNewsSection(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
): FragmentNewsSectionBinding {
    // Inflating with attachToParent false returns the layout root itself, which the
    // ConstraintLayout cast below relies on; attaching is done separately.
    val root = inflater.inflate(
        R.layout.fragment_news_section,
        parent,
        false
    ).also {
        // When attachToParent is true, parent must be non-null, or the !! throws
        // NullPointerException.
        if (attachToParent) parent!!.addView(it)
    }

    val mainContainer = ViewBindings.findChildViewById<NestedScrollableHost>(root, R.id.nsh_container)
    val tabMenu = ViewBindings.findChildViewById<TabLayout>(root, R.id.tab_menu)
    val vpContainer = ViewBindings.findChildViewById<ViewPager2>(root, R.id.vp_container)

    // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
    return if (mainContainer != null &&
        tabMenu != null &&
        vpContainer != null
    ) {
        FragmentNewsSectionBinding(
            root as ConstraintLayout,
            mainContainer,
            tabMenu,
            vpContainer
        )
    } else {
        // Report the first view in lookup order that is missing
        val missingId = when {
            mainContainer == null -> R.id.nsh_container
            // For example, with tab_menu and vp_container both absent, the message names tab_menu,
            // since nsh_container is checked first.
            tabMenu == null -> R.id.tab_menu
            else -> R.id.vp_container
        }
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
    }
}
