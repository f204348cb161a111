/*
 * Sends the column name to the ViewModel's trackPage, but only when sectionLevel is 0. A null
 * column info or name returns before the level is checked.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2

/**
 * 通知 ViewModel 上报新闻栏目统计（仅 sectionLevel == 0 时生效）。
 */
class TrackNewsColumnPage(
    private val newsColumnInfo: NewsColumnInfo?,
    private val sectionLevel: Int,
    private val viewModel: HomeViewModel2
){
    suspend operator fun invoke(){
        val xinnewsChannel = this.newsColumnInfo?.name ?: return
        if (this.sectionLevel == 0) {
            this.viewModel.trackPage(xinnewsChannel)
        }
    }
}
