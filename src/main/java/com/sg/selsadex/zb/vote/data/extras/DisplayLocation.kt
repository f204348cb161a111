/*
 * Two display targets, both singletons, so callers can branch exhaustively with when.
 */
package com.sg.selsadex.zb.vote.data.extras

enum class DisplayLocation {
    NewsList,       // 在新聞列表顯示
    ArticleDetail   // 在文章詳情頁顯示
}
