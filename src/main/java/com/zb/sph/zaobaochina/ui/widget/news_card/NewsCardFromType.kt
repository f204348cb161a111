/*
 * Where a card is shown; NewsCardFactory checks it only for Advertisement cards.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card

enum class NewsCardFromType(private val value: String) {
    List("list"),
    Article("article");
}
