/*
 * Holds a vertical list card's template type, index, parent index and name, and scene id, and
 * passes them to the NewsCardItem base with the "vertical_list_item" tag.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card

import com.zb.sph.zaobaochina.data.extra.PageTemplateType

data class VerticalListItem(
    private val tplType: PageTemplateType,
    private val index: Int,
    val parentIndex: Int,
    private val parentName: String,
    private val sceneId: String
) : NewsCardItem(tplType, index, parentIndex, parentName, sceneId, "vertical_list_item") {
    override fun getTplType(): PageTemplateType {
        return tplType
    }

    override fun getIndex(): Int {
        return index
    }

    /**
     * The return type is narrowed to non-null String because parentName can never be null here.
     */
    override fun getParentName(): String {
        return parentName
    }

    override fun getSceneId(): String? {
        return sceneId
    }
}
