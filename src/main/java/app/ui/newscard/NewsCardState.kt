/*
 * Holds Compose state for one news card's read and bookmarked flags, loaded from BookmarkQuery
 * when the state is created. In edit mode the flags start false, refreshes do nothing and
 * markAsRead changes only the on-screen flag, so the store is never queried or written.
 */
package app.ui.newscard

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.isCollected
import com.zb.sph.zaobaochina.data.news.list.isRead
import com.zb.sph.zaobaochina.data.news.list.setRead

/**
 * 新聞卡片狀態
 */
class NewsCardState(
    private val context: Context,
    private val data: NewsCardInfo?,
    private val isInEditMode: Boolean,
) {
    /**
     * The query is lazy, so edit-mode cards, which skip every access to it, never create it.
     */
    private val bookmarkQuery by lazy {
        BookmarkQuery.getBookmarkQuery(context)
    }

    /** 新聞卡片已讀狀態旗標 */
    val isRead = mutableStateOf(
        !isInEditMode && data?.isRead(bookmarkQuery) == true
    )

    /** 新聞卡片已收藏狀態旗標 */
    private val isCollected = mutableStateOf(
        !isInEditMode && data?.isCollected(bookmarkQuery) == true
    )

    /**
     * 新聞卡片設定為已讀
     */
    suspend fun markAsRead() {
        // The on-screen flag flips before the edit-mode return, so edit-mode cards still show as
        // read.
        if (!isRead.value) {
            isRead.value = true
        }
        if (isInEditMode) {
            return
        }
        data?.setRead(bookmarkQuery)
    }

    /**
     * 新聞卡片收藏狀態刷新
     */
    fun refreshCollectedState() {
        if (isInEditMode) {
            return
        }
        isCollected.value = (data?.isCollected(bookmarkQuery) == true)
    }

    /**
     * 新聞卡片已讀狀態刷新
     */
    fun refreshReadState() {
        if (isInEditMode) {
            return
        }
        isRead.value = (data?.isRead(bookmarkQuery) == true)
    }
}
