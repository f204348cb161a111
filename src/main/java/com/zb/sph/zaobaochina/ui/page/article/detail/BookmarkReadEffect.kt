/*
 * Calls markAsRead on the held news card state each time the suspending execute runs.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import app.ui.newscard.NewsCardState

internal class BookmarkReadEffect(
    private val bookmarkQueryState: NewsCardState,
) {
    suspend fun execute() {
        bookmarkQueryState.markAsRead()
    }

}
