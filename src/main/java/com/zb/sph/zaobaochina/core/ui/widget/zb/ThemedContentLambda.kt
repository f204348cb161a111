/*
 * Composable content is chosen by an integer. Each ThemedContentLambda instance is itself a
 * one-argument composable function. Its invoke casts that argument to the type the chosen branch
 * needs (SnackbarData, PaddingValues or ColumnScope) and then emits UI. The darkMode flag picks
 * the palette and the night variant of every drawable. The FAQ branches read colours from
 * ColorPaletteLocals and spacing from LocalDimens, so those locals must be provided above the call
 * site. The extension at the end wraps an instance in a plain lambda that forwards its argument to
 * invoke.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.em


import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbAnnotatedText
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter

import app.theme.ColorPalette
import app.theme.ColorPaletteLocals
import dimens.LocalDimens

/**
 * Composable content selected by [contentId]: 0 shows a snackbar message, 1 the colour-mode FAQ page,
 * 2 the font-setting FAQ page, any other value the placeholder image of an ad box.
 * [darkMode] picks the night colours and drawables.
 */
class ThemedContentLambda(
    @JvmField val darkMode: Boolean,
    @JvmField val contentId: Int
) : @Composable (Any?) -> Unit {
    /**
     * The argument must match the branch that contentId selects; each branch uses an unchecked
     * `as` cast, so a wrong argument type throws ClassCastException during composition.
     */
    @Composable
    override fun invoke(
        p1: Any?
    ) {
        when (contentId) {
            0 -> {
                val snackbarData = p1 as SnackbarData
                // The snackbar builds its own palette from darkMode instead of reading
                // ColorPaletteLocals as the FAQ pages do, so its colours follow the flag alone.
                val colorPallet = ColorPalette.rememberColorPalette(darkMode)

                // Keying on darkMode ties the group's identity to the flag, so a change in
                // darkMode drops the state remembered inside the group and composes it afresh.
                key(darkMode) {
                    // Text composed below inherits the Label2 style in the primary colour through
                    // LocalTextStyle; ZbText still receives the same colour explicitly.
                    CompositionLocalProvider(
                        LocalTextStyle provides TypographyResolver.resolve(
                            type = TypographyType.Label2,
                        ).toTextStyle(
                            color = colorPallet.textPrimary(),
                        )
                    ) {
                        ZbText(
                            color = colorPallet.textPrimary(),
                            text = snackbarData.visuals.message
                        )
                    }
                }
            }
            1 -> {
                val it = p1 as PaddingValues
                // Modifier order matters here. The caller's insets pad outside the scroll
                // container, and the page padding comes after verticalScroll, so it sits inside
                // the scrolled content and moves with it.
                Column(
                    modifier = Modifier
                        .padding(it)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(LocalDimens.current.pagePadding()),
                    horizontalAlignment = Alignment.Start
                ) {
                    ZbText(
                        type = TypographyType.SubHeader2,
                        text = "如何开启夜间模式",
                        color = ColorPaletteLocals.current.textSecondary()
                    )
                    // The annotated text takes the base colour from color; only the span inside
                    // withStyle below is recoloured.
                    ZbAnnotatedText(
                        modifier = Modifier
                            .padding(top = LocalDimens.current.spaceLarge()),
                        type = TypographyType.Body1,
                        text = buildAnnotatedString {
                            append("您可以在")
                            // Only the menu path gets the link colour. The text before and after
                            // it keeps textPrimary.
                            withStyle(SpanStyle(color = ColorPaletteLocals.current.linkColor())) {
                                append("「 我的-系统设置-屏幕显示 」")
                            }
                            append("中设置深色模式。")
                        },
                        color = ColorPaletteLocals.current.textPrimary(),
                        lineHeight = 1.8.em
                    )
                    // The fixed aspect ratio sets the height from the width: a 350 dp wide column
                    // gives 350 / 1.4583334 = 240 dp. Fit keeps the whole drawable inside that
                    // box, and the corners are clipped with the spaceLarge radius.
                    Image(
                        painter = drawablePainter(drawId = if (!darkMode) R.drawable.ic_faq_color_mode_settings else R.drawable.ic_faq_color_mode_settings_night),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.4583334f)
                            .clip(RoundedCornerShape(LocalDimens.current.spaceLarge())),
                        contentScale = ContentScale.Fit
                    )
                    ZbText(
                        type = TypographyType.Body1,
                        text = "应用默认“跟随系统”模式，当您选择“深色模式”时，屏幕将变成深色背景。",
                        color = ColorPaletteLocals.current.textPrimary(),
                        // ZbText takes no letter spacing (0.08 em here); the type's own spacing applies.
                        lineHeight = 1.8.em,
                    )
                    // This strip is much flatter than the first image: 335 dp of width gives 335 /
                    // 6.203704 = 54 dp of height. It is not clipped, and it is spaced from the
                    // text by spaceMedium.
                    Image(
                        painter = drawablePainter(drawId = if (!darkMode) R.drawable.ic_faq_color_mode_setting else R.drawable.ic_faq_color_mode_setting_night),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = LocalDimens.current.spaceMedium())
                            .fillMaxWidth()
                            .aspectRatio(6.203704f),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            // This branch uses the same column layout as branch 1, with its own remembered scroll
            // state, so the two pages never share a scroll position.
            2 -> {
                val it = p1 as PaddingValues
                Column(
                    modifier = Modifier
                        .padding(it)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(LocalDimens.current.pagePadding()),
                    horizontalAlignment = Alignment.Start
                ) {
                    ZbText(
                        type = TypographyType.SubHeader2,
                        text = "如何调整文字大小",
                        color = ColorPaletteLocals.current.textSecondary()
                    )

                    // The Box wraps only the image. It adds the top spacing and full width, and
                    // the image inside sets the height.
                    Box(
                        modifier = Modifier
                            .padding(top = LocalDimens.current.spaceMedium())
                            .fillMaxWidth()
                    ) {
                        // Here the height is width / 1.8611112, so 335 dp of width gives 180 dp.
                        Image(
                            painter = drawablePainter(drawId = if (!darkMode) R.drawable.ic_faq_font_setting_board else R.drawable.ic_faq_font_setting_board_night),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1.8611112f),
                            contentScale = ContentScale.Fit
                        )
                    }

                    // Two link-coloured spans appear here, one for each menu path, with plain text
                    // between and after them.
                    ZbAnnotatedText(
                        modifier = Modifier
                            .padding(top = LocalDimens.current.spaceMedium()),
                        type = TypographyType.Body1,
                        text = buildAnnotatedString {
                            append("您可以在")
                            withStyle(SpanStyle(color = ColorPaletteLocals.current.linkColor())) {
                                append("「 文章详情-字体设置 」")
                            }
                            append("或者")
                            withStyle(SpanStyle(color = ColorPaletteLocals.current.linkColor())) {
                                append("「 我的-系统设置-阅读设置 」")
                            }
                            append("中调整字体大小。设置后，将改变新闻正文的字体大小。")
                        },
                        color = ColorPaletteLocals.current.textPrimary(),
                        lineHeight = 1.8.em
                    )

                    // This is a separate paragraph spaced by spaceMedium, whereas the first page
                    // separates its heading and body with spaceLarge.
                    ZbAnnotatedText(
                        modifier = Modifier
                            .padding(top = LocalDimens.current.spaceMedium()),
                        type = TypographyType.Body1,
                        text = buildAnnotatedString {
                            append("如果使用过程中遇到问题，请通过")
                            withStyle(SpanStyle(color = ColorPaletteLocals.current.linkColor())) {
                                append("「 我的-示例服务-问题与反馈 」")
                            }
                            append("告知技术团队。")
                        },
                        color = ColorPaletteLocals.current.textPrimary(),
                        lineHeight = 1.8.em,
                    )
                }
            }
            else -> {
                // The cast result is discarded. The line only checks that the argument is a
                // ColumnScope, so the image is emitted inside the caller's column. This branch
                // serves every contentId other than 0, 1 and 2, including negative values.
                p1 as ColumnScope
                // FillWidth scales the drawable to the column width and lets the height follow the
                // drawable's own proportions, unlike the FAQ images, which fix their ratio.
                Image(
                    painter = drawablePainter(
                        drawId = if (!darkMode) {
                            R.drawable.ic_list_default_image
                        } else {
                            R.drawable.ic_list_default_image_night
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
    }
}

/**
 * The composable lambda that the compiled Java pages hand on as content: kotlinc gives a class whose
 * supertype is a composable function type no erased invoke(Object, Object, Object), so the class
 * itself can't be called through Function3.
 */
fun ThemedContentLambda.asComposableLambda(): @Composable (Any?) -> Unit = { this(it) }
