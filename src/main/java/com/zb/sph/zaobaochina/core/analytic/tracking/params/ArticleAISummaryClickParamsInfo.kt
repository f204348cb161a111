/*
 * Defines the expand and collapse actions for the AI summary click event. toString returns the
 * same string as getValue.
 */
package com.zb.sph.zaobaochina.core.analytic.tracking.params

/**
 * article_ai_summary_click
 */
class ArticleAISummaryClickParamsInfo {

    enum class Action(private val value: String) {
        EXPAND("expand"),
        COLLAPSE("collapse")
        ;
        fun getValue(): String {
            return this.value
        }

        override fun toString(): String {
            return this.value
        }
    }
}
