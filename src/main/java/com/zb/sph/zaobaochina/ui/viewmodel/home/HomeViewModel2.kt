/*
 * Holds home tab state and passes page and column names to a StatisticsTracker as section,
 * subsection or topic. trackColumnExposure reads the current UIState to skip a chapter name the
 * tracker already holds for the selected tab, and an atomic flag lets the first call through
 * without that check. A ViewModelStore is kept here and cleared, along with the flag, in
 * onCleared.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import androidx.lifecycle.ViewModelStore
import app.analytics3.StatisticsTracker
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import java.util.concurrent.atomic.AtomicBoolean

class HomeViewModel2(
    private val pageStatisticsCreator: StatisticsTracker,
    ) : UiStateViewModel() {

    /**
     * Set by the first call to trackColumnExposure that reaches it, so that call sends without
     * comparing against the tracker.
     */
    private val isTrackingUsed = AtomicBoolean(false)

    val viewModelStore = ViewModelStore()

    override val initialState: ViewModelMarker
        get() = UIState(
            isInitialized = false,
            currentTabIndex = null,
            childTabIndex = null,
            childTabIndexByParentKey = emptyMap(),
            newsColumnInfos = emptyList()
        )

    fun trackPage(homePageName: String?) {
        // An empty or null name leaves the section as it was.
        pageStatisticsCreator.setSection(homePageName.orEmpty())
    }

    /**
     * Only level-1 calls are tracked. The cast requires the current state to be a UIState. Levels
     * other than 1 to 3 send nothing.
     */
    fun trackColumnExposure(isLevel1: Boolean, columnIndex: Int, level: Int, columnInfo: NewsColumnInfo?) {
        val newChapterName = columnInfo?.name
        if (!isLevel1) {
            return
        }

        with(uiState.value as UIState) {
            val currentSelectedIndex = currentTabIndex
            val lastSendChapterName = if (!isTrackingUsed.getAndSet(true)) {
                null
            } else when {
                // A tab other than the selected one compares as null, so a non-null name is sent.
                currentSelectedIndex != columnIndex -> null
                level == 1 -> pageStatisticsCreator.chapter1
                level == 2 -> pageStatisticsCreator.chapter2
                level == 3 -> pageStatisticsCreator.chapter3
                else -> null
            }

            if (lastSendChapterName == newChapterName) {
                return
            }
        }

        if (newChapterName == null) {
            return
        }

        // For example, level 2 with name "A" while the tracker's chapter2 is already "A" returns
        // above, and nothing is sent.
        when (level) {
            1 -> pageStatisticsCreator.setSection(newChapterName)
            2 -> pageStatisticsCreator.setSubsection(newChapterName)
            3 -> pageStatisticsCreator.setTopic(newChapterName)
        }
    }

    override fun onCleared() {
        isTrackingUsed.set(false)
        viewModelStore.clear()
        super.onCleared()
    }
}
