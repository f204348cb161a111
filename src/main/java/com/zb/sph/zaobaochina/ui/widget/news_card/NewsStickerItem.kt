package com.zb.sph.zaobaochina.ui.widget.news_card

import com.zb.sph.zaobaochina.data.extra.PageTemplateType

/**
 * Each item kind passes its own tag string to NewsCardItem; stickers pass "news_sticker_item"
 * along with their parent's index and name.
 */
data class NewsStickerItem(
    val tplType: PageTemplateType,
    val index: Int,
    val parentIndex: Int,
    val parentName: String,
    private val sceneId: String
) : NewsCardItem(tplType, index, parentIndex, parentName, sceneId, "news_sticker_item") {
    override fun tplName(): PageTemplateType {
        return tplType
    }

    override fun tplIndex(): Int {
        return index
    }

    override fun horizontalColumnName(): String? {
        return parentName
    }

    override fun getSceneId(): String? {
        return sceneId
    }
}
