/*
 * Turns a change of page, made while no drag is in progress, into an onSwipe call with a direction
 * and a 1-based real position. It skips the sentinel pages of a looping list and keeps the last
 * seen page in oldPage.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ScrollDirection

fun handlePageSwipe(
    page: Int,
    scrollable: Boolean,
    displayList: List<Any>,
    realCount: Int,
    onSwipe: (NewsCardInfo, ScrollDirection, Int) -> Unit,
    isUserScrolling: State<Boolean>,
    oldPage: MutableIntState,
    scrollDirection: MutableState<ScrollDirection>,
) {
    // 页码变化且非拖动中时回调
    // ！特别注意！回调时回调的是当前真实索引(real)而不是当前页(page) ✈️
    if (
        !isUserScrolling.value &&
        page != oldPage.intValue
    ) {
        // 如果是无限循环的首尾哨兵页，只更新 oldPage，不执行穿墙或回调 ✅
        if (
            scrollable &&
            displayList.size > 2 &&
            (page == 0 || page == displayList.size - 1)
        ) {
            // The sentinel index is stored, so the wrap jump that follows is compared against it.
            // For example, page 4 followed by 1 counts as Backward.
            oldPage.intValue = page
            return
        }


        // page never equals oldPage here, so a higher page means Forward.
        scrollDirection.value = when {
            oldPage.intValue > page -> ScrollDirection.Backward
            else -> ScrollDirection.Forward
        }

        val realIndex = when {
            /*这里的 0 是你滑到最初的 0 */
            scrollable &&
            displayList.size > 2 &&
            page == 0 -> realCount - 1
            /*这里是你滑到最后的 size -1*/
            scrollable &&
            displayList.size > 2 &&
            page == displayList.size - 1 -> 0
            else -> when {
                // Example: a looping list of size 5 on page 3 gives realIndex 2, and onSwipe
                // receives 3.
                scrollable &&
                displayList.size > 2 -> (page - 1) // 减去首位哨兵页
                else -> page
            }
        }
        // Every entry of displayList must be a NewsCardInfo, or this cast throws.
        onSwipe(displayList[page] as NewsCardInfo, scrollDirection.value, realIndex + 1)
    }
    // This runs even during a drag, so a page reached mid-drag is recorded without being reported.
    oldPage.intValue = page        // true page
}
