/*
 * Collects analytics parameters for one event in a single Android Bundle. The init block seeds the
 * device language, a FREE payment type and a PORTRAIT orientation before any setter runs. Each
 * setter writes under an AnalyticKey name or a literal key: most turn null into "", while the
 * video setters and a few others store null as given. Several setters write two keys at once, and
 * later writes replace earlier ones under the same key, so call order decides the final values.
 * The put* methods are aliases over the setters; params exposes the live bundle, while toBundle
 * hands out a copy.
 */
package app.analytics3

import com.zb.sph.zaobaochina.utils.json.toJson
import android.os.Bundle
import com.zb.sph.zaobaochina.core.analytic.statistics.Orientation
import com.zb.sph.zaobaochina.core.analytic.statistics.Theme
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticKey
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ContentPaymentType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.PositionType
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 统计事件，用于封装并传递统计相关的数据。
 */
class StatisticsEvent {
    /**
     * An empty companion gives the type a Companion object that extension functions can attach to;
     * it declares no members of its own.
     */
    companion object

    /**
     * 存放统计参数的Bundle。
     * 初始化时，会写入语言、付费类型和屏幕方向。
     */
    val bundle = Bundle()

    /**
     * 常用的属性
     */
    var sourceSceneId: String? = null // 上一页的sceneId

    /**
     * 构造函数
     *
     * 初始化时，设置语言、付费类型和屏幕方向，并获取渠道信息。
     */
    init {
        //语言
        val language = Locale.getDefault().language
        // The language is read once, at construction, for example "zh" under a Chinese default
        // locale, so a later locale change does not reach an event that already exists.
        bundle.putString(AnalyticKey.LANGUAGE.value, language)
        //渠道
        // (the channel is resolved where it is reported: TrackerInitAction)
        //付费内容类型
        setContentPayment(ContentPaymentType.FREE)
        //方向
        val orientation = Orientation.PORTRAIT
        // Orientation is always written as PORTRAIT. No setter here changes it; only a raw write
        // through addParams or putParam under the same key would replace it.
        bundle.putString(AnalyticKey.ORIENTATION.value, orientation.value)
    }

    /**
     * 获取当前StatisticsEvent实例中的Bundle对象。
     *
     * @return Bundle 当前StatisticsEvent实例中的Bundle对象
     */
    val params: Bundle
        get() = bundle

    /**
     * 设置关键字，如果关键字为空，则设置为空字符串。
     *
     * @param keyword 关键字
     */
    fun setKeyword(keyword: String?) {
        val key = AnalyticKey.KEYWORD.value
        // A null keyword is stored as "" rather than left out, so the key is always present after
        // this call.
        bundle.putString(key, keyword ?: "")
    }

    /**
     * 设置网站名称，如果网站名称为空，则设置为空字符串。
     *
     * @param siteName 网站名称
     */
    fun setSiteName(siteName: String?) {
        // The same site name goes under two keys. A later setContentGroup call replaces only the
        // CONTENT_GROUP copy.
        bundle.putString(
            AnalyticKey.LEVEL2_SITE_NAME.value,
            siteName ?: ""
        )
        bundle.putString(
            AnalyticKey.CONTENT_GROUP.value,
            siteName ?: ""
        )
    }

    /**
     * 设置内容类型，如果内容类型为空，则设置为空字符串。
     *
     * @param contentType 内容类型
     */
    fun setNewsMediaType(contentType: NewsMediaType) {
        // Delegating to setContentType means both content type keys receive the enum's string
        // value.
        setContentType(contentType.value)
    }

    /**
     * 设置内容类型，如果内容类型为空，则设置为空字符串。
     *
     * @param contentType 内容类型
     */
    fun setContentType(contentType: String?) {
        // CONTENT_TYPE and CONTENT_TYPE2 always receive identical values here; null becomes "" in
        // both.
        bundle.putString(
            AnalyticKey.CONTENT_TYPE.value,
            contentType ?: ""
        )
        bundle.putString(
            AnalyticKey.CONTENT_TYPE2.value,
            contentType ?: ""
        )
    }

    /**
     * 设置页面名称，如果页面名称不为空，则更新网站层级。
     *
     * @param tracker 统计跟踪器
     * @param page 页面名称
     */
    fun setPage(
        tracker: StatisticsTracker,
        page: String?,
    ) {
        // The tracker is updated only for a non-empty page, but the two bundle keys below are
        // written even for null or "", which clears any earlier values to "".
        if (!page.isNullOrEmpty()) {
            tracker.setLevel2SiteName(page)
        }
        // Unlike setPageName, this writes both PAGE_NAME and SCREEN_NAME, so calling setScreenName
        // afterwards is what makes the two differ.
        bundle.putString(AnalyticKey.PAGE_NAME.value, page ?: "")
        bundle.putString(AnalyticKey.SCREEN_NAME.value, page ?: "")
    }

    /**
     * 设置页面名称，如果页面名称为空，则设置为空字符串。
     *
     * @param pageName 页面名称
     */
    fun setPageName(pageName: String?) {
        // Only PAGE_NAME changes; SCREEN_NAME keeps whatever value it had.
        bundle.putString(AnalyticKey.PAGE_NAME.value, pageName ?: "")
    }

    /**
     * 设置滚动百分比，如果滚动百分比为空，则设置为100。
     *
     * @param percentScrolled 滚动百分比
     */
    fun setPercentScrolled(percentScrolled: String?) {
        // A null input defaults to "100". Other strings are stored unchecked, so "abc" would be
        // sent as is.
        bundle.putString(
            AnalyticKey.PERCENT_SCROLLED.value,
            percentScrolled ?: "100"
        )
    }

    /**
     * 设置位置信息，如果位置信息不为空，则根据起始位置进行计算。
     *
     * @param positionStr 位置信息
     * @param beginFrom 起始位置
     */
    fun setPosition(
        positionStr: String?,
        beginFrom: PositionType,
    ) {
        // A null or blank input returns early and leaves any earlier POSITION value in place.
        if (positionStr.isNullOrBlank()) {
            return
        }
        // Unparsable text counts as 0, and roundToInt rounds to the nearest integer with ties
        // going up. With an offset of 1, "2.6" rounds to 3 and is stored as "4".
        val position = (positionStr.toDoubleOrNull() ?: 0.0).roundToInt()
        val finalPosition = position + beginFrom.value
        bundle.putString(AnalyticKey.POSITION.value, finalPosition.toString())
    }

    /**
     * 设置发布日期，如果发布日期不为空，则设置为发布日期。
     *
     * @param publicationDate 发布日期
     */
    fun setPublicationDate(publicationDate: String?) {
        // Trimming is used only for the emptiness test. A non-blank value is stored untrimmed, and
        // a whitespace-only value writes nothing.
        if (!publicationDate?.trim().isNullOrEmpty()) {
            bundle.putString(AnalyticKey.PUBLICATION_DATE.value, publicationDate)
        }
    }

    /**
     * 设置屏幕名称
     *
     * @param screenName 屏幕名称
     */
    fun setScreenName(screenName: String?) {
        bundle.putString(AnalyticKey.SCREEN_NAME.value, screenName ?: "")
    }

    /**
     * 设置主题
     *
     * @param themeName 主题
     */
    fun setTheme(themeName: Theme) {
        bundle.putString(AnalyticKey.THEME.value, themeName.value)
    }

    /**
     * 用户点击的 URL 链接。
     */
    fun setUrl(url: String?) {
        bundle.putString(AnalyticKey.URL.value, url ?: "")
    }

    /**
     * 设置视频自动播放标志。
     * @param autoPlayed 是否自动播放
     */
    fun setVideoAutoPlayed(autoPlayed: Boolean) {
        // The flag is stored as the string "yes" or "no", not as a boolean.
        bundle.putString(
            "video_auto_played",
            if (autoPlayed) "yes" else "no"
        )
    }

    /**
     * 设置视频分类。
     * @param category 视频分类
     */
    fun setVideoCategory(category: String?) {
        // From here the video setters pass null straight to the bundle instead of turning it into
        // "".
        bundle.putString(
            "video_category",
            category
        )
    }

    /**
     * 设置视频当前播放时间。
     * @param currentTime 当前播放时间
     */
    fun setVideoCurrentTime(currentTime: Long) {
        // Times and durations are stored as longs, so a reader must use getLong, not getString.
        bundle.putLong(
            "video_current_time",
            currentTime
        )
    }

    /**
     * 设置视频时长。
     * @param duration 视频时长
     */
    fun setVideoDuration(duration: Long) {
        bundle.putLong("video_duration", duration)
    }

    /**
     * 设置视频唯一 ID。
     * @param videoId 视频唯一 ID
     */
    fun setVideoId(videoId: String?) {
        bundle.putString("video_id", videoId)
    }

    /**
     * 设置视频语言。
     * @param language 视频语言
     */
    fun setVideoLanguage(language: String?) {
        bundle.putString("video_language", language)
    }

    /**
     * 设置视频播放百分比。
     * @param percent 视频播放百分比
     */
    fun setVideoPercent(percent: Int) {
        // The percent is stored as an int, not a string.
        bundle.putInt(
            "video_percent",
            percent
        )
    }

    /**
     * 设置视频提供商。
     * @param provider 视频提供商
     */
    fun setVideoProvider(provider: String?) {
        bundle.putString(
            "video_provider",
            provider
        )
    }

    /**
     * 设置视频发布日期。
     */
    fun setVideoPublishedDate(publishedDate: String?) {
        bundle.putString(
            "video_published_date",
            publishedDate
        )
    }

    /**
     * 设置视频来源。
     * @param source 视频来源
     */
    fun setVideoSource(source: String?) {
        bundle.putString("video_source", source)
    }

    /**
     * 设置视频标签。
     * @param tags 视频标签
     */
    fun setVideoTags(tags: List<String?>?) {
        // A null list stores null. Null elements become the text "null" through joinToString, so
        // ["a", null] is stored as "a,null".
        bundle.putString(
            "video_tags",
            tags?.joinToString(",")
        )
    }

    /**
     * 设置视频标题。
     * @param title 视频标题
     */
    fun setVideoTitle(title: String?) {
        bundle.putString("video_title", title)
    }

    /**
     * 播放视频的 URL 地址。
     * @param url 视频 URL
     */
    fun setVideoUrl(url: String?) {
        bundle.putString("video_url", url)
    }

    /**
     * 添加参数，如果Map对象不为空，则将Map对象中的键值对添加到bundle中。
     *
     * @param paramMap Map对象，用于存储参数
     */
    @Suppress("UNCHECKED_CAST")
    fun addParams(paramMap: Map<*, *>?) {
        // Values are first collected in a local bundle that shadows the field, then merged in one
        // putAll at the end.
        val bundle = Bundle()
        paramMap?.forEach { (key, value) ->
            val name = key as String?
            when (value) {
                // A null value is written as a null string entry under the key; it does not remove
                // the key.
                null -> {
                    bundle.putString(name, null)
                }

                is Int -> {
                    bundle.putInt(name, value)
                }

                is Long -> {
                    bundle.putLong(name, value)
                }

                is String -> {
                    bundle.putString(name, value)
                }

                is Boolean -> {
                    bundle.putBoolean(name, value)
                }

                is Float -> {
                    bundle.putFloat(name, value)
                }

                is Double -> {
                    bundle.putDouble(name, value)
                }

                is Byte -> {
                    bundle.putByte(name, value)
                }

                is Char -> {
                    bundle.putChar(name, value)
                }

                is Short -> {
                    bundle.putShort(name, value)
                }

                is CharSequence -> {
                    // String is matched above, so this branch only sees other CharSequence types.
                    bundle.putCharSequence(name, value)
                }

                is Bundle -> {
                    bundle.putBundle(name, value)
                }

                is Map<*, *> -> {
                    // A nested map is flattened into its JSON text by toJson, since a map cannot
                    // be stored in the bundle directly.
                    bundle.putString(name, toJson(value))
                }

                is Array<*> -> {
                    // Only arrays whose runtime component type is exactly String are written. An
                    // Array<Any> that holds strings is skipped.
                    if (value::class.java.isArray && value::class.java.componentType == String::class.java) {
                        bundle.putStringArray(name, value as Array<String>)
                    }
                }

                else -> when {
                    // Primitive arrays are not Array<*>, so they are matched here. A value of any
                    // other type matches no branch and is dropped without notice.
                    value is IntArray -> bundle.putIntArray(name, value)
                    value is LongArray -> bundle.putLongArray(name, value)
                    value is FloatArray -> bundle.putFloatArray(name, value)
                    value is DoubleArray -> bundle.putDoubleArray(name, value)
                    value is CharArray -> bundle.putCharArray(name, value)
                    value is ShortArray -> bundle.putShortArray(name, value)
                    value is BooleanArray -> bundle.putBooleanArray(name, value)
                }
            }
        }
        // putAll replaces existing keys, so a map entry can override the language, payment type or
        // orientation set in init.
        this.bundle.putAll(bundle)
    }

    /**
     * 设置可见
     */
    fun setVisible() {
        // Visibility is stored as the string "true", not as a boolean.
        bundle.putString("visible", "true")
    }

    /**
     * 设置访客类别
     */
    fun setVisitorCategory() {
        // The visitor category is always written as 0; no argument can change it.
        bundle.putInt(AnalyticKey.VISITOR_CATEGORY.value, 0)
    }


    /**
     * 添加参数到 Bundle 中。
     * @param key 参数键
     * @param value 参数值
     */
    fun putParam(key: String?, value: String?) {
        // putCharSequence accepts a null key or value, so neither is filtered before it is stored.
        bundle.putCharSequence(key, value)
    }

    /**
     * 作者名
     */
    fun setArticleAuthorName(articleAuthorName: String?) {
        bundle.putString(
            AnalyticKey.ARTICLE_AUTHOR_NAME.value,
            articleAuthorName ?: ""
        )
    }

    /**
     * 文章编号
     */
    fun setArticleId(articleId: String?) {
        bundle.putString(AnalyticKey.ARTICLE_ID.value, articleId ?: "")
    }

    fun setCdValue(cdValue: String?) {
        // A null value is stored as null here, not as "".
        bundle.putString(AnalyticKey.CD_VALUE.value, cdValue)
    }

    fun setChapter1(chapter1: String?) {
        // Chapter 1 also fills CONTENT_GROUP2, in the same way that setChapter2 fills
        // CONTENT_GROUP3.
        bundle.putString(
            AnalyticKey.CHAPTER_1.value,
            chapter1 ?: ""
        )
        bundle.putString(
            AnalyticKey.CONTENT_GROUP2.value,
            chapter1 ?: ""
        )
    }

    fun setChapter2(chapter2: String?) {
        bundle.putString(
            AnalyticKey.CHAPTER_2.value,
            chapter2 ?: ""
        )
        bundle.putString(
            AnalyticKey.CONTENT_GROUP3.value,
            chapter2 ?: ""
        )
    }

    fun setChapter3(chapter3: String?) {
        // Unlike chapters 1 and 2, chapter 3 writes only its own key.
        bundle.putString(
            AnalyticKey.CHAPTER_3.value,
            chapter3 ?: ""
        )
    }

    /**
     * 按钮点击时填写的值
     */
    fun setClickAction(clickAction: ClickAction) {
        // setClickAction and setClickActionText share CLICK_ACTION, so whichever runs last wins.
        bundle.putString(AnalyticKey.CLICK_ACTION.value, clickAction.value)
    }

    /**
     * 按钮点击时填写的值
     */
    fun setClickActionText(clickActionText: String?) {
        bundle.putString(AnalyticKey.CLICK_ACTION.value, clickActionText ?: "")
    }

    /**
     * 点击类别
     */
    fun setClickCategory(clickCategory: ClickCategory) {
        // setClickCategory and setClickCategoryName share CLICK_CATEGORY, so the later call
        // overwrites the earlier one.
        bundle.putString(AnalyticKey.CLICK_CATEGORY.value, clickCategory.value)
    }

    /**
     * 点击类别
     */
    fun setClickCategoryName(clickCategoryName: String?) {
        bundle.putString(AnalyticKey.CLICK_CATEGORY.value, clickCategoryName ?: "")
    }

    /**
     * 用户互动对象的属性。
     */
    fun setClickLabel(clickLabel: String?) {
        bundle.putString(AnalyticKey.CLICK_LABEL.value, clickLabel ?: "")
    }

    /**
     * 参考链接
     */
    fun setClickReference(clickReference: String?) {
        bundle.putString(
            AnalyticKey.CLICK_REFERENCE.value,
            clickReference ?: ""
        )
    }

    fun setClickTitle(clickTitle: String?) {
        // A null or empty title leaves any earlier CLICK_TITLE in place instead of writing "".
        if (clickTitle.isNullOrEmpty()) {
            return
        }
        bundle.putString(AnalyticKey.CLICK_TITLE.value, clickTitle)
    }


    fun setContent(content: String) {
        bundle.putString(AnalyticKey.CONTENT.value, content)
    }

    fun setContentGroup(contentGroup: String?) {
        // Unlike setContentGroup2 and setContentGroup3, a null group here is stored as null.
        bundle.putString(AnalyticKey.CONTENT_GROUP.value, contentGroup)
    }

    fun setContentGroup2(contentGroup: String?) {
        bundle.putString(AnalyticKey.CONTENT_GROUP2.value, contentGroup ?: "")
    }

    fun setContentGroup3(contentGroup: String?) {
        bundle.putString(AnalyticKey.CONTENT_GROUP3.value, contentGroup ?: "")
    }

    /**
     * 设置新闻付费类型
     */
    fun setContentPayment(contentPayment: ContentPaymentType) {
        // Calling this replaces the FREE value that init wrote.
        bundle.putString(AnalyticKey.CONTENT_PAYMENT.value, contentPayment.value)
    }

    /**
     * 内容类型
     */
    fun setContentTypes(contentType: String) {
        // This non-null form of setContentType fills the same two keys.
        bundle.putString(AnalyticKey.CONTENT_TYPE.value, contentType)
        bundle.putString(AnalyticKey.CONTENT_TYPE2.value, contentType)
    }

    /**
     * 设置 Cue 文章编号
     */
    fun setCueArticleId(cueArticleId: String) {
        bundle.putString(AnalyticKey.CUE_ARTICLE_ID.value, cueArticleId)
    }

    fun setDeviceId(deviceId: String?) {
        bundle.putString(AnalyticKey.DEVICE_ID.value, deviceId)
    }

    /** The click reference ("from") of the event. */
    var from: String? = null
        set(value) {
            // The field is updated first, then mirrored into CLICK_REFERENCE, where null becomes
            // "".
            field = value
            setClickReference(value)
        }

    /** The theme last set, written to the bundle as well. */
    var theme: Theme? = null
        /**
         * The JvmName keeps this setter from clashing on the JVM with the setTheme(Theme) method.
         * A null theme updates the field but leaves THEME in the bundle unchanged.
         */
        @JvmName("assignTheme") set(value) {
            field = value
            value?.let { setTheme(it) }
        }

    /**
     * The copy is taken at call time, so later setter calls do not affect a bundle already
     * returned. params, by contrast, is the live bundle.
     */
    fun toBundle(): Bundle = Bundle(bundle)

    fun setParam(key: String?, value: String?) = putParam(key, value)

    // The put* forms that StatisticsTracker uses, over the setters above.
    fun putLevel2SiteName(level2: String?) = setSiteName(level2)
    fun putContentMediaType(contentMediaType: NewsMediaType) = setNewsMediaType(contentMediaType)
    /**
     * The alias swaps the argument order of setPage, so the tracker is still updated only for a
     * non-empty page name.
     */
    fun putPageName(pageName: String?, tracker: StatisticsTracker) = setPage(tracker, pageName)
    fun putScreenName(screenName: String?) = setScreenName(screenName)
    fun putChapter1(chapter1: String?) = setChapter1(chapter1)
    fun putChapter2(chapter2: String?) = setChapter2(chapter2)
    fun putChapter3(chapter3: String?) = setChapter3(chapter3)
    fun putPosition(position: String?, type: PositionType) = setPosition(position, type)
    fun putKeyword(keyword: String?) = setKeyword(keyword)
    /**
     * This writes CLICK_REFERENCE without updating the from property, so the two can disagree.
     */
    fun putFrom(fromValue: String?) = setClickReference(fromValue)
    fun putDeviceId(deviceId: String?) = setDeviceId(deviceId)
    fun putUrl(newsUrl: String?) = setUrl(newsUrl)
    fun putContent(newsId: String) = setContent(newsId)
    /**
     * putClickType and putClickAction both end in CLICK_ACTION.
     */
    fun putClickType(value: ClickAction) = setClickAction(value)
    fun putClickCategory(clickCategory: String?) = setClickCategoryName(clickCategory)
    fun putClickAction(clickAction: String?) = setClickActionText(clickAction)
    fun putClickLabel(value: String?) = setClickLabel(value)
    fun putExtras(extra: Map<*, *>?) = addParams(extra)
    fun putArticleId(articleId: String?) = setArticleId(articleId)
    fun putContentType(contentStatsType: String?) = setContentType(contentStatsType)
    fun putArticleAuthorName(articleAuthor: String?) = setArticleAuthorName(articleAuthor)
    fun putCdValue(cdValue: String?) = setCdValue(cdValue)
    fun putContentPaymentType(contentPaymentType: ContentPaymentType) = setContentPayment(contentPaymentType)

    // Article metadata (StatisticsTracker.configure), each under its own name.
    fun putArticleTitle(articleTitle: String?) = bundle.putString("articleTitle", articleTitle ?: "")
    /**
     * These article fields use literal keys, with null turned into "".
     */
    fun putChapter4(chapter4: String?) = bundle.putString("chapter4", chapter4 ?: "")
    fun putAuthor(author: String?) = bundle.putString("author", author ?: "")
    /**
     * The flag is stored as the text "true" or "false".
     */
    fun putFirstParagraphPaid(firstParagraphPaid: Boolean) = bundle.putString("firstParagraphPaid", firstParagraphPaid.toString())
    fun putArticleAuthor(articleAuthor: String?) = setArticleAuthorName(articleAuthor)
    /**
     * Null entries are removed before joining, so ["a", null, "b"] gives "a,b" and a null list
     * gives "".
     */
    fun putArticleKeywords(articleKeywords: List<String?>?) =
        bundle.putString(AnalyticKey.GS_KEYWORDS.value, articleKeywords.orEmpty().filterNotNull().joinToString(","))
    fun putContentLevel3(contentLevel3: String?) = setContentGroup3(contentLevel3)
    fun putTagOfArticle(tagOfArticle: String?) = bundle.putString("tagOfArticle", tagOfArticle ?: "")
    fun putArticlePushType(articlePushType: String?) = bundle.putString("articlePushType", articlePushType ?: "")
    fun putArticleTag(articleTag: String?) = bundle.putString("articleTag", articleTag ?: "")
    /**
     * The timestamp is passed on as decimal text, and a null value writes nothing, following
     * setPublicationDate.
     */
    fun putFirstPublishTime(articleFirstpublishTime: Long?) = setPublicationDate(articleFirstpublishTime?.toString())
    /**
     * A null update time becomes "", while a null word count below becomes 0.
     */
    fun putUpdateTime(articleUpdateTime: Long?) = bundle.putString("articleUpdateTime", articleUpdateTime?.toString() ?: "")
    fun putWordsCount(wordsCount: Int?) = bundle.putInt("wordsCount", wordsCount ?: 0)
    /**
     * Level 1 is routed through setChapter1, so CONTENT_GROUP2 receives the same value.
     */
    fun putLevel1(level1: String?) = setChapter1(level1)
}
