/*
 * Classifies a web page load result as no error, a network failure or a server failure.
 */
package com.zb.sph.zaobaochina.data.web

enum class WebLoadErrorType {
    None,
    Network,
    Server
}
