/*
 * Holds the photo carousel's UI state and reports the swipe direction to analytics.
 * updateGalleryState loads the gallery and sets the starting page without tracking anything.
 * onPageChanged then compares each new position with the last one seen. It builds a click event
 * through pageStatisticsCreator and sends it through statisticsTracker.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsTracker
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickLabel
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo

class PhotoCarouselViewModel(
    private val statisticsTracker: StatisticsTrackerImpl,
    private val pageStatisticsCreator: StatisticsTracker

) : UiStateViewModel() {

    override val initialState: ViewModelMarker
        get() = ArticleGalleryState(
            title = "",
            initialPosition = 0,
            galleryInfo = null
        )

    /**
     * Last page seen. While it is null, the next position reported is only stored, not tracked as
     * a swipe.
     */
    private var lastPageIndex: Int? = null
    fun updateGalleryState(index: Int, galleryInfo: ArticleDetailInfo.GalleryInfo?) {
        lastPageIndex = index
        // The cast relies on the state being an ArticleGalleryState, which initialState provides;
        // this call also clears the title.
        updateUiState { (it as ArticleGalleryState).copy(title = "", initialPosition = index, galleryInfo = galleryInfo) }
    }

    fun onPageChanged(position: Int) {
        // 追踪图片轮播滑动
        val currentIndex = lastPageIndex
        if (currentIndex == null || currentIndex != position) {

            currentIndex?.let {
                // Direction follows index order: going from 2 to 3 is Next, and from 3 to 1 is
                // Previous.
                val clickValue = if (it < position) {
                    ClickLabel.Next
                } else {
                    ClickLabel.Previous
                }.toString()
                val statisticsEvent = pageStatisticsCreator.trackClick(
                    clickCategory = ClickCategory.PHOTO_CAROUSEL,
                    clickAction = ClickAction.SWIPE,
                    clickLabel = clickValue,
                )
                statisticsTracker.trackEvent(AnalyticType.CUSTOM_APP_EVENT, statisticsEvent)
            }
            lastPageIndex = position
        }
        // Runs even when the position is unchanged.
        updateUiState {
            (it as ArticleGalleryState).copy(initialPosition = position)
        }
    }
}
