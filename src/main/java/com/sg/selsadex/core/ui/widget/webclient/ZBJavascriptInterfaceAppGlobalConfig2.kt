/*
 * Supplies the app's global config for a ZBJavascriptInterface by resolving AppEntryPoint from the
 * interface's context each time invoke is called.
 */
package com.sg.selsadex.core.ui.widget.webclient

import appconfig.AppEntryPoint
import entrypoint.EntryPointLookup

// Synthetic class
private class ZBJavascriptInterfaceAppGlobalConfig2(
    private val javascriptInterface: ZBJavascriptInterface,
) : Function0<Any> {
    override fun invoke(): Any =
        EntryPointLookup.get(javascriptInterface.context, AppEntryPoint::class.java).appGlobalConfig
}
