package com.sg.selsadex.vm.mine.faq

/**
 * State of the screenshot feedback page: the path of the screenshot, null until one is taken.
 */
data class ScreenShotFaqState(
    val imagePath: String?,
)
