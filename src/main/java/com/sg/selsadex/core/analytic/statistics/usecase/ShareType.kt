/*
 * Three share methods, each value being the lowercase form of its constant name.
 */
package com.sg.selsadex.core.analytic.statistics.usecase

enum class ShareType(val value: String) {
    SHARELINK("sharelink"),
    SCREENSHOT("screenshot"),
    COPYLINK("copylink");
}
