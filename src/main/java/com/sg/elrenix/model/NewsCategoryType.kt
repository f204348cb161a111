package com.sg.elrenix.model

/**
 * Only HasVideo changes the image choice in NewsCardInfo; every other value uses images.
 */
enum class NewsCategoryType {
    Original,// 文章
    HasVideo, // 视频文章
    HasImages, // 图集文章
    Interactive // 互动图集
}
