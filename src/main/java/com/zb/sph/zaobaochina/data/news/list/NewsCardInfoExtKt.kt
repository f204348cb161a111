/*
 * Extension functions that work on trees of NewsCardInfo. They flatten nested cards into article
 * IDs or detail-page bundle entries, send read and bookmark state through a nullable
 * BookmarkQuery, and build section and time labels. They also push a parent's tracking maps,
 * background color and scene id/title down into its children. The tree walks recurse through
 * children, childNodes and childrenOld, and the copy-based helpers return new nodes instead of
 * changing the receiver.
 */
package com.zb.sph.zaobaochina.data.news.list

import com.zb.sph.zaobaochina.utils.json.toJson
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.bookmark.BookmarkOpType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType
import util.orElse
import logging.AppLogger
import app.util.time.TimeStyle
import app.util.time.DateTimeUtils.formatTimestampNow

/**
 * 获取列表中所有的文章 ID
 */
fun List<NewsCardInfo>.getAllArticleIds(): List<String> {
    val result = mutableListOf<String>()

    // Only leaf nodes add their own ID, and a node with children adds only its descendants' IDs.
    // Null or empty documentIds are skipped, so the result may be shorter than the number of
    // leaves.
    for (node in this) {
        val children = node.children
        if (children.isEmpty()) {
            node.item?.articleData?.documentId?.takeIf {
                it.isNotEmpty()
            }?.let {
                result.add(it)
            }
        } else {
            result.addAll(children.getAllArticleIds())
        }
    }

    return result
}

/**
 * 标记已读
 */
suspend fun NewsCardInfo.setRead(query: BookmarkQuery?) {
    // Both the documentId and the articleData must exist. A null query makes this a no-op.
    val id = this.item?.articleData?.documentId ?: return
    val item = this.item?.articleData ?: return
    query?.setRead(id, item)
}

/**
 * 从阅读历史中删除
 */
fun NewsCardInfo.cancelReadFromHistory(query: BookmarkQuery?) {
    val id = this.item?.articleData?.documentId ?: return
    query?.removeHistory(id)
}

/**
 * 更新收藏状态，返回当前是否为已收藏
 */
fun NewsCardInfo.updateCollectedState(query: BookmarkQuery?): Boolean {
    // A null query returns false without touching storage.
    if (query == null) return false
    val id = this.item?.articleData?.documentId ?: return false

    // articleData cannot be null here because the id was read from it. It is serialized into
    // cardItem so the bookmark stores the card's content.
    val article = this.item?.articleData
    val detailStr = article?.let {
        toJson(it)
    }

    val info = BookmarkInfo(bookmarkId = id, cardItem = detailStr)
    val result = query.addOrDeleteCollect(info)

    // Acts as a toggle. If the query reports a Delete (the card was already bookmarked), this
    // returns false; any other operation returns true.
    return result.second !is BookmarkOpType.Delete
}

/**
 * 正文前查看 Guid 是否包括在已收藏列表内
 */
fun NewsCardInfo.isCollected(query: BookmarkQuery?): Boolean {
    val id = this.item?.articleData?.documentId ?: return false
    // A missing id or a null query counts as not collected.
    return query?.isCollected(id) ?: false
}

/**
 * 正文前查看 Guid 是否包括在已读列表内
 */
fun NewsCardInfo.isRead(query: BookmarkQuery?): Boolean {
    val id = this.item?.articleData?.documentId ?: return false
    // Same fallback as isCollected: a missing id or a null query reads as not read.
    return query?.isRead(id) ?: false
}

/**
 * 准备发送到 Bundle 中的 Guid
 */
fun NewsCardInfo.toNewsArticleListInfo(): NewsArticleListInfo {
    val guid = this.item?.articleData?.documentId
    val headline = this.item?.articleData?.headline
    return NewsArticleListInfo(guid, headline)
}

/**
 * 当前卡片是否可作为新闻详情页的 Bundle 数据
 */
fun NewsCardInfo.canBeBundleOfArticleDetail(): Boolean {
    // Whitelist of card types that may open the article detail page.
    val predefined = arrayOf(
        NewsCardType.Graphic,
        NewsCardType.GraphicNoVideo,
        NewsCardType.Rank,
        NewsCardType.Standard,
        NewsCardType.StandardText,
        NewsCardType.SmallTitle,
        NewsCardType.TitleOnly,
        NewsCardType.PosterRounded,
        NewsCardType.PosterStandard,
        NewsCardType.RealtimeText,
        NewsCardType.RealtimeStandard,
    )

    val type = getNewsCardType()

    // All of these must hold: a whitelisted type, no video data, not interactive by either the
    // isInteractiveNews flag or the category, and a non-empty documentId.
    return type in predefined && this.item?.videoData == null
            && this.item?.articleData?.isInteractiveNews() != true
            && this.item?.articleData?.newsCategoryType !in arrayOf(
        NewsCategoryType.Interactive
    )
            && !this.item?.articleData?.documentId.isNullOrEmpty()
}

/**
 * 获取当前节点及所有子节点中，用于打开新闻详情页的 guid 集合
 */
fun NewsCardInfo.toFlatMapOfNewsArticleListInfo(): ArrayList<NewsArticleListInfo> {
    val result = arrayListOf<NewsArticleListInfo>()
    // Unlike getAllArticleIds, a qualifying parent is included before its children (pre-order).
    // For example, a qualifying parent with two qualifying children yields three entries, parent
    // first.
    if (this.canBeBundleOfArticleDetail()) {
        result.add(this.toNewsArticleListInfo())
    }
    for (item in this.children) {
        result.addAll(item.toFlatMapOfNewsArticleListInfo())
    }
    return result
}

/**
 * 获取发布时间的显示文本
 */
fun NewsCardInfo.getTimeText(timeType: TimeStyle): String {
    return formatTimestampNow(timeType, this.item?.articleData?.publicationTime)
}

fun NewsCardInfo.getSectionName(pageName: String): String? {
    val section = this.item?.articleData?.section?.name
    // Hides the section when it is empty or already part of the page name. For example, section
    // "国际" on page "国际新闻" returns null.
    return if (section.isNullOrEmpty() || pageName.contains(section)) {
        null
    } else {
        section
    }
}

fun NewsCardInfo.getSectionAndTime(
    pageName: String,
    timeType: TimeStyle
): String {
    val section = this.item?.articleData?.section?.name
        .let { if (it.isNullOrEmpty() || pageName.contains(it)) "" else "$it  " }
    val time = formatTimestampNow(timeType, this.item?.articleData?.publicationTime)
    return "$section$time"
}

fun Collection<NewsCardInfo>.toFlatMapOfNewsArticleListInfo(): ArrayList<NewsArticleListInfo> {
    val result = arrayListOf<NewsArticleListInfo>()
    var data = arrayListOf<NewsArticleListInfo>()
    // Concatenates each node's flattened list in collection order.
    this.forEach {
        data.addAll(it.toFlatMapOfNewsArticleListInfo())
    }
    result.addAll(
        data
    )
    return result
}

/**
 * 将父节点的 SceneId 包装到它的子节点上
 */
fun NewsCardInfo.wrapSceneInfoForChildren(): NewsCardInfo {
    AppLogger.e("NewsListViewModel", "4) sceneId = $sceneId, sceneTitle = $sceneTitle")
    val newChildNodes = childNodes?.map { childItem ->
        val newSceneId = childItem.sceneId.orElse { sceneId ?: "" }
        // Title rule: if the parent title is empty, take the child's; if the child's is empty,
        // take the parent's; if both exist, join them. For example, "要闻" and "中国" give "要闻::中国".
        val newSceneTitle = if (sceneTitle.isNullOrEmpty()) {
            childItem.sceneTitle
        } else {
            if (childItem.sceneTitle.isNullOrEmpty()) {
                sceneTitle
            } else {
                "$sceneTitle::${childItem.sceneTitle}"
            }
        }
        AppLogger.e(
            "NewsListViewModel",
            "2) sceneId = $newSceneId, sceneTitle = $newSceneTitle, childSceneTitle = ${childItem.sceneTitle}"
        )
        // The parent's tracking and background are merged into the child first, then the scene
        // fields are set. Recursing on that updated child lets grandchildren inherit the combined
        // values.
        mergeDataToOther(childItem)
            .copy(
                sceneTitleNew = newSceneTitle,
                sceneId = newSceneId,
            )
            .wrapSceneInfoForChildren()
    }?.toMutableList()
    // childrenOld gets the same treatment as childNodes, and a null list stays null.
    val newChildren = childrenOld?.map { childItem ->
        val newSceneId = childItem.sceneId.orElse { sceneId ?: "" }
        val newSceneTitle = if (sceneTitle.isNullOrEmpty()) {
            childItem.sceneTitle
        } else {
            if (childItem.sceneTitle.isNullOrEmpty()) {
                sceneTitle
            } else {
                "$sceneTitle::${childItem.sceneTitle}"
            }
        }
        AppLogger.e(
            "NewsListViewModel",
            "3) sceneId = $newSceneId, sceneTitle = $newSceneTitle, childSceneTitle = ${childItem.sceneTitle}"
        )
        mergeDataToOther(childItem)
            .copy(
                sceneTitleNew = newSceneTitle,
                sceneId = newSceneId,
            )
            .wrapSceneInfoForChildren()
    }

    // Returns a copy of the receiver with both child lists rebuilt.
    return copy(
        childNodes = newChildNodes,
        childrenOld = newChildren,
    )
}

/**
 * 合并这些字段的数据：gaMap、zbcomMap、bytePlusMap 和 layout
 */
fun NewsCardInfo.mergeDataToOther(otherNode: NewsCardInfo): NewsCardInfo {
    // 当前节点的 ga、zb、bp 数据
    val gaMap = tracking?.getGaMap()
    val zbcomMap = tracking?.getZbcomMap()
    val bytePlusMap = tracking?.getBytePlusMap()

    // 子节点的 ga、zb、bp 数据
    var oldGaMap = otherNode.tracking?.getGaMap()?.toMutableMap()
    // Copies the child's maps into mutable maps so the merge does not write into the child's own
    // data.
    var oldZbcomMap = otherNode.tracking?.getZbcomMap()?.toMutableMap()
    var oldBytePlusMap = otherNode.tracking?.getBytePlusMap()?.toMutableMap()

    // On a shared key the parent's entry wins. For example, parent {a:1} and child {a:2,b:3} give
    // {a:1,b:3}. A child map is only created when the parent has entries.
    if (!gaMap.isNullOrEmpty()) {
        if (oldGaMap == null) {
            oldGaMap = mutableMapOf()
        }
        // 合并
        oldGaMap.putAll(gaMap)
    }
    if (!zbcomMap.isNullOrEmpty()) {
        if (oldZbcomMap == null) {
            oldZbcomMap = mutableMapOf()
        }
        oldZbcomMap.putAll(zbcomMap)
    }
    if (!bytePlusMap.isNullOrEmpty()) {
        if (oldBytePlusMap == null) {
            oldBytePlusMap = mutableMapOf()
        }
        oldBytePlusMap.putAll(bytePlusMap)
    }

    // 当前节点的颜色
    val parentBgColor = layout?.backgroundColor
    // 子节点的颜色，无效时使用当前节点的颜色
    val realBg = otherNode.layout?.backgroundColor?.takeIf { it.isNotNull }
        ?: parentBgColor

    // Tracking is always rebuilt, and a map that stayed null becomes a null JSON field. The child
    // keeps its own background when isNotNull holds, otherwise it takes the parent's. A child with
    // no layout gets a new CardStyleInfo holding only that color.
    return otherNode.copy(
        tracking = Tracking(
            oldGaMap?.let { toJson(it) },
            oldZbcomMap?.let { toJson(it) },
            oldBytePlusMap?.let { toJson(it) }
        ),
        layout = otherNode.layout?.copy(backgroundColor = realBg)
            ?: CardStyleInfo(backgroundColor = realBg),
    )
}
