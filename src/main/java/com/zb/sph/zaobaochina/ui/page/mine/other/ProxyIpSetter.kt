/*
 * Stores each edited text in proxyIp as given, with no trimming or checks.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.runtime.MutableState

class ProxyIpSetter(private val proxyIp: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        proxyIp.value = text
    }
}
