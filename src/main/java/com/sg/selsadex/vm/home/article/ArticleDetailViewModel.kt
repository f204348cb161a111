/*
 * Drives an article detail screen by loading an article by id into articleDetailInfo. The load
 * moves pageState from Loading to Succeed or Error and logs view analytics. GET and POST requests
 * from a web page's JsBridge go through newsApiRepo, and their JSON results are handed back under
 * the message's callback id. Text-to-speech is started or stopped for an article, with a
 * "tts_start" event tracked for non-empty ids. Results arrive through repository callbacks, and
 * the latest article is also read back by getPublicationTimeText.
 */
package com.sg.selsadex.vm.home.article

import android.content.Context
import androidx.lifecycle.i0_2
import apiresult.SuccessResult
import arrow.core.j_2
import com.google.android.exoplayer2.video.x_2
import com.sg.brisarex.app.AppLog
import com.sg.selsadex.api.repo.NewsApiRepo
import com.sg.selsadex.api.resp.details.ArticleDetailInfo
import com.sg.selsadex.app.handler.JsBridge
import com.sg.selsadex.app.manager.TtsPlayerManager
import com.sg.selsadex.core.analytic.firebase.AnalyticDataCreator
import com.sg.selsadex.core.analytic.firebase.FirebaseTracker
import com.sg.selsadex.core.analytic.firebase.usecase.AnalyticType
import com.sg.selsadex.core.ui.widget.loader.LoaderLayout
import com.sg.selsadex.core.vm.BaseViewModel
import com.sg.selsadex.core.vm.handler.ViewModelHandler
import com.sg.selsadex.ui.home.other.NewsListFragment
import com.sg.elrenix.model.CallNativeMessageInfo
import com.selsadex.analyze.AnalyticsManager
import com.selsadex.analyze.analyze.AnalyzeManager
import com.zb.texttospeech.data.TTSBean
import kotlinx.coroutines.t1_2
import tts.TtsController

class ArticleDetailViewModel(
    private val context: Context,
    private val newsApiRepo: NewsApiRepo,
    private val ttsPlayerManager: TtsPlayerManager,
    private val firebaseTracker: FirebaseTracker,
    private val analyticDataCreator: AnalyticDataCreator,
    private val analyzeTracker : AnalyticsManager
) : BaseViewModel(), ViewModelHandler {

    /**
     * Holds the handle from the most recent fetchArticleDetail so a repeated call can release it
     * first.
     */
    private var getArticleInfoJob: t1_2? = null
    /**
     * Starts as Loading until a load succeeds or fails.
     */
    private val pageState: i0_2<LoaderLayout.State> = i0_2(LoaderLayout.State.Loading)
    private val articleDetailInfo: i0_2<ArticleDetailInfo> = i0_2()

    fun getArticleDetailInfo(): i0_2<ArticleDetailInfo> = articleDetailInfo

    fun getArticleInfo(id: String?) {
        // A null or empty id goes straight to Error with no request.
        if (id.isNullOrEmpty()) {
            pageState.value = LoaderLayout.State.Error
            return
        }

        getArticleInfoJob?.c(null)
        getArticleInfoJob = null

        getArticleInfoJob = newsApiRepo.fetchArticleDetail(this, id) { result ->
            if (result is SuccessResult) {
                // The article is stored before the analytics call, because sendArticleDisplayEvent
                // is passed articleDetailInfo.value.
                articleDetailInfo.value = result.data
                pageState.value = LoaderLayout.State.Succeed

                // Runs on its own thread, so the result callback does not wait for it.
                Thread(x_2(ttsPlayerManager, result.data, 100L, 1)).start()
                sendArticleDisplayEvent(articleDetailInfo.value)
            } else {
                pageState.value = LoaderLayout.State.Error
            }
        }
    }

    /**
     * 文章详情页打开事件
     */
    private fun sendArticleDisplayEvent(articleDetailInfo: ArticleDetailInfo?) {
        articleDetailInfo?.let {
            // A missing or non-numeric publicationTime leaves str null, and null is what
            // putPublishTime receives.
            val str: String? = it.publicationTime?.toLongOrNull()?.run {
                com.google.firebase.b_2.V(this)
            }
            // The joinToString default separator is ", ", so keywords named "A" and "B" give "A,
            // B". Keywords and headline are updated only when this is non-empty.
            val tags = it.keywords.joinToString {
                it.name
            }
            if (tags.isNotEmpty()) {
                analyticDataCreator.updateKeywords(tags)
                analyticDataCreator.updateHeadline(it.headline)
            }

            val eventData = analyticDataCreator.createEventData()
            eventData.putPublishTime(str)
            eventData.putContentId(it.documentId)
            eventData.putAuthors(it.authors.joinToString(transform = { it.name }))
            // The Firebase SCREEN_VIEW event is logged first, then the separate article-view
            // tracking.
            firebaseTracker.logEvent(AnalyticType.SCREEN_VIEW, eventData)

            analyzeTracker.trackArticleView(it.headline,it.documentId)
        }
    }

    fun getPublicationTimeText(): String? {
        // Uses the same conversion as the display event and returns null before an article has
        // loaded.
        return articleDetailInfo.value?.publicationTime?.toLongOrNull()?.run {
            com.google.firebase.b_2.V(this)
        }
    }

    fun getPageState(): i0_2<LoaderLayout.State> = pageState

    override fun setError(e: Throwable?) {
        super.setError(e)
    }

    fun handleHttpGetRequest(jsBridge: JsBridge?, cnm: CallNativeMessageInfo) {
        // Returns without a request when paramsObj or its url is null, so the page gets no
        // callback at all.
        httpGet(this, newsApiRepo, cnm.paramsObj?.url ?: return, cnm.paramsObj?.params) {
            var reInfo = ""
            if (it is SuccessResult) {
                val respInfo = it.data
                // A success with null data still sends the initial empty string.
                if (respInfo != null) {
                    reInfo = j_2.b0(respInfo)
                }
                jsBridge?.executeJsFromGetRequest(
                    cbId = cnm.cbId, json = reInfo
                )?.updateState()
                AppLog.debug(NewsListFragment.TAG, "获取HttpGet数据成功，数据：%s", reInfo)
            } else {
                // On failure the page receives an empty JSON string for its callback id, and the
                // error is then passed on.
                jsBridge?.executeJsFromGetRequest(
                    cbId = cnm.cbId, json = ""
                )
                com.google.android.exoplayer2.source.t1_2.U0(it.error)
            }
        }
    }


    fun handleHttpPostRequest(jsBridge: JsBridge?, cnm: CallNativeMessageInfo) {
        httpPost(this, newsApiRepo, cnm.paramsObj?.url ?: return, cnm.paramsObj?.params) {
            var reInfo = ""
            if (it is SuccessResult) {
                val respInfo = it.data
                if (respInfo != null) {
                    reInfo = j_2.b0(respInfo)
                }
                jsBridge?.executeJsFromPostRequest(
                    cbId = cnm.cbId, json = reInfo
                )?.updateState()
                AppLog.debug(NewsListFragment.TAG, "请求HttpPost成功，数据：%s", reInfo)
            } else {
                // Like the GET path, a failure answers the callback with an empty string.
                jsBridge?.executeJsFromPostRequest(
                    cbId = cnm.cbId, json = ""
                )?.updateState()
                com.google.android.exoplayer2.source.t1_2.U0(it.error)
            }
        }
    }

    fun toggleTextToSpeech(articleId: String, articleList: ArrayList<TTSBean>) {
        // The "tts_start" event is tracked only for a non-empty id, but playback logic runs either
        // way.
        if (articleId.isNotEmpty()) {
            val eventInfo = analyzeTracker.createEvent("tts_start")
            eventInfo.params.articleId = articleId
            AnalyzeManager.track(eventInfo)
        }

        // Playback stops only if the article now playing has this id. Playing another article or
        // being idle both load articleList and play articleId. For example, playing "a" and
        // calling with "b" switches to "b".
        if (ttsPlayerManager.isPlaying()) {
            if (ttsPlayerManager.currentTTSBean()?.documentId == articleId) {
                TtsController.toggle(context, false)
                ttsPlayerManager.stop()
            } else {
                TtsController.toggle(context, true)
                ttsPlayerManager.setArticles(articleList)
                ttsPlayerManager.play(articleId)
            }
        } else {
            TtsController.toggle(context, true)
            ttsPlayerManager.setArticles(articleList)
            ttsPlayerManager.play(articleId)
        }
    }
}
