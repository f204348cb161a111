/*
 * Animates the page scroll back to offset 0; the launcher wraps this in a new coroutine of the
 * receiver scope, so callers that cannot suspend can still start it.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun scrollPageToTop(pageScrollState: ScrollState) {
    pageScrollState.animateScrollTo(0)
}

private fun CoroutineScope.launchScrollToTop( pageScrollState: ScrollState) {
    launch {
        scrollPageToTop(pageScrollState)
    }
}
