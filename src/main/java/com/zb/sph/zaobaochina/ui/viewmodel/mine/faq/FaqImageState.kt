/*
 * Holds the path of the image that the FAQ share page shares or saves.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker

data class FaqImageState(
    var imagePath: String?
) : ViewModelMarker {
    override fun toString(): String = "UIState(imagePath=$imagePath)"
}
