/*
 * Maps one argument to one result chosen by the kind fixed at construction, so a single Function1
 * class serves many small callbacks. Kinds 0–3 and 5 return copies of the audio-player or
 * mini-player UI state with a dialog flag, speed or playing flag changed. Kinds 7–13, 20 and 21
 * convert tracking, poll, column or privacy-policy values, and kinds 14, 15 and 17 return a
 * Boolean or a negated Int. The remaining kinds only cast the argument and return Unit, and any
 * kind outside 0–28 is cast to LayoutCoordinates.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import app.analytics3.StatisticsTracker
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.tracking.data.db.table.TrackingLogInfo
import com.sg.selsadex.zb.vote.VotePollSdk
import com.sg.selsadex.zb.vote.VotePollSdkConfig
import com.sg.selsadex.zb.audio_player.ui.widget.MiniPlayerUiState
import com.zb.sph.zaobaochina.core.analytic.tracking.params.ArticleAISummaryClickParamsInfo
import com.zb.sph.zaobaochina.data.app.AppPrivacyPolicyInfo
import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.list.SectionInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import player.MiniPlayerState
import app.tracking3.AnalyticsParamsImpl

// One Function1 shared by several callbacks; kind selects which body runs.
class ActionCallback(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 0 and 1 hide and show the auto-pause timer dialog; copy keeps every other
            // field.
            0 -> return (p1 as AudioPlayerUiState).copy(autoPauseTimeDialogVisible = false)
            1 -> return (p1 as AudioPlayerUiState).copy(autoPauseTimeDialogVisible = true)
            
            // Reads the TTS speed when invoked, not at construction, and closes the speed dialog
            // in the same copy.
            2 -> return (p1 as AudioPlayerUiState).copy(
                    playSpeed = MiniPlayerState.ttsPlaySpeed,
                    playSpeedDialogVisible = false
                )
            
            3 -> return (p1 as AudioPlayerUiState).copy(playListDialogVisible = true)
            
            // Cast-only kinds just check the argument type, throwing ClassCastException on a
            // mismatch, then fall through to return Unit.
            4 -> p1 as Boolean
            
            5 -> return (p1 as MiniPlayerUiState).copy(isPlaying = true)
            
            6 -> p1 as TextLayoutResult
            
            7 -> return (p1 as TrackingLogInfo).toEntry()
            
            8 -> {
                return VotePollSdk.mapConfig(p1 as VotePollSdkConfig)
            }
            
            9 -> {
                return VotePollSdk.mapText(p1 as String)
            }
            
            10 -> {
                return VotePollSdk.mapNumber(p1 as Int?)
            }
            
            11 -> {
                // For a column named News with sort 2 this yields News(sort:2); kind 12 builds the
                // same text with plus calls.
                return (p1 as NewsColumnInfo).let {
                            it.name + "(sort:" + it.sort + ")"
                        }
            }
            
            12 -> return p1.let {
                        val column = it as NewsColumnInfo
                        column.name.plus("(sort:").plus(column.sort).plus(")")
                    }
            
            13 -> {
                return (p1 as NewsColumnInfo).let {
                            it.name + "(sort:" + it.sort + ", fixed:" + it.fixed + ")"
                        }
            }
            
            14 -> return ((p1 as NavKey) is AppNavRouter.ShareTypeChooseDialog)
            
            15 -> return !((p1 as NavKey) is AppNavRouter.Home)
            16 -> p1 as AnalyticsParamsImpl
            
            // Negating Int.MIN_VALUE wraps back to Int.MIN_VALUE, and a null argument throws on
            // the cast.
            17 -> return -(p1 as Int)
            18 -> p1 as StatisticsTracker
            
            19 -> p1 as AnalyticsParamsImpl
            
            20 -> return AppPrivacyPolicyInfo.defaultPrivacyPolicyClick(p1 as String)
            21 -> return AppPrivacyPolicyInfo.defaultTermsOfUseClick(p1 as String)
            22 -> p1 as SectionInfo
            23 -> p1 as NewsAuthorInfo
            24 -> p1 as Boolean
            
            25 -> p1 as NewsAuthorInfo
            26 -> p1 as ImageInfo
            27 -> p1 as ArticleAISummaryClickParamsInfo.Action
            28 -> p1 as Boolean
            
            else -> p1 as LayoutCoordinates
        }
        return Unit
    }
}
