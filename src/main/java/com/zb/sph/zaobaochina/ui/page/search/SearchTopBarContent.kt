/*
 * Renders the search bar's single-line text field with a rounded border whose color follows focus,
 * a custom decoration and its own blinking cursor. Typed text goes up through onQueryChanged with
 * false and is kept locally in tfvState, while initialQuery flows back in through
 * setSearchKeywordToInput with true. Focus changes set isTextFieldFocused, which restarts
 * cursorBlink through focusedState and paintCursor, and the decorator reads both. The IME search
 * action clears focus before it calls onSearchAction.
 */
package com.zb.sph.zaobaochina.ui.page.search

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PlatformImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.LocalDefaultFontFamily
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import dimens.LocalDimens
import app.theme.LocalColorPallet as localColorPallet

@Composable
fun SearchTopBarContent(
    initialQuery: String?,
    onSearchAction: () -> Unit,
    onQueryChanged: (String, Boolean) -> Unit,
    focusRequester: FocusRequester?,
    placeholder: String,
) {
    // Set by onFocusChanged on the field's modifier. It picks the border color and keys the blink
    // effect below.
    var isTextFieldFocused by remember { mutableStateOf(false) }
    // Clearing focus on the search action also sets isTextFieldFocused to false, which restarts
    // the blink effect.
    val focusManager = LocalFocusManager.current
    // Holds text and selection. The state object itself goes to setSearchKeywordToInput and the
    // decorator so they can write it, and tfvFromMe reads and writes through it.
    val tfvState = remember { mutableStateOf(TextFieldValue(initialQuery ?: "")) }
    var tfvFromMe by tfvState
    // Latest layout from onTextLayout, null until the first layout. Only the decorator reads it.
    val textLayoutState = remember { mutableStateOf<TextLayoutResult?>(null) }

    val dimens = LocalDimens.current
    val searchHeight = dimens.searchBarHeight
    val leadingSize = dimens.searchIconSize
    // Shared with the cursor blink and the decoration box. The field's own cursorBrush is
    // transparent.
    val focusedState = remember { mutableStateOf(false) }
    // Shared with cursorBlink and read by the decorator. It starts true.
    val paintCursor = remember { mutableStateOf(true) }
    val labelWidthState = remember { mutableStateOf<Float?>(0f) }

    // Each focus flip cancels the running cursorBlink call, copies the new focus into focusedState
    // and starts cursorBlink again.
    LaunchedEffect(isTextFieldFocused) {
        focusedState.value = isTextFieldFocused
        cursorBlink(focusedState, paintCursor)
    }

    // Sync external query to TextField
    LaunchedEffect(initialQuery, false) {
        // The constant false key never changes, so this restarts only when initialQuery changes.
        setSearchKeywordToInput(initialQuery, true, tfvState)
    }

    // Padding comes before border, so the border sits inside the content padding. Clip comes after
    // border, so it rounds the background and the text but not the border itself.
    val rawModifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .padding(dimens.contentPadding)
        .border(
            width = 1.dp,
            color = if (isTextFieldFocused) {
                localColorPallet.current.focusedBorderColor()
            } else {
                localColorPallet.current.unfocusedBorderColor()
            },
            shape = RoundedCornerShape(dimens.cornerRadius)
        )
        .clip(RoundedCornerShape(dimens.cornerRadius))
        .background(
            color = localColorPallet.current.backgroundColor()
        )
        .let { mod ->
            if (focusRequester != null) mod.focusRequester(focusRequester) else mod
        }
        .onFocusChanged { fs -> isTextFieldFocused = fs.isFocused }

    // Each edit reports the text with false and then stores it with the caret forced to the end.
    // For example, typing "ab" gives selection 2..2, so a selection made by the user or a caret in
    // mid-text is replaced. When focusRequester is null, the decorator gets a new FocusRequester
    // on each decoration call, and that requester is not attached to the field.
    BasicTextField(
        value = tfvFromMe,
        onValueChange = { tfv ->
            val q = tfv.text
            onQueryChanged(q, false)
            // 关键：用户输入要立刻反映到输入框
            tfvFromMe = tfv.copy(selection = TextRange(q.length))
        },
        modifier = rawModifier,
        readOnly = false,
        textStyle = TypographyResolver.resolve(TypographyType.Body2, LocalTypographyScaleType.current)
            .toTextStyle(
                family = LocalDefaultFontFamily.current,
                color = localColorPallet.current.textColor(),
            ),
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Search,
            platformImeOptions = PlatformImeOptions("Search"),
        ),
        keyboardActions = KeyboardActions(
            onSearch = {
                focusManager.clearFocus()
                onSearchAction()
            },
        ),
        singleLine = true,
        maxLines = 1,
        onTextLayout = { textLayoutState.value = it },
        cursorBrush = SolidColor(Color.Transparent),
        decorationBox = { innerTextFeld: @Composable () -> Unit ->
            // The decoration: search icon, hint while empty, blinking cursor, clear button (which
            // reports an empty query).
            SearchTextFieldDecorator(
                dimens,
                tfvFromMe.text,
                onQueryChanged,
                focusRequester ?: FocusRequester(),
                labelWidthState,
                placeholder,
                dimens.cursorWidth.value,
                dimens.cursorHeight.value,
                paintCursor,
                focusedState,
                textLayoutState,
                tfvState,
            )(innerTextFeld)
        },
    )
}
