/*
 * Shows the error message carried by the given API error as a toast, through a suspending call.
 */
package com.zb.sph.zaobaochina.app.handler

import app.api.response.ApiErrorBase
import com.zb.sph.zaobaochina.utils.view.showToastSuspend
import kotlinx.coroutines.CoroutineScope

internal class FetchNewsListByFeedPathAction(
  private val callback: ApiErrorBase
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    callback.errorMessage.showToastSuspend()
  }
}
