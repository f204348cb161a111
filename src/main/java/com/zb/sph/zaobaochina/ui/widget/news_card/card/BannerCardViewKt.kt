/*
 * Draws a full-width banner image with rounded corners for a news card from
 * info.item.appBannerData.bannerUrl, and the whole image triggers onItemClick. The height follows
 * the layout's width:height ratio string when there is one; otherwise only the width is fixed. One
 * placeholder painter built from the day and night drawables covers loading, a failed load and a
 * missing URL.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale

import dimens.LocalDimens
import coil3.compose.AsyncImage
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.utils.view.rememberImagePlaceholderPainter

/**
 * Banner广告样式 BannerInfo
 *
 * 整体为全宽、圆角卡片，按布局给出的宽高比缩放。
 *
 * 仅广告图片，无其他标题/文字内容。
 *
 * 整张卡片可点击。
 */
@Composable
fun BannerCardView(modifier: Modifier, info: NewsCardInfo?, onItemClick: () -> Unit) {
    val placeHolderPainter = rememberImagePlaceholderPainter(
        R.drawable.ic_banner_default_image,
        R.drawable.ic_banner_default_image_night
    )
    // Recomputed only when info changes; null when info, its layout or the ratio value is missing.
    val aspectRatio = remember(info) {
        info?.layout?.aspectRatioValue
    }
    var sizeModifier = Modifier
        .applyTestTag("banner_card_view")
        .fillMaxWidth()
    if (aspectRatio != null) {
        //width:height
        val size = aspectRatio.split(":").map { it.toFloat() }
        sizeModifier = sizeModifier.aspectRatio(size.first().div(size.last()))
    }
    AsyncImage(
        modifier = sizeModifier
            .then(modifier)
            .clip(RoundedCornerShape(LocalDimens.current.cornerRadius))
            .singleClickable(onClick = {
                onItemClick.invoke()
            }),
        model = info?.item?.appBannerData?.bannerUrl,
        contentDescription = null,
        //占位图、失败默认图
        placeholder = placeHolderPainter,
        error = placeHolderPainter,
        fallback = placeHolderPainter,
        contentScale = ContentScale.Crop,
    )
}
