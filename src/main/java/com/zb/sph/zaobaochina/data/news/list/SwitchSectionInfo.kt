/*
 * Carries a tab index, optional deeper indices, a target code and a tab type.
 */
package com.zb.sph.zaobaochina.data.news.list

data class SwitchSectionInfo(
    val tabIndex: Int,
    val menuIndex: Int?,
    val thirdIndex: Int?,
    val targetCode: String?,
    var tabType: String? = null
)
