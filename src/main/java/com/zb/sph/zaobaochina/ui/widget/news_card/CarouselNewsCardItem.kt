/*
 * A card item for one carousel entry. It passes its five values and the fixed tag "carousel_item"
 * to NewsCardItem and answers the getters from its own fields.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card

import com.zb.sph.zaobaochina.data.extra.PageTemplateType

data class CarouselNewsCardItem(
    private val tplType: PageTemplateType,
    private val index: Int,
    private val parentIndex: Int,
    private val parentName: String,
    private val sceneId: String,
) : NewsCardItem(
    tplType, index, parentIndex, parentName, sceneId, "carousel_item"
) {
    override fun getTplType(): PageTemplateType = tplType

    override fun getIndex(): Int = index

    override fun getParentName(): String = parentName

    override fun getSceneId(): String = sceneId
}
