/*
 * Returns ConfigUtils.instance, reading it again each time the lambda is invoked.
 */
package com.sg.selsadex.utils.view.controller

import com.sg.brisarex.app.ConfigUtils

val UI_DISPLAY_MODE_CONFIG_UTILS_PROVIDER: () -> ConfigUtils = {
    ConfigUtils.instance
}
