/*
 * Renders an author profile block for a news card: a circular avatar beside the author's name, an
 * optional clickable email row, an optional two-line designation, and a bottom divider. Every
 * author field is read from info.item.author, and a missing value leads to a placeholder image, an
 * empty name or a hidden section. The email icon and the email text both invoke the same
 * onEmailClick callback. The icon's vertical offset lives in local state. The text's layout
 * callback writes that state after measuring the first line, and the icon's placement reads it, so
 * the icon settles centred on that line once the text has been laid out.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset

import app.theme.LocalColorPallet as LocalColorPalette
import app.theme.LocalUiUseDarkTheme
import dimens.LocalDimens
import coil3.compose.AsyncImage
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyScaleLocal
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.utils.view.rememberImagePlaceholderPainter
import androidx.compose.ui.res.painterResource as rememberResourcePainter

/**
 * 作者介绍卡片样式 AuthorInfo
 *
 * 作者：头像+作者名；邮箱（有邮箱则显示，不显示则隐藏）；文字简介（有文字则显示，不显示则隐藏）。
 *
 * 头像圆形
 *
 * 头像与作者名左右排列，垂直居中
 *
 * 邮箱使用邮箱图标+文字，点击图标或文字触发回调
 *
 * 若无邮箱/简介，对应区域完全隐藏
 *
 * 底部加细分割线
 */
@Composable
fun AuthorProfileCardView(modifier: Modifier, info: NewsCardInfo?, onEmailClick: () -> Unit) {
    // fillMaxWidth is applied after the caller's modifier, so the card fills whatever width
    // remains once the caller's own constraints apply; the test tag sits outermost.
    Column(
        modifier = Modifier
            .applyTestTag("author_profile_card_view")
            .then(modifier)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null info, item or author leaves author null: the avatar then shows the placeholder,
        // the name renders empty and both optional sections stay hidden, while the divider still
        // draws.
        val author: NewsAuthorInfo? = info?.item?.author
        // One painter built from the two avatar drawables serves as placeholder, error and
        // fallback image, so loading, a failed load and a null photo URL all show the same
        // picture.
        val placeHolderPainter = rememberImagePlaceholderPainter(
            R.drawable.ic_default_author_avatar,
            R.drawable.ic_default_author_avatar_night
        )
        //头像与作者名左右排列，垂直居中
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // padding comes before clip, so the end spacing lies outside the circular crop; the
            // image is clipped to a circle of avatarSize and cropped to fill it.
            AsyncImage(
                modifier = Modifier
                    .applyTestTag("iv_author_avatar")
                    .padding(end = LocalDimens.current.contentSpacing)
                    .clip(CircleShape)
                    .size(LocalDimens.current.avatarSize),
                model = author?.photo,
                contentDescription = "头像",
                //占位图、失败默认图
                placeholder = placeHolderPainter,
                error = placeHolderPainter,
                fallback = placeHolderPainter,
                contentScale = ContentScale.Crop,
            )
            //竖排
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                //作者
                ZbText(
                    modifier = Modifier
                        .applyTestTag("tv_author_name")
                        .fillMaxWidth(),
                    type = TypographyType.Header2,
                    scaleType = TypographyScaleType.normalizeScale(TypographyScaleLocal.current),
                    text = author?.name ?: "",
                    color = LocalColorPalette.current.titleTextColor,
                )
                //邮箱
                if (author?.email.isNullOrEmpty().not()) {
                    // textSize and iconSpacing both take smallSpacing, which ends up as the gap
                    // between the email icon and the email text.
                    val textSize = LocalDimens.current.smallSpacing
                    val iconSize = LocalDimens.current.smallIconSize
                    val iconSpacing = textSize
                    // Downward offset in pixels for the email icon, written by the text layout
                    // callback below and read by the icon's offset lambda; it starts at 0 and,
                    // because it is remembered inside this branch, resets when the email
                    // disappears and later returns.
                    var iconCentY by remember { mutableFloatStateOf(0f) }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = LocalDimens.current.smallSpacing),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The icon size is converted to pixels with the current density so it can
                        // be compared with the line height, which TextLayoutResult reports in
                        // pixels.
                        val iconSizePx = with(LocalDensity.current) { iconSize.toPx() }
                        //icon
                        Image(
                            painter = rememberResourcePainter(
                                if (LocalUiUseDarkTheme.current.not()) {
                                    R.drawable.ic_author_news_list_email
                                } else {
                                    R.drawable.ic_author_news_list_email_night
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .absoluteOffset {
                                    // The lambda form of absoluteOffset reads iconCentY during
                                    // placement, so a new value moves the icon without
                                    // recomposition; the row is top-aligned, so this offset alone
                                    // does the centring.
                                    IntOffset(0, iconCentY.toInt())
                                }
                                .padding(end = iconSpacing)
                                .applyTestTag("iv_author_email")
                                .size(iconSize)
                                .padding(LocalDimens.current.iconPadding)
                                .singleClickable(onClick = {
                                    onEmailClick.invoke()
                                })
                        )
                        //text
                        ZbText(
                            modifier = Modifier
                                .applyTestTag("tv_author_email")
                                .singleClickable(onClick = {
                                    onEmailClick.invoke()
                                }),
                            type = TypographyType.Body2,
                            scaleType = TypographyScaleType.normalizeScale(TypographyScaleLocal.current),
                            text = author?.email ?: "",
                            color = LocalColorPalette.current.linkTextColor,
                            style = androidx.compose.ui.text.TextStyle(textDecoration = TextDecoration.Underline),
                            onTextLayout = remember(key1 = iconSizePx) {
                                { result: TextLayoutResult ->
                                    if (iconSizePx > 0) {
                                        //Icon和首行文字上下居中
                                        val height = result.multiParagraph.getLineHeight(0)
                                        iconCentY = height.div(2f)
                                            .minus(iconSizePx.div(2f))
                                            .coerceAtLeast(0f)
                                    } else {
                                        // A non-positive icon size leaves the icon unshifted.
                                        iconCentY = 0f
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
        //简介
        if (author != null && author.designation.isNullOrEmpty().not()) {
            // This is shown only with a non-empty designation, so the !! below cannot meet null;
            // long text is cut at two lines with an ellipsis.
            ZbText(
                modifier = Modifier
                    .applyTestTag("tv_author_intro")
                    .fillMaxWidth()
                    .padding(top = LocalDimens.current.smallSpacing),
                type = TypographyType.Body2,
                scaleType = TypographyScaleType.normalizeScale(TypographyScaleLocal.current),
                text = author.designation!!,
                color = LocalColorPalette.current.descriptionTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        //细分割线
        HorizontalDivider(
            modifier = Modifier
                .padding(top = LocalDimens.current.contentSpacing)
                .fillMaxWidth(),
            color = LocalColorPalette.current.dividerColor,
            thickness = LocalDimens.current.dividerThickness
        )
    }
}
