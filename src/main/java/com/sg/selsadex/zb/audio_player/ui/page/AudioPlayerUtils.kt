/*
 * Gathers stateless helpers for the audio player UI: regex checks, analytics forwarding,
 * arithmetic, string building, Parcel writes and composition-local reads through a Composer. The
 * Parcel writers put the int p0 before each value, so a reader must take fields in the same order.
 * The Composer helpers open replace groups and leave them open for the caller to end.
 */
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
import com.tencent.mm.opensdk.utils.Log
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsEvent
import app.analytics.AppStatisticsTracker as StatisticsTracker
import dimens.Dimens
import dimens.LocalDimens
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker

// Small shared helpers used by the audio player UI
object AudioPlayerUtils {
    /**
     * matches needs the whole text to fit the pattern, not just a substring; the pattern is
     * compiled on every call, and a malformed one throws.
     */
    fun matchesRegex(regex: String, text: String): Boolean = Regex(regex).matches(text)

    fun trackCustomEvent(tracker: StatisticsTracker, event: StatisticsEvent) {
        // The tracker must be a StatisticsTrackerImpl or the cast throws ClassCastException; the
        // click label is overwritten before the event is sent as a custom app event.
        val impl = tracker as StatisticsTrackerImpl
        event.setClickLabel("")
        impl.trackEvent(AnalyticType.CUSTOM_APP_EVENT, event)
    }

    /**
     * Example: b=5, a=1, x=2, factor=3 gives (5-1)*2+3 = 11.
     */
    fun scaleAndOffset(b: Double, a: Double, x: Double, factor: Double): Double =
        (b - a) * x + factor

    // Five-int sum operation
    fun sumFiveInts(a: Int, b: Int, factor: Int, x: Int, y: Int): Int =
        a + b + factor + x + y

    /**
     * Folds the high 32 bits into the low 32 by xor, then truncates: 0x100000002 becomes
     * 0x100000003, whose low word is 3.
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
        // createFromParcel reads from the parcel's current data position and moves it forward; the
        // returned sum is separate, e.g. position 4 and endPosition 8 give 12.
        val item = creator.createFromParcel(parcel)
        buffer.add(item)
        val updatedPos = position + endPosition
        return updatedPos
    }


    /** The sizes in effect at the calling composable. */
    @androidx.compose.runtime.Composable
    fun getDimens(): Dimens = LocalDimens.current

    fun clipRounded(size: Dimens, inner: Modifier): Modifier =
        inner.clip(RoundedCornerShape(size.cornerRadius))

    // Composer steps for reading composition locals
    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    fun currentDensity(outerGroupKey: Int, composer: Composer, innerGroupKey: Int): Density {
        // The outer group is still open on return, so the caller must end it; the inner group is
        // opened and closed empty before the density is read.
        composer.startReplaceGroup(outerGroupKey)
        composer.startReplaceGroup(innerGroupKey)
        composer.endReplaceGroup()
        return composer.consume(LocalDensity)
    }

    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    fun currentLocal(composer: Composer, groupKey: Int): Dimens {
        composer.startReplaceGroup(groupKey)
        return composer.consume(LocalDimens)
    }

    /**
     * Order is separator, chunk, then value: value 'c', separator "a" and chunk "b" give "abc".
     */
    fun concatWithChar(value: Char, separator: String, chunk: String): String =
        StringBuilder(separator).append(chunk).append(value).toString()

    /**
     * JvmStatic also makes this a static method for Java callers; a null error is appended as the
     * text null.
     */
    @JvmStatic
    fun buildExceptionMessage(label: String, error: java.lang.Exception?): String =
        (label + error)

    fun buildThrowableMessage(label: String, payload: Throwable?): String =
        (label + payload)

    fun appendTypeMarker(prefix: String, typesInfo: TypeConstructorMarker, suffix: String): java.lang.StringBuilder =
        java.lang.StringBuilder(prefix).append(typesInfo).append(suffix)

    /**
     * Writes p0, then the count; the caller must then write each element from the returned
     * iterator so that the count matches the items that follow.
     */
    fun writeListHeader(dest: Parcel, list: List<Any?>, p0: Int): Iterator<*> {
        dest.writeInt(p0)
        dest.writeInt(list.size)
        return list.iterator()
    }

    fun appendParts(item: Int, prefix: String, divider: String, tail: String, builder: StringBuilder) {
        builder.append(prefix)
        builder.append(divider)
        builder.append(tail)
        builder.append(item)
    }


    /**
     * p0 is written before the !! check, so a null value throws NullPointerException with p0
     * already in the parcel; true is stored as 1, false as 0.
     */
    fun writeBooleanValue(dest: Parcel, p0: Int, value: Boolean?) {
        dest.writeInt(p0)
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
     * Appends the exception's message to the passed builder, changing that builder, then logs the
     * whole text at error level under logTag; a null message appends null.
     */
    fun logException(stringBuilder: Exception, error: java.lang.StringBuilder, logTag: String) {
        val errorMessage = error.append(stringBuilder.message).toString()
        Log.e(logTag, errorMessage)
    }

    /**
     * Opens a group for the caller to close; the result depends only on whether composition
     * tracing is active.
     */
    fun checkTraceInProgress(modifier: Modifier, paramName: String, composer: Composer, groupKey: Int): Boolean {
        composer.startReplaceGroup(groupKey)
        return isTraceInProgress()
    }

    fun isApplierAttached(applier: Applier<*>?): Boolean = applier != null
}
