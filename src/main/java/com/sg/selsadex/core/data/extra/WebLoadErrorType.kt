/*
 * Classifies a web page load outcome as no error, a network failure, or a server failure.
 */
package com.sg.selsadex.core.data.extra

enum class WebLoadErrorType {
    None,
    Network,
    Server
}
