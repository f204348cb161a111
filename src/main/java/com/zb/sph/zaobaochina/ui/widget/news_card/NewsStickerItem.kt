/*
 * Holds a news sticker card's template type, index, parent index and name, and scene id, and hands
 * them to the NewsCardItem base with the "news_sticker_item" tag.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card

import com.zb.sph.zaobaochina.data.extra.PageTemplateType

/**
 * As a data class, equality and hashCode compare all five constructor values.
 */
data class NewsStickerItem(
    private val tplType: PageTemplateType,
    private val index: Int,
    val parentIndex: Int,
    private val parentName: String,
    private val sceneId: String
) : NewsCardItem(tplType, index, parentIndex, parentName, sceneId, "news_sticker_item") {
    override fun getTplType(): PageTemplateType {
        return tplType
    }

    override fun getIndex(): Int {
        return index
    }

    override fun getParentName(): String? {
        return parentName
    }

    override fun getSceneId(): String? {
        return sceneId
    }
}
