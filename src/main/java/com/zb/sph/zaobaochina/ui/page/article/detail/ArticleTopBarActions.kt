package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zb.sph.zaobaochina.R
import dimens.LocalDimens

/**
 * Top bar actions: speech, font size and bookmark, followed by a trailing gap. The icons follow the
 * playing and bookmarked flags of each composition.
 */
@Composable
fun RowScope.ArticleTopBarActions(
    useCompactIcon: Boolean,
    openSpeech: () -> Unit,
    isSpeechPlaying: Boolean,
    adjustFontSize: () -> Unit,
    toggleBookmark: () -> Unit,
    isBookmarked: Boolean,
) {
    // The off icon shows whenever speech is not playing.
    val speechIcon = if (!isSpeechPlaying) R.drawable.ic_speech_off else R.drawable.ic_speech_on
    val compact = useCompactIcon
    ActionIconButton(compact, openSpeech, speechIcon)
    Spacer(Modifier.width(LocalDimens.current.spacing))
    ActionIconButton(compact, adjustFontSize, R.drawable.ic_font_size_adjust)
    Spacer(Modifier.width(LocalDimens.current.spacing))
    val bookmarkIcon = if (!isBookmarked) R.drawable.ic_bookmark_border else R.drawable.ic_bookmark
    ActionIconButton(compact, toggleBookmark, bookmarkIcon)
    // The trailing gap is spacingLarge for full-size icons and spacing for compact ones.
    val endSpacing = if (!compact) LocalDimens.current.spacingLarge else LocalDimens.current.spacing
    Spacer(Modifier.width(endSpacing))
}
