/*
 * Renders one row of a lazy list of articles: the headline on one ellipsized line with the search
 * keyword emphasized, then a divider. The object holds the list, click callback and keyword, and
 * the lazy list calls invoke with an index per row; that index picks the article and is also what
 * the click reports.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbAnnotatedText
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import app.theme.LocalColorPallet as localColorPallet
import dimens.LocalDimens
import highlight.KeywordHighlighter

/**
 * Every index passed to invoke must lie within items, since an index past the end makes the list
 * access throw.
 */
class HistorySuggestItemContent(
    private val items: List<ArticleDataInfo>,
    private val onItemClick: (Int) -> Unit,
    private val searchKeyword: String?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The whole row is clickable through singleClickable and reports the row index rather than
        // the article.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .singleClickable(onClick = { onItemClick(index) })
                .padding(horizontal = LocalDimens.current.horizontalPadding, vertical = LocalDimens.current.verticalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ZbAnnotatedText(
                text = buildAnnotatedString {
                    // A null headline becomes an empty string, so the row still renders, just with
                    // blank text.
                    val text = item.headline.orEmpty()
                    append(text)
                    with(KeywordHighlighter) {
                        // listOfNotNull drops the null branch, so searchKeyword = "  " gives an
                        // empty list while "港股" gives a one-element list.
                        appendHighlighted(
                            text = text, // 要被高亮的目标文本
                            // 关键词列表（空白关键词不参与高亮）
                            keywords = listOfNotNull(if (searchKeyword.isNullOrBlank()) null else searchKeyword),
                            style = SpanStyle(
                                color = localColorPallet.current.highlightColor, // 高亮色
                                fontWeight = FontWeight.Bold
                            ),
                        )
                    }
                },
                type = TypographyType.Body2,
                modifier = Modifier.fillMaxWidth(),
                color = localColorPallet.current.textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The divider sits outside the Row and its click area, using the row's horizontal padding
        // so it lines up with the text.
        HorizontalDivider(
            thickness = LocalDimens.current.dividerThickness,
            color = localColorPallet.current.dividerColor,
            modifier = Modifier.padding(horizontal = LocalDimens.current.horizontalPadding)
        )
    }
}
