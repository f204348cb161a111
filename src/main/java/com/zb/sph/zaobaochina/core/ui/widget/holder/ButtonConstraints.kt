/*
 * Supplies a constraint block that centers an element horizontally and picks its vertical anchors
 * from two inputs. The top sits under the title when it is visible, and under the image otherwise.
 * The bottom depends on network state.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.sg.ixtero.utils.NetworkType

class ButtonConstraints(private val isTitleVisible: Boolean, private val tvTitle: ConstrainedLayoutReference, private val imgView: ConstrainedLayoutReference, private val networkInfo: Pair<NetworkType, Boolean>, private val btnView: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(values: ConstrainScope) {
        with(values) {
            centerHorizontallyTo(parent)
            if (isTitleVisible) {
                top.linkTo(tvTitle.bottom)
            } else {
                top.linkTo(imgView.bottom)
            }
            // Any network type other than None, Wifi included, anchors the bottom to the button.
            // With no network it anchors to the parent's bottom. The Boolean half of networkInfo
            // is not read.
            if (networkInfo.first != NetworkType.None) {
                bottom.linkTo(btnView.top)
            } else {
                bottom.linkTo(parent.bottom)
            }
        }
    }

}
