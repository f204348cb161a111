/*
 * Carries only a silent-play flag plus the card item the change came from.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

data class VideoVolumeSettingChangeFeedback(
    val isInSilentPlay: Boolean,
    val hierarchy: NewsCardItem,
) : NewsCardEvent(hierarchy)
