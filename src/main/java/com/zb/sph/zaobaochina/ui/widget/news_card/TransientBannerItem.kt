/*
 * Holds a transient banner card's template type, index, parent index and name, and scene id, and
 * passes them to the NewsCardItem base with the "transient_banner_item" tag.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card

import com.zb.sph.zaobaochina.data.extra.PageTemplateType

data class TransientBannerItem(
    private val tplType: PageTemplateType,
    private val index: Int,
    val parentIndex: Int,
    private val parentName: String,
    private val sceneId: String
) : NewsCardItem(tplType, index, parentIndex, parentName, sceneId, "transient_banner_item") {

    /**
     * These getters return this class's own constructor values, while parentIndex stays a plain
     * public property.
     */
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
