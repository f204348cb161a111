/*
 * Writes one article's tracking values into the object a caller passes in, so an instance can be
 * handed on as a plain function. invoke picks one of two extension functions by the mode fixed at
 * construction. Both write the same values: article id, scene, URL, first chapter, section name
 * and position, then optional keys that are skipped when null.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import app.tracking3.AnalyticsParamsBuilder
import app.tracking3.ChapterTrackInfo

/**
 * Fills tracking parameters of an article; [mode] 0 fills an [AnalyticsParamsBuilder],
 * any other value a [ChapterTrackInfo].
 */
class ArticleClickRecorder(
    private val articleId: String,
    private val analyticsParams: HybridAnalyticsParamsInfo,
    private val cardInfo: NewsCardInfo?,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(receiver: Any?) {
        // The casts are unchecked, so a receiver of the other type, or null, throws
        // ClassCastException; mode and receiver type must match.
        when (mode) {
            0 -> (receiver as AnalyticsParamsBuilder).applyArticleClickParams()
            else -> (receiver as ChapterTrackInfo).applyImpressionParams()
        }
    }

    private fun AnalyticsParamsBuilder.applyArticleClickParams() {
        setItemId(articleId)
        setSceneId(analyticsParams.sceneId)
        setUrl(analyticsParams.url)
        setChapter1(analyticsParams.chapter1)
        setSectionName(analyticsParams.getSectionName())
        setItemPosition(analyticsParams.itemPosition)
        // from, rel_item_id and rel_item_url are written only when present, so a missing value
        // leaves any earlier entry in place.
        analyticsParams.from?.let { setParamValue("from", it) }
        analyticsParams.relItemId?.let { setParamValue("rel_item_id", it) }
        analyticsParams.relItemUrl?.let { setParamValue("rel_item_url", it) }
        // This needs both a card and its metaRecommend; a null at either step skips the call.
        cardInfo?.metaRecommend?.also { setMetaRecommend(it) }
    }

    private fun ChapterTrackInfo.applyImpressionParams() {
        setItemId(articleId)
        // These are the same values as the builder path, written as entries keyed by the builder's
        // constants, except chapter1, which is a property.
        putParam(AnalyticsParamsBuilder.SCENE_ID, analyticsParams.sceneId)
        putParam(AnalyticsParamsBuilder.URL, analyticsParams.url)
        chapter1 = analyticsParams.chapter1
        putParam(AnalyticsParamsBuilder.SECTION_NAME, analyticsParams.getSectionName())
        setItemPosition(analyticsParams.itemPosition)
        analyticsParams.from?.let { putParam("from", it) }
        analyticsParams.relItemId?.let {
            putAll(
                hashMapOf(Pair("rel_item_id", it))
            )
        }
        analyticsParams.relItemUrl?.let {
            putAll(
                hashMapOf(
                    Pair(
                        "rel_item_url",
                        it
                    )
                )
            )
        }
        cardInfo?.metaRecommend?.also { putParam(AnalyticsParamsBuilder.META_RECOMMEND, it) }
    }
}
