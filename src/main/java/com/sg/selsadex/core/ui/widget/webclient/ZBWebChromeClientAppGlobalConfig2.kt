/*
 * Supplies the app's global config for a ZBWebChromeClient by resolving AppEntryPoint from the
 * client's context on every invoke call.
 */
package com.sg.selsadex.core.ui.widget.webclient

import appconfig.AppEntryPoint
import entrypoint.EntryPointLookup

// Synthetic class
private class ZBWebChromeClientAppGlobalConfig2(
    private val chromeClient: ZBWebChromeClient,
) : Function0<Any> {
    override fun invoke(): Any =
        EntryPointLookup.get(chromeClient.context, AppEntryPoint::class.java).appGlobalConfig
}
