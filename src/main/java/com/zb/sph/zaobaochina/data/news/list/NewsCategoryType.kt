/*
 * Declares four news category values: Original, HasVideo, HasImages, Interactive.
 */
package com.zb.sph.zaobaochina.data.news.list

enum class NewsCategoryType {
    Original,
    HasVideo,
    HasImages,
    Interactive,
}
