/*
 * Provides a preview composable and a set of fixed composable lambdas as properties of a single
 * object, so each lambda is created once and shared by every caller. The preview passes a sample
 * list of integers to HorizontalListView, with the screen width taken from the current
 * configuration and the dark-theme flag taken from the system.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.zb.sph.zaobaochina.data.news.list.CardHeaderInfo

internal object HorizontalListViewSingletons {

    @Composable
    fun HorizontalListPreview() {
        val darkTheme = isSystemInDarkTheme()
        val sampleItems = listOf(1, 2, 2, 3, 3, 4, 4, 4, 4)
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        HorizontalListView(
            modifier = Modifier.fillMaxWidth(),
            headerInfo = CardHeaderInfo("即时", true, "即时"),
            childNewsCard = sampleItems,
            containerContent = previewBoxContent,
            itemContent = RowImageLambda(screenWidth, darkTheme),
        )
    }

    /**
     * These four content lambdas are empty, so passing any of them as a slot draws nothing there.
     */
    val boxContent: @Composable BoxScope.() -> Unit = {}
    val boxContentLambda: @Composable BoxScope.() -> Unit = {}
    val previewBoxContent: @Composable BoxScope.() -> Unit = {}
    /**
     * Wraps the preview so it can be passed wherever a plain composable lambda with no receiver is
     * expected.
     */
    val previewLambda: @Composable () -> Unit = { HorizontalListPreview() }
    val contentLambda: @Composable () -> Unit = {}

}
