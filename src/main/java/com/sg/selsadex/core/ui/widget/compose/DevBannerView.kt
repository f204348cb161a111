/*
 * Compose-backed Android view that shows a development banner labelled with the current app
 * environment's name.
 */
package com.sg.selsadex.core.ui.widget.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import appenv.AppEnvHolder

/**
 * The JvmOverloads constructors let XML inflation and code create it with one, two or three
 * arguments.
 */
class DevBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        // With no environment value, mode is null and the banner receives an empty string.
        val mode = AppEnvHolder.getValue()?.name
        DevBannerContent(mode.orEmpty())
    }
}
