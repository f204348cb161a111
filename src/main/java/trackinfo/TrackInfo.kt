package trackinfo

import app.analytics5.AdExposureEvent
import app.analytics5.AnalyticsTracker
import app.analytics5.NewsClickEvent
import app.device.AnalyticsParams
import app.tracking3.ChapterTrackInfo
import com.sg.selsadex.zb.tracking.data.tracking.EventType
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfo
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo

/** Parameters of a share event: how, from where and what was shared, and how it ended. */
class ShareTrackInfo : AnalyticsParams() {
    fun setShareMethod(method: String?) = put("share_method", method)
    fun setPlatform(platform: String?) = put("platform", platform)
    fun setSource(source: String?) = put("source", source)
    fun setArticleUrl(url: String?) = put("article_url", url)
    fun setArticleId(id: String?) = put("article_id", id)
    fun setDocumentId(id: String?) = put("document_id", id)
    fun setPagePath(path: String?) = put("page_path", path)
    fun setScreenName(name: String?) = put("screen_name", name)
    fun setResult(result: String?) = put("result", result)
    fun setStatus(status: String?) = put("status", status)
    fun setShareContentType(type: String?) = put("share_content_type", type)
    fun setContentType(type: String?) = put("content_type", type)
}

/** Parameters of an article click: the article, and the list analytics it was opened from. */
class ArticleClickEventTrackInfo : ChapterTrackInfo() {
    fun setHeadline(headline: String?) = put("headline", headline)

    fun setAnalyticsParams(params: HybridAnalyticsParamsInfo?) {
        params ?: return
        chapter1 = params.chapter1
        put(CHAPTER1, params.chapter1)
        put("page_name", params.pageName)
        put("url", params.url)
    }

    /** The recommendation and A/B test values of the article go in as they are. */
    fun setMetaInfo(metaInfo: NewsArticleInfo.MetaInfo?) {
        metaInfo?.abtest?.let { putAll(it) }
        metaInfo?.recommend?.let { putAll(it) }
    }
}

/** Parameters of a click on an article's author. */
class ArticleAuthorTrackInfo : AnalyticsParams()

/** Parameters of an ad exposure reported by a web page. */
class AdExposeTrackInfo : ChapterTrackInfo()

/** Records a share event filled by [block]; nothing is recorded without a tracker. */
fun AnalyticsTracker.recordShareClick(block: ShareTrackInfo.() -> Unit) {
    tracker?.trackEvent(EventType.Share.value, ShareTrackInfo().apply(block))
}

/** Records an article click built by [build], tagged with the scene it came from when one is given. */
fun AnalyticsTracker.recordArticleClick(sceneId: String?, build: () -> ArticleClickEventTrackInfo) {
    val tracker = tracker ?: return
    val params = build()
    sceneId?.takeIf { it.isNotEmpty() }?.let { params.put("source_scene_id", it) }
    tracker.trackEvent(NewsClickEvent.name, params)
}

/** Records an ad exposure. */
fun AnalyticsTracker.recordAdExpose(info: AdExposeTrackInfo) {
    tracker?.trackEvent(AdExposureEvent.name, info)
}
