/*
 * Builds the FAQ screen's top bar by handing AppTitleBar the back-click callback and a bold title
 * Text as its content, with the text color chosen by useDarkTheme.
 */
package com.sg.selsadex.ui.mine.faq

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.LocalDimens

@Composable
fun AppTopBar(
    useDarkTheme: Boolean,
    onBackIconClick: () -> Unit,
) {
    AppTitleBar(
        useDarkTheme = useDarkTheme,
        onBackIconClick = onBackIconClick
    ) {
        // The title reuses activity_faq_feedback_title, the same string that heads the feedback
        // card in PageContentView.
        Text(
            text = stringResource(id = R.string.activity_faq_feedback_title),
            style = TextStyle(
                color = if (!useDarkTheme) {
                    colorResource(id = R.color.text_color_primary)
                } else {
                    colorResource(id = R.color.text_color_primary_night)
                },
                fontSize = LocalDimens.current.titleTextSize(),
                fontWeight = FontWeight.Bold
            )
        )
    }
}
