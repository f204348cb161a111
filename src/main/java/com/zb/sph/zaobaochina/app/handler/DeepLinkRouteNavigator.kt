/*
 * Runs a pending deep link once a normal screen is showing. It returns early when there is no URI
 * or no current key, or when the launcher or user guide is showing. On Home it waits 800 ms first.
 * It then passes the URI to DeepLinkHandler, clears the stored link, and pushes Home if the link
 * was not handled.
 */
package com.zb.sph.zaobaochina.app.handler

import android.view.View
import androidx.compose.runtime.State
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.app.config.DeepLinkHelper
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import kotlinx.coroutines.delay
import logging.AppLogger
import kotlin.time.Duration.Companion.milliseconds

internal class DeepLinkRouteNavigator(
  private val rootView: View,
  private val appNavigator: NavBackStack<NavKey>?,
  private val deeplinkUri: State<String?>,
  private val currentNavKey: State<NavKey?>,
) {

  suspend operator fun invoke() {
    if (
      deeplinkUri.value.isNullOrEmpty() ||
      currentNavKey.value == null ||
      currentNavKey.value is AppNavRouter.Launcher ||
      currentNavKey.value is AppNavRouter.UserGuide
    ) {
      return
    }
    if (currentNavKey.value is AppNavRouter.Home) {
      // 首页需要延迟800毫秒再执行deeplink操作
      delay(800.milliseconds)
    }
    AppLogger.e("DeepLinkHandler", "URI=${deeplinkUri.value}, Route=${currentNavKey.value}")
    // The URI is read again after the delay. If it became null in the meantime, the method returns
    // before clearing the stored link.
    val isHandled = DeepLinkHandler(
      context = rootView.context,
      uri = deeplinkUri.value ?: return,
      appNavigator = appNavigator,
      state = DeepLinkState(appNavigator, rootView.context, currentNavKey)
    ).handle()
    // This clears the link whether or not the handler accepted it.
    DeepLinkHelper.setDeeplinkUri2(null)
    if (!isHandled) {
      // With a null back stack there is no fallback navigation.
      appNavigator?.add(AppNavRouter.Home())
    }
  }
}
