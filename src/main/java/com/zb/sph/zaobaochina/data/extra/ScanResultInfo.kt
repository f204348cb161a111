/*
 * Pairs a scan result's type string with its optional URL payload.
 */
package com.zb.sph.zaobaochina.data.extra

internal data class ScanResultInfo(val type: String? = null, val data: ScanResultData? = null)
