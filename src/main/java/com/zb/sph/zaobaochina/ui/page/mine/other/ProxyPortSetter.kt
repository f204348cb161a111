/*
 * Stores the port text as a String, with no numeric parsing or range check.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.runtime.MutableState

class ProxyPortSetter(private val proxyPort: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        proxyPort.value = text
    }
}
