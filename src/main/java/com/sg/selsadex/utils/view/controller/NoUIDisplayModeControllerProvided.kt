/*
 * Always throws IllegalStateException through error, for use when no LocalUIDisplayModeController
 * has been provided.
 */
package com.sg.selsadex.utils.view.controller

val NO_UI_DISPLAY_MODE_CONTROLLER_PROVIDED: () -> Nothing = {
    error("No LocalUIDisplayModeController Provided!")
}
