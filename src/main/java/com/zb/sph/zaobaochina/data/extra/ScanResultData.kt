/*
 * Holds the URL from a scan result, which is null when absent.
 */
package com.zb.sph.zaobaochina.data.extra

internal data class ScanResultData(val url: String? = null)
