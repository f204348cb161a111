/*
 * Holds standalone helpers, each of which forwards to a single library or app call: JSON decoder
 * settings, click tracking, flow buffering, connection checks, dependency providers, JSON
 * minifying, function arity errors, Rx error delivery and SDK error logging. The helpers share no
 * state, and none depends on another having been called first. Most work by casting an argument or
 * building a value, then handing it straight to the library call.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import com.singular.sdk.internal.SingularLog
import com.singular.sdk.internal.Utils
import com.zb.sph.zaobaochina.app.SingletonComponentImpl
import com.zb.sph.zaobaochina.app.SingletonFactory
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import app.analytics2.StatisticsTrackerImpl
import app.analytics.AppStatisticsTracker as StatisticsTracker
import reactive.ErrorObserver
import io.reactivex.internal.util.AtomicThrowable
import io.reactivex.internal.util.ExceptionHelper
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.FunctionImpl
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.AbstractJsonTreeDecoder
import kotlinx.serialization.json.internal.minify
import okhttp3.internal.connection.a0_2
import okhttp3.internal.connection.f0_2

/**
 * R8 outlines of library code (JSON decoder, flow buffering, OkHttp connections, Dagger providers,
 * RxJava errors, Singular logging) that were merged into AudioPlayerUtils; no app code calls them
 * and they use the libraries' internal or R8-renamed classes, so this file stays out of the build.
 */
object AudioPlayerUtilsLibraryOutlines {
    /**
     * The flag comes from the Json instance that created the decoder, so two decoders built from
     * different Json configurations can answer differently.
     */
    fun shouldIncludeDebugInfo(decoder: AbstractJsonTreeDecoder): Boolean =
        decoder.json.configuration.exceptionsWithDebugInfo

    /**
     * The cast to StatisticsTrackerImpl throws ClassCastException for any other StatisticsTracker
     * implementation.
     */
    fun trackClickWithData(tracker: StatisticsTracker, action: ClickAction, actionName: String) {
        val params = kotlinx.serialization.json.b_2(5)
        (tracker as StatisticsTrackerImpl).trackClick(action, actionName, params)
    }

    /**
     * Uses the same cast as trackClickWithData but calls trackClickAction, with a params value
     * built from 4 instead of 5.
     */
    fun trackClickWithSource(tracker: StatisticsTracker, action: ClickAction, actionName: String) {
        val params = kotlinx.serialization.json.b_2(4)
        (tracker as StatisticsTrackerImpl).trackClickAction(action, actionName, params)
    }


    // Bits of defaultsMask select the default value for the matching argument
    fun <T> bufferFlow(
        source: kotlinx.coroutines.flow.internal.n_2<T>,
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow,
        defaultsMask: Int
    ): kotlinx.coroutines.flow.g<T> = source.b(
        if ((defaultsMask and 1) != 0) EmptyCoroutineContext else context,
        if ((defaultsMask and 2) != 0) -3 else capacity,
        if ((defaultsMask and 4) != 0) BufferOverflow.SUSPEND else onBufferOverflow
    )


    /**
     * The cast to a0_2 throws ClassCastException for any other f0_2, and c is called with null.
     */
    fun checkConnectionHealthy(connection: f0_2): Boolean =
        (connection as a0_2).c(null)


    /**
     * Each call builds a new SingletonFactory from impl and path and returns whatever
     * dagger.internal.a_2.a makes of it.
     */
    fun <T> createAppProvider(impl: SingletonComponentImpl, path: Int): dagger.internal.c_2<T> =
        dagger.internal.a_2.a(SingletonFactory(impl, path))


    // Bit 1 of defaultsMask selects minify's default offset
    fun minifyJson(data: JsonElement, offset: Int, defaultsMask: Int, marker: Any?): String =
        (if ((defaultsMask and 1) != 0) minify(data.toString()) else minify(data.toString(), offset)).toString()


    fun createArityException(arityOwner: FunctionImpl, expectedArity: Int): UnsupportedOperationException {
        // A mismatch throws here with both arities in the message.
        if (arityOwner.arity != expectedArity) {
            throw IllegalStateException(
                android.support.v4.media.a_2.t(expectedArity, "Wrong function arity, expected: ", ", actual: ")
                    .append(arityOwner.arity).toString()
            )
        }
        // When the arities match, the exception is returned rather than thrown, so the caller
        // decides when to throw it.
        return UnsupportedOperationException()
    }


    fun propagateError(timer: AtomicThrowable, timer2: AtomicThrowable, observer: ErrorObserver) {
        // ExceptionHelper.terminate takes out the error collected in timer2 and marks that holder
        // terminated, so a later terminate on it returns the terminal marker instead of the error.
        observer.onError(ExceptionHelper.terminate(timer2))
    }


    fun logThrowable(stringBuilder: Throwable, error: java.lang.StringBuilder, logTag: SingularLog) {
        // The formatted throwable is appended to error, so the caller's builder is modified, and
        // the whole text is logged at error level.
        val errorMessage = error.append(Utils.formatException(stringBuilder)).toString()
        logTag.error(errorMessage)
    }
}
