/*
 * Turns a font-size broadcast into callbacks that report the current article font level with its
 * size bounds. One optional callback gets the controller's raw min, base and max sizes, and the
 * other gets them as scale values. Both read the injected controller only when the broadcast
 * arrives, so listeners see the state at that moment. Whoever registers the receiver sets the
 * callbacks, and a callback left null is skipped.
 */
package com.sg.selsadex.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import com.sg.selsadex.core.data.extra.ArticleFontSizeLevel
import dagger.hilt.android.AndroidEntryPoint
import fontsize.ArticleFontSizeController
import utils.DimensionUtils
import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
@StabilityInferred(parameters = 0)
class FontSizeLevelChangeReceiver : Hilt_FontSizeLevelChangeReceiver() {

    var onFontSizeLevelChange: ((
        level: ArticleFontSizeLevel,
        min: Float,
        base: Float,
        max: Float
    ) -> Unit)? = null

    var onFontSizeScaleChange: ((
        level: ArticleFontSizeLevel,
        scaleMin: Float,
        scaleBase: Float,
        scaleMax: Float
    ) -> Unit)? = null

    @Inject
    lateinit var articleFontSizeController: ArticleFontSizeController

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A null context or intent, or any other action, is ignored and no callback runs.
        if (context != null && intent != null) {
            if (intent.action == ACTION) {
                // The raw sizes are passed on as the controller returns them, with no conversion.
                onFontSizeLevelChange?.invoke(
                    articleFontSizeController.currentLevel(),
                    articleFontSizeController.minFontSize(),
                    articleFontSizeController.baseFontSize(),
                    articleFontSizeController.maxFontSize()
                )
                onFontSizeScaleChange?.let { change ->
                    val level = articleFontSizeController.currentLevel()
                    // Font sizes are converted and expressed as a percentage scale
                    val min = articleFontSizeController.minFontSize().let {
                        // The converted size is divided by the ratio scaleDividend / scaleDivisor
                        // and then by 100; for example, a converted size of 200 with a ratio of 2
                        // gives 200 / 2 / 100 = 1.0.
                        DimensionUtils.convertFontSize(it) / (articleFontSizeController.scaleDividend() / articleFontSizeController.scaleDivisor()) / 100f
                    }
                    // Unlike min and max, the base scale is taken straight from the controller and
                    // is not derived from a font size.
                    val base = articleFontSizeController.baseScale()
                    val max = articleFontSizeController.maxFontSize().let {
                        DimensionUtils.convertFontSize(it) / (articleFontSizeController.scaleDividend() / articleFontSizeController.scaleDivisor()) / 100f
                    }
                    change(level, min, base, max)
                }
            }
        }
    }

    companion object {
        /**
         * The sending side must use this exact string, because onReceive compares the action for
         * equality.
         */
        const val ACTION = "font_size_level_change"
    }

}
