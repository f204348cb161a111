/*
 * Renders a custom ad card in one of three layouts, picked by the display type string carried in
 * CustomAdsDisplayInfo. CyletorAdView keeps the info in saveable state and maps its type to an
 * AdvertDisplayType. It then hands off to TextAdView, ImageTextAdView or ImageAdView. Each of
 * those layouts passes the ad's advId and onLoad to trackExposure and wires onClick through
 * noRippleClickable. ImageAdView sizes itself from the ad's size string through imageRatio and
 * emits nothing until that ratio exists. isFirst changes the image card's padding, and isLast adds
 * a detail label.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil3.compose.AsyncImage
import app.theme.LocalColorPallet as LocalAppColors
import app.theme.DarkThemeLocals
import com.sg.selsadex.zb.common.compose.noRippleClickable
import com.sg.selsadex.zb.common.compose.testTag
import com.sg.selsadex.zb.common.compose.trackExposure
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.ads.AdvertDisplayType
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens

@Composable
fun ImageAdView(
    modifier: Modifier,
    isFirst: Boolean,
    isLast: Boolean,
    type: AdvertDisplayType,
    info: CustomAdsDisplayInfo?,
    onClick: () -> Unit,
    onLoad: () -> Unit,
) {
    val dimens = LocalDimens.current
    val isNightMode = DarkThemeLocals.current
    val scaleType = LocalTypographyScaleType.current
    // The same night-aware painter serves as both placeholder and error image, so a failed load
    // looks the same as one still in progress.
    val placeholder = drawablePainter(
        if (!isNightMode) R.drawable.ic_list_default_image else R.drawable.ic_list_default_image_night
    )
    // Nothing is shown until the image ratio is known
    val aspectRatio = remember(info) { derivedStateOf { info?.imageRatio() } }.value
    // With a null ratio the whole card is skipped, so no exposure tracking or click handler is
    // attached for that ad either.
    if (aspectRatio != null) {
        // Order matters: clip comes before background so the background gets rounded corners, and
        // tracking and click come before padding so the padded border is clickable too. The first
        // item gets spacingSmall padding and all others get spacingMedium.
        Box(
            modifier = Modifier.then(modifier)
                .testTag("cyletor_ad_view_$type")
                .fillMaxWidth()
                .aspectRatio(aspectRatio)
                .clip(RoundedCornerShape(LocalDimens.current.cornerRadiusLarge))
                .background(LocalAppColors.current.cardBackground)
                .trackExposure(info?.advId) { onLoad() }
                .noRippleClickable { onClick() }
                .padding(if (isFirst) LocalDimens.current.spacingSmall else LocalDimens.current.spacingMedium),
        ) {
            // The box's height is fixed by the ad's aspect ratio, while FillWidth scales the image
            // to the box width.
            AsyncImage(
                model = info?.image,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(LocalDimens.current.spacingXSmall)),
                placeholder = placeholder,
                error = placeholder,
                contentScale = ContentScale.FillWidth,
            )
            // The detail label is drawn over the image at the bottom-end corner, and only for the
            // last item.
            if (isLast) {
                // The first padding sets the label in from the corner; the padding after the
                // background pads the text inside its rounded backdrop.
                ZbText(
                    modifier = Modifier.align(Alignment.BottomEnd)
                        .padding(end = dimens.spacingXSmall, bottom = dimens.spacingXSmall)
                        .clip(RoundedCornerShape(dimens.cornerRadiusSmall))
                        .background(colorResource(R.color.ads_view_show_detail_btn_bg_light))
                        .padding(horizontal = dimens.spacingXSmall, vertical = dimens.spacingSmall),
                    type = TypographyType.Label4,
                    scaleType = TypographyScaleType.normalizeScale(scaleType),
                    text = stringResource(R.string.ad_view_show_detail_btn_text),
                    color = LocalAppColors.current.adButtonText,
                )
            }
        }
    }
}

/**
 * Lays out the ad image at the left, with its title to the right, inside a padded, rounded and
 * clickable container.
 */
@Composable
fun ImageTextAdView(
    modifier: Modifier,
    isLast: Boolean,
    info: CustomAdsDisplayInfo?,
    onClick: () -> Unit,
    onLoad: () -> Unit,
) {
    val dimens = LocalDimens.current
    val scaleType = LocalTypographyScaleType.current
    val placeholder = drawablePainter(
        if (!DarkThemeLocals.current) R.drawable.ic_list_default_image else R.drawable.ic_list_default_image_night
    )
    ConstraintLayout(
        modifier = Modifier.then(modifier)
            .testTag("cyletor_ad_view_${AdvertDisplayType.ImageText}")
            .fillMaxWidth()
            .clip(RoundedCornerShape(LocalDimens.current.cornerRadiusLarge))
            .trackExposure(info?.advId) { onLoad() }
            .noRippleClickable { onClick() }
            .padding(dimens.spacingMedium),
    ) {
        val (image, title) = createRefs()
        AsyncImage(
            model = info?.image,
            contentDescription = null,
            modifier = Modifier
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    // The image takes 30% of the parent width; in a 300-wide container it gets 90.
                    width = Dimension.percent(0.3f)
                }
                .clip(RoundedCornerShape(dimens.spacingXSmall)),
            placeholder = placeholder,
            error = placeholder,
            contentScale = ContentScale.FillWidth,
        )
        ZbText(
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                // With fillToConstraints the title spans from spacingMedium past the image to the
                // parent end, so long titles wrap within that space.
                start.linkTo(image.end, dimens.spacingMedium)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            type = TypographyType.Label4,
            scaleType = TypographyScaleType.normalizeScale(scaleType),
            text = info?.title.orEmpty(),
            color = Color.Unspecified,
        )
        // The detail label is created only for the last item and is pinned to the container's
        // bottom-end corner.
        if (isLast) {
            val detail = createRef()
            ZbText(
                modifier = Modifier.constrainAs(detail) {
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
                type = TypographyType.Label4,
                scaleType = TypographyScaleType.normalizeScale(scaleType),
                text = stringResource(R.string.ad_view_show_detail_btn_text),
                color = LocalAppColors.current.adButtonText,
            )
        }
    }
}

/**
 * Shows the ad title as a single full-width text row with the news list's horizontal padding.
 */
@Composable
fun TextAdView(
    modifier: Modifier,
    info: CustomAdsDisplayInfo?,
    onClick: () -> Unit,
    onLoad: () -> Unit,
) {
    val dimens = LocalDimens.current
    val scaleType = LocalTypographyScaleType.current
    ConstraintLayout(
        modifier = Modifier.testTag("cyletor_ad_view_${AdvertDisplayType.Text}")
            .then(modifier)
            .fillMaxWidth()
            .background(LocalAppColors.current.cardBackground)
            .trackExposure(info?.advId) { onLoad() }
            .noRippleClickable { onClick() }
            .padding(horizontal = getNewsListHorizontalPadding()),
    ) {
        val title = createRef()
        ZbText(
            modifier = Modifier.constrainAs(title) {
                // Vertical spacing comes from constraint margins on the title, not from container
                // padding.
                top.linkTo(parent.top, dimens.spacingMedium)
                bottom.linkTo(parent.bottom, dimens.spacingMedium)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            type = TypographyType.Label4,
            scaleType = TypographyScaleType.normalizeScale(scaleType),
            text = info?.title.orEmpty(),
            color = Color.Unspecified,
        )
    }
}

/**
 * Picks a layout from the ad's type string and forwards the same callbacks to it.
 */
@Composable
fun CyletorAdView(
    modifier: Modifier,
    isFirst: Boolean,
    isLast: Boolean,
    controller: CustomAdController,
    info: CustomAdsDisplayInfo?,
    onLoad: () -> Unit,
    onClick: () -> Unit,
) {
    // Keeps the displayed ad across recreation
    val infoState = rememberSaveable(
        info,
        saver = mapSaver<MutableState<CustomAdsDisplayInfo?>>(
            save = { mapOf("info" to it.value) },
            restore = { mutableStateOf(it["info"] as CustomAdsDisplayInfo?) },
        ),
    ) { mutableStateOf(info) }
    // The type is looked up again only when the type string changes. A missing type string is
    // passed to valueOf as empty text.
    val type = remember(infoState.value?.type) {
        AdvertDisplayType.valueOf(infoState.value?.type.orEmpty())
    }

    // ImageGif and ImageNormal share the image layout; the type is passed on so the test tag tells
    // them apart.
    when (type) {
        is AdvertDisplayType.Text -> {
            TextAdView(
                modifier = modifier,
                info = infoState.value,
                onClick = onClick,
                onLoad = onLoad,
            )
        }

        is AdvertDisplayType.ImageText -> {
            ImageTextAdView(
                modifier = modifier,
                isLast = isLast,
                info = infoState.value,
                onClick = onClick,
                onLoad = onLoad,
            )
        }

        is AdvertDisplayType.ImageGif,
        is AdvertDisplayType.ImageNormal -> {
            ImageAdView(
                modifier = modifier,
                isFirst = isFirst,
                isLast = isLast,
                type = type,
                info = infoState.value,
                onClick = onClick,
                onLoad = onLoad,
            )
        }

        else -> {
            // A null type renders nothing. Any other type not matched above also renders nothing
            // and only prints a message.
            if (type == null) return
            println("Cannot understand the ad type: ${type.value}")
        }
    }
}

/**
 * Width over height of the ad's size ("300x250" gives 1.2); null when the size is missing or not
 * two positive numbers.
 */
private fun CustomAdsDisplayInfo.imageRatio(): Float? {
    // The size is lowercased before splitting, so "300X250" also works, and each part is trimmed,
    // so " 16 x 9 " yields 16 and 9. Parts that are not numbers are dropped, so "autox250" leaves
    // a single part.
    val parts = adSize?.lowercase()?.split("x")?.mapNotNull { it.trim().toFloatOrNull() }
    // A null size gives null parts, which fails the size check, as do one or three parts and any
    // zero or negative side.
    if (parts?.size != 2 || parts[0] <= 0f || parts[1] <= 0f) return null
    return parts[0] / parts[1]
}
