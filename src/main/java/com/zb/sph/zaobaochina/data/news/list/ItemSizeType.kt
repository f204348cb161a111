/*
 * Sizes an item as either an Int pixel count or a Float percentage.
 */
package com.zb.sph.zaobaochina.data.news.list

sealed class ItemSizeType {
    data class Pixel(val value: Int) : ItemSizeType()
    data class Percent(val value: Float) : ItemSizeType()
}
