package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.theme.LocalColorPallet
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.data.news.list.CardBarInfo
import com.zb.sph.zaobaochina.data.news.list.CardFooterInfo
import com.zb.sph.zaobaochina.data.news.list.CardHeaderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding

/**
 * Frame of a container card: an optional header row, the content, then an optional footer link.
 *
 * The header shows only when [header] asks for it (showTitle). Its title (or text) reports the
 * header bar through [onTitleClick]; with more than one tab ([tabCount]) the row also shows the
 * current tab name from [titleBuilder], and tapping it calls [onDropdownClick] and, with [onMenuClick], opens
 * the header's menus, where picking one calls [onMenuClick]. The footer shows
 * when [footer] is marked shown and has text; tapping it reports the footer bar. With
 * [adaptHeaderFooterStyle] the header and footer take the news list's horizontal padding on top of
 * [headerPadding].
 */
@Composable
fun simpleContainerWrapper(
    modifier: Modifier = Modifier,
    header: CardHeaderInfo?,
    footer: CardFooterInfo?,
    tabCount: Int,
    adaptHeaderFooterStyle: Boolean,
    headerPadding: PaddingValues,
    contentPadding: PaddingValues,
    titleBuilder: () -> String,
    onDropdownClick: () -> Unit,
    onTitleClick: (CardBarInfo?) -> Unit,
    onMenuClick: ((NewsColumnInfo, Int) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = LocalColorPallet.current
    val barModifier = if (adaptHeaderFooterStyle) {
        Modifier.padding(horizontal = getNewsListHorizontalPadding())
    } else {
        Modifier
    }
    Column(modifier = modifier.fillMaxWidth()) {
        if (header?.showTitle == true) {
            Row(
                modifier = barModifier
                    .fillMaxWidth()
                    .padding(headerPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ZbText(
                    modifier = Modifier
                        .applyTestTag("tv_container_title")
                        .weight(1f, fill = false)
                        .singleClickable(onClick = { onTitleClick(header) }),
                    type = TypographyType.Header3,
                    text = header.title ?: header.text.orEmpty(),
                    color = colors.titleColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (tabCount > 1) {
                    val menuShown = remember { mutableStateOf(false) }
                    Box {
                        ZbText(
                            modifier = Modifier
                                .applyTestTag("tv_container_tab")
                                .singleClickable(onClick = { menuShown.value = onMenuClick != null; onDropdownClick() }),
                            type = TypographyType.Label3,
                            text = titleBuilder(),
                            color = colors.linkTextColor,
                            maxLines = 1,
                        )
                        // The header's named menus; picking one hands it and its position in the menus to onMenuClick.
                        DropdownMenu(expanded = menuShown.value, onDismissRequest = { menuShown.value = false }) {
                            header.menus?.forEachIndexed { index, menu ->
                                if (!menu.name.isNullOrEmpty()) {
                                    DropdownMenuItem(
                                        text = { ZbText(type = TypographyType.Label3, text = menu.name.orEmpty(), color = colors.titleColor) },
                                        onClick = { menuShown.value = false; onMenuClick?.invoke(menu, index) },
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        Column(modifier = Modifier.fillMaxWidth().padding(contentPadding)) {
            content()
        }
        val footerText = footer?.text
        if (footer?.show == true && !footerText.isNullOrEmpty()) {
            ZbText(
                modifier = barModifier
                    .applyTestTag("tv_container_footer")
                    .padding(headerPadding)
                    .singleClickable(onClick = { onTitleClick(footer) }),
                type = TypographyType.Label3,
                text = footerText,
                color = colors.linkTextColor,
                maxLines = 1,
            )
        }
    }
}
