package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.R
import dimens.LocalDimens

/**
 * The search bar's trailing action: the "搜索" button, which submits like the keyboard's search
 * key. Phones and tablets show the same button.
 */
@Composable
fun SearchTopBarActions(onSearchAction: () -> Unit, isTablet: Boolean) {
    ZbText(
        text = stringResource(R.string.news_search_page_btn_search),
        modifier = Modifier
            .singleClickable(onClick = onSearchAction)
            .padding(horizontal = LocalDimens.current.horizontalPadding),
        type = TypographyType.Button3,
    )
}
