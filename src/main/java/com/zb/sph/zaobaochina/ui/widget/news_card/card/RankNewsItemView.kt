package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.LocalColorPallet
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.common.compose.testTag
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import dimens.LocalDimens

/** Badges behind the numbers of the first three ranks. */
private val rankIcons = intArrayOf(
    R.drawable.ic_ranking_news_order_1,
    R.drawable.ic_ranking_news_order_2,
    R.drawable.ic_ranking_news_order_3,
)

/**
 * One row of a ranking list: the rank number ([rank] is zero-based, shown from 1) and the headline.
 * The first three ranks sit on their badge image in white; later ranks show the number alone (in
 * the title colour). The headline is at most two lines and turns gray once read when [isDarkTheme]
 * (the card's read-gray flag, as RankCardView passes it) is set.
 */
@Composable
fun RankNewsItemView(
    modifier: Modifier,
    rank: Int,
    info: NewsCardInfo?,
    scaleType: TypographyScaleType,
    isPreviewMode: Boolean,
    isDarkTheme: Boolean,
    isRead: Boolean,
) {
    val colors = LocalColorPallet.current
    val badgeSize = if (isPreviewMode) 24.dp else 24.dp + LocalDimens.current.contentSpacing / 2
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        Box(modifier = Modifier.size(badgeSize), contentAlignment = Alignment.Center) {
            if (rank in rankIcons.indices) {
                Image(
                    painter = painterResource(rankIcons[rank]),
                    contentDescription = "",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.size(badgeSize),
                )
            }
            ZbText(
                modifier = Modifier.testTag("tv_order_num"),
                text = (rank + 1).toString(),
                textAlign = TextAlign.Center,
                color = if (rank in rankIcons.indices) Color.White else colors.titleColor,
                type = TypographyType.Label3,
                scaleType = TypographyScaleType.normalizeScale(scaleType),
            )
        }
        Spacer(modifier = Modifier.width(LocalDimens.current.contentSpacing))
        ZbText(
            modifier = Modifier.testTag("tv_news_headline").weight(1f),
            text = info?.item?.articleData?.headline.orEmpty(),
            textAlign = TextAlign.Start,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            type = TypographyType.Header3,
            scaleType = TypographyScaleType.normalizeScale(scaleType),
            color = if (isRead && isDarkTheme) colors.readTitleColor else colors.titleColor,
        )
    }
}
