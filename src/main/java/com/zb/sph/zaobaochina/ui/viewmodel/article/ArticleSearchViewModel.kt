/*
 * Sends search keywords and the level2 site name to the page statistics tracker. Its UI state
 * starts as an ArticleState with both fields null.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import android.content.Context
import app.analytics3.StatisticsTracker
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker

class ArticleSearchViewModel(
    private val context: Context?,
    private val pageStatisticsCreator: StatisticsTracker

) : UiStateViewModel() {

    override val initialState: ViewModelMarker
        get() = ArticleState(
            initialParams = null,
            title = null,
        )


    fun trackSearchKeywords(level2: String?, keywords: String?) {
        // Keywords go to chapter1 and prefix level2, e.g. "keywords_news"; a null level2 gives
        // "keywords_".
        if (keywords != null && keywords.isNotEmpty()) {
            pageStatisticsCreator.setLevel2SiteName("keywords_${level2 ?: ""}")
            pageStatisticsCreator.setChapter1(keywords)
        } else {
            // With null or empty keywords, level2 is sent without a prefix and chapter1 is left
            // unchanged. If level2 is also null, nothing is sent.
            if (level2 != null) {
                pageStatisticsCreator.setLevel2SiteName(level2)
            }
        }
    }
}
