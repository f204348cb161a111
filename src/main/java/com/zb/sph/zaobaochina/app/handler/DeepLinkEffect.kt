package com.zb.sph.zaobaochina.app.handler

import android.view.View
import androidx.compose.runtime.State
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import kotlinx.coroutines.CoroutineScope

/**
 * The LaunchedEffect body of RenderDeepLink: handles the pending deep link once the current page
 * allows it (see [DeepLinkRouteNavigator]). The last argument is the continuation slot of the
 * compiled call site and is not used.
 */
class DeepLinkEffect(
    private val rootView: View,
    private val appNavigator: NavBackStack<NavKey>?,
    private val deeplinkUri: State<String?>,
    private val currentNavKey: State<NavKey?>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DeepLinkRouteNavigator(rootView, appNavigator, deeplinkUri, currentNavKey).invoke()
    }
}

/** Kotlin callers' form of the compiled composable [DeepLinkHandlerKt.RenderDeepLink]. */
@androidx.compose.runtime.Composable
fun RenderDeepLink(appNavigator: NavBackStack<NavKey>) {
    DeepLinkHandlerKt.RenderDeepLink(appNavigator, androidx.compose.runtime.currentComposer, 0)
}
