package com.sg.selsadex.zb.audio_player.ui.page

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import com.singular.sdk.internal.SingularLog
import com.singular.sdk.internal.Utils
import com.tencent.mm.opensdk.utils.Log
import com.zb.sph.zaobaochina.app.SingletonComponentImpl
import com.zb.sph.zaobaochina.app.SingletonFactory
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsEvent
import analytics.StatisticsTracker
import reactive.ErrorObserver
import dimens.Dimens
import dimens.LocalDimens
import io.reactivex.internal.util.AtomicThrowable
import io.reactivex.internal.util.ExceptionHelper
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.FunctionImpl
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.AbstractJsonTreeDecoder
import kotlinx.serialization.json.internal.minify
import okhttp3.internal.connection.a0_2
import okhttp3.internal.connection.f0_2

// Small shared helpers used by the audio player UI
object AudioPlayerUtils {
    /**
     * The pattern is compiled on every call. An invalid pattern throws PatternSyntaxException.
     */
    fun matchesRegex(regex: String, text: String): Boolean = Regex(regex).h(text)
    fun shouldIncludeDebugInfo(decoder: AbstractJsonTreeDecoder): Boolean =
        decoder.json.configuration.exceptionsWithDebugInfo

    /**
     * The label is cleared before sending. Throws ClassCastException if tracker is not a
     * StatisticsTrackerImpl.
     */
    fun trackCustomEvent(tracker: StatisticsTracker, event: StatisticsEvent) {
        val impl = tracker as StatisticsTrackerImpl
        event.setLabel("")
        impl.trackEvent(AnalyticType.CUSTOM_APP_EVENT, event)
    }

    /**
     * The same cast applies here and in trackClickWithSource.
     */
    fun trackClickWithData(tracker: StatisticsTracker, action: ClickAction, actionName: String) {
        val params = kotlinx.serialization.json.b_2(5)
        (tracker as StatisticsTrackerImpl).trackClick(action, actionName, params)
    }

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


    fun checkConnectionHealthy(connection: f0_2): Boolean =
        (connection as a0_2).c(null)

    /**
     * Example: b 5, a 2, x 3, factor 1 give (5 - 2) * 3 + 1 = 10.
     */
    fun scaleAndOffset(b: Double, a: Double, x: Double, factor: Double): Double =
        (b - a) * x + factor

    // Five-int sum operation
    fun sumFiveInts(a: Int, b: Int, factor: Int, x: Int, y: Int): Int =
        a + b + factor + x + y

    /**
     * Folds the high 32 bits into the low 32, as Long.hashCode does: 0x1_0000_0001 gives 0.
     */
    fun hashLong(token: Long): Int = (token xor (token ushr 32)).toInt()

    // Reads one item into buffer and returns position advanced by endPosition
    fun readParcelableInto(
        creator: Parcelable.Creator<*>,
        parcel: android.os.Parcel,
        buffer: ArrayList<Any?>,
        position: Int,
        endPosition: Int
    ): Int {
        // createFromParcel reads from the parcel's current position and advances it.
        val item = creator.createFromParcel(parcel)
        buffer.add(item)
        // endPosition is added to position, not assigned: position 8 with endPosition 4 returns
        // 12.
        val updatedPos = position + endPosition
        return updatedPos
    }


    fun clipRounded(size: Dimens, inner: Modifier): Modifier =
        inner.clip(RoundedCornerShape(size.cornerRadius))

    fun <T> createAppProvider(impl: SingletonComponentImpl, path: Int): dagger.internal.c_2<T> =
        dagger.internal.a_2.a(SingletonFactory(impl, path))

    // Composer steps for reading composition locals
    fun currentDensity(outerGroupKey: Int, composer: Composer, innerGroupKey: Int): Density {
        // Both groups are opened but only the inner one is closed, so the caller must end the
        // outer one.
        composer.startReplaceGroup(outerGroupKey)
        composer.startReplaceGroup(innerGroupKey)
        composer.endReplaceGroup()
        return composer.consume(LocalDensity)
    }

    fun currentLocal(composer: Composer, groupKey: Int): Dimens {
        // The group stays open; the caller must end it.
        composer.startReplaceGroup(groupKey)
        return composer.consume(LocalDimens)
    }

    /**
     * Order is separator, chunk, then value: '!', "a", "b" give "ab!".
     */
    fun concatWithChar(value: Char, separator: String, chunk: String): String =
        StringBuilder(separator).append(chunk).append(value).toString()

    /**
     * A null error appends the text "null".
     */
    fun buildExceptionMessage(label: String, error: java.lang.Exception?): String =
        (label + error)

    fun buildThrowableMessage(label: String, payload: Throwable?): String =
        (label + payload)

    // Bit 1 of defaultsMask selects minify's default offset
    fun minifyJson(data: JsonElement, offset: Int, defaultsMask: Int, marker: Any?): String =
        (if ((defaultsMask and 1) != 0) minify(data.toString()) else minify(data.toString(), offset)).toString()

    fun appendTypeMarker(prefix: String, typesInfo: TypeConstructorMarker, suffix: String): java.lang.StringBuilder =
        java.lang.StringBuilder(prefix).append(typesInfo).append(suffix)

    /**
     * A mismatched arity throws IllegalStateException. Otherwise the exception is returned, not
     * thrown, so the caller has to throw it.
     */
    fun createArityException(arityOwner: FunctionImpl, expectedArity: Int): UnsupportedOperationException {
        if (arityOwner.arity != expectedArity) {
            throw IllegalStateException(
                android.support.v4.media.a_2.t(expectedArity, "Wrong function arity, expected: ", ", actual: ")
                    .append(arityOwner.arity).toString()
            )
        }
        return UnsupportedOperationException()
    }

    /**
     * Writes p0 and then the size. The caller must then write exactly size items from the returned
     * iterator.
     */
    fun writeListHeader(dest: Parcel, list: List<Any?>, p0: Int): Iterator<*> {
        dest.writeInt(p0)
        dest.writeInt(list.size)
        return list.iterator()
    }

    /**
     * Appends prefix, divider, tail, then item: 7 with "a", "-", "b" gives "a-b7".
     */
    fun appendParts(item: Int, prefix: String, divider: String, tail: String, builder: StringBuilder) {
        builder.append(prefix)
        builder.append(divider)
        builder.append(tail)
        builder.append(item)
    }


    fun writeBooleanValue(dest: Parcel, p0: Int, value: Boolean?) {
        dest.writeInt(p0)
        // A null value throws NullPointerException after p0 is already in the parcel. The Int and
        // Long writers below do the same.
        dest.writeInt(if (value!!) 1 else 0)
    }

    fun writeIntegerValue(dest: Parcel, p0: Int, value: Int?) {
        dest.writeInt(p0)
        dest.writeInt(value!!)
    }

    fun writeLongValue(dest: Parcel, p0: Int, value: Long?) {
        dest.writeInt(p0)
        dest.writeLong(value!!)
    }

    /**
     * Only timer2 is terminated and passed on; timer is not read.
     */
    fun propagateError(timer: AtomicThrowable, timer2: AtomicThrowable, observer: ErrorObserver) {
        observer.onError(ExceptionHelper.terminate(timer2))
    }

    /**
     * The message is appended to the given builder in place. A null message appends "null".
     */
    fun logException(stringBuilder: Exception, error: java.lang.StringBuilder, logTag: String) {
        val errorMessage = error.append(stringBuilder.message).toString()
        Log.e(logTag, errorMessage)
    }

    fun logThrowable(stringBuilder: Throwable, error: java.lang.StringBuilder, logTag: SingularLog) {
        val errorMessage = error.append(Utils.formatException(stringBuilder)).toString()
        logTag.error(errorMessage)
    }

    fun checkTraceInProgress(modifier: Modifier, paramName: String, composer: Composer, groupKey: Int): Boolean {
        // The group stays open for the caller to close. modifier and paramName are unused.
        composer.startReplaceGroup(groupKey)
        return isTraceInProgress()
    }

    fun isApplierAttached(applier: Applier<*>?): Boolean = applier != null
}
