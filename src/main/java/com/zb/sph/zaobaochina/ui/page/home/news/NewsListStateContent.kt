/*
 * Supplies composable lambdas for the news list's end states: a no-more-data footer inside lazy
 * items, and a shimmer placeholder inside a Box while loading.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.ui.widget.shimmer.NewsListShimmerLayout
import footer.noMoreDataFooterView

internal fun NewsListStateContent(templateType: PageTemplateType): @Composable LazyItemScope.() -> Unit = {
    noMoreDataFooterView(
        message = stringResource(
            when (templateType) {
                is PageTemplateType.Search -> {
                    // Both branches pick the same string, so the footer text does not change with
                    // the template type.
                    R.string.view_default_load_no_more_data
                }

                else -> R.string.view_default_load_no_more_data
            }
        )
    )
}

internal fun NewsListLoadingContent(templateType: PageTemplateType): @Composable BoxScope.() -> Unit = {
    NewsListShimmerLayout(templateType)
}
