/*
 * Handles the NativeCallHandler callbacks by turning each one into an activity launch, an article
 * fetch, a TTS pause, a crash-log entry, or an analytics or recommend event. Every launch goes
 * through the constructor's context. Several launches add ActivityTransition's enter animation,
 * but only when that context is an Activity. The handler's own state is articleCall, which holds
 * the most recent article request. The analytics and recommend methods also share the process-wide
 * AnalyticManager and RecommendStore singletons, which they create lazily before use. onTextEvent
 * and onShareArticle are the only overrides that subclasses can replace; the rest are final.
 */
package com.sg.selsadex.core.ui.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import callback.ApiCallback
import com.google.android.exoplayer2.ui.e_2
import com.google.gson.Gson
import com.sg.brisarex.app.LogUtils
import com.sg.brisarex.app.ScreenUtils
import com.sg.brisarex.app.ShareUtils
import com.sg.selsadex.api.core.ApiManager
import com.sg.selsadex.api.repo.ApiCallbackAdapter
import com.sg.selsadex.api.resp.details.ArticleDetailInfo
import com.sg.selsadex.app.AppGlobalConfig
import com.sg.selsadex.app.CrashHandler
import com.sg.selsadex.app.manager.TTSPlayManager
import com.sg.selsadex.core.analytic.firebase.AnalyticEventBuilder
import com.sg.selsadex.core.analytic.firebase.AnalyticManager
import com.sg.selsadex.core.analytic.firebase.usecase.AnalyticKey
import com.sg.selsadex.core.analytic.firebase.usecase.AnalyticType
import com.sg.selsadex.core.analytic.firebase.usecase.ClickAction
import com.sg.selsadex.core.analytic.firebase.usecase.ClickCategory
import com.sg.selsadex.core.objbox.query.RecommendQuery
import com.sg.selsadex.ui.common.activity.WebContentType
import com.sg.selsadex.ui.common.activity.WebPageActivity
import com.sg.selsadex.ui.home.article.detail.ArticleDetailsActivity
import com.sg.selsadex.ui.home.article.detail.gallery.GalleryActivity
import com.sg.selsadex.ui.home.article.detail.video.BrightCovePlayerActivity
import com.sg.selsadex.ui.home.article.detail.video.FullScreenVideoActivity
import com.sg.selsadex.ui.home.article.news.AuthorNewsListActivity
import com.sg.selsadex.ui.home.article.news.NewsListActivity
import com.sg.selsadex.ui.home.main.HomeActivity
import com.sg.selsadex.ui.home.search.NewsSearchActivity
import com.sg.elrenix.handler.NativeCallHandler
import com.sg.elrenix.model.AnalyticsParamsInfo
import com.sg.elrenix.model.ArticleInfo
import com.sg.elrenix.model.ArticleListInfo
import com.sg.elrenix.model.NewsAuthorInfo
import com.sg.elrenix.model.NewsCategoryInfo
import com.sg.elrenix.model.ShareInfo
import event.ActivityStackEvent
import json.JsonConverter
import link.OpenUrlInfo
import options.ActivityOptionsHelper
import recommend.RecommendEvent
import reflect.TypeReference
import response.ApiResponse
import store.RecommendStore
import transition.ActivityTransition
import org.greenrobot.eventbus.EventBus
import retrofit2.Call

abstract class BaseNativeCallHandler(
    val context: Context
) : NativeCallHandler {

    /**
     * Holds the request from the latest fetchArticleInfoFromServer call, so the next fetch can
     * cancel it first. It is not cleared when the request completes, so it may point to a finished
     * call.
     */
    var articleCall: Call<ApiResponse<ArticleDetailInfo>>? = null

    /**
     * Does nothing by default; subclasses may override it.
     */
    override fun onTextEvent(textEvent: String?) {}

    final override fun openAuthorNews(news: NewsAuthorInfo?) {
        context.startActivity(
            Intent(context, AuthorNewsListActivity::class.java).putExtra("author_info", news)
        )
        // The enter animation is applied only for an Activity context, so a plain Context still
        // starts the screen, just without the animation.
        if (context is Activity) {
            ActivityTransition.applyEnterAnimation(context)
        }
    }

    final override fun fetchArticleInfoFromServer(
        id: String?,
        callback: (Any?) -> Unit
    ) {
        // Any earlier request is cancelled before the id is checked, so even a call with a null or
        // empty id stops the previous fetch.
        articleCall?.run {
            cancel()
            articleCall = null
        }
        // For a null or empty id the method returns without ever invoking callback.
        if (id.isNullOrEmpty()) {
            return
        }
        articleCall = ApiManager.instance.getArticleDetailInfo2(id)
        articleCall?.run {
            // The request is enqueued asynchronously. A Success result passes its data to
            // callback, and any other ApiCallback result passes null, so callers cannot tell an
            // error from missing data.
            enqueue(
                ApiCallbackAdapter { apiCallback: ApiCallback<ArticleDetailInfo> ->
                    callback(if (apiCallback is ApiCallback.Success) apiCallback.data else null)
                }
            )
        }
    }

    final override fun openGallery(json: String) {
        // Blank JSON, or JSON that Gson cannot parse, yields null; parse errors are logged under
        // the tag "GsonUtils". In both cases nothing is opened.
        val data: ArticleDetailInfo.GalleryInfo? = try {
            if (json.trim().isNotEmpty()) {
                // The anonymous TypeReference subclass captures the full generic type for Gson
                // through its type property.
                Gson().fromJson<ArticleDetailInfo.GalleryInfo>(
                    json,
                    object : TypeReference<ArticleDetailInfo.GalleryInfo>() {}.type
                )
            } else {
                null
            }
        } catch (e: Exception) {
            LogUtils.error("GsonUtils", e)
            null
        }
        if (data == null) {
            return
        }
        // The gallery opens only when selectedIndex is present, and its toInt() value becomes the
        // starting position.
        data.selectedIndex?.apply {
            context.startActivity(
                Intent(context, GalleryActivity::class.java).putExtra("key_gallery_List", data)
                    .putExtra("key_position", toInt())
            )
            if (context is Activity) {
                ActivityTransition.applyEnterAnimation(context)
            }
        }
    }

    final override fun onCheckExternalInfo(data: Any?): Pair<Boolean, String?> {
        if (data == null || data !is ArticleDetailInfo) {
            return false to null
        }
        val externalUrl = data.externalUrl
        val isExternal = externalUrl.isNullOrEmpty().not()
                && externalUrl?.matches("^https?://.*".toRegex()) == true
        return isExternal to externalUrl
    }

    final override fun onAddAnalyticsRecommend(meta: ArticleInfo.MetaInfo) {
        // meta.recommend is serialized to JSON and parsed back as a RecommendEvent. Blank output
        // or a parse failure drops the event silently, apart from the log entry.
        val recommend = JsonConverter.toJson(meta.recommend)
        val data: RecommendEvent? = try {
            if (recommend.trim().isNotEmpty()) {
                Gson().fromJson<RecommendEvent>(recommend, object : TypeReference<RecommendEvent>() {}.type)
            } else {
                null
            }
        } catch (e: Exception) {
            LogUtils.error("GsonUtils", e)
            null
        }
        if (data == null) {
            return
        }
        // Lazily create the shared recommend store
        if (RecommendStore.instance == null) {
            // The lock is RecommendQuery's class object, not RecommendStore's. Any other code that
            // creates the store must lock the same object, or two instances could be created.
            synchronized(RecommendQuery::class.java) {
                if (RecommendStore.instance == null) {
                    RecommendStore.instance = RecommendStore()
                }
            }
        }
        // Throws IllegalStateException if the store is somehow still null, so the add below never
        // runs without a store.
        checkNotNull(RecommendStore.instance)
        RecommendStore.add(data)
    }

    final override fun onAddCrashLog(log: String) {
        CrashHandler.instance.addLog(log)
    }

    final override fun onOpenFullScreenVideo(url: String?) {
        // TTS is paused before the video starts, so the two never play together.
        TTSPlayManager.instance.pause()
        context.startActivity(
            Intent(context, FullScreenVideoActivity::class.java).putExtra("video_url", url)
                .putExtra("video_title", null as String?)
        )
    }

    final override fun onOpenSearch(code: String?) {
        NewsSearchActivity.start(context, code)
    }

    final override fun onOpenNewsList(title: String?, feedPath: String?, isSearch: Boolean) {
        context.startActivity(
            Intent(context, NewsListActivity::class.java).putExtra("title", title)
                .putExtra("feed_path", feedPath)
                .putExtra("search_key", isSearch)
        )
        if (context is Activity) {
            ActivityTransition.applyEnterAnimation(context)
        }
    }

    final override fun onOpenSpecialTopic(title: String?, categories: List<NewsCategoryInfo>?) {
        val intent = Intent(context, NewsListActivity::class.java).putExtra("title", title)
        // Intent extras accept an ArrayList but not a plain List, so the categories are copied. A
        // null list stays null but is still put as the extra.
        val categoryList: ArrayList<NewsCategoryInfo>? = if (categories != null) {
            ArrayList<NewsCategoryInfo>().apply { addAll(categories) }
        } else {
            null
        }
        context.startActivity(intent.putExtra("special_topic_categories", categoryList))
        if (context is Activity) {
            ActivityTransition.applyEnterAnimation(context)
        }
    }

    final override fun onGoHome() {
        // Nothing is started here directly; the outcome depends on whichever EventBus subscriber
        // handles an ActivityStackEvent naming HomeActivity.
        EventBus.getDefault().post(ActivityStackEvent(arrayOf<Class<*>>(HomeActivity::class.java)))
    }

    final override fun onOpenArticleDetails(id: String, list: ArrayList<ArticleListInfo>) {
        ArticleDetailsActivity.start(context, id, list)
    }

    final override fun onStopTts() {
        TTSPlayManager.instance.pause()
    }

    final override fun onOpenWebPage(info: OpenUrlInfo) {
        WebPageActivity.start(context, WebContentType.Url(info.openUrl))
    }

    /**
     * A missing headline or URL becomes an empty string. For example, headline "A" with a null URL
     * shares the content "A " with a trailing space.
     */
    override fun onShareArticle(info: ShareInfo) {
        val title = info.article?.headline ?: ""
        val shareUrl = info.article?.articleUrl ?: ""
        val content = "$title $shareUrl"
        ShareUtils.share(context, title, content)
    }

    final override fun onAddAnalyticContactAuthor(screenName: String?, info: AnalyticsParamsInfo?) {
        // The email composer is opened before the event is logged, with empty strings for the last
        // two arguments.
        ScreenUtils.sendEmail(context, screenName, "", "")
        // Double-checked lazy creation of the shared AnalyticManager, locking on its class object;
        // the other analytics methods below repeat the same steps.
        if (AnalyticManager.instance == null) {
            synchronized(AnalyticManager::class.java) {
                if (AnalyticManager.instance == null) {
                    AnalyticManager.instance = AnalyticManager()
                }
            }
        }
        checkNotNull(AnalyticManager.instance)
        AnalyticManager.logEvent(
            AnalyticType.CLICK_EVENT,
            e_2.i(
                ClickCategory.CONTACT_AUTHOR,
                ClickAction.CLICK,
                e_2.l() + "::" + info?.pageName
            ),
        )
    }

    final override fun onAddAnalyticScreenViewOrClickEvent(info: AnalyticsParamsInfo) {
        if (AnalyticManager.instance == null) {
            synchronized(AnalyticManager::class.java) {
                if (AnalyticManager.instance == null) {
                    AnalyticManager.instance = AnalyticManager()
                }
            }
        }
        checkNotNull(AnalyticManager.instance)
        // A missing clickAction makes the event a screen view; any non-null clickAction makes it a
        // click.
        val type = if (info.clickAction == null) {
            AnalyticType.SCREEN_VIEW
        } else {
            AnalyticType.CLICK_EVENT
        }
        val builder = AnalyticEventBuilder()
        builder.bundle.putString(AnalyticKey.LEVEL2SITENAME.key, info.level2SiteName ?: "")
        builder.bundle.putString(AnalyticKey.CHAPTER_1.key, info.chapter1 ?: "")
        builder.bundle.putString(AnalyticKey.CHAPTER_2.key, info.chapter2 ?: "")
        builder.bundle.putString(AnalyticKey.CHAPTER_3.key, info.chapter3 ?: "")
        // Position is sent 1-based; blank or missing becomes "0"
        builder.bundle.putString(
            AnalyticKey.POSITION.key, info.position
                ?.let {
                    // For example, "3" is sent as "4". A non-numeric value such as "a" makes
                    // toInt() throw NumberFormatException, which is not caught here.
                    if (it.isBlank()) {
                        "0"
                    } else {
                        it.toInt().plus(1).toString()
                    }
                } ?: "0"
        )
        builder.bundle.putString(AnalyticKey.FROM.key, info.from ?: "")
        builder.bundle.putString(AnalyticKey.CLICK_CATEGORY.key, info.clickCategory ?: "")
        // These setters receive the raw nullable values, whereas the direct bundle puts substitute
        // "" for null.
        builder.setClickActionName(info.clickAction)
        builder.setClickLabel(info.clickLabel)
        builder.setPageName(info.pageName)
        builder.bundle.putString(AnalyticKey.CONTENT_TYPE.key, info.contentType ?: "")
        builder.setScreenName(info.screenName)
        builder.bundle.putString(AnalyticKey.ARTICLE_AUTHOR_NAME.key, info.articleAuthorName ?: "")
        builder.setGlobalInfo(AppGlobalConfig.globalInfo())
        builder.bundle.putString(AnalyticKey.URL.key, info.url ?: "")
        AnalyticManager.logEvent(type, builder)
    }

    final override fun onOpenBrightCoveVideo(videoId: String?) {
        TTSPlayManager.instance.pause()
        val intent = Intent(context, BrightCovePlayerActivity::class.java)
        intent.putExtra("videoId", videoId)
        // Unlike the other launches, this one uses a fade-in and fade-out ActivityOptions bundle
        // instead of ActivityTransition. TTS is paused first, as for full-screen video.
        context.startActivity(
            intent,
            ActivityOptionsHelper.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out)
                .toBundle()
        )
    }

    final override fun onAddAnalyticOtherEvent(
        category: String,
        label: String?,
        action: String
    ) {
        if (AnalyticManager.instance == null) {
            synchronized(AnalyticManager::class.java) {
                if (AnalyticManager.instance == null) {
                    AnalyticManager.instance = AnalyticManager()
                }
            }
        }
        checkNotNull(AnalyticManager.instance)
        // e_2.k receives the arguments in the order category, action, label, which differs from
        // this method's parameter order.
        val builder = e_2.k(category, action, label)
        // The screen name is always sent as an empty string for these events.
        builder.setScreenName("")
        AnalyticManager.logEvent(AnalyticType.CLICK_EVENT, builder)
    }

    final override fun onAddAnalyticClickEvent(keyword: String?) {
        if (AnalyticManager.instance == null) {
            synchronized(AnalyticManager::class.java) {
                if (AnalyticManager.instance == null) {
                    AnalyticManager.instance = AnalyticManager()
                }
            }
        }
        checkNotNull(AnalyticManager.instance)
        // A null keyword appears as "null" in the label, while the KEYWORD bundle entry is put as
        // null.
        val label = e_2.l() + "::" + e_2.N + "::" + keyword
        val builder = e_2.m()
        builder.bundle.putString(AnalyticKey.KEYWORD.key, keyword)
        builder.setClickAction(ClickAction.CLICK)
        builder.setClickCategory(ClickCategory.KEYWORDS)
        builder.setClickAction(ClickAction.CLICK)
        builder.setClickLabel(label)
        AnalyticManager.logEvent(AnalyticType.CLICK_EVENT, builder)
    }

}
