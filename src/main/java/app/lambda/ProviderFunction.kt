/*
 * Defers one computation behind the Function0 interface: the constructor stores an argument and a
 * selector, and each call to invoke casts the argument to the type its selector expects and
 * returns the result. Selectors 0 through 16 each have their own branch, and every other value
 * falls to the final one. Nothing is cached, so every invoke computes its result again.
 */
package app.lambda

import android.app.NotificationManager
import android.content.Context
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.compose.ui.tooling.animation.ClockInfo
import androidx.compose.ui.tooling.animation.clock.Utils_androidKt
import androidx.compose.ui.tooling.animation.search.InfiniteTransitionSearchInfo
import app.analytics2.BaseAnalyticsTracker
import app.logging.LogTreeRegistry
import app.ui.newscard.NewsCardState
import com.sg.selsadex.zb.audio_player.ui.activity.AudioPlayerPendingIntentActivity
import com.zb.sph.zaobaochina.core.service.ApkDownloadService
import java.security.cert.X509Certificate
import kotlin.jvm.internal.KTypeParameterBase
import kotlin.time.AbstractLongTimeSource
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import okhttp3.internal.http2.u_2
import okhttp3.l0_2
import okio.internal.l_2

/**
 * Deferred value provider; [type] selects which value is produced from [id].
 */
class ProviderFunction(@JvmField val id: Any?, @JvmField val type: Int) : Function0<Any?> {
    /**
     * A selector paired with an argument of another type fails here with ClassCastException, not
     * at construction.
     */
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                // Yields 0 when the activity's intent lacks the operator_type extra that
                // AudioPlayerIntents sets.
                return (id as AudioPlayerPendingIntentActivity).intent.getIntExtra("operator_type", 0)
            }
            1 -> {
                return ShaderBrushSpan.a(id as ShaderBrushSpan)
            }
            2 -> {
                LogTreeRegistry.Forest.tag("RTTTrackingInterceptor")
                LogTreeRegistry.Forest.e(id as Exception)
                // Branches that only have side effects return Unit so that invoke still hands back
                // a value.
                return Unit
            }
            3 -> {
                return (id as Array<*>).iterator()
            }
            4 -> {
                return (id as Iterable<*>).iterator()
            }
            5 -> {
                return KTypeParameterBase.d(id as KTypeParameterBase)
            }
            6 -> {
                return (id)
            }
            7 -> {
                return (id as AbstractLongTimeSource).d()
            }
            8 -> {
                return SerialDescriptorImpl.a(id as SerialDescriptorImpl)
            }
            9 -> {
                return Utils_androidKt.a(id as AnimationSpec<*>)
            }
            10 -> {
                // Each call wraps the value in a new MutableState, so repeated invokes do not
                // share state.
                return (mutableStateOf(id as Int?))
            }
            11 -> {
                return InfiniteTransitionSearchInfo.a(id as ClockInfo)
            }
            12 -> {
                return NewsCardState.createBookmarkQuery(id as NewsCardState)
            }
            13 -> {
                return BaseAnalyticsTracker.getFirebaseAnalytics(id as BaseAnalyticsTracker)
            }
            14 -> {
                // Any element that is not an X509Certificate makes the map throw
                // ClassCastException.
                return (id as l0_2).c().map { it as X509Certificate }
            }
            15 -> {
                (id as u_2).P0(2, 0, false)
                return Unit
            }
            16 -> {
                return l_2.j0(id as l_2)
            }
            else -> {
                // Catches every selector outside 0 to 16, negative ones included.
                return (id as ApkDownloadService).getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
        }
    }
}
