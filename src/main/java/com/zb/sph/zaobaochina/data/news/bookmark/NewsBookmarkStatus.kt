/*
 * Pairs an article's document id with a bookmark action string, which defaults to "add".
 */
package com.zb.sph.zaobaochina.data.news.bookmark

data class NewsBookmarkStatus(
    val documentId: String,
    val action: String = "add",
)
