package com.sg.selsadex.core.analytic.tracking.params

class AdDataExposeParamsInfo {
    enum class AdCampaignType(val value: String) {
        SEARCH("search"),
        LISTING("listing"),
        VIDEO("video"),
        APPLICATION("application"),
        DETAILS("details");

        /**
         * Returns value, so string templates give the lower-case key, such as "video", rather than
         * the constant name VIDEO.
         */
        override fun toString(): String = value
    }
}
