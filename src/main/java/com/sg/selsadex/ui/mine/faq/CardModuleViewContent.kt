/*
 * Renders one elevated card with a bold headline title and a list of rows. The caller's
 * itemBuilder draws each row, and a divider goes between rows. The element type is generic, so
 * PageContentView uses this card for both plain question strings and FaqFeedbackType entries.
 */
package com.sg.selsadex.ui.mine.faq

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.LocalDimens

@Composable
internal fun <T> CardModuleView(
    modifier: Modifier = Modifier,
    title: String,
    dataSource: List<T>,
    useDarkTheme: Boolean,
    itemBuilder: @Composable (index: Int, itemSource: T) -> Unit
) {
    // The caller's modifier comes first and fillMaxWidth is appended, so spacing such as the top
    // padding PageContentView passes sits outside the card.
    ElevatedCard(
        elevation = CardDefaults.elevatedCardElevation(),
        modifier = modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            val localDimens = LocalDimens.current
            Text(
                text = title,
                modifier = Modifier
                    .padding(all = localDimens.contentPadding()),
                style = TextStyle(
                    color = if (!useDarkTheme) {
                        colorResource(id = R.color.text_color_primary)
                    } else {
                        colorResource(id = R.color.text_color_primary_night)
                    },
                    fontSize = localDimens.headlineTextSize(),
                    fontWeight = FontWeight.Bold
                )
            )
            // An empty dataSource leaves only the title. With three items, indices 0 and 1 get a
            // divider after them and index 2 does not.
            dataSource.forEachIndexed { index, item: T ->
                itemBuilder(index, item)
                // No divider after the last item
                if (index != dataSource.size - 1) {
                    DividerItemView(
                        useDarkTheme = useDarkTheme
                    )
                }
            }
        }
    }
}
