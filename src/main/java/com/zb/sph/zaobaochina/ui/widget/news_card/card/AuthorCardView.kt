/*
 * Draws a fixed-width author news card, sizing it from the current LocalDimens values and
 * colouring it from LocalColorPallet. The caller's modifier sits between a test tag and the
 * theme's vertical padding, shadow and width, and the result goes to a Material 3 Card. The card
 * body is drawn by AuthorCardContentLambda, which receives the click handler and the card info.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import com.sg.selsadex.zb.audio_player.ui.page.clipRounded
import com.sg.selsadex.zb.common.compose.withTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import dimens.LocalDimens
import app.theme.LocalColorPallet

@Composable
fun AuthorCardView(
    modifier: Modifier,
    info: NewsCardInfo,
    onClick: () -> Unit,
) {
    // Order matters: the vertical padding comes before the shadow, so the shadow is drawn inside
    // the padded area, and the width is set on that shadowed area.
    val cardModifier =
        Modifier
            .withTestTag("author_card_view")
            .then(modifier)
            .padding(vertical = LocalDimens.current.verticalPadding)
            .shadow(
                elevation = LocalDimens.current.shadowElevation,
                ambientColor = Color(0x26383838),
                spotColor = Color(0x26383838),
            ).width(LocalDimens.current.cardWidth)
    // The content padding is added after clipRounded, so it applies inside the card's bounds;
    // onClick is not attached to the Card and reaches only the content lambda.
    Card(
        modifier =
            cardModifier.clipRounded(LocalDimens.current)
                .padding(LocalDimens.current.contentPadding),
        shape = RoundedCornerShape(LocalDimens.current.cornerRadius),
        colors =
            CardDefaults.cardColors(
                containerColor = LocalColorPallet.current.cardBackground,
            ),
        elevation =
            CardDefaults.cardElevation(
                defaultElevation = LocalDimens.current.cardElevation,
            ),
        content = {
            AuthorCardContentLambda(onClick, info)
        },
    )
}
