/*
 * Builds the bookmark history search input: a single-line BasicTextField whose own cursor is
 * transparent, with a cursor drawn by HistorySearchField and blinked by blinkCursor. Focus state
 * sets the border colour and restarts the blink loop. syncInputValue copies an outside keyword
 * into the local TextFieldValue. Edits go through SearchInputListener to onTextChange, and the
 * Search key clears focus before reporting the trimmed text.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PlatformImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.theme.ColorPaletteLocals
import com.sg.selsadex.zb.theme.font.LocalDefaultFontFamily
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyType
import dimens.LocalDimens

/**
 * searchKeyword seeds the text and is also passed as the hint. A null focusRequester attaches none
 * to the field, and the decoration then gets a new FocusRequester each time it is built.
 */
@Composable
internal fun HistorySearchTopBarContent(
    searchKeyword: String?,
    onSearch: (String) -> Unit,
    focusManager: FocusManager,
    onTextChange: (String, Boolean) -> Unit,
    focusRequester: FocusRequester?,
) {
    //是否聚焦（文本框边框和光标）
    val isFocused = remember { mutableStateOf(false) }
    // This value is seeded only on first composition; later keyword changes arrive through the
    // searchKeyword effect below.
    val inputValue = remember { mutableStateOf(TextFieldValue(searchKeyword ?: "")) } //输入框的状态

    // Replaced on every text layout and passed to HistorySearchField along with the cursor size.
    val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) } //文本输入框布局
    val dimens = LocalDimens.current
    val cursorWidth = dimens.cursorWidth
    val cursorHeight = dimens.cursorHeight
    // Starts at 0f and is passed to HistorySearchField as widthState; nothing in this function
    // writes it.
    val maxWidth = remember { mutableStateOf(0f) }
    val cursorVisible = remember { mutableStateOf(true) }

    // Keyed on focus: each change cancels the running loop and starts a new one, so losing focus
    // stops blinking and hides the cursor.
    LaunchedEffect(isFocused.value) {
        blinkCursor(isFocused, cursorVisible)
    }

    //传入修改
    LaunchedEffect(searchKeyword) {
        // Also runs on first composition, rewriting the text the field was seeded with; only the
        // text is replaced.
        syncInputValue(searchKeyword, inputValue)
    }

    // Clipping comes after the border, so the background fills only the rounded area.
    var modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .padding(dimens.searchInputPadding)
        .border(
            width = 1.dp,
            color = if (isFocused.value) {
                ColorPaletteLocals.localColorPallet.current.focusedBorder
            } else {
                ColorPaletteLocals.localColorPallet.current.unfocusedBorder
            },
            shape = RoundedCornerShape(dimens.searchInputCornerRadius),
        )
        .clip(RoundedCornerShape(dimens.searchInputCornerRadius))
        .background(ColorPaletteLocals.localColorPallet.current.searchInputBackground)

    if (focusRequester != null) {
        modifier = modifier.focusRequester(focusRequester)
    }
    // Updates isFocused, which recolours the border and restarts the blink effect.
    modifier = modifier.onFocusChanged { isFocused.value = it.isFocused }

    // With the platform cursor transparent, the visible one is drawn in the decoration from
    // cursorVisible and the text layout. The Search action clears focus first, which also ends the
    // blink loop, and then passes the trimmed text: "  news " is reported as "news".
    BasicTextField(
        value = inputValue.value,
        onValueChange = remember(onTextChange) {
            // Remembered per onTextChange, so a new SearchInputListener is built only when that
            // callback changes.
            SearchInputListener(onTextChange, inputValue)
        },
        modifier = modifier,
        readOnly = false,
        textStyle = TypographyResolver.resolve(TypographyType.Body2, LocalTypographyScaleType.current).toTextStyle(
            family = LocalDefaultFontFamily.current,
            color = ColorPaletteLocals.localColorPallet.current.searchInputText,
        ),
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Search,
            platformImeOptions = PlatformImeOptions(
                privateImeOptions = "Search",
            )
        ),
        keyboardActions = KeyboardActions(
            onSearch = {
                // 确定: focus is cleared, then the typed text is searched.
                focusManager.clearFocus()
                onSearch(inputValue.value.text.trim())
            }
        ),
        singleLine = true,
        maxLines = 1,
        onTextLayout = remember { { result: TextLayoutResult -> textLayoutResult.value = result } },
        cursorBrush = SolidColor(Color.Transparent),
        decorationBox = { innerTextField ->
            HistorySearchField(
                dimens = dimens,
                hint = searchKeyword,
                onValueChange = onTextChange,
                focusRequester = focusRequester ?: FocusRequester(),
                widthState = maxWidth,
                cursorHeight = cursorHeight.value,
                cursorWidth = cursorWidth.value,
                focused = isFocused,
                showCursor = cursorVisible,
                layoutResult = textLayoutResult,
                fieldValue = inputValue,
            )(innerTextField)
        }
    )
}
