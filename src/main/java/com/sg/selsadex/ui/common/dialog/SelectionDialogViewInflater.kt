/*
 * Builds a DialogSelectionBinding from a LayoutInflater and can be passed anywhere a function from
 * LayoutInflater to DialogSelectionBinding is expected. It inflates dialog_selection and then
 * looks up five required child views in a fixed order. The binding is built only when all five are
 * found, and the root is cast to FrameLayout. The first missing child stops the chain, and id
 * still holds that child's id, so the thrown message names it.
 */
package com.sg.selsadex.ui.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.sg.selsadex.R
import com.sg.selsadex.databinding.DialogSelectionBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object SelectionDialogViewInflater : FunctionReferenceImpl(
    1,
    DialogSelectionBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;)Lcom/sg/selsadex/databinding/DialogSelectionBinding;",
    0
), Function1<LayoutInflater, DialogSelectionBinding> {
    override fun invoke(p0: LayoutInflater): DialogSelectionBinding {
        // With a null parent and attach set to false, the inflated view stays detached, so the
        // caller decides where it is added.
        val view = p0.inflate(R.layout.dialog_selection, null, false)
        // Holds the id of the view currently being looked up, reported if it is missing
        var id = R.id.closeBtn
        val closeBtn = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (closeBtn != null) {
            id = R.id.contentRv
            val contentRv = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (contentRv != null) {
                id = R.id.line_root
                val lineRoot = ViewBindings.findChildViewById<LinearLayout>(view, id)
                if (lineRoot != null) {
                    id = R.id.titleTv
                    val titleTv = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (titleTv != null) {
                        id = R.id.v_title_divider
                        val titleDivider = ViewBindings.findChildViewById<View>(view, id)
                        if (titleDivider != null) {
                            return DialogSelectionBinding(
                                view as FrameLayout,
                                closeBtn,
                                contentRv,
                                lineRoot,
                                titleTv,
                                titleDivider
                            )
                        }
                    }
                }
            }
        }
        // This line runs only when a lookup returned null. For example, if titleTv is missing, id
        // was set to R.id.titleTv just before that lookup, so its resource name appears in the
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
