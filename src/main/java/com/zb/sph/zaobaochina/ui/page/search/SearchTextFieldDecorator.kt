/*
 * Draws the decoration around a search text field: a leading search icon, the inner text field
 * inside a weighted box, a placeholder label while the query is empty, a hand-drawn cursor, and a
 * trailing clear button when text is present. State is shared with the caller through MutableState
 * fields. The box writes its measured width into labelWidthState. The cursor reads that width
 * along with the stored TextLayoutResult, the current TextFieldValue and two focus flags. It is
 * drawn only when both flags are true and the stored layout matches the current text.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.common.compose.singleClickable
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.SearchFocusAction
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import app.theme.LocalColorPallet as LocalColorPalette
import app.theme.LocalUiUseDarkTheme
import dimens.Dimens
import dimens.LocalDimens

class SearchTextFieldDecorator(
    val dimens: Dimens,
    val hintText: String?,
    val onClearContent: (String, Boolean) -> Unit,
    val focusRequester: FocusRequester,
    val labelWidthState: MutableState<Float?>,
    val hintLabel: String?,
    val cursorWidth: Float,
    val cursorHeight: Float,
    val focusedState: MutableState<Boolean>,
    val hasFocusState: MutableState<Boolean>,
    val textLayoutState: MutableState<TextLayoutResult?>,
    val textFieldValueState: MutableState<TextFieldValue>,
) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // This composition-local dimens shadows the constructor property, so the row padding, the
        // icon sizes and the clear button follow the current theme. The text box's end padding
        // names the constructor's dimens explicitly.
        val dimens = LocalDimens.current
        Row(
            modifier = Modifier
                .padding(horizontal = dimens.searchIconSize)
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val iconRes = if (LocalUiUseDarkTheme.current) R.drawable.ic_search_search_bar else R.drawable.ic_search_search_bar
            Image(
                modifier = Modifier
                    .padding(end = dimens.searchIconSpacing)
                    .size(dimens.searchIconSize),
                imageVector = ImageVector.vectorResource(iconRes),
                contentDescription = null
            )
            // The box takes the row width left over through weight(1f). onSizeChanged sits inside
            // the end padding, so labelWidthState receives the width inside that padding, and this
            // value bounds the cursor below.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(end = this@SearchTextFieldDecorator.dimens.searchIconSpacing)
                    .weight(1f)
                    .onSizeChanged { size -> labelWidthState.value = size.width.toFloat() },
                contentAlignment = Alignment.CenterStart,
            ) {
                innerTextField()
                // hintText acts as the current query: the hintLabel placeholder shows only while
                // it is null or empty, and the clear button below shows only otherwise, so exactly
                // one of the two appears.
                if (hintText.isNullOrEmpty()) {
                    val hintColor = if (LocalUiUseDarkTheme.current) R.color.input_text_label_night else R.color.input_text_label
                    ZbText(
                        text = hintLabel ?: "",
                        type = TypographyType.Body2,
                        color = colorResource(hintColor),
                        maxLines = 1,
                        fontWeight = FontWeight.Normal,
                    )
                }

                // Custom cursor drawn at the caret position, kept inside the measured field width.
                if (focusedState.value && hasFocusState.value) {
                    // Nothing is drawn until a text layout result has been stored.
                    textLayoutState.value?.let { layoutResult ->
                        val density = LocalDensity.current
                        val textLen = textFieldValueState.value.text.length
                        // Skips the cursor when the stored layout belongs to text of a different
                        // length, for example for a frame after typing, so no cursor offset is
                        // asked of a layout built for older text.
                        if (layoutResult.layoutInput.text.text.length == textLen) {
                            // Clamps the selection start into the text: with 5 characters, offset
                            // 5 places the caret after the last one.
                            val cursor = textFieldValueState.value.selection.start.coerceIn(0, textLen)
                            // If getCursorRect throws, the result becomes null and no cursor is
                            // drawn.
                            val rect = runCatching { layoutResult.getCursorRect(cursor) }.getOrNull()
                            // Expects the box to have reported its width already; a width of 0
                            // draws nothing.
                            if (rect != null && labelWidthState.value!! > 0) {
                                val availWidth = labelWidthState.value!! - 0f
                                val cursorPx = rect.left
                                // Clamps the caret's left edge so the whole cursor stays inside
                                // the field. With 300px available and a 2dp cursor at density 2
                                // (4px), maxStart is 296, so a caret at 310px is drawn at 296px.
                                // maxOf keeps the bound at 0 when the field is narrower than the
                                // cursor.
                                val maxStart = maxOf(0f, availWidth - with(density) { cursorWidth.dp.toPx() })
                                val adjustedStart = with(density) { cursorPx.coerceIn(0f, maxStart).toDp() }
                                // Shifts the cursor half a pixel down, converted to dp for the
                                // offset.
                                val top = with(density) { 0.5f.toDp() }
                                Box(
                                    modifier = Modifier
                                        .offset(x = adjustedStart, y = top)
                                        .width(cursorWidth.dp)
                                        .height(cursorHeight.dp)
                                        .background(LocalColorPalette.current.cursorColor)
                                )
                            }
                        }
                    }
                }
            }
            if (!hintText.isNullOrEmpty()) {
                val clearIconRes = if (LocalUiUseDarkTheme.current) R.drawable.ic_search_clear_editor_night else R.drawable.ic_search_clear_editor
                // Keyed on the callback and the focus requester, so the click action is rebuilt
                // only when one of them changes rather than on every recomposition.
                val clearContent = remember(onClearContent, focusRequester) {
                    SearchFocusAction(onClearContent, focusRequester, 1)
                }
                val cleared = Modifier
                    .size(dimens.clearIconSize)
                    .padding(dimens.clearIconPadding)
                    .singleClickable(onClick = clearContent)
                Image(
                    modifier = cleared,
                    painter = drawablePainter(clearIconRes),
                    contentDescription = null,
                )
            }
        }
    }
}
