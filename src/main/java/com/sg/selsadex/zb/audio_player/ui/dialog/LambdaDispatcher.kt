/*
 * Defines three callable classes that capture their inputs at construction and do their work in
 * invoke. One picks a timer option's label, one turns a four-argument card callback into a
 * LaunchBrightCovePlay event, and one maps a pager page index to its data node.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.brightcove.player.model.Video
import com.sg.selsadex.zb.audio_player.data.AudioPlayTimerType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.LaunchBrightCovePlay

internal class AutoPauseTimeSettingsDialogTextLambda(
    private val selectedPosition: MutableIntState,
    private val timerText: State<String?>
) {
    /**
     * Reading selectedPosition and timerText here makes the label recompose when either changes; a
     * null timerText falls back to the resource text even for the selected row.
     */
    @Composable
    operator fun invoke(position: Int, itemData: AudioPlayTimerType): String =
        if (selectedPosition.intValue == position) {
            // 如果选中的项是当前定时模式，将剩余时间作为选项的显示文字
            timerText.value ?: stringResource(itemData.textResId)
        } else {
            // 如果选中的项不是当前定时模式，则显示原本的显示文字
            stringResource(itemData.textResId)
        }
}

internal class `NewsListComponent$NewsCardImplLambda`(
    private val onLaunchBrightCoverPlay: ((LaunchBrightCovePlay) -> Unit)?,
    private val cardItem: NewsCardItem
) : Function4<NewsCardInfo, Video?, Long?, Int, Unit> {
    override fun invoke(
        data: NewsCardInfo,
        video: Video?,
        playPosition: Long?,
        position: Int
    ) {
        onLaunchBrightCoverPlay?.invoke(
            LaunchBrightCovePlay(
                data,
                video,
                playPosition,
                cardItem,
                position
            )
        )
    }
}

internal class `NewsListComponent$PagerImplLambda`(
    private val nodes: List<Any?>,
    private val content: @Composable PagerScope.(Int, Any?) -> Unit
) {
    // 按页码取出对应数据并交给页面内容绘制
    @Composable
    operator fun invoke(scope: PagerScope, index: Int) {
        // Precondition: index lies in 0..nodes.lastIndex, since nodes[index] throws otherwise.
        val node = nodes[index]
        content(scope, index, node)
    }
}
