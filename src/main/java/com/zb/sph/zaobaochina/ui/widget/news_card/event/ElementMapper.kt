package com.zb.sph.zaobaochina.ui.widget.news_card.event

import android.content.Context
import android.webkit.WebSettings

import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo

import java.lang.ref.WeakReference

import app.analytics3.StatisticsTracker
import app.file.constraint.ConstraintRegistry
import app.file.constraint.ImageSizeConstraint
import app.file.constraint.JpegFormatConstraint
import app.tracking.TrackingLogQuery

import kotlin.sequences.Sequence

import kotlinx.coroutines.g1_2
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.a
import kotlinx.serialization.descriptors.b

/**
 * Single-argument callbacks shared by several places; [mode] selects which one runs.
 */
class ElementMapper(private val mode: Int) : (Any?) -> Any? {

    /**
     * Every branch casts the receiver without a check, so a type that does not match the mode
     * throws. Modes 1, 3 to 6, 10 and 13 do nothing and return Unit.
     */
    override fun invoke(receiver: Any?): Any? = when (mode) {
        // A missing author name maps to the empty string, never to null.
        0 -> (receiver as NewsAuthorInfo).name ?: ""
        1 -> Unit
        2 -> true
        3 -> Unit
        4 -> Unit
        5 -> Unit
        6 -> Unit
        // True once the referent has been cleared.
        7 -> (receiver as WeakReference<*>).get() == null
        8 -> {
            val registry = receiver as ConstraintRegistry
            // Adds a 1080 by 1920 size constraint and then a JPEG format constraint.
            registry.addConstraint(ImageSizeConstraint(1080, 1920))
            registry.addConstraint(JpegFormatConstraint())
            Unit
        }
        // Gives two lowercase hex digits per byte; negative bytes are taken as unsigned, e.g. 10
        // gives "0a" and -1 gives "ff".
        9 -> "%02x".format(receiver as Byte)
        10 -> Unit
        11 -> {
            val settings = receiver as WebSettings
            // A fixed 100% text zoom keeps the system font size from scaling the page. The wide
            // viewport and overview settings lay the page out to its own viewport and fit it to
            // the screen width.
            settings.textZoom = 100
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            Unit
        }
        12 -> ProcessTextApi23Impl.a(receiver as Context)
        13 -> Unit
        14 -> {
            TrackingLogQuery
            "?"
        }
        15 -> {
            val tracker = receiver as StatisticsTracker
            val name = ScreenName.EDIT_NOTIFICATION
            tracker.setScreenName(name.value)
            tracker.setScreenClass(name.value)
            Unit
        }
        16 -> {
            val tracker = receiver as StatisticsTracker
            val name = ScreenName.ONBOARDING
            tracker.setScreenName(name.value)
            tracker.setScreenClass(name.value)
            Unit
        }
        17 -> (receiver as Sequence<*>).iterator()
        18 -> receiver
        19 -> receiver == null
        // Modes 20 to 25 test single characters; 22 accepts 'T' in either case.
        20 -> (receiver as Char) == '-'
        21 -> (receiver as Char) == '-'
        22 -> {
            val charValue = receiver as Char
            charValue == 'T' || charValue == 't'
        }
        23 -> (receiver as Char) == ':'
        24 -> (receiver as Char) == ':'
        25 -> {
            val charValue = receiver as Char
            '0' <= charValue && charValue < ':'
        }
        // as? gives null for any other type instead of throwing.
        26 -> receiver as? kotlinx.coroutines.x
        27 -> receiver as? g1_2
        28 -> b(receiver as ClassSerialDescriptorBuilder)
        else -> a(receiver as ClassSerialDescriptorBuilder)
    }
}
