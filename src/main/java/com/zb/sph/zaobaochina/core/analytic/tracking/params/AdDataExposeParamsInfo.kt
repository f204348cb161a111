/*
 * Holds the ad campaign types. getValue and toString return the same lowercase string, so string
 * templates give the tracked value.
 */
package com.zb.sph.zaobaochina.core.analytic.tracking.params

class AdDataExposeParamsInfo {

    /**
     * 广告类型参数
     */
    enum class AdCampaignType(private val value: String) {
        SEARCH("search"),
        LISTING("listing"),
        VIDEO("video"),
        APPLICATION("application"),
        DETAILS("details")
        ;
        fun getValue(): String {
            return value
        }

        override fun toString(): String {
            return value
        }
    }

}
