package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.sg.selsadex.zb.audio_player.ui.page.startDimensGroup
import com.zb.sph.zaobaochina.R
import dimens.Dimens
import dimens.LocalDimens

/**
 * Top bar actions: speech, font size and bookmark, followed by a trailing gap. The playing and
 * bookmarked flags are fixed at construction, so showing a changed state needs a new instance.
 */
class ArticleTopBarActions(
    val useCompactIcon: Boolean,
    val openSpeech: () -> Unit,
    val isSpeechPlaying: Boolean,
    val adjustFontSize: () -> Unit,
    val toggleBookmark: () -> Unit,
    val isBookmarked: Boolean,
) : Function4<RowScope, Dp, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, height: Dp, composer: Composer, changed: Int) {
        // The body is skipped when the composer reports nothing changed and skipping is allowed.
        if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1833458722, changed, -1,
                    "com.zb.sph.zaobaochina.ui.page.article.detail.AppTopBar.<anonymous> (ArticleDetailsPage.kt:501)",
                )
            }
            // The off icon shows whenever speech is not playing.
            val speechIcon = if (!isSpeechPlaying) R.drawable.ic_speech_off else R.drawable.ic_speech_on
            val compact = useCompactIcon
            ActionIconButton(compact, openSpeech, speechIcon, null, null, 0.0f, composer, 6, 56)
            Spacer(Modifier.width((composer.consume(LocalDimens) as Dimens).spacing), composer, 0)
            val fontSizeIcon = R.drawable.ic_font_size_adjust
            ActionIconButton(compact, adjustFontSize, fontSizeIcon, null, null, 0.0f, composer, 6, 56)
            Spacer(Modifier.width((composer.consume(LocalDimens) as Dimens).spacing), composer, 0)
            val bookmarkIcon = if (!isBookmarked) R.drawable.ic_bookmark_border else R.drawable.ic_bookmark
            ActionIconButton(compact, toggleBookmark, bookmarkIcon, null, null, 0.0f, composer, 6, 56)
            val endSpacing: Dp
            // The trailing gap is spacingLarge for full-size icons and spacing for compact ones.
            // Each branch opens its own group through startDimensGroup and must close it with
            // endReplaceGroup.
            if (!compact) {
                endSpacing = (startDimensGroup(composer, -1017209918) as Dimens).spacingLarge
                composer.endReplaceGroup()
            } else {
                endSpacing = (startDimensGroup(composer, -1017208319) as Dimens).spacing
                composer.endReplaceGroup()
            }
            Spacer(Modifier.width(endSpacing), composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
