package com.zb.sph.zaobaochina.ui.router

import android.net.Uri

/** True for an http or https address with a host, the links the app opens as its own web page. */
fun String?.isValidHttpUrl(): Boolean {
    if (this.isNullOrBlank()) return false
    val uri = Uri.parse(this.trim())
    return (uri.scheme.equals("http", true) || uri.scheme.equals("https", true)) && !uri.host.isNullOrEmpty()
}
