/*
 * Lets the Compose banner sit in a View layout: Content composes DevModeBannerView with the name
 * of the AppEnvMode value parsed from a fixed string, and the banner shows that name.
 */
package com.zb.sph.zaobaochina.core.ui.widget.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.zb.sph.zaobaochina.app.constants.AppEnvMode

class DevBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {

        DevModeBannerView(
            AppEnvMode.parse("PRODUCT").name
        )
    }

}
