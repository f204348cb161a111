/*
 * Decorates a text field so a hint string appears while the field holds no text. The hint is drawn
 * over the input, because Box draws its children in order, and sits in a full-width box aligned to
 * the start and vertically centered.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import app.theme.ColorPaletteLocals

class ClickableLambda(
    private val editorState: TextFieldState,
) : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable (() -> Unit)) {
        Box(
            modifier = Modifier.Companion.fillMaxWidth(),
            contentAlignment = Alignment.Companion.CenterStart,
        ) {
            innerTextField()

            // Reading editorState.text here makes the decoration recompose as the text changes, so
            // the hint disappears on the first typed character and returns when the field is
            // cleared.
            if (editorState.text.isEmpty()) {
                ZbText(
                    text = stringResource(R.string.feedback_detail_page_input_keyword),
                    type = TypographyType.Body2,
                    color = ColorPaletteLocals.localColorPallet.current.secondaryTextColor,
                )
            }
        }
    }
}
