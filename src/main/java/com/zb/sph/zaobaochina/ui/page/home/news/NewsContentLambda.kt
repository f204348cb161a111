/*
 * Composable callable that shows one news list page: it picks the page template type for the
 * column, obtains a NewsListViewModel from Hilt keyed to that page, and hands both with display
 * flags to NewsListContentView.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.NavBackStack
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import app.theme.LocalColorPallet

class NewsContentLambda(
    private val currentColumn: NewsColumnInfo?,
    private val columnInfo: NewsColumnInfo?,
    private val type: PageTemplateType,
    private val index: Int,
    private val navCtrl: NavBackStack,
    private val currScreen: Boolean,
    private val homeVisible: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Rebuilt only when currentColumn changes, so recompositions reuse the same params object.
        val extQueryValue = remember(currentColumn) {
            PageTemplateExtraParams(
                ext_query_key = currentColumn?.feed,
                ext_query_column = currentColumn
            )
        }

        // 如果是一般栏目首页才给具体的type赋值
        val currentType: PageTemplateType = columnInfo?.isHome
            ?.takeIf { it == 1 }
            ?.let {
                // Built only when columnInfo.isHome equals 1; a null columnInfo, a null isHome or
                // any other value falls back to type, and copyFrom below is still given
                // currentColumn and the params.
                PageTemplateType.Home(
                    columnInfo = currentColumn,
                    extra = extQueryValue
                )
            }
            ?: type

        // Its name, its column's name and code, plus index, form the view model key, so two pages
        // matching on all four share one NewsListViewModel.
        val pageTemplateType = PageTemplateType.copyFrom(currentType, currentColumn, extQueryValue)

        // 每个页面类型、栏目和索引各用一个 ViewModel
        val viewModel: NewsListViewModel = hiltViewModel(
            key = "newsListViewModel_${pageTemplateType.name}_${pageTemplateType.columnInfo?.name}_${pageTemplateType.columnInfo?.code}_$index"
        )

        // isHome and onlyOnePage read currentColumn rather than columnInfo; only the page at index
        // 0 gets canPull2Refresh false.
        NewsListContentView(
            pageTemplateType = pageTemplateType,
            itemOfNewsListIndex = index,
            modifier = Modifier.background(
                LocalColorPallet.current.backgroundColor()
            ),
            navCtrl = navCtrl,
            viewModel = viewModel,
            // 是否home首页
            isHome = currentColumn?.isHome == 1,
            // 是否只显示一页
            onlyOnePage = currentColumn?.onlyOnePage == true,
            // 除了第一个，都可以加载更多
            canPull2Refresh = index != 0,
            lifecycleEnabled = currScreen,
            pageVisible = homeVisible
        )
    }
}
