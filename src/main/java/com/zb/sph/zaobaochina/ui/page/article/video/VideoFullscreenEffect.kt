/*
 * Serves as a DisposableEffect body: each invocation builds an AutoRotateOrientationListener over
 * the shared orientation and visibility states, enables it at once, and returns an
 * OrientationListenerDisposable that holds that listener and the activity.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicBoolean

class VideoFullscreenEffect(
    private val context: Context,
    private val activity: Activity?,
    private val orientation: MutableIntState,
    private val visibility: MutableState<Boolean>,
) :
    Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A new flag is made on every invocation, so a re-run effect never shares it with an
        // earlier listener.
        val ismObserved = AtomicBoolean(false)
        AutoRotateOrientationListener(
            context,
            ismObserved,
            activity,
            orientation,
            visibility,
        ).also { listener ->
            listener.enable()
            return OrientationListenerDisposable (
                listener,
                activity
            )
        }


    }


}
