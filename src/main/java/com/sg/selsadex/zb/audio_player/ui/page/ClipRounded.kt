package com.sg.selsadex.zb.audio_player.ui.page

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import dimens.Dimens

/** Clips to a rounded rectangle with the theme's corner radius (as AudioPlayerUtils.clipRounded). */
fun Modifier.clipRounded(dimens: Dimens): Modifier = clip(RoundedCornerShape(dimens.cornerRadius))
