package com.zb.sph.zaobaochina.ui.widget.news_card

import com.zb.sph.zaobaochina.data.extra.PageTemplateType

data class VerticalListItem(
    val tplType: PageTemplateType,
    val index: Int,
    val parentIndex: Int,
    val parentName: String,
    private val sceneId: String
) : NewsCardItem(tplType, index, parentIndex, parentName, sceneId, "vertical_list_item") {
    override fun tplName(): PageTemplateType {
        return tplType
    }

    override fun tplIndex(): Int {
        return index
    }

    /**
     * Narrowed to non-null String, unlike the other items, because parentName is a non-null
     * constructor value.
     */
    override fun horizontalColumnName(): String {
        return parentName
    }

    override fun getSceneId(): String? {
        return sceneId
    }
}
