/*
 * Suspends while the web content view model is initialized with the activity as context, the
 * navigation back stack and the initial web content type; the arguments are passed straight
 * through.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.viewmodel.home.WebContentViewModel

internal suspend fun initializeWebContent(
    webContentViewModel: WebContentViewModel,
    activity: BaseActivity,
    appNavigator: NavBackStack<NavKey>,
    initWebType: WebContentType
) {
    webContentViewModel.initialize(context = activity, appNavigator = appNavigator, webParams = initWebType)
}
