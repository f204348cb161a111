package com.zb.sph.zaobaochina.ui.widget.news_card

import com.zb.sph.zaobaochina.data.extra.PageTemplateType

/**
 * Unlike the child items, sceneId may be null here, and the base receives null for it and both
 * parent fields.
 */
data class RootItem(
    private val tplType: PageTemplateType,
    private val index: Int,
    private val sceneId: String?
) : NewsCardItem(tplType, index, null, null, null, "root_item") {
    // A root item has no parent; its sceneId is only exposed through getSceneId()
    override fun getTplType(): PageTemplateType {
        return tplType
    }

    override fun getIndex(): Int {
        return index
    }

    override fun getSceneId(): String? {
        return sceneId
    }
}
