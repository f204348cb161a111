/*
 * Turns one integer kind, fixed at construction, into a single-argument function, so one class can
 * stand in for many small lambdas. Each call casts its argument to the type that kind expects, and
 * a wrong type throws ClassCastException. Kinds 0–9 and 11–14 return an updated copy of a screen
 * state (news list, bookmarks, feedback, search or app upgrade), and kind 10 returns a Boolean.
 * Kinds 16 and 21 parse ad JSON into a Compose state, and the remaining kinds return Unit or a
 * comma. Nothing is kept between calls except kind.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import androidx.compose.runtime.mutableStateOf
import androidx.navigation3.runtime.NavKey
import com.brightcove.player.model.Video
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import com.zb.sph.zaobaochina.data.news.list.CardBarInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackSubmitUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackUiState
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchUiState
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.UIState as AppUpgradeUiState
import com.zb.sph.zaobaochina.ui.widget.guide_view.HomeCategoryUserGuideView
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import logging.AppLogger

/**
 * 単一引数の関数。[kind] によって動作が決まる（各画面の UI 状態更新と、何もしないコールバック）。
 */
class HomeStateReducer(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * The branch is chosen by kind alone, so the same instance always does the same thing; any
     * kind outside 0–28 falls to the last branch, which expects an Int.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = o as NewsListUiState
                // Only pageState changes; the list, scroll position and every other field are
                // carried over.
                state.copy(pageState = LoadState.Loading)
            }

            1 -> {
                val state = o as BookmarkUiState
                // Toggles, so two calls in a row give back the original edit mode.
                state.copy(isItemInEditMode = !state.isItemInEditMode)
            }

            2 -> {
                val uiState = o as BookmarkUiState
                val isAllSelected = uiState.isAllSelected
                // The list is copied so the incoming state's selection list is never mutated.
                val selectedIds = uiState.selectedArticleIds.toMutableList()
                // Starting empty means a partial selection is dropped whichever way the toggle
                // goes: with three bookmarks, one lacking a documentId, and isAllSelected false,
                // the result holds two ids and isAllSelected true; called again it holds none and
                // false.
                selectedIds.clear()
                // 全選択でなければ、全ブックマークを選択状態にする
                if (!isAllSelected) {
                    selectedIds.addAll(uiState.newsDataList.mapNotNull { it.documentId })
                }
                uiState.copy(isAllSelected = !isAllSelected, selectedArticleIds = selectedIds)
            }

            3 -> {
                val state = o as BookmarkUiState
                // Only hides the dialog; the selection and edit mode stay as they were.
                state.copy(alertDialogVisible = false)
            }

            4 -> {
                val uiState = o as FeedbackUiState
                // Every reply gets isRead 1. The list is rebuilt, and no existing reply object
                // is changed.
                val replyList = uiState.feedbackList.map { info: FeedbackReplyInfo -> info.copy(isRead = 1) }
                uiState.copy(feedbackList = replyList.toMutableList())
            }

            5 -> {
                val uiState = o as FeedbackSubmitUiState
                // After a successful submit the form is cleared; otherwise the same instance is
                // returned unchanged.
                if (uiState.isFeedbackSuccessful) uiState.copy(questionDescription = null, feedbackImageList = emptyList()) else uiState
            }

            6 -> {
                // The picked image is missing: the pick position is cleared.
                val state = o as FeedbackSubmitUiState
                state.copy(imgPickPosition = null)
            }

            7 -> {
                val state = o as FeedbackSubmitUiState
                // Case 5 checks this flag, so once it is reset a later case-5 call returns the
                // state unchanged and keeps the form.
                state.copy(isFeedbackSuccessful = false)
            }

            8 -> {
                val state = o as SearchUiState
                // Clears all history words at once; removing a single word is not handled here.
                state.copy(historyWords = emptyList())
            }

            9 -> {
                val uiState = o as SearchUiState
                // Hides the recommendation area and empties its keywords together, so a stale
                // keyword list is not kept behind a hidden panel.
                uiState.copy(isSearchRecommendVisibility = false, recommendKeywords = emptyList())
            }

            10 -> {
                val key = o as NavKey
                // Returns a predicate result, not a state: true for every NavKey except
                // AppNavRouter.Home.
                key !is AppNavRouter.Home
            }

            11 -> {
                val state = o as AppUpgradeUiState
                // Marks the download as failed; kinds 12 and 14 both set the event back to None.
                state.copy(downloadEvent = AppUpgradeUiState.DownloadError)
            }

            12 -> {
                val state = o as AppUpgradeUiState
                state.copy(downloadEvent = AppUpgradeUiState.None)
            }

            13 -> {
                val state = o as AppUpgradeUiState
                // Drops the stored apk path while leaving the download event untouched.
                state.copy(downloadedApkPath = null)
            }

            14 -> {
                val state = o as AppUpgradeUiState
                state.copy(downloadEvent = AppUpgradeUiState.None)
            }

            15 -> {
                o as Boolean
                HomeCategoryUserGuideView
                Unit
            }

            16 -> {
                val map = o as Map<*, *>
                // The value is taken through toString, so any non-null entry under "ad_data" is
                // treated as JSON text.
                val adData = map["ad_data"]?.toString()
                val ad: CustomAdsDisplayInfo? = if (adData != null) {
                    try {
                        // A blank value such as "  " trims to empty and gives null without calling
                        // Gson.
                        if (adData.trim().isNotEmpty()) {
                            GsonBuilder().serializeNulls().create()
                                .fromJson<CustomAdsDisplayInfo>(
                                    adData,
                                    object : TypeToken<CustomAdsDisplayInfo>() {}.type
                                )
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        AppLogger.d("GsonUtils", e)
                        null
                    }
                } else {
                    null
                }
                // The result, null included, is wrapped in a new MutableState each call, so
                // callers get a fresh observable holder.
                mutableStateOf(ad)
            }

            17 -> {
                o as Boolean
                Unit
            }

            18 -> {
                o as VideoPlayback
                Unit
            }

            19 -> {
                o as Boolean
                Unit
            }

            20 -> {
                // The nullable cast lets null through; only a non-null value of another type
                // throws.
                o as NewsCardInfo?
                Unit
            }

            21 -> {
                val map = o as Map<*, *>
                // Same parsing as kind 16: missing, blank or unparsable ad data all end as a null
                // ad.
                val adData = map["ad_data"]?.toString()
                val ad: CustomAdsDisplayInfo? = if (adData != null) {
                    try {
                        if (adData.trim().isNotEmpty()) {
                            GsonBuilder().serializeNulls().create()
                                .fromJson<CustomAdsDisplayInfo>(
                                    adData,
                                    object : TypeToken<CustomAdsDisplayInfo>() {}.type
                                )
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        AppLogger.d("GsonUtils", e)
                        null
                    }
                } else {
                    null
                }
                mutableStateOf(ad)
            }

            22 -> {
                o as String
                ","
            }

            23 -> {
                o as String
                ","
            }

            24 -> {
                o as String
                ","
            }

            25 -> {
                // Like kinds 26 and 27, this only checks the argument type, accepting null, and
                // returns Unit.
                o as CardBarInfo?
                Unit
            }

            26 -> {
                o as CardBarInfo?
                Unit
            }

            27 -> {
                o as CardBarInfo?
                Unit
            }

            28 -> {
                o as Video?
                Unit
            }

            else -> {
                o as Int
                Unit
            }
        }
    }
}
