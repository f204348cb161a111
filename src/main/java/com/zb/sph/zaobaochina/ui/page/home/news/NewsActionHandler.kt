/*
 * Builds click lambdas from a View: one sends a news-list refresh command, the other opens the app
 * market for this package from an Activity context.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import android.app.Activity
import android.view.View
import app.util.openAppMarket
import com.zb.sph.zaobaochina.core.receiver.sendNewsListRefreshCommand

private fun NewsRefreshActionHandler(view: View): () -> Unit = {
    sendNewsListRefreshCommand(view.context)
}

private fun NewsActionHandler(view: View): () -> Unit = {
    val activity = view.context as? Activity
    activity?.openAppMarket(view.context.packageName)
}
