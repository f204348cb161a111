/*
 * Four connectivity categories: none, Wi-Fi, cellular, other.
 */
package com.sg.ixtero.utils

enum class NetworkType {
    None, Wifi, Cellular, Other
}
