/*
 * Reports a column exposure to the view model. It reads the active flag at call time and passes
 * sectionLevel plus one, so level 0 is sent as 1.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2

private fun reportColumnExposure(
    sectionLevel: Int,
    viewModel: HomeViewModel2,
    page: Int,
    childColumnInfo: NewsColumnInfo?,
    isPageActive: State<Boolean>
) {
    viewModel.trackColumnExposure(isPageActive.value, page, sectionLevel + 1, childColumnInfo)

}
