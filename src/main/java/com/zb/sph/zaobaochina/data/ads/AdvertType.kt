/*
 * Sealed set of advert sources, each with a name key and a readable description. valueOf turns a
 * stored key back into its object.
 */
package com.zb.sph.zaobaochina.data.ads

sealed class AdvertType(val name: String, val description: String) {
    companion object {
        /**
         * for java use
         */
        @JvmStatic
        fun valueOf(name: String?): AdvertType {
            return when {
                // Null, empty or blank input gives None, and so does any key that matches no name
                // exactly.
                name.isNullOrBlank() -> None
                name == Google.name -> Google
                name == Custom.name -> Custom
                name == Tencent.name -> Tencent
                else -> None
            }
        }
    }

    /**
     * 未知
     */
    data object None : AdvertType("none", "未知")

    /**
     * 谷歌广告
     */
    data object Google : AdvertType("ads", "谷歌广告")

    /**
     * 自有广告（zb）
     */
    data object Custom : AdvertType("cyletor_ads_custom", "自有广告")

    /**
     * 优量汇
     */
    data object Tencent : AdvertType("youlh_ads", "优量汇")
}
