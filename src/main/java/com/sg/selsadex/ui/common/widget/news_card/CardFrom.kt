/*
 * Two card origins, each carrying a private lowercase string value.
 */
package com.sg.selsadex.ui.common.widget.news_card

enum class CardFrom(private val value: String) {
    List("list"),
    Article("article")
}
