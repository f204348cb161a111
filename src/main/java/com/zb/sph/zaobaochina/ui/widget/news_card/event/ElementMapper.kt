/*
 * Bundles unrelated one-argument lambdas into one class, and the constructor mode chooses the
 * body. invoke casts the argument to the type that body needs, then returns its result, or Unit
 * when the body only configures the argument.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import android.graphics.Bitmap
import android.webkit.WebSettings

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo

import java.lang.ref.WeakReference

import app.analytics3.StatisticsTracker

import kotlin.sequences.Sequence

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.resolution

/**
 * Single-argument callbacks shared by several places; [mode] selects which one runs.
 */
class ElementMapper(private val mode: Int) : (Any?) -> Any? {

    override fun invoke(receiver: Any?): Any? = when (mode) {
        // Returns the author's name, or an empty string when the name is null.
        0 -> (receiver as NewsAuthorInfo).name ?: ""
        1 -> Unit
        2 -> true
        3 -> Unit
        4 -> Unit
        5 -> Unit
        6 -> Unit
        // True once the referent has been cleared or collected.
        7 -> (receiver as WeakReference<*>).get() == null
        8 -> {
            val compression = receiver as Compression
            // Caps the compressed image at 1080 by 1920 and writes JPEG output.
            compression.resolution(1080, 1920)
            compression.format(Bitmap.CompressFormat.JPEG)
            Unit
        }
        // Renders one byte as two lowercase hex digits; for example, 10 gives 0a and -1 gives ff.
        9 -> "%02x".format(receiver as Byte)
        10 -> Unit
        11 -> {
            val settings = receiver as WebSettings
            // Fixes text at 100 percent, honours the page's viewport tag and zooms out so content
            // fits the screen width.
            settings.textZoom = 100
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            Unit
        }
        13 -> Unit
        14 -> "?"
        15 -> {
            val tracker = receiver as StatisticsTracker
            val name = ScreenName.EDIT_NOTIFICATION
            // Modes 15 and 16 differ only in the screen name set on the tracker.
            tracker.setPageName(name.value)
            Unit
        }
        16 -> {
            val tracker = receiver as StatisticsTracker
            val name = ScreenName.ONBOARDING
            tracker.setPageName(name.value)
            Unit
        }
        17 -> (receiver as Sequence<*>).iterator()
        18 -> receiver
        19 -> receiver == null
        // Modes 20 to 25 test single characters: hyphen, T in either case, colon, and ASCII digit,
        // since ':' directly follows '9'.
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
        // Modes past 25 belonged to library code merged into this class; none is used here.
        else -> throw IllegalArgumentException("ElementMapper mode $mode")
    }
}
