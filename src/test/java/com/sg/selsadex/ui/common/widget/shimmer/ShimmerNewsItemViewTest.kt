package com.sg.selsadex.ui.common.widget.shimmer

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.toArgb
import app.theme.DarkThemeColors
import app.util.ConfigStore
import com.zb.sph.zaobaochina.app.manager.AppEntryPoint
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** Hands out the app's theme controller the way the Hilt component does. */
class ThemeControllerTestApp : Application(), GeneratedComponentManager<Any> {
    val controller by lazy { ConfigStore.initialize(this); UiThemeModeController(this) }
    override fun generatedComponent(): Any = object : AppEntryPoint, GeneratedComponent {
        override val uiThemeModeController: UiThemeModeController get() = controller
    }
}

/** With the app in dark mode, the news item placeholder draws its text bars in the dark palette. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThemeControllerTestApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShimmerNewsItemViewTest {
    @Test
    fun barsFollowAppDarkMode() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        (activity.application as ThemeControllerTestApp).controller.getUseDarkTheme().value = true
        val view = ShimmerNewsItemView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT))
        ShadowLooper.idleMainLooper()

        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The first bar starts one lineHeight (22dp) in from the top and the start.
        val density = activity.resources.displayMetrics.density
        val pixel = bitmap.getPixel((30 * density).toInt(), (33 * density).toInt())
        assertEquals(DarkThemeColors.placeholder.toArgb(), pixel)
    }
}
