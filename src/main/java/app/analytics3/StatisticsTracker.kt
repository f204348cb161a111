/*
 * Builds StatisticsEvent objects for screens, clicks, status codes, hybrid pages and article
 * metadata. Screen and click events take their fields from the PageStatisticsState held by the
 * state manager; most events also carry the device id from AppGlobalConfig. Click helpers first
 * build a screen event, then add click fields on top. Each setter dispatches an action to the
 * manager and then calls clearCache, which drops the memoised screen name and the event map
 * together.
 */
package app.analytics3

import analytics.page.BindChapter
import analytics.page.PageStatisticsStateManager
import analytics.page.SetChapter
import analytics.page.SetPageMetadata
import analytics.page.SetSiteName
import analytics.page.UpdateFromHybrid
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticKey
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ContentPaymentType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.PositionType
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo

class StatisticsTracker(
    private val appConfig: AppGlobalConfig,
    private val stateManager: PageStatisticsStateManager
) {
    /**
     * Memoised full-path screen name; it is reused only while lastScreenNameParams equals the
     * state fingerprint computed in getCachedScreenName.
     */
    private var cachedScreenName: String? = null
    /**
     * Screen events keyed by generateCacheKey strings; emptied by clearCache.
     */
    private val screenDataCache = mutableMapOf<String, StatisticsEvent>()
    private var lastScreenNameParams: String? = null

    /**
     * Passes trackWithScreen = true and no content type, so the base is a LISTING screen event
     * with the click fields added.
     */
    fun trackClickEvent(
        clickCategory: String,
        clickAction: String,
        clickLabel: String?
    ): StatisticsEvent = createClickEvent(
        clickCategory,
        clickAction,
        clickLabel,
        true,
        null
    )

    /**
     * Builds an ARTICLE screen event that includes the keyword and article id, then adds CLICK
     * type, category, action and label. Category and action may be any object and are stored as
     * their toString().
     */
    fun trackCategoryAction(
        category: Any,
        action: Any,
        clickLabel: String
    ): StatisticsEvent = createArticleScreen(isArticle = true).apply {
        putClickType(value = ClickAction.CLICK)
        putClickCategory(clickCategory = category.toString())
        putClickAction(clickAction = action.toString())
        putClickLabel(value = clickLabel)
    }

    fun createScreenEvent(
        newsMediaType: NewsMediaType,
        isArticle: Boolean,
        includeKeyword: Boolean,
        customizer: StatisticsEvent.() -> Unit
    ): StatisticsEvent {
        // The state is read once, so the key and every field below come from the same snapshot.
        val currentState = stateManager.state
        val cacheKey = generateCacheKey(newsMediaType, isArticle, includeKeyword, currentState)

        if (customizer == { _: StatisticsEvent -> }) {
            screenDataCache[cacheKey]?.let { return it }
        }

        val newScreenEvent = StatisticsEvent().apply {
            putLevel2SiteName(level2 = currentState.level2SiteName)
            putContentMediaType(contentMediaType = newsMediaType)
            putPageName(pageName = currentState.pageName, tracker = this@StatisticsTracker)
            // The screen name is the full path from getCachedScreenName, not the shorter form from
            // buildScreenName.
            putScreenName(screenName = getCachedScreenName(isArticle))
            putChapter1(chapter1 = currentState.chapter1)
            putPosition(position = currentState.position, type = PositionType.FROM_ONE)
            if (includeKeyword) putKeyword(keyword = currentState.keyword)
            putFrom(fromValue = currentState.clickReference)
            putDeviceId(deviceId = appConfig.getDeviceId())

            // With no chapter2, chapter3 moves up into the chapter2 slot and no chapter3 is set:
            // chapters "B", "", "X" are sent as chapter1 "B", chapter2 "X".
            if (currentState.chapter2.isEmpty()) {
                putChapter2(chapter2 = currentState.chapter3)
            } else {
                putChapter2(chapter2 = currentState.chapter2)
                putChapter3(chapter3 = currentState.chapter3)
            }
            // The customizer runs last, so it can overwrite any field set above.
            customizer(this)
        }

        if (customizer == { _: StatisticsEvent -> }) {
            screenDataCache[cacheKey] = newScreenEvent
        }

        return newScreenEvent
    }

    /**
     * Joins the media type value, both flags and every state field except cueArticleId and
     * screenId with "::". For example, a state with only site "A", chapter1 "B" and page "home"
     * gives the type value followed by "::true::true::A::B::::::home::::::".
     */
    private fun generateCacheKey(
        newsMediaType: NewsMediaType,
        isArticle: Boolean,
        includeKeyword: Boolean,
        state: PageStatisticsState
    ): String {
        return buildString {
            append(newsMediaType.value)
            append("::$isArticle")
            append("::$includeKeyword")
            append("::${state.level2SiteName}")
            append("::${state.chapter1}")
            append("::${state.chapter2}")
            append("::${state.chapter3}")
            append("::${state.pageName}")
            append("::${state.keyword}")
            append("::${state.position}")
            append("::${state.clickReference}")
        }
    }

    /**
     * Does not read the page state: actionName goes under the "statusCode" parameter, pageName
     * into the URL field and content into the content field, plus the device id.
     */
    fun createStatusEvent(
        actionName: String?,
        content: String,
        pageName: String?
    ): StatisticsEvent = StatisticsEvent().apply {
        putDeviceId(deviceId = appConfig.getDeviceId())
        putUrl(newsUrl = pageName)
        putContent(newsId = content)
        putParam("statusCode", value = actionName)
    }

    /**
     * Unlike trackClickEvent, this passes the enums' value strings and lets the caller choose
     * trackWithScreen and a content type.
     */
    fun trackClick(
        clickCategory: ClickCategory,
        clickAction: ClickAction,
        clickLabel: String,
        contentType: String? = null,
        trackWithScreen: Boolean = true
    ): StatisticsEvent {
        return createClickEvent(
            clickCategory = clickCategory.value,
            clickAction = clickAction.value,
            clickLabel = clickLabel,
            trackWithScreen = trackWithScreen,
            contentType = contentType,
        )
    }

    /**
     * Stores the whole label map under the CLICK_LABEL key through putExtras instead of
     * putClickLabel. Category and action use the enums' toString(), and no click type is set.
     */
    fun trackClickWithLabel(
        clickCategory: ClickCategory,
        clickAction: ClickAction,
        clickLabel: Map<String, Any?>,
    ): StatisticsEvent {
        return createArticleScreen().apply {
            putClickCategory(clickCategory = clickCategory.toString())
            putClickAction(clickAction = clickAction.toString())
            putExtras(extra = mutableMapOf(AnalyticKey.CLICK_LABEL.value to clickLabel))
        }
    }

    /**
     * Wraps the caller's customizer so the state's cueArticleId is set first and can still be
     * overwritten. The keyword is always included and the media type is ARTICLE.
     */
    fun createArticleScreen(
        customizer: StatisticsEvent.() -> Unit = {},
        isArticle: Boolean = true
    ): StatisticsEvent {
        // Captured here for the lambda, which runs later inside createScreenEvent.
        val state = stateManager.state
        return createScreenEvent(
            newsMediaType = NewsMediaType.ARTICLE,
            isArticle = isArticle,
            includeKeyword = true,
            customizer = {
                putArticleId(articleId = state.cueArticleId)
                customizer(this)
            }
        )
    }

    fun buildScreenName(isArticleDetail: Boolean): String {
        return stateManager.state.buildScreenName(isArticleDetail)
    }

    /**
     * Recomputes only when the site, chapters, page name or isArticle differ from the previous
     * call. Keyword and position are left out because buildFullPath does not use them.
     */
    fun getCachedScreenName(isArticle: Boolean): String {
        val state = stateManager.state
        val cacheParams = "${state.level2SiteName}::${state.chapter1}::" +
                "${state.chapter2}::${state.chapter3}::${state.pageName}::$isArticle"

        // The fingerprint is taken from the live state, so a state change that skips clearCache
        // still yields a fresh name.
        if (lastScreenNameParams == cacheParams && cachedScreenName != null) {
            return cachedScreenName!!
        }

        val screenName = state.buildFullPath(isArticle)
        cachedScreenName = screenName
        lastScreenNameParams = cacheParams
        return screenName
    }

    /**
     * trackWithScreen picks the base: true gives a LISTING screen event, false an ARTICLE screen
     * carrying the article id. The click fields are then added, and a non-null contentType
     * overwrites the keyword set by the screen event.
     */
    fun createClickEvent(
        clickCategory: String,
        clickAction: String,
        clickLabel: String?,
        trackWithScreen: Boolean,
        contentType: String?
    ): StatisticsEvent = (if (trackWithScreen) createScreenEvent(
        newsMediaType = NewsMediaType.LISTING,
        isArticle = true,
        includeKeyword = true,
        customizer = {}
    ) else createArticleScreen()).apply {
        putClickType(value = ClickAction.CLICK)
        putClickCategory(clickCategory = clickCategory.toString())
        putClickAction(clickAction = clickAction.toString())
        putClickLabel(value = clickLabel)
        if (contentType != null) putKeyword(keyword = contentType)
    }

    /**
     * Copies every field from the hybrid info as given, without reading the page state; only the
     * device id comes from config.
     */
    fun createFromHybridInfo(info: HybridAnalyticsParamsInfo): StatisticsEvent =
        StatisticsEvent().apply {
            putLevel2SiteName(level2 = info.level2SiteName)
            putChapter1(chapter1 = info.chapter1)
            putChapter2(chapter2 = info.chapter2)
            putChapter3(chapter3 = info.chapter3)
            putPosition(
                position = info.position,
                type = PositionType.FROM_ONE
            )
            putFrom(fromValue = info.from)
            putClickCategory(clickCategory = info.clickCategory)
            putClickAction(clickAction = info.clickAction)
            putClickLabel(value = info.clickLabel)
            putPageName(pageName = info.pageName, tracker = this@StatisticsTracker)
            putContentType(contentStatsType = info.contentType)
            putScreenName(screenName = info.screenName)
            putArticleId(articleId = info.articleId)
            putArticleAuthorName(articleAuthor = info.articleAuthorName)
            putDeviceId(deviceId = appConfig.getDeviceId())
            putUrl(newsUrl = info.url)
            putCdValue(cdValue = info.cdValue)
        }

    /**
     * Built purely from the arguments and config, with no page state. Payment type is fixed to
     * FREE, chapterName fills both chapter4 and level1, and articleUrl fills both the tag and URL
     * fields.
     */
    fun configure(
        articleId: String?,
        title: String?,
        chapterName: String?,
        isFirstParagraphPaid: Boolean,
        author: String?,
        keyWords: List<String?>?,
        shareUrl: String?,
        articleUrl: String?,
        articleHashId: String?,
        articleStatus: String?,
        firstPublishedAt: Long?,
        lastUpdatedAt: Long?,
        articleWordCount: Int?,
        contentType: NewsMediaType
    ): StatisticsEvent = StatisticsEvent().apply {
        putLevel2SiteName(level2 = articleId)
        putArticleTitle(articleTitle = title)
        putChapter4(chapter4 = chapterName)
        putAuthor(author = "zbcn")
        putFirstParagraphPaid(firstParagraphPaid = isFirstParagraphPaid)
        putArticleAuthor(articleAuthor = author)
        putArticleKeywords(articleKeywords = keyWords)
        putContentLevel3(contentLevel3 = shareUrl)
        putTagOfArticle(tagOfArticle = articleUrl)
        putArticlePushType(articlePushType = articleHashId)
        putArticleTag(articleTag = articleStatus)
        putFirstPublishTime(articleFirstpublishTime = firstPublishedAt)
        putUpdateTime(articleUpdateTime = lastUpdatedAt)
        putWordsCount(wordsCount = articleWordCount)
        putContentMediaType(contentMediaType = contentType)
        putLevel1(level1 = chapterName)
        putUrl(newsUrl = articleUrl)
        putContentPaymentType(contentPaymentType = ContentPaymentType.FREE)
        putDeviceId(deviceId = appConfig.getDeviceId())
    }

    /**
     * An empty name is ignored, so the current chapter1 stays. Otherwise SetChapter level 1 is
     * dispatched and the caches are dropped; setSubsection and setTopic do the same for levels 2
     * and 3.
     */
    fun setSection(name: String) {
        if (name.isEmpty()) return
        stateManager.dispatch(SetChapter(1, name))
        clearCache()
    }

    fun setSubsection(value: String) {
        if (value.isEmpty()) return
        stateManager.dispatch(SetChapter(2, value))
        clearCache()
    }

    fun setTopic(label: String) {
        if (label.isEmpty()) return
        stateManager.dispatch(SetChapter(3, label))
        clearCache()
    }

    /**
     * Unlike setSection, this has no empty check, so an empty value is still dispatched through
     * SetPageMetadata.
     */
    fun setChapter1(value: String) {
        stateManager.dispatch(SetPageMetadata(chapter1 = value))
        clearCache()
    }

    /**
     * An empty name is ignored; any other is dispatched as a BindChapter action.
     */
    fun setArticleAuthor(name: String) {
        if (name.isEmpty()) return
        stateManager.dispatch(BindChapter(name))
        clearCache()
    }

    fun setSiteName(name: String) {
        if (name.isEmpty()) return
        stateManager.dispatch(SetSiteName(name))
        clearCache()
    }

    /**
     * Dispatches even an empty value, as do setChapter3, setPageName and setKeyword below.
     */
    fun setLevel2SiteName(value: String) {
        stateManager.dispatch(
            SetPageMetadata(level2SiteName = value)
        )
        clearCache()
    }

    fun setChapter3(value: String) {
        stateManager.dispatch(
            SetPageMetadata(chapter3 = value)
        )
        clearCache()
    }

    fun setPageName(value: String) {
        stateManager.dispatch(
            SetPageMetadata(pageName = value)
        )
        clearCache()
    }

    fun setKeyword(value: String) {
        stateManager.dispatch(SetPageMetadata(keyword = value))
        clearCache()
    }

    /**
     * Replaces page state from hybrid params through UpdateFromHybrid, then drops the caches.
     */
    fun setAnalyticsInfo(info: HybridAnalyticsParamsInfo) {
        stateManager.dispatch(UpdateFromHybrid(params = info))
        clearCache()
    }

    /**
     * Only the fields mapped in PageStatisticsState.toHybridInfo are filled; the rest keep
     * HybridAnalyticsParamsInfo's own defaults.
     */
    fun getHybridAnalyticsInfo(): HybridAnalyticsParamsInfo {
        return stateManager.state.toHybridInfo()
    }

    // Clear cache when state changes
    fun clearCache() {
        // Both memo fields are nulled, so getCachedScreenName recomputes on its next call.
        cachedScreenName = null
        lastScreenNameParams = null
        screenDataCache.clear()
    }

    /**
     * These getters read the manager's state on every access and are never memoised.
     */
    val level2SiteName: String
        get() = stateManager.state.level2SiteName

    val chapter1: String
        get() = stateManager.state.chapter1

    val chapter2: String
        get() = stateManager.state.chapter2

    val chapter3: String
        get() = stateManager.state.chapter3

    val keyword: String
        get() = stateManager.state.keyword

    val clickReference: String
        get() = stateManager.state.clickReference

    val pageName: String
        get() = stateManager.state.pageName
}
