/*
 * Keeps the state of a swipeable image viewer and reports each swipe to analytics. showImages
 * seeds the page index and image list. onPageChanged then records a Next or Previous swipe event
 * before moving the state to the new page. Both hand the current ImageViewerUiState to an
 * ImageViewerPageUpdater. lastPageIndex is shared between the two so that each swipe can be
 * compared with the page shown before it.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.common

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickLabel
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import app.analytics3.StatisticsTracker
import app.analytics2.StatisticsTrackerImpl

class PhotoCarouselViewModel(
    private val statisticsTracker: StatisticsTrackerImpl,
    private val pageStatisticsCreator: StatisticsTracker
) : UiStateViewModel() {
    /**
     * Stays -1 until showImages or a first swipe sets it, so any first swipe to page 0 or higher
     * is logged as Next.
     */
    private var lastPageIndex = -1

    override val initialState: ViewModelMarker
        get() = ImageViewerUiState(title = null, toolbarVisible = true, curPageIndex = 0, imageUris = emptyList())

    fun showImages(
        currentPageIndex: Int,
        fixedTitle: String,
        imgUris: List<String>,
        tracked: Boolean
    ) {
        // An empty list leaves both the state and lastPageIndex untouched.
        if (imgUris.isEmpty()) return

        lastPageIndex = currentPageIndex
        updateUiState {
            ImageViewerPageUpdater(
                currentPageIndex,
                imgUris,
                fixedTitle,
                tracked
            )(it as ImageViewerUiState)
        }
    }

    fun onPageChanged(
        newPageIndex: Int,
        fixedTitle: String
    ) {
        // Equal indexes count as Previous: from page 2, a swipe to 3 logs Next, while a swipe to 2
        // or 1 logs Previous. The event is built here and sent by the other tracker on the next
        // line.
        val statisticEvent = pageStatisticsCreator.trackClick(
            ClickCategory.PHOTO_CAROUSEL,
            ClickAction.SWIPE,
            (if (newPageIndex > lastPageIndex) ClickLabel.Next else ClickLabel.Previous).value
        )

        statisticsTracker.trackEvent(AnalyticType.CUSTOM_APP_EVENT, statisticEvent)

        lastPageIndex = newPageIndex
        updateUiState { previousUiState ->
            val state = previousUiState as ImageViewerUiState
            // With no images yet, only the index and the title change.
            if (state.imageUris.isEmpty()) {
                state.copy(
                    curPageIndex = newPageIndex,
                    title = fixedTitle
                )
            } else {
                ImageViewerPageUpdater(newPageIndex, state.imageUris, fixedTitle, state.toolbarVisible)(state)
            }
        }
    }
}
