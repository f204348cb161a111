/*
 * Builds the decoration around a search text field: a search icon, the field with a placeholder
 * and a hand-drawn cursor, and a clear button. The caller owns every MutableState holder. The
 * middle Box writes its measured width into widthState, and the cursor block reads that width
 * along with focused, showCursor, layoutResult and fieldValue to place a thin bar at the caret.
 * The hint argument selects the mode: when it is null or empty the placeholder text shows,
 * otherwise the clear icon appears. invoke takes the inner text field lambda, so it fits a text
 * field's decoration box slot.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.Dimens
import dimens.LocalDimens
import kotlin.math.max
import app.theme.LocalColorPallet as localColorPallet
import app.theme.LocalUiUseDarkTheme as localUiUseDarkTheme
import app.dimens.DimensionUtils

/**
 * cursorWidth and cursorHeight are dp values, while widthState holds the Box width in pixels.
 */
class HistorySearchField(
    private val dimens: Dimens,
    private val hint: String?,
    private val onValueChange: (String, Boolean) -> Unit,
    private val focusRequester: FocusRequester,
    private val widthState: MutableState<Float>,
    private val cursorWidth: Float,
    private val cursorHeight: Float,
    private val focused: MutableState<Boolean>,
    private val showCursor: MutableState<Boolean>,
    private val layoutResult: MutableState<TextLayoutResult?>,
    private val fieldValue: MutableState<TextFieldValue>
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // The horizontal padding reuses searchIconSize, the same value used for the icon's size.
        Row(
            modifier = Modifier
                .padding(horizontal = LocalDimens.current.searchIconSize)
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 搜索图标
            Image(
                imageVector = ImageVector.vectorResource(
                if (localUiUseDarkTheme.current)
                    R.drawable.ic_search_search_bar
                else
                    R.drawable.ic_search_search_bar
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = LocalDimens.current.searchIconGap)
                    .size(LocalDimens.current.searchIconSize),
            )


            // weight(1f) gives this Box all the width the icons leave free. onSizeChanged stores
            // that width in pixels, and the remembered lambda keeps the modifier the same on each
            // recomposition.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(end = dimens.searchIconGap)
                    .weight(1f)
                    .onSizeChanged(
                        remember { { size: IntSize -> widthState.value = size.width.toFloat() } }
                    ),
                contentAlignment = Alignment.CenterStart
            ) {
                // The inner field is drawn first, so the placeholder and the cursor are layered
                // above it inside the Box.
                innerTextField()

                if (hint.isNullOrEmpty()) {
                    ZbText(
                        text = stringResource(R.string.news_search_page_editor_hint),
                        type = TypographyType.Body2,
                        color = colorResource(
                            id = if (localUiUseDarkTheme.current)
                                R.color.input_text_label_night
                            else
                                R.color.input_text_label
                        ),
                        maxLines = 1,
                        fontWeight = FontWeight.Normal
                    )
                }
                // The custom cursor is drawn only when the field is focused, the blink flag is on
                // and a text layout has been reported.
                if (focused.value && showCursor.value && layoutResult.value != null) {
                    val density = LocalDensity.current
                    val maxLength = fieldValue.value.text.length
                    // 确保文本长度与当前输入范围匹配
                    val layoutTextLength = layoutResult.value!!.layoutInput.text.text.length
                    // A layout built for a different text would give offsets that do not match the
                    // current selection. For example, a layout for "ab" with a field holding "abc"
                    // gives 2 against 3, so the cursor is skipped until the lengths agree.
                    if (layoutTextLength == maxLength) {
                        // 限制 offset 在文本范围内
                        val offset = fieldValue.value.selection.start.coerceIn(0, maxLength)

                        // The selection start was clamped to 0..length, so 5 on a three-character
                        // text becomes 3. getCursorRect may still throw, and runCatching turns
                        // that into null so no cursor is drawn.
                        val cursorRect = runCatching {
                            layoutResult.value!!.getCursorRect(offset)
                        }.getOrNull()

                        // A width of 0 or less means the Box has not been measured yet, so nothing
                        // is drawn.
                        if (cursorRect != null && widthState.value > 0) {
                            val usableWidth =
                                widthState.value - 0f
                            // cursorWidth is converted from dp to pixels so the whole bar stays
                            // inside the Box. For a 300px width and a 2px cursor the left edge may
                            // be at most 298, and max keeps the bound at 0 when the Box is
                            // narrower than the cursor.
                            val maxOffsetX =
                                max(0f, usableWidth - DimensionUtils.dpToPxCurrent(cursorWidth))
                            // A caret position beyond the right edge is pinned to the last
                            // position where the bar still fits.
                            val cursorX =
                                cursorRect.left.coerceIn(
                                    0f,
                                    maxOffsetX
                                )

                            // A fixed shift of half a pixel downward, converted to dp.
                            val cursorY = with(density) { 0.5f.toDp() }
                            // The cursor is a plain Box in the theme's cursor colour, offset by
                            // the clamped pixel position converted back to dp.
                            Box(
                                modifier = Modifier
                                    .offset(
                                        x = with(density) {
                                            cursorX.toDp()
                                        },
                                        y = cursorY,
                                    )
                                    .width(cursorWidth.dp)
                                    .height(
                                        cursorHeight.dp,
                                    )
                                    .background(localColorPallet.current.cursorColor)
                            )
                        }
                    }
                }
            }
            // Tapping the clear icon sends an empty text with false to onValueChange and then
            // requests focus again, so the keyboard target stays on the field.
            if (!hint.isNullOrEmpty()) {
                Image(
                    painter = drawablePainter(
                        drawId = if (localUiUseDarkTheme.current)
                            R.drawable.ic_search_clear_editor_night
                        else
                            R.drawable.ic_search_clear_editor
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(LocalDimens.current.clearIconSize)
                        .padding(LocalDimens.current.clearIconPadding)
                        .singleClickable(onClick = {
                            onValueChange("", false)
                            focusRequester.requestFocus()
                        }),
                )
            }
        }
    }
}
