/*
 * Renders ZbText in a Robolectric activity under the app theme and checks the resolved text style
 * in its layout result. layOut sets the dark flag and the typography scale through a composition
 * local, runs the main looper until composition and layout finish, and returns the result caught
 * by onTextLayout. The tests compare the style's colour with each palette's text colour and check
 * the Header3 sizes at the Standard and Large scales.
 */
package com.cyletor.theme.ui.base

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.compose.preview.AppMaterialTheme
import app.theme.DarkThemeColors
import app.theme.LightThemeColors
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** ZbText inside the app theme takes the palette's text colour and the typography's sizes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: the app's own opens the ObjectBox store at start, which Arm lacks (README)
class ZbTextThemeTest {

    private fun layOut(dark: Boolean, scale: TypographyScaleType, color: Color = Color.Unspecified): TextLayoutResult {
        var result: TextLayoutResult? = null
        // setup() drives the activity to resumed, so the content set next is composed.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppMaterialTheme(darkTheme = dark) {
                CompositionLocalProvider(LocalTypographyScaleType provides scale) {
                    // onTextLayout is the only way the result leaves the composition; it stays
                    // null if layout never runs.
                    ZbText("hello", type = TypographyType.Header3, color = color, onTextLayout = { result = it })
                }
            }
        }
        // Composition and layout are posted to the main looper; without idling it, result would
        // still be null here.
        ShadowLooper.idleMainLooper()
        assertNotNull(result)
        return result!!
    }

    @Test
    fun lightAndDarkUseTheirPalette() {
        val light = layOut(dark = false, scale = TypographyScaleType.Standard).layoutInput
        val dark = layOut(dark = true, scale = TypographyScaleType.Standard).layoutInput
        assertEquals(LightThemeColors.textPrimary, light.style.color)
        assertEquals(DarkThemeColors.textPrimary, dark.style.color)
        assertNotEquals(light.style.color, dark.style.color)
        // The Standard card's unread headline is a text colour, never the page background.
        for (p in listOf(LightThemeColors, DarkThemeColors)) assertEquals(p.textPrimary, p.SubOnBackgroundColor)
        assertEquals("hello", light.text.text)
        for (input in listOf(light, dark)) {
            // Header3 at the Standard scale: 20 sp text on a 28 sp line, bold, the same in both
            // themes.
            assertEquals(20.sp, input.style.fontSize)
            assertEquals(28.sp, input.style.lineHeight)
            assertEquals(FontWeight.Bold, input.style.fontWeight)
        }
    }

    @Test
    fun readerScaleAndExplicitColour() {
        val large = layOut(dark = false, scale = TypographyScaleType.Large, color = Color.Red).layoutInput
        // The Large scale raises Header3 from 20 sp to 24 sp, and an explicit colour takes the
        // place of the palette's text colour.
        assertEquals(24.sp, large.style.fontSize)
        assertEquals(Color.Red, large.style.color)
    }
}
