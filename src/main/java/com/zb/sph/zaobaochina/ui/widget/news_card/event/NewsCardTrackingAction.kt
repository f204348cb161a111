/*
 * Fills an analytics parameter builder for a news-card banner or sticker event, and is passed
 * wherever a function taking the builder is expected. Every branch writes the same scene, chapter,
 * section name, item position and optional "from" value from info. Only the key for url differs:
 * kinds 0 and 1 add it as "banner_url", while kind 2 and every other value add it as
 * "sticker_url".
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import app.tracking3.AnalyticsParamsBuilder

// kind: 0 = banner click, 1 = banner impression, 2 = sticker impression, else = sticker click
class NewsCardTrackingAction(
    val info: HybridAnalyticsParamsInfo,
    val url: String,
    val kind: Int
) : (AnalyticsParamsBuilder) -> Unit {
    /**
     * Runs when the tracking call hands over its builder; kind picks only which url key is
     * written.
     */
    override fun invoke(builder: AnalyticsParamsBuilder) {
        when (kind) {
            0 -> {
                builder.setSceneId(info.sceneId)
                builder.setChapter1(info.chapter1)
                builder.setSectionName(info.getSectionName())
                builder.setItemPosition(info.itemPosition)
                // A null from adds no "from" parameter at all, rather than an empty one.
                info.from?.let { builder.addParam("from", it) }
                builder.addParam("banner_url", url)
            }
            1 -> {
                builder.setSceneId(info.sceneId)
                builder.setChapter1(info.chapter1)
                builder.setSectionName(info.getSectionName())
                builder.setItemPosition(info.itemPosition)
                info.from?.let { builder.addParam("from", it) }
                builder.addParam("banner_url", url)
            }
            2 -> {
                builder.setSceneId(info.sceneId)
                builder.setChapter1(info.chapter1)
                builder.setSectionName(info.getSectionName())
                builder.setItemPosition(info.itemPosition)
                info.from?.let { builder.addParam("from", it) }
                builder.addParam("sticker_url", url)
            }
            else -> {
                // Any kind outside 0 to 2, such as 3 or -1, lands here and is tracked as a sticker
                // click.
                builder.setSceneId(info.sceneId)
                builder.setChapter1(info.chapter1)
                builder.setSectionName(info.getSectionName())
                builder.setItemPosition(info.itemPosition)
                info.from?.let { builder.addParam("from", it) }
                builder.addParam("sticker_url", url)
            }
        }
    }
}
