package com.zb.sph.zaobaochina.ui.widget.news_card

import com.zb.sph.zaobaochina.data.extra.PageTemplateType

/**
 * Position of a card inside a carousel, tagged "carousel_item" for the base item.
 */
data class CarouselNewsCardItem(
    override val tplType: PageTemplateType,
    override val index: Int,
    private val parentIndex: Int,
    override val parentName: String,
    override val sceneId: String,
) : NewsCardItem(
    tplType, index, parentIndex, parentName, sceneId, "carousel_item"
)
