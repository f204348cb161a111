/*
 * Returns the fixed default font size scale 77.77778f on every call.
 */
package com.sg.selsadex.utils.view.controller

val ARTICLE_FONT_SIZE_SCALE_DEFAULT: () -> Float = {
    77.77778f
}
