/*
 * Effect body that initializes the web page view model when launched, passing it a context, the
 * app back stack as navigator and the initial content type.
 */
package com.zb.sph.zaobaochina.ui.page.common

import android.app.Activity
import android.content.Context
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel
import kotlinx.coroutines.CoroutineScope

private class InitWebEffect(
    private val viewModel: WebPageViewModel,
    private val activity: Activity?,
    private val context: Context,
    private val appNavigator: NavBackStack<NavKey>,
    private val initWebType: WebContentType?,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The activity is used as context when present, otherwise the given context. initWebType
        // must be non-null here, since !! throws NullPointerException on null.
        viewModel.initialize(
            context = activity ?: context,
            navigator = appNavigator,
            webParams = initWebType!!
        )
    }
}
