/*
 * Produces a value chosen by a numeric id, all through one Function0 implementation. Ids 0, 6, 10,
 * 11 and 13 give ArrayList serializers for NewsArticleListInfo, String or NewsColumnInfo elements,
 * each first touching the matching route's Companion. Ids 1 to 5, 7 to 9, 12 and 14 to 17 give
 * ObjectSerializer instances for AppNavRouter singleton routes, named by their fully qualified
 * names. The other ids give Unit, the playback manager, a constant string or new Compose state
 * holders.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zb.sph.zaobaochina.ui.router

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.StringSerializer

/** Shared body of several small factories; [id] selects the value that is produced. */
class LazyRouterInitializer(val id: Int) : Function0<Any> {
    /**
     * The chosen branch runs again on every call and nothing is cached here, so each serializer
     * and state holder is a new instance every time.
     */
    override fun invoke(): Any {
        return when (id) {
            0 -> {
                // This bare expression's value is discarded; it only forces the companion object
                // to be initialized before the serializer is built.
                AppNavRouter.ArticleDetail.Companion
                ArrayListSerializer(NewsArticleListInfo.serializer())
            }
            // A singleton route has no fields, so an ObjectSerializer holding the object and an
            // empty annotation array is enough to serialize it.
            1 -> ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.ClearCache", AppNavRouter.ClearCache, arrayOf<Annotation>())
            2 -> ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.DisplaySettings", AppNavRouter.DisplaySettings, arrayOf<Annotation>())
            3 -> ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.FaqColorMode", AppNavRouter.FaqColorMode, arrayOf<Annotation>())
            4 -> ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.FaqFeedback", AppNavRouter.FaqFeedback, arrayOf<Annotation>())
            5 -> ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.FaqFontSetting", AppNavRouter.FaqFontSetting, arrayOf<Annotation>())
            6 -> {
                AppNavRouter.Feedback.Companion
                ArrayListSerializer(StringSerializer)
            }
            7 -> ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.FeedbackHistory", AppNavRouter.FeedbackHistory, arrayOf<Annotation>())
            8 -> ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.FontSizeChangeDialog", AppNavRouter.FontSizeChangeDialog, arrayOf<Annotation>())
            9 -> ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.HistorySearchPage", AppNavRouter.HistorySearchPage, arrayOf<Annotation>())
            10 -> {
                AppNavRouter.ImagePreview.Companion
                ArrayListSerializer(StringSerializer)
            }
            11 -> {
                AppNavRouter.ImagePreviewByDialog.Companion
                ArrayListSerializer(StringSerializer)
            }
            12 -> ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.Launcher", AppNavRouter.Launcher, arrayOf<Annotation>())
            13 -> {
                AppNavRouter.NewsArticleList.Companion
                ArrayListSerializer(NewsColumnInfo.serializer())
            }
            14 -> ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.ReadSettings", AppNavRouter.ReadSettings, arrayOf<Annotation>())
            15 -> ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.TTSPlayDetail", AppNavRouter.TTSPlayDetail, arrayOf<Annotation>())
            16 -> ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.UserGuide", AppNavRouter.UserGuide, arrayOf<Annotation>())
            17 -> ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.VideoPlayManager", AppNavRouter.VideoPlayManager, arrayOf<Annotation>())
            // Ids 18, 21 to 24, 26 and 27 return Unit, so callers get no usable value from them.
            18 -> Unit
            // The audio bridge's playback manager; getInstance() is called again on every invoke.
            19 -> PlaybackManagerHolder.getInstance()
            20 -> "brightcove"
            21 -> Unit
            22 -> Unit
            23 -> Unit
            24 -> Unit
            // Gives a new Compose int state starting at 0 on each call.
            25 -> mutableIntStateOf(0)
            26 -> Unit
            27 -> Unit
            // Id 28 and every id not listed, including negative ones, give a new Boolean state
            // holding false.
            28 -> mutableStateOf(false)
            else -> mutableStateOf(false)
        }
    }
}
