/*
 * Flattens a page of news cards for display: each VerticalList container becomes an optional
 * header card, one card per child and an optional footer card. All other cards pass through
 * unchanged apart from trackingPosition. The two fields carry numbering from one call to the next,
 * so a container that ends one page and also ends the next page keeps counting. recovery() clears
 * that state and should be called before a fresh list.
 */
package com.zb.sph.zaobaochina.data.news.list

import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType
import logging.AppLogger
import util.orElse
import java.util.UUID

class NewsCardInfoListMergeAndConcatenationImpl : INewsCardInfoListMergeAndConcatenation {
    /**
     * Scene id of the container that was the final element of the previous call's list.
     */
    private var lastNewsCardContainerSceneId: String? = null
    /**
     * Running position counter shared across calls; it is advanced by plain cards and by a
     * container that ends the list.
     */
    private var lastNewsCardItemIndex = 0

    override fun List<NewsCardInfo>.getExpandNewsCards(): List<NewsCardInfo> {
        val filterList = arrayListOf<NewsCardInfo>()
        val hasVerticalList = this.any {
            it.getNewsCardType().isContainer
        }
        // A page with no container clears any remembered container, so its plain cards number from
        // 0.
        if (!hasVerticalList) {
            if (!lastNewsCardContainerSceneId.isNullOrEmpty()) {
                lastNewsCardItemIndex = 0
                lastNewsCardContainerSceneId = null
            }
        }
        this.forEachIndexed { _index, it ->
            val lastItem = (_index == this.lastIndex)
            when (it.getNewsCardType()) {
                NewsCardType.VerticalList -> {
                    val items = it.children
                    val hasHead = (it.header != null)
                    val hasFooter = (it.footer != null)
                    // Absent ids become empty strings, so two missing ids count as the same scene.
                    val lastSceneId = lastNewsCardContainerSceneId.orElse { "" }
                    val sceneId = it.sceneId.orElse { "" }
                    // 檢查是否是連續的 VerticalList
                    val continuous =
                        lastItem && !hasHead && !hasFooter && (lastSceneId == sceneId)
                    // 如果是新的容器，重置 lastNewsCardItemIndex
                    if (lastItem && (lastSceneId != sceneId)) {
                        lastNewsCardItemIndex = 0
                    }
                    val head = it.header?.title ?: ""
                    val headLinkInfo = it.header?.linkInfo
                    val foot = it.footer?.title ?: ""
                    val footLinkInfo = it.footer?.linkInfo
                    // 產生斷層用的 headline news item
                    val headItem = if (head.isNotEmpty() || headLinkInfo?.hasTarget() == true) {
                        it.copy(
                            cardHash = UUID.randomUUID().toString(),
                            footer = null,
                            sceneTitleNew = null,
                        )
                    } else {
                        null
                    }
                    // 直行清單的小卡
                    val panelItems = items.mapIndexed { _subIndex, item ->
                        // 子項缺少 sceneId / sceneTitle 時沿用容器的值
                        val itemSceneId = item.sceneId.orElse { it.sceneId ?: "" }
                        val itemDescription = item.sceneTitleNew.orElse { it.sceneTitleNew ?: "" }
                        AppLogger.e(
                            "NewsListViewModel",
                            "1) sceneId = $itemSceneId, sceneTitle = $itemDescription",
                        )
                        // Each child is merged with container data, then takes its own scene id,
                        // scene title and additional where present, falling back to the
                        // container's.
                        var newItem = it.mergeDataToOther(item)
                        newItem = newItem.copy(sceneTitleNew = itemDescription)
                        newItem = newItem.copy(sceneId = itemSceneId)
                        if (!item.additional.isNullOrEmpty()) {
                            newItem = newItem.copy(additional = item.additional)
                        } else {
                            newItem = newItem.copy(additional = it.additional)
                        }
                        // Example: counter 4 with continuous gives children 4, 5, 6; otherwise
                        // they get 0, 1, 2.
                        if (continuous) {
                            newItem = newItem.copy(trackingPosition = lastNewsCardItemIndex + _subIndex)
                        } else {
                            newItem = newItem.copy(trackingPosition = _subIndex)
                        }
                        newItem.wrapSceneInfoForChildren()
                    }
                    // 產生斷層用的 footline news item
                    val footerItem = if (foot.isNotEmpty() || footLinkInfo?.hasTarget() == true) {
                        it.copy(
                            cardHash = UUID.randomUUID().toString(),
                            header = null,
                            sceneTitleNew = null,
                        )
                    } else {
                        null
                    }
                    // Output order is header, children, footer.
                    if (headItem != null) {
                        filterList.add(headItem)
                    }
                    if (panelItems.isNotEmpty()) {
                        filterList.addAll(panelItems)
                    }
                    if (footerItem != null) {
                        filterList.add(footerItem)
                    }
                    // 更新 containerSceneId 和 lastNewsCardItemIndex
                    if (continuous) {
                        // Example: counter 4 with three children numbered 4, 5, 6 leaves the
                        // counter at 7.
                        lastNewsCardItemIndex += items.size
                    } else if (lastItem) {
                        // A final container that does not continue seeds the counter with its
                        // child count, so a continuing container on the next page starts after
                        // these.
                        lastNewsCardItemIndex = items.size
                    }
                    if (lastItem) {
                        lastNewsCardContainerSceneId = it.sceneId
                    }
                }

                else -> {
                    // 一般型態的卡片
                    val newItem = it.copy(trackingPosition = if (!hasVerticalList) lastNewsCardItemIndex++ else null)
                    filterList.add(newItem.wrapSceneInfoForChildren())
                }
            }
        }
        return filterList
    }

    /**
     * Resets both fields so the next call numbers as if no earlier page existed.
     */
    override fun recovery() {
        lastNewsCardItemIndex = 0
        lastNewsCardContainerSceneId = null
    }
}
