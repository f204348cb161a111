/*
 * Turns the page_news_columns layout into a CategoryPanelBinding. The single invoke inflates the
 * layout, attaches it to the given parent if asked, and then looks up eight child views by id, one
 * after another. The first absent id stops the chain with a NullPointerException that names it, so
 * a binding is returned only when all eight are found. Because the object is a Function3, it can
 * be passed wherever an inflater with that shape is expected.
 */
package com.zb.sph.zaobaochina.ui.page.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zb.sph.zaobaochina.R
import binding.CategoryPanelBinding

/**
 * Builds CategoryPanelBinding by inflating the layout and requiring every bound child view to be
 * present.
 */
object NewsColumnsViewInflate : Function3<LayoutInflater, ViewGroup?, Boolean, CategoryPanelBinding> {
    /**
     * When b is true the root is attached to viewGroup, so viewGroup must then be non-null or the
     * !! below throws.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        b: Boolean
    ): CategoryPanelBinding {
        // Inflating with the parent but attachToRoot set to false builds the root's layout params
        // for that parent without adding the root yet.
        val root: View = layoutInflater.inflate(R.layout.page_news_columns, viewGroup, false)
        if (b) {
            viewGroup!!.addView(root)
        }
        // Lookups run in a fixed order, bottom_line first and v_other last; if several ids are
        // absent, only the first one in this order is reported.
        val bottomLine = ViewBindings.findChildViewById<View>(root, R.id.bottom_line)
        if (bottomLine != null) {
            // The root must itself be a ConstraintLayout or this cast throws ClassCastException;
            // the cast is reached only after bottom_line has been found.
            val rootLayout = root as ConstraintLayout
            val imgClose = ViewBindings.findChildViewById<ImageView>(root, R.id.img_close)
            if (imgClose != null) {
                val lvCategory = ViewBindings.findChildViewById<RecyclerView>(root, R.id.lvCategory)
                if (lvCategory != null) {
                    val titleBar = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.title_bar)
                    if (titleBar != null) {
                        val tvOrder = ViewBindings.findChildViewById<TextView>(root, R.id.tv_order)
                        if (tvOrder != null) {
                            val tvSubTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tv_sub_title)
                            if (tvSubTitle != null) {
                                val tvTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tv_title)
                                if (tvTitle != null) {
                                    val vOther = ViewBindings.findChildViewById<View>(root, R.id.v_other)
                                    if (vOther != null) {
                                        // rootLayout is passed twice, as the binding's root and as
                                        // its third field, so both refer to the same view object.
                                        return CategoryPanelBinding(
                                            rootLayout,
                                            bottomLine,
                                            rootLayout,
                                            imgClose,
                                            lvCategory,
                                            titleBar,
                                            tvOrder,
                                            tvSubTitle,
                                            tvTitle,
                                            vOther
                                        )
                                    } else {
                                        // getResourceName returns the fully qualified name, so the
                                        // message ends with the package-qualified form of
                                        // id/v_other.
                                        val resourceName = root.resources.getResourceName(R.id.v_other)
                                        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                                    }
                                } else {
                                    val resourceName = root.resources.getResourceName(R.id.tv_title)
                                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                                }
                            } else {
                                val resourceName = root.resources.getResourceName(R.id.tv_sub_title)
                                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                            }
                        } else {
                            val resourceName = root.resources.getResourceName(R.id.tv_order)
                            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                        }
                    } else {
                        val resourceName = root.resources.getResourceName(R.id.title_bar)
                        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                    }
                } else {
                    val resourceName = root.resources.getResourceName(R.id.lvCategory)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
            } else {
                val resourceName = root.resources.getResourceName(R.id.img_close)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
        } else {
            // bottom_line is the first lookup, so a layout without it fails here before the root
            // cast or any other check runs.
            val resourceName = root.resources.getResourceName(R.id.bottom_line)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
}
