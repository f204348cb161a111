/*
 * Builds a PhotoCarouselViewModel from the analytics objects, configured on the Robolectric
 * application, and then drives it with GalleryInitialPositionEffect and GalleryPageChangeListener.
 * After each step it reads ArticleGalleryState back from uiState. The effect runs first and sets
 * both initialPosition and galleryInfo. The listener then changes only the position and keeps the
 * same gallery object.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import analytics.page.PageStatisticsStateManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.util.ConfigStore
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleGalleryState
import com.zb.sph.zaobaochina.ui.viewmodel.article.PhotoCarouselViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Swiping an article's photo gallery: the page opens on the chosen photo and the view model
 * follows each page the pager reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryPageChangeTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun galleryOpensOnChosenPhotoAndFollowsSwipes() {
        // ConfigStore is initialized before AppGlobalConfig and the trackers built from it.
        ConfigStore.initialize(app)
        val config = AppGlobalConfig(app, CoroutineScope(Dispatchers.Unconfined))
        val pageStats = StatisticsTracker(config, PageStatisticsStateManager())
        val vm = PhotoCarouselViewModel(
            StatisticsTrackerImpl(app, config, pageStats, AnalyticsTracker(app), UiThemeModeController(app)),
            pageStats,
        )
        // The effect gets 2 both as its argument and through selectedIndex, so the first assertion
        // holds whichever of the two it reads.
        val gallery = ArticleDetailInfo.GalleryInfo(selectedIndex = 2)

        // The effect is created and invoked at once; its only visible result is the new uiState.
        GalleryInitialPositionEffect(vm, 2, gallery)()
        assertEquals(2, (vm.uiState.value as ArticleGalleryState).initialPosition)
        assertSame(gallery, (vm.uiState.value as ArticleGalleryState).galleryInfo)

        val onPage = GalleryPageChangeListener(vm)
        // Two reports in a row, 3 then 1: the state keeps only the last, so initialPosition ends
        // at 1, not 3.
        onPage(3)
        onPage(1)
        assertEquals(1, (vm.uiState.value as ArticleGalleryState).initialPosition)
        // assertSame checks that the page changes keep the very same GalleryInfo instance set by
        // the effect.
        assertSame(gallery, (vm.uiState.value as ArticleGalleryState).galleryInfo)
    }
}
